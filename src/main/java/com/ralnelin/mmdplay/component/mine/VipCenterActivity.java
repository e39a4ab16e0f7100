/*
 * Shows the user's VIP centre. The header image and name come from intent extras; the level,
 * growth progress and a pager of benefits come from the user service. initData subscribes to
 * vipCentre on the io scheduler, handles the answer on the main thread and stores it in vipData.
 * Only a non-empty benefits list fills the level views, the ViewPager of description fragments and
 * the track indicator tied to that pager. The title bar's right text opens the growth rules page,
 * and does nothing before vipData arrives.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.VipCentreResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.MmdProgressBar;
import com.ralnelin.mmdplay.widget.indicator.IndicatorAdapter;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

/**
 * 用户 VIP 中心
 */
public class VipCenterActivity extends MyBaseActivity {

    /**
     * These views are assigned by the view binding before initView and initData read them.
     */
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.mpb_vip_progress)
    MmdProgressBar mpbVipProgress;
    @BindView(R.id.tv_vip_level)
    TextView tvVipLevel;
    @BindView(R.id.tv_update_next_number)
    TextView tvUpdateNextNumber;

    @BindView(R.id.trackView)
    TrackIndicatorView trackView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Stays null until a response arrives, and the pager, indicator and rules link all depend on
     * it.
     */
    private VipCentreResult.VipCentreData vipData;

    /**
     * userName and userHeader travel as extras and are read back in initView. userHeader is loaded
     * as an image source, userName shown as text.
     */
    public static void start(Context context, String userName, String userHeader) {
        Intent intent = new Intent(context, VipCenterActivity.class);
        intent.putExtra("extra_user_name", userName);
        intent.putExtra("extra_user_header", userHeader);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_vip_center;
    }

    @Override
    protected void initTitle() {
        // The right-hand text is wired to showGrowthRules through a method reference, so taps
        // before the response arrives are ignored there.
        new TitleBar.Builder(this)
                .setTitle("VIP中心")
                .setRightText("成长规则")
                .setRightClickListener(this::showGrowthRules)
                .build();
    }

    final void showGrowthRules(View view) {
        // the rules link arrives with the VIP data
        if (vipData == null) {
            return;
        }
        MyBaseWebActivity.start(getContext(), vipData.getVipCentreUrl(), "成长规则");
    }

    @Override
    protected void initView() {
        String nickName = getIntent().getStringExtra("extra_user_name");
        String header = getIntent().getStringExtra("extra_user_header");
        // The header image and name need no network call, so they show before the VIP data loads.
        Glide.with(this).load(header).into(civHeader);
        tvUserName.setText(nickName);
    }

    @Override
    protected void initData() {
        // The request runs on an io thread and the observer runs on the main thread. That lets
        // handleResult touch views and vipData without extra hand-off.
        HttpEngine.getUserService()
                .vipCentre()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<VipCentreResult>() {
                    @Override
                    protected void onSuccess200(VipCentreResult vipCentreResult) {
                        handleResult(vipCentreResult);
                    }

                    protected void handleResult(VipCentreResult result) {
                        // An empty or missing benefits list leaves the screen unfilled; result.data
                        // itself is not checked for null.
                        vipData = result.data;
                        // The list must be non-null and non-empty before any view is filled. The
                        // pager adapter and the indicator also read this list without their own
                        // checks on size.
                        if (result.data.getUserBenefitsList() != null && result.data.getUserBenefitsList().size() > 0) {
                            updateVipInfo();
                            // The pager gets its adapter before setupTrackView hands the same
                            // viewpager to the indicator.
                            setupViewPager();
                            setupTrackView();
                        }
                    }
                });

    }

    @Override
    protected void destroyData() {

    }

    private void updateVipInfo() {
        tvVipLevel.setText("VIP" + vipData.getLastVipLevelCode());
        // A gap of zero sets progress to 1 instead of using the formula. Otherwise progress is
        // growth*100/(gap+growth) with integer division. For example, growth 300 and gap 700 give
        // 30000/1000 = 30, and growth 1 with gap 2 gives 100/3 = 33.
        if (vipData.getGapVipGrowthValue() == 0) {
            mpbVipProgress.setProgress(1);
        } else {
            mpbVipProgress.setProgress((vipData.getVipGrowthValue() * 100) / (vipData.getGapVipGrowthValue() + vipData.getVipGrowthValue()));
        }
        // The text shows the raw remaining gap, not a percentage.
        tvUpdateNextNumber.setText("距离下一等级还差" + vipData.getGapVipGrowthValue());
    }

    private void setupTrackView() {
        trackView.setAdapter(new IndicatorAdapter() {
            @Override
            public int getCount() {
                // Unlike the pager adapter, this count guards both vipData and its list, giving 0
                // when either is null.
                return vipData == null ? 0 : vipData.getUserBenefitsList() == null ? 0 : vipData.getUserBenefitsList().size();
            }

            @Override
            public View createView(int position, @Nullable ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_vip_track, parent, false);
                TextView tvBenefitsName = view.findViewById(R.id.tv_benefitsName);
                // The list is indexed by the position the indicator passes in, so it lines up with
                // the pager page of the same index.
                tvBenefitsName.setText(vipData.getUserBenefitsList().get(position).getBenefitsName());
                TextView tvIsGet = view.findViewById(R.id.tv_is_get);
                // A benefit with get == 0 shows its level, e.g. level 3 gives "V3获得" in
                // text_black4. Any other value shows "已获得" in text_blue2.
                tvIsGet.setText(vipData.getUserBenefitsList().get(position).getGet() == 0 ? "V" + vipData.getUserBenefitsList().get(position).getLevelCode() + "获得" : "已获得");
                tvIsGet.setTextColor(vipData.getUserBenefitsList().get(position).getGet() == 0 ? getResources().getColor(R.color.text_black4) : getResources().getColor(R.color.text_blue2));
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_benefits);

                // New item views start with the unselected image; onItemSelected swaps in the
                // selected one.
                Glide.with(getContext())
                        .load(vipData.getUserBenefitsList().get(position).getUnselectedImg())
                        .into(imageView);

                return view;
            }

            @Override
            public View getIndicatorView() {

                // The arrow under the current item is a fixed 50 by 25 pixel image.
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundResource(R.drawable.icon_mine_up_arrow);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(50, 25));
                return imageView;
            }

            @Override
            public void onItemSelected(View view, int position) {
                // Selection and unselection swap the same iv_benefits image between the selected
                // and unselected URLs for that position.
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_benefits);
                Glide.with(getContext())
                        .load(vipData.getUserBenefitsList().get(position).getSelectImg())
                        .into(imageView);
            }

            @Override
            public void onItemUnselected(View view, int position) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_benefits);
                Glide.with(getContext())
                        .load(vipData.getUserBenefitsList().get(position).getUnselectedImg())
                        .into(imageView);
            }
        }, viewpager);
    }

    private void setupViewPager() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is a fragment holding one benefit's description. FragmentPagerAdapter
                // keeps created fragments in the fragment manager, so getItem runs only for pages
                // not yet created.
                return VipDescriptionFragment.newInstance(vipData.getUserBenefitsList().get(position).getDescription());
            }

            @Override
            public int getCount() {
                // There is no null check here. The count relies on handleResult having confirmed a
                // non-empty list before this adapter was set.
                return vipData.getUserBenefitsList().size();
            }
        });
    }

}
