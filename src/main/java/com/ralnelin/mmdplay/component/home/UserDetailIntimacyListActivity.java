/*
 * Shows the users with the highest intimacy values toward the user whose id was passed to start,
 * with pull-to-refresh and load-more paging. initView builds the adapter over intimacyList, with a
 * divider header, and hooks up both gestures. initData reads the id and calls refresh, which needs
 * the adapter created in initView. Both requests run on the io scheduler, deliver results on the
 * main thread and feed updateList. updateList advances pageNo after each successful page, so after
 * a refresh the next loadMore asks for page 2.
 */
package com.ralnelin.mmdplay.component.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.UserIntimacyListBean;
import com.ralnelin.mmdplay.model.beans.user.UserIntimacyListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.UserTagsView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情-亲密排行
 */
public class UserDetailIntimacyListActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyAdapter adapter;
    /**
     * This is the adapter's backing list; setNewData and addData change what the adapter shows.
     */
    List<UserIntimacyListResult.UserIntimacyData> intimacyList = new ArrayList<>();

    private int userId;
    /**
     * The page number sent on the next load-more request; refresh resets it to 1 and updateList
     * adds one after each successful response.
     */
    private int pageNo = 0;

    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, UserDetailIntimacyListActivity.class);
        // initData reads this key back and gets 0 if it is missing.
        intent.putExtra("extra_user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home_user_intimacy_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("亲密排行")
                .build();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_home_user_intimacy_list, intimacyList);
        // The click position is used as an index into the adapter's data, and that item's user id
        // opens its detail page.
        adapter.setOnItemClickListener((baseQuickAdapter, v, position) -> {
            UserIntimacyListResult.UserIntimacyData intimacyData = (UserIntimacyListResult.UserIntimacyData) adapter.getData().get(position);
            UserDetailActivity.start(getContext(), intimacyData.getUserId());
        });
        // When the list is scrolled to its end, the adapter calls loadMore.
        adapter.setOnLoadMoreListener(() -> UserDetailIntimacyListActivity.this.loadMore(), recyclerView);

        recyclerView.setAdapter(adapter);

        //添加分割线
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        // The header takes layout position 0, which shifts every row down by one; convert's
        // ranking check depends on this.
        adapter.addHeaderView(headerView);

        swipeRefreshLayout.setOnRefreshListener(() -> UserDetailIntimacyListActivity.this.refresh());
        // The spinner is shown at once because initData starts the first refresh without any pull
        // from the user.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        userId = getIntent().getIntExtra("extra_user_id", 0);
        refresh();
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Replaces the data on a refresh and appends it on a load-more, then sets the footer state.
     * For example, a refresh that returns 15 items sets the data, moves pageNo from 1 to 2 and
     * completes the load; a load-more that returns none adds nothing and ends paging.
     */
    private void updateList(boolean isRefresh, List list) {
        // pageNo advances even when the page comes back empty.
        pageNo++;
        // A null list is counted as empty.
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            // On a refresh the data is set even when it is null or empty, so old rows are cleared.
            adapter.setNewData(list);
        } else if (size > 0) { //否则 list为空时不需要add
            adapter.addData(list);
        }
        if (size == 0) {
            // The flag passed on is true only when a refresh comes back empty.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 加载分页
     */
    private void loadMore() {
        UserIntimacyListBean usersBean = new UserIntimacyListBean();
        // The current pageNo is sent as it stands; updateList advances it only after a successful
        // response.
        usersBean.pageNo = pageNo;
        usersBean.pageSize = 15;
        usersBean.fromUserId = userId;

        HttpEngine.getUserService()
                .queryUserIntimacyList(usersBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<UserIntimacyListResult>() {

                    @Override
                    protected void onSuccess200(UserIntimacyListResult result) {
                        updateList(false, result.data);
                        // Load-more is enabled again and the refresh spinner is stopped, even
                        // though this path did not start it.
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccessOtherCode(UserIntimacyListResult result) {
                        super.onSuccessOtherCode(result);
                        // pageNo is not advanced on failure, so the next retry asks for the same
                        // page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * 刷新
     */
    private void refresh() {
        pageNo = 1;
        // Load-more is turned off so the end-of-list trigger cannot request a page while the first
        // page is being replaced.
        adapter.setEnableLoadMore(false);

        UserIntimacyListBean usersBean = new UserIntimacyListBean();
        usersBean.pageNo = pageNo;
        usersBean.pageSize = 15;
        usersBean.fromUserId = userId;

        HttpEngine.getUserService()
                .queryUserIntimacyList(usersBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<UserIntimacyListResult>() {

                    @Override
                    protected void onSuccess200(UserIntimacyListResult result) {
                        // After this update pageNo is 2.
                        updateList(true, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccessOtherCode(UserIntimacyListResult result) {
                        super.onSuccessOtherCode(result);
                        // On a non-200 code or a failure the list is left as it was; only
                        // load-more is re-enabled and the spinner stopped.
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 亲密排行列表 Adapter
     */
    public class MyAdapter extends BaseQuickAdapter<UserIntimacyListResult.UserIntimacyData, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<UserIntimacyListResult.UserIntimacyData> data) {
            // The activity passes in its intimacyList as data.
            super(layoutResId, data);
        }

        /**
         * 绘制
         */
        @Override
        protected void convert(BaseViewHolder holder, UserIntimacyListResult.UserIntimacyData item) {
            // 位置0为分割线头部, 前三名从位置1开始
            int layoutPosition = holder.getLayoutPosition();

            ImageView imageView = holder.getView(R.id.civ_header);
            // The avatar is loaded with Glide from the item's small head image URL.
            Glide.with(UserDetailIntimacyListActivity.this.getContext())
                    .load(item.getSmallHeadImgUrl())
                    .into(imageView);

            // Because of the header, layout positions 1 to 3 are the first three users and get the
            // rank badges 1 to 3. For example, the fourth user sits at position 4, so its badge is
            // hidden.
            if (layoutPosition == 1) {
                holder.setVisible(R.id.iv_ranking, true);
                holder.setImageResource(R.id.iv_ranking, R.drawable.icon_home_user_detail_raking_1);
            } else if (layoutPosition == 2) {
                holder.setVisible(R.id.iv_ranking, true);
                holder.setImageResource(R.id.iv_ranking, R.drawable.icon_home_user_detail_raking_2);
            } else if (layoutPosition == 3) {
                holder.setVisible(R.id.iv_ranking, true);
                holder.setImageResource(R.id.iv_ranking, R.drawable.icon_home_user_detail_raking_3);
            } else {
                // The badge must be hidden here as well, because a recycled holder may still show
                // one from an earlier top-three row.
                holder.setVisible(R.id.iv_ranking, false);
            }

            holder.setText(R.id.tv_nickname, item.getNickName());
            // Color.parseColor throws on a null, empty or malformed colour code, so such a code
            // falls back to black.
            int nickNameColor;
            try {
                nickNameColor = Color.parseColor(item.getNickNameColorCode());
            } catch (RuntimeException e) {
                nickNameColor = Color.BLACK;
            }
            holder.setTextColor(R.id.tv_nickname, nickNameColor);

            UserTagsView userTagsView = holder.getView(R.id.user_tags_view);
            userTagsView.bind(item.getSex(), item.getAge(), item.getTags(), item.getVipLevelId(), 0);

            // The int value is turned into a string by concatenation, since a bare int would be
            // taken as a resource id.
            holder.setText(R.id.tv_intimacy_value, item.getIntimacyValue() + "");
        }
    }
}
