/*
 * Shows three rank boards in a swipeable pager and the signed-in user's own place on the selected
 * board. initView fills the user's avatar and nickname from stored preferences, or hides that row
 * when no user token is stored. initData fetches the board data on an IO thread and, back on the
 * main thread, stores it in rankListData and builds the pager. Page swipes and taps on the three
 * tab labels both go through updateTabSizes, which enlarges the selected label and refreshes the
 * own-rank text from rankListData.
 */
package com.ralnelin.mmdplay.component.discovery;

import io.reactivex.schedulers.Schedulers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.RankListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * 发现模块排行榜
 */

public class RankListActivity extends MyBaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_bonus_rank)
    TextView tvBonusRank;
    @BindView(R.id.tv_recharge_rank)
    TextView tvRechargeRank;
    @BindView(R.id.tv_sns_rank)
    TextView tvSnsRank;

    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_my_rank)
    TextView tvMyRank;
    @BindView(R.id.rl_my_rank)
    RelativeLayout rlMyRank;

    /**
     * Only the length is used here: it fixes the pager at three pages, matching positions 0 to 2
     * in getItem and the three tab labels.
     */
    private String[]tabTitles = new String[]{"魅力榜", "土豪榜", "活跃榜"};

    /**
     * Null until the rank request succeeds; read by the pager's getItem and by showMyRank.
     */
    private RankListResult.RankListData rankListData;

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_rank_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(v -> onBackClicked(v))
                .setTitle("排行榜")
                .build();
    }

    @Override
    protected void initView() {
        // An empty or missing token counts as logged out; showMyRank checks the same key, so the
        // own-rank text is never filled while this row is hidden.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            rlMyRank.setVisibility(View.GONE);
        } else {
            rlMyRank.setVisibility(View.VISIBLE);
            String headerUrl = PreferenceHelper.getInstance(getContext()).getString("user_header_url", "");
            String nickname = PreferenceHelper.getInstance(getContext()).getString("user_nickname", "");
            Glide.with(getContext()).load(headerUrl).into(civHeader);
            tvNickname.setText(nickname);
        }
    }

    @Override
    protected void initData() {
        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // the callback can touch views directly.
        HttpEngine.getUserService().queryRankList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object response) {
                        RankListResult rankListResult = (RankListResult)response;
                        handleRankList(rankListResult);
                    }

                    protected void handleRankList(RankListResult rankListResult) {
                        // Must be stored before setupViewPager, because the adapter's getItem
                        // reads the lists from this field when it creates each page.
                        rankListData = rankListResult.data;

                        setupViewPager();

                        // Starts on the second board. The pager begins at page 0, so this is a
                        // real page change and the listener added in setupViewPager fires
                        // onPageSelected(1), which sets the tab sizes and the own-rank text for
                        // that board.
                        viewpager.setCurrentItem(1);
                    }
                });
    }

    @Override
    protected void destroyData() {

    }

    final void onBackClicked(View view) {
        finish();
    }

    /**
     * Called only after rankListData is set. FragmentPagerAdapter calls getItem only when it holds
     * no fragment for a position yet, so each board's list is read once per fragment it creates.
     */
    private void setupViewPager() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MyBaseFragment fragment;
                switch (position) {
                    case 0:
                        // The raw ArrayList cast lets the list go to newInstance, which stores it
                        // in the fragment's arguments as a parcelable list.
                        fragment = RankListFragment.newInstance((ArrayList) rankListData.getBonusRankList());
                        break;
                    case 1:
                        fragment = RankListFragment.newInstance((ArrayList) rankListData.getRechargeRankList());
                        break;
                    case 2:
                        fragment = RankListFragment.newInstance((ArrayList) rankListData.getSnsRankList());
                        break;
                    default:
                        fragment = CommunityHotFragment.newInstance();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }
        });
        //设置viewpager滑动事件
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab labels and own-rank text in step when the user swipes between
                // boards.
                updateTabSizes(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each tab tap updates the labels at once; if the page actually changes, onPageSelected runs
     * the same update again with the same index.
     */
    @OnClick(R.id.tv_bonus_rank)
    public void onTvBonusRankClicked() {
        updateTabSizes(0);
        viewpager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_recharge_rank)
    public void onTvRechargeRankClicked() {
        updateTabSizes(1);
        viewpager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_sns_rank)
    public void onTvSnsRankClicked() {
        updateTabSizes(2);
        viewpager.setCurrentItem(2);
    }

    /**
     * Indexes 0 and 1 pick the first two labels; any other value, including 2, enlarges the third.
     * The selected label gets size 18 and the others 14, in the TextView's default sp unit.
     */
    private void updateTabSizes(int idx) {
        if (idx == 0) {
            tvBonusRank.setTextSize(18);
            tvRechargeRank.setTextSize(14);
            tvSnsRank.setTextSize(14);
        } else if (idx == 1) {
            tvBonusRank.setTextSize(14);
            tvRechargeRank.setTextSize(18);
            tvSnsRank.setTextSize(14);
        } else {
            tvBonusRank.setTextSize(14);
            tvRechargeRank.setTextSize(14);
            tvSnsRank.setTextSize(18);
        }
        showMyRank(idx);
    }

    private void showMyRank(int idx) {
        // the rank data is only there once the request has finished
        if (rankListData != null && !TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            int rank = 0;
            if (idx == 0) {
                rank = rankListData.getUserBonusRank();
                if (rankListData.getBonusRankList() != null && rankListData.getBonusRankList().size() > 0)
                {}
            } else if (idx == 1) {
                rank = rankListData.getUserRechargeRank();
                if (rankListData.getRechargeRankList() != null && rankListData.getRechargeRankList().size() > 0)
                {}
            } else {
                rank = rankListData.getUserSnsRank();
                if (rankListData.getSnsRankList() != null && rankListData.getSnsRankList().size() > 0)
                {}
            }
            // A rank of 0 shows the not-ranked label instead of a number; for example, a recharge
            // rank of 7 on index 1 shows the prefix followed by 7.
            tvMyRank.setText("我的排行： "+(rank == 0? "未上榜" : rank));
        }
    }

}
