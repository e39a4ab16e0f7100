/*
 * Attaches MineFragment's view fields and click handlers to its layout and removes them again in
 * unbind. The constructor looks up each id in source. Plain fields are found and cast in one call.
 * Clickable views are found, cast into their fragment field where one exists, kept in a private
 * field here, and given a debouncing listener that calls the matching fragment method. unbind
 * throws if the binding is already cleared, nulls every fragment field, then detaches each kept
 * listener, which is why every clickable view is held here. The three account rows have handlers
 * but no fragment field, so this class holds the only reference to them.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.UserTagsView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it is null after unbind, which is how a second unbind is detected.
     */
    private MineFragment target;

    /**
     * Each kept view is one that was given a click listener, held so unbind can remove that
     * listener; each is assigned once in the constructor.
     */
    private View orderView;
    private View discountView;
    private View mineDynamicView;
    private View vipCenterView;
    private View goodNumberView;
    private View playWithApplicationView;
    private View onlineCustomerServiceView;
    private View inviteFriendsView;
    private View settingView;
    private View mineUserView;
    private View mineLoginView;
    private View balanceView;
    private View bonusView;
    private View integralView;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;
        View view;

        // These lookups throw if the id is missing or the view has another type; the quoted
        // description names the field in that error.
        target.rlMine = Utils.findRequiredViewAsType(source, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
        target.ivEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
        target.userTagsView = Utils.findRequiredViewAsType(source, R.id.user_tags_view, "field 'userTagsView'", UserTagsView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        // Clickable views are first found untyped so a single lookup serves both the field cast
        // and the listener; the description names both the field and the method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onOrderClick'");
        target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
        orderView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in the same frame, so a double
        // tap does not launch the target screen twice; doClick forwards to the fragment's handler,
        // which runs its own login check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount' and method 'onDiscountClick'");
        target.tvDiscount = Utils.castView(view, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        discountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDiscountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_dynamic, "field 'tvMineDynamic' and method 'onMineDynamicClick'");
        target.tvMineDynamic = Utils.castView(view, R.id.tv_mine_dynamic, "field 'tvMineDynamic'", TextView.class);
        mineDynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMineDynamicClick();
            }
        });
        // The VIP center handler reads nickname and avatar from the fragment's cached data, so a
        // tap before that data arrives does nothing.
        view = Utils.findRequiredView(source, R.id.tv_vip_center, "field 'tvVipCenter' and method 'onVipCenterClick'");
        target.tvVipCenter = Utils.castView(view, R.id.tv_vip_center, "field 'tvVipCenter'", TextView.class);
        vipCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVipCenterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_good_number, "field 'tvGoodNumber' and method 'onGoodNumberClick'");
        target.tvGoodNumber = Utils.castView(view, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
        goodNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoodNumberClick();
            }
        });
        // The play-with application row forwards to a handler that passes play level, avatar and
        // nickname on to the next screen.
        view = Utils.findRequiredView(source, R.id.tv_play_with_application, "field 'tvPlayWithApplication' and method 'onPlayWithApplicationClick'");
        target.tvPlayWithApplication = Utils.castView(view, R.id.tv_play_with_application, "field 'tvPlayWithApplication'", TextView.class);
        playWithApplicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayWithApplicationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_online_customer_service, "field 'tvOnlineCustomerService' and method 'onOnlineCustomerServiceClick'");
        target.tvOnlineCustomerService = Utils.castView(view, R.id.tv_online_customer_service, "field 'tvOnlineCustomerService'", TextView.class);
        onlineCustomerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOnlineCustomerServiceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite_friends, "field 'tvInviteFriends' and method 'onInviteFriendsClick'");
        target.tvInviteFriends = Utils.castView(view, R.id.tv_invite_friends, "field 'tvInviteFriends'", TextView.class);
        inviteFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteFriendsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onSettingClick'");
        target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClick();
            }
        });
        // rl_mine_user and rl_mine_login are shown alternately by the fragment, so only one of
        // these two listeners can be reached at a time, since a gone view takes no touches.
        view = Utils.findRequiredView(source, R.id.rl_mine_user, "field 'rlMineUser' and method 'onUserClick'");
        target.rlMineUser = Utils.castView(view, R.id.rl_mine_user, "field 'rlMineUser'", RelativeLayout.class);
        mineUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_login, "field 'rlMineLogin' and method 'onLoginClick'");
        target.rlMineLogin = Utils.castView(view, R.id.rl_mine_login, "field 'rlMineLogin'", RelativeLayout.class);
        mineLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        // The three account rows are bound by method only: the fragment has no field for them, so
        // the description names just the method and no cast is made.
        view = Utils.findRequiredView(source, R.id.rl_balance, "method 'onBalanceClick'");
        balanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBalanceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bonus, "method 'onBonusClick'");
        bonusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBonusClick();
            }
        });
        // The integral row is the last listener set; after this every clickable view has a kept
        // reference for unbind.
        view = Utils.findRequiredView(source, R.id.rl_integral, "method 'onIntegralClick'");
        integralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIntegralClick();
            }
        });
    }

    /**
     * Releases the bindings in a fixed order: mark the binding cleared, null the fragment's
     * fields, then remove each listener. Afterwards the fragment's view fields are null, so
     * fragment code that touches them must not run after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second call fails here because the first call set target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlMine = null;
        target.ivHeader = null;
        target.ivEnter = null;
        target.userTagsView = null;
        target.tvNickname = null;
        target.tvUserId = null;
        target.tvBalance = null;
        target.tvBonus = null;
        target.tvIntegral = null;
        target.tvOrder = null;
        target.tvDiscount = null;
        target.tvMineDynamic = null;
        target.tvVipCenter = null;
        target.tvGoodNumber = null;
        target.tvPlayWithApplication = null;
        target.tvOnlineCustomerService = null;
        target.tvInviteFriends = null;
        target.tvSetting = null;
        target.rlMineUser = null;
        target.rlMineLogin = null;

        // Each anonymous listener captured target, so clearing the listeners stops these views
        // from keeping the fragment reachable.
        orderView.setOnClickListener(null);
        orderView = null;
        discountView.setOnClickListener(null);
        discountView = null;
        mineDynamicView.setOnClickListener(null);
        mineDynamicView = null;
        vipCenterView.setOnClickListener(null);
        vipCenterView = null;
        goodNumberView.setOnClickListener(null);
        goodNumberView = null;
        playWithApplicationView.setOnClickListener(null);
        playWithApplicationView = null;
        onlineCustomerServiceView.setOnClickListener(null);
        onlineCustomerServiceView = null;
        inviteFriendsView.setOnClickListener(null);
        inviteFriendsView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        mineUserView.setOnClickListener(null);
        mineUserView = null;
        mineLoginView.setOnClickListener(null);
        mineLoginView = null;
        balanceView.setOnClickListener(null);
        balanceView = null;
        bonusView.setOnClickListener(null);
        bonusView = null;
        integralView.setOnClickListener(null);
        integralView = null;
    }
}
