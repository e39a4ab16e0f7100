/*
 * Builds the home screen: an ad banner, a flash-sale countdown with its image, and a vertical list
 * of services in which each row holds a horizontal list of players. initData first draws from the
 * JSON cached under home_json, then requests fresh data; a successful response is cached again and
 * redrawn, and pull-to-refresh repeats the request. The bannerRunning flag pairs banner start and
 * pause with the fragment's resume and pause, and the request's subscription sits in a composite
 * that destroyData clears. Header taps open search, flash sale, mission records or all services.
 */
package com.ralnelin.mmdplay.component.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.component.discovery.SnsTopicDetailActivity;
import com.ralnelin.mmdplay.component.publish.MissionRecordListActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.HomeResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.JsonUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.CountDownText;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends MyBaseFragment {

    /**
     * Binds one service row: its title, a nested horizontal list of that service's players, and
     * the two enter controls. Each bind creates a new layout manager and adapter for the nested
     * list, so a recycled row always shows the current item's players. The enter taps are
     * registered as child clicks and handled by the listener set in initView.
     */
    public class MyAdapter extends BaseQuickAdapter<HomeResult.HomeResultData.PlayListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeResult.HomeResultData.PlayListBean item) {
            helper.setText(R.id.tv_play_title, item.getSkillName());
            // 用户列表
            RecyclerView itemRecyclerView = helper.getView(R.id.item_recycler_view);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemRecyclerView.setLayoutManager(manager);
            ItemPlayerAdapter adapter = new ItemPlayerAdapter(R.layout.item_home_play_item, item.getUserPlayList());
            // Opens the detail screen for the tapped player, found by position in this row's own
            // player list.
            adapter.setOnItemClickListener((adapter1, view, position) -> UserDetailActivity.start(getContext(), item.getUserPlayList().get(position).getId()));
            itemRecyclerView.setAdapter(adapter);

            helper.addOnClickListener(R.id.iv_enter);
            helper.addOnClickListener(R.id.tv_enter);
        }
    }

    /**
     * Binds one player card: rounded avatar, name, sex badge, at most one tag, price per unit and
     * last time.
     */
    public class ItemPlayerAdapter extends BaseQuickAdapter<HomeResult.HomeResultData.PlayListBean.UserPlayListBean, BaseViewHolder> {

        public ItemPlayerAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeResult.HomeResultData.PlayListBean.UserPlayListBean item) {
            RequestOptions options = new RequestOptions().transform(new RoundedCornerTransformation(getContext(), 6));
            Glide.with(getContext())
                    .load(item.getSmallHeadImgUrl())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.siv_user_image));

            helper.setText(R.id.tv_user_name, item.getNickName());

            // Sex 1 takes the man badge; any other value, including 0, takes the woman badge.
            if (item.getSex() == 1) {// 男用户
                helper.setBackgroundRes(R.id.iv_user_sex, R.drawable.shape_bg_man);
                helper.setImageResource(R.id.iv_user_sex, R.drawable.icon_mine_sex_man);
            } else { // 女用户
                helper.setBackgroundRes(R.id.iv_user_sex, R.drawable.shape_bg_woman);
                helper.setImageResource(R.id.iv_user_sex, R.drawable.icon_mine_sex_woman);
            }

            // The discount tag wins when both flags are 1; with neither, the tag view is hidden,
            // which also removes a tag left on a recycled holder.
            if (item.getDiscountTag() == 1) {// 优惠
                helper.setVisible(R.id.tv_user_tag, true);
                helper.setText(R.id.tv_user_tag, "优惠");
                helper.setBackgroundRes(R.id.tv_user_tag, R.drawable.icon_home_discount_tag);
            } else if (item.getNewTag() == 1) {// NEW
                helper.setVisible(R.id.tv_user_tag, true);
                helper.setText(R.id.tv_user_tag, "NEW");
                helper.setBackgroundRes(R.id.tv_user_tag, R.drawable.icon_home_new_tag);
            } else {
                helper.setVisible(R.id.tv_user_tag, false);
            }

            // Reads as a yuan sign, the formatted price, a slash and the unit, e.g. unit 小时 gives
            // ¥<price>/小时.
            helper.setText(R.id.tv_user_price, "¥" + NumberFormatUtils.formatTwoDecimals(item.getPrice()) + "/" + item.getUnit());
            helper.setText(R.id.tv_user_last_time, DateUtils.formatChineseMonthDay(item.getLastTime()));
        }
    }

    /**
     * Banner page holder: createView inflates the page and keeps its image view, and onBind then
     * loads the ad image into that kept view with rounded corners.
     */
    public static class BannerHolder implements MZViewHolder<HomeResult.HomeResultData.AdListBean> {

        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the page view is returned unattached.
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_banner_image, null);
            bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeResult.HomeResultData.AdListBean data) {
            RequestOptions options = new RequestOptions().transform(new RoundedCornerTransformation(context, 18));
            Glide.with(context)
                    .load(data.getAdImgUrl())
                    .apply(options)
                    .into(bannerImage);
        }
    }

    // 轮播图
    @BindView(R.id.banner)
    MZBannerView bannerView;
    // 倒计时
    @BindView(R.id.count_down_text)
    CountDownText countDownText;
    // 滚动列表
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    // 刷新控件
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_seckill_img)
    ImageView ivSeckill;

    private MyAdapter playAdapter;
    private List<HomeResult.HomeResultData.PlayListBean> playList = new ArrayList<>();
    /**
     * Ads currently shown by the banner; the click listener indexes into it, and resumeView
     * restarts the banner only once it is non-null.
     */
    private List<HomeResult.HomeResultData.AdListBean> adList;
    /**
     * Tracks whether the banner is running so that starting and stopping, through start() and pause(), are
     * never called twice in a row.
     */
    private boolean bannerRunning = false;
    /**
     * Holds the index request's subscription so destroyData can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected void initView() {
        // 轮播图
        bannerView.setBannerPageClickListener((view, position) -> {
            // The position is taken as an index into adList, the list last passed to setPages.
            HomeResult.HomeResultData.AdListBean adBean = adList.get(position);
            // Link types 0 and 1 open the web page, 2 opens the topic detail, and any other value
            // ignores the tap.
            if (adBean.getLinkType() == 0 || adBean.getLinkType() == 1) {
                MyBaseWebActivity.start(getContext(), adBean.getWebUrl(), adBean.getTitle());
            } else if (adBean.getLinkType() == 2) {// 话题
                SnsTopicDetailActivity.start(getContext(), adBean.getObjectId(), adBean.getTitle());
            }
        });
        // 3000 is passed as the delay between banner pages.
        bannerView.setDelayedTime(3000);
        bannerView.setIndicatorRes(R.drawable.icon_home_banner_unselected, R.drawable.icon_home_banner_selected);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        // 滚动列表
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        playAdapter = new MyAdapter(R.layout.item_home_play_list, playList);
        // Only taps on the two enter views registered in MyAdapter.convert react; the service list
        // opens by the row's skill type id, with position used just to find the row.
        playAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_enter || view.getId() == R.id.tv_enter) {// 跳转至该服务
                HomeResult.HomeResultData.PlayListBean item = playList.get(position);
                AllPlayListBySkillActivity.start(getContext(), item.getSkillName(), item.getSkillTypeId());
            }
        });
        recyclerView.setAdapter(playAdapter);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh re-runs the same request as the initial load.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * 下拉刷新时触发
     */
    private void onRefresh() {
        loadIndexData();
    }

    /**
     * Cached data is drawn first so the screen is filled before the network answers; a successful
     * response then overwrites it.
     */
    @Override
    protected void initData() {
        // 加载之前缓存的数据
        loadCachedIndex();
        // 刷新数据
        loadIndexData();
    }

    /**
     * 加载首页数据
     */
    private void loadIndexData() {
        // Shows the spinner for both the first load and pull-to-refresh; the success, other-code
        // and failure callbacks each hide it again.
        swipeRefreshLayout.setRefreshing(true);

        HttpEngine.getUserService().queryIndexData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new MyObserver<HomeResult>() {
                    @Override
                    protected void onSuccess200(HomeResult result) {
                        handleIndexData(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(HomeResult result) {
                        handleOtherCode(result);
                    }

                    // Saves the response as JSON under home_json for the next start, then redraws
                    // banner, countdown image and service list the same way loadCachedIndex does.
                    protected void handleIndexData(HomeResult data) {
                        // 保存首页数据
                        PreferenceHelper.getInstance(getContext()).putString("home_json", JsonUtils.toJson(data));
                        // 隐藏刷新框
                        swipeRefreshLayout.setRefreshing(false);
                        // 轮播图
                        adList = data.data.getAdList();
                        bannerView.setPages(adList, BannerHolder::new);
                        bannerView.start();
                        bannerRunning = true;
                        // 秒杀倒计时
                        countDownText.setTime(data.data.getBuyNow().getStartTime());
                        Glide.with(getContext())
                                .load(data.data.getBuyNow().getGoodsHeadImgUrl())
                                .into(ivSeckill);
                        // 服务列表
                        if (data.data.getPlayList() != null && data.data.getPlayList().size() > 0) {
                            // The service list is replaced only when the response holds at least
                            // one entry; a null or empty list keeps whatever was already shown.
                            playList.clear();
                            playList.addAll(data.data.getPlayList());
                            playAdapter.notifyDataSetChanged();
                        }
                    }

                    protected void handleOtherCode(HomeResult result) {
                        // Runs the observer's default handling for a non-200 code before hiding
                        // the spinner.
                        super.onSuccessOtherCode(result);
                        // 隐藏刷新框
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        // 隐藏刷新框
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 加载缓存首页数据
     */
    private void loadCachedIndex() {
        // With nothing stored, the default is returned and TextUtils.isEmpty skips all drawing,
        // leaving the screen empty until the network reply.
        String json = PreferenceHelper.getInstance(getContext()).getString("home_json", "");
        if (!TextUtils.isEmpty(json)) {
            HomeResult data = JsonUtils.fromJson(json, HomeResult.class);
            // 轮播图
            adList = data.data.getAdList();
            bannerView.setPages(adList, BannerHolder::new);
            bannerView.start();
            bannerRunning = true;
            // 秒杀倒计时
            countDownText.setTime(data.data.getBuyNow().getStartTime());
            Glide.with(getContext())
                    .load(data.data.getBuyNow().getGoodsHeadImgUrl())
                    .into(ivSeckill);
            // 服务列表
            if (data.data.getPlayList() != null && data.data.getPlayList().size() > 0) {
                playList.clear();
                playList.addAll(data.data.getPlayList());
                playAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void destroyData() {
        // Cancels a pending index request so its callbacks no longer reach the views after
        // teardown.
        disposables.clear();
    }

    @Override
    protected void resumeView() {
        super.resumeView();
        // 恢复轮播
        if (adList != null && !bannerRunning) {
            // Restarts only when ads have been loaded and the banner is not already running, so a
            // resume before any data arrives does nothing.
            bannerRunning = true;
            bannerView.start();
        }
    }

    @Override
    protected void pauseView() {
        super.pauseView();
        // The flag guard avoids calling pause() when the banner was never started.
        if (bannerRunning) {
            bannerRunning = false;
            bannerView.pause();
        }
    }

    /**
     * Each header tap opens its screen with a plain intent carrying no extras.
     */
    @OnClick(R.id.iv_search)
    void onSearchClick() {
        startActivity(new Intent(getContext(), HomeSearchActivity.class));
    }

    @OnClick(R.id.rl_seckill)
    void onSeckillClick() {
        startActivity(new Intent(getContext(), SeckillActivity.class));
    }

    @OnClick(R.id.rl_all_plan)
    void onAllPlanClick() {
        startActivity(new Intent(getContext(), MissionRecordListActivity.class));
    }

    @OnClick(R.id.rl_all_service)
    void onAllServiceClick() {
        startActivity(new Intent(getContext(), AllServiceActivity.class));
    }
}
