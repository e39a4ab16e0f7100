/*
 * Shows the user's profile and account figures on the mine screen and sends each row to its own
 * screen. resumeView checks the stored user_token. With no token it shows the login row and zero
 * amounts, then stops. Otherwise it fetches the mine data, which showMineData caches in mineData
 * and renders. Every click handler except the login row goes through ensureLoggedIn, which sends a
 * logged-out user to login. It also blocks clicks until mineData has arrived, because most
 * handlers read it.
 */
package com.ralnelin.mmdplay.component.mine;

import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.MineResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.UserTagsView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 我的
 */
public class MineFragment extends MyBaseFragment {
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;

    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.iv_enter)
    ImageView ivEnter;
    @BindView(R.id.user_tags_view)
    UserTagsView userTagsView;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_bonus)
    TextView tvBonus;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_mine_dynamic)
    TextView tvMineDynamic;
    @BindView(R.id.tv_vip_center)
    TextView tvVipCenter;
    @BindView(R.id.tv_good_number)
    TextView tvGoodNumber;
    @BindView(R.id.tv_play_with_application)
    TextView tvPlayWithApplication;
    @BindView(R.id.tv_online_customer_service)
    TextView tvOnlineCustomerService;
    @BindView(R.id.tv_invite_friends)
    TextView tvInviteFriends;
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    @BindView(R.id.rl_mine_user)
    RelativeLayout rlMineUser;
    @BindView(R.id.rl_mine_login)
    RelativeLayout rlMineLogin;

    /**
     * Holds the last successful mine response; it is null until the first one arrives and is not
     * cleared when the token goes away, so ensureLoggedIn checks the token before relying on it.
     */
    private MineResult.MineData mineData;

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void resumeView() {
        super.resumeView();
        // The token is read through the application instance, the same way ensureLoggedIn reads
        // it. An empty or absent token shows the login row, resets the balance, bonus and integral
        // texts, and returns before any request is made.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(MyBaseApplication.instance).getString("user_token", ""))) {
            rlMineUser.setVisibility(View.GONE);
            rlMineLogin.setVisibility(View.VISIBLE);
            tvBalance.setText("0.00");
            tvBonus.setText("0.00");
            tvIntegral.setText("0");
            return;
        } else {
            rlMineUser.setVisibility(View.VISIBLE);
            rlMineLogin.setVisibility(View.GONE);
        }

        // When logged in, the request runs on the io scheduler and its callback on the main
        // thread, where the view updates must happen. Only the 200 case is handled here; other
        // codes and failures fall through to MyObserver's default handling.
        HttpEngine.getUserService()
                .mine()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<MineResult>() {

                    @Override
                    protected void onSuccess200(MineResult result) {
                        showResult(result);
                    }

                    protected void showResult(MineResult result) {
                        showMineData(result.data);
                        // Stores the user's play type under user_type in preferences.
                        PreferenceHelper.getInstance(getContext()).putInt("user_type",result.data.getUser().getPlayType());
                    }
                });
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Renders a fetched response and keeps it for the click handlers, and sets the user row
     * visible again as resumeView did before the request.
     */
    private void showMineData(MineResult.MineData mineData) {
        this.mineData = mineData;
        rlMineUser.setVisibility(View.VISIBLE);
        rlMineLogin.setVisibility(View.GONE);

        Glide.with(this).load(mineData.getUser().getSmallHeadImgUrl()).into(ivHeader);
        tvNickname.setText(mineData.getUser().getNickName());
        // The nickname color is applied only when the code is non-empty, and it must then be a
        // string that Color.parseColor accepts, or that call throws.
        if (!TextUtils.isEmpty(mineData.getUser().getNickNameColorCode())) {
            tvNickname.setTextColor(Color.parseColor(mineData.getUser().getNickNameColorCode()));
        }
        userTagsView.bind(mineData.getUser().getSex(), mineData.getUser().getAge(), mineData.getUser().getTags(),
                mineData.getUser().getVipLevelId(), mineData.getUser().getPlayLevelId());
        tvUserId.setText("ID:" + mineData.getUser().getMmdCode());

        // Balance and bonus go through the two-decimal formatter; integral is shown as it is.
        tvBalance.setText(""+ NumberFormatUtils.formatTwoDecimals(mineData.getUserAccount().getBalance()));
        tvBonus.setText("" + NumberFormatUtils.formatTwoDecimals(mineData.getUserAccount().getBonus()));
        tvIntegral.setText("" + mineData.getUserAccount().getIntegral());
    }

    /**
     * Opens profile editing with the cached user detail and user objects, so it relies on mineData
     * being loaded.
     */
    @OnClick(R.id.rl_mine_user)
    void onUserClick() {
        if (!ensureLoggedIn())
            return;
        UserEditActivity.start(getContext(), mineData.getUserDetail(), mineData.getUser());
    }

    @OnClick(R.id.rl_mine_login)
    void onLoginClick() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_balance)
    void onBalanceClick() {
        if (!ensureLoggedIn())
            return;
        PayPlatformActivity.start(getActivity());
    }

    @OnClick(R.id.rl_bonus)
    void onBonusClick() {
        if (!ensureLoggedIn())
            return;
        // Withdrawal takes the cached Alipay name and id, the bonus and the auth apply status, all
        // read from mineData.
        WithdrawActivity.start(getActivity(), mineData.getUserAccount().getAlipayName(),
                mineData.getUserAccount().getAlipayId(), mineData.getUserAccount().getBonus(),
                mineData.getUserAccount().getAuthApplyStatus());
    }

    @OnClick(R.id.rl_integral)
    void onIntegralClick() {
        if (!ensureLoggedIn())
            return;
        Intent intent = new Intent(getContext(), UserAccountBillListIntegralActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_order)
    void onOrderClick() {
        if (!ensureLoggedIn())
            return;
        Intent intent = new Intent(getContext(), OrderCenterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_discount)
    void onDiscountClick() {
        if (!ensureLoggedIn())
            return;
        // Opens discounts with an amount of 0.0.
        DiscountActivity.start(getContext(), 0.0);
    }

    @OnClick(R.id.tv_mine_dynamic)
    void onMineDynamicClick() {
        if (!ensureLoggedIn())
            return;
        Intent intent = new Intent(getContext(), MyDynamicActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_vip_center)
    void onVipCenterClick() {
        if (!ensureLoggedIn())
            return;
        VipCenterActivity.start(getActivity(), mineData.getUser().getNickName(), mineData.getUser().getSmallHeadImgUrl());
    }

    @OnClick(R.id.tv_good_number)
    void onGoodNumberClick() {
        if (!ensureLoggedIn())
            return;
        Intent intent = new Intent(getActivity(), GoodNumberActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_play_with_application)
    void onPlayWithApplicationClick() {
        if (!ensureLoggedIn())
            return;

        // Passes the cached play level, avatar and nickname on to the application screen.
        PlayWithApplicationActivity.launch(getActivity(), mineData.getUser().getPlayLevelId(),
                mineData.getUser().getSmallHeadImgUrl(), mineData.getUser().getNickName());
    }

    @OnClick(R.id.tv_online_customer_service)
    void onOnlineCustomerServiceClick() {
        if (!ensureLoggedIn())
            return;
        Intent intent = new Intent(getActivity(), OnlineCustomerServiceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_invite_friends)
    void onInviteFriendsClick() {
        if (!ensureLoggedIn())
            return;
        InviteFriendsActivity.start(getActivity(), mineData.getUser().getSmallHeadImgUrl(), mineData.getUser().getNickName(), mineData.getUser().getMmdCode());
    }

    @OnClick(R.id.tv_setting)
    void onSettingClick() {
        if (!ensureLoggedIn())
            return;
        Intent intent = new Intent(getContext(), SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only when a token is stored and mineData is loaded. A missing token also opens
     * LoginActivity. A missing mineData on its own just returns false, so taps before the first
     * response do nothing. Both checks always run, so with no token and no data the login screen
     * opens once and false is returned.
     */
    private boolean ensureLoggedIn() {
        boolean flag = true;
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(MyBaseApplication.instance).getString("user_token", ""))) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            flag = false;
        }

        if (mineData == null) {
            flag = false;
        }
        return flag;
    }
}
