/*
 * Lists the user's own mission records page by page, with pull-to-refresh and load-more on scroll.
 * refreshTasks resets pageNo to 1, asks for the first page with lastId 0 and replaces the adapter
 * data. loadMoreTasks sends the current pageNo and the id of the last loaded record, and the rows
 * it gets back are appended. Both hand their rows to showTasks, which advances pageNo and tells
 * the adapter whether more pages may follow. Load-more is switched off while a refresh runs and
 * switched back on whatever the refresh outcome. Tapping a row opens OwnerMissionRecordActivity
 * with that record's id and position.
 */
package com.ralnelin.mmdplay.component.mine;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.publish.OwnerMissionRecordActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.mission.MineMissionRecordListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.widget.FlowLayout;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单  我的任务
 */
public class OrderMyTasksActivity extends MyBaseActivity {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Initial backing list for the adapter; the rest of the code reads rows through
     * taskAdapter.getData().
     */
    List<MineMissionRecordListResult.MineMissionRecordItem> taskRecords = new ArrayList<>();
    private MyAdapter taskAdapter;

    /**
     * Next page number to request. A refresh sends 1, and showTasks then makes it 2; a load-more
     * sends 2 and leaves it at 3.
     */
    private int pageNo = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_order_my_tasks;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("我的任务").build();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new MyAdapter(R.layout.item_mine_order_my_tasks, taskRecords);
        // The adapter calls loadMoreTasks when the list is scrolled to its end while load-more is
        // enabled.
        taskAdapter.setOnLoadMoreListener(() -> loadMoreTasks(), recyclerView);
        taskAdapter.setOnItemClickListener((adapter, view, position) -> {
            OwnerMissionRecordActivity.start(getContext(), taskAdapter.getData().get(position).getId(), position);
        });
        recyclerView.setAdapter(taskAdapter);

        // Passing the parent lets the header's layout params resolve; attachToRoot is false
        // because addHeaderView attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        taskAdapter.addHeaderView(view);

        swipeRefreshLayout.setOnRefreshListener(()->refreshTasks());
        // Setting refreshing from code does not fire the refresh listener, so this only shows the
        // spinner for the refresh that initData starts.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        refreshTasks();
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Shared by both fetch paths; isRefresh chooses between replacing and appending rows.
     */
    private void showTasks(boolean isRefresh, List<MineMissionRecordListResult.MineMissionRecordItem> records) {
        // Advances even when the page came back empty.
        pageNo++;
        // A null list from the server is treated as an empty page.
        int size = records == null? 0 : records.size();
        if (isRefresh) {
            // A refresh replaces the rows even when the page is empty, which clears the list.
            taskAdapter.setNewData(records);
        } else {
            if (size > 0) {
                taskAdapter.addData(records);
            }
        }
        if (size == 0) {
            // An empty page ends load-more; isRefresh is passed as the adapter's gone flag, so an
            // empty first page hides the footer instead of showing the end-of-list one.
            taskAdapter.loadMoreEnd(isRefresh);
        } else {
            taskAdapter.loadMoreComplete();
        }
    }

    private void loadMoreTasks() {
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        // Same page size as refreshTasks.
        pageBean.pageSize = 15;
        // The id of the last row sent so far goes to the server along with pageNo.
        pageBean.lastId = taskAdapter.getData().get(taskAdapter.getData().size() - 1).getId();

        HttpEngine.getMissionService().queryMineMissionRecordList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<MineMissionRecordListResult>() {
                    @Override
                    protected void onSuccess200(final MineMissionRecordListResult result) {
                        handleLoadMoreResult(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(MineMissionRecordListResult result) {
                        handleLoadMoreOtherCode(result);
                    }

                    protected void handleLoadMoreResult(final MineMissionRecordListResult result) {
                        showTasks(false, result.data);
                        // Re-enables load-more and stops any refresh spinner once appended rows
                        // are shown.
                        taskAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleLoadMoreOtherCode(MineMissionRecordListResult result) {
                        super.onSuccessOtherCode(result);
                        // Puts the adapter's load-more footer into its failed state after the base
                        // handling runs.
                        taskAdapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        taskAdapter.loadMoreFail();
                    }
                });
    }

    private void refreshTasks() {
        pageNo = 1;
        // Keeps a scroll-triggered load-more from starting during the refresh, when pageNo has
        // just been reset.
        taskAdapter.setEnableLoadMore(false);

        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        // The first page has no earlier row to continue from, so 0 is sent.
        pageBean.lastId = 0;

        HttpEngine.getMissionService().queryMineMissionRecordList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<MineMissionRecordListResult>() {
                    @Override
                    protected void onSuccess200(final MineMissionRecordListResult result) {
                        handleRefreshResult(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(MineMissionRecordListResult result) {
                        handleRefreshOtherCode(result);
                    }

                    protected void handleRefreshResult(final MineMissionRecordListResult result) {
                        showTasks(true, result.data);
                        taskAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleRefreshOtherCode(MineMissionRecordListResult result) {
                        super.onSuccessOtherCode(result);
                        // showTasks is not reached here, so pageNo stays 1 and the old rows stay
                        // in place.
                        taskAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        // A failed refresh leaves the existing rows showing and only restores
                        // load-more and the spinner state.
                        taskAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    public class MyAdapter extends BaseQuickAdapter<MineMissionRecordListResult.MineMissionRecordItem, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<MineMissionRecordListResult.MineMissionRecordItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MineMissionRecordListResult.MineMissionRecordItem item) {
            bindTask(helper, item);
        }

        protected void bindTask(BaseViewHolder helper, MineMissionRecordListResult.MineMissionRecordItem item) {
            helper.setText(R.id.tv_skill_name, item.getSkillName());
            helper.setText(R.id.tv_time, DateUtils.getRelativeTimeOrDate(item.getReserveTime()));
            helper.setText(R.id.tv_description, item.getDescription());

            // With no participants the avatar strip and image are hidden. Otherwise the strip's
            // old urls are cleared before the new ones are set, since the row view is reused.
            if (item.getJoinCount() == 0) {
                helper.setGone(R.id.fl_images, false);
                helper.setGone(R.id.iv_image, false);
            } else {
                ((FlowLayout) helper.getView(R.id.fl_images)).clearUrls();
                ((FlowLayout) helper.getView(R.id.fl_images)).setUrls(item.getJoinSmallHeadImgUrlList());
                helper.setGone(R.id.fl_images, true);
                helper.setGone(R.id.iv_image, true);
            }

            // For example, a count of 3 shows "3人参与".
            helper.setText(R.id.tv_join_count, item.getJoinCount() + "人参与");

            if (item.getStatus() == 0) { // 派单中
                helper.setText(R.id.tv_join_status, "派单中");
                helper.setTextColor(R.id.tv_join_status, getResources().getColor(R.color.text_orange4));
            } else if (item.getStatus() == 1) { // 已接单
                helper.setText(R.id.tv_join_status, "已接单");
                helper.setTextColor(R.id.tv_join_status, getResources().getColor(R.color.text_green1));
            } else if (item.getStatus() == 2) { // 已取消
                helper.setText(R.id.tv_join_status, "已取消");
                helper.setTextColor(R.id.tv_join_status, getResources().getColor(R.color.text_black4));
            }
        }
    }
}
