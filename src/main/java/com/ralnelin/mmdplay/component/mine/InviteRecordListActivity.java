/*
 * Shows the user's invite records in a paged list with pull-to-refresh. initView builds the
 * adapter over inviteRecords, adds a divider header, and wires the swipe and load-more callbacks;
 * initData then calls refreshRecords to fetch page 1. refreshRecords and loadMoreRecords both
 * query the user service on the io scheduler and hand each response to updateRecords on the main
 * thread. updateRecords either replaces or appends rows and advances pageNo. Load-more is switched
 * off while a refresh is pending and switched back on when it ends, whatever the outcome, so the
 * end of the list cannot start a load-more during a refresh.
 */
package com.ralnelin.mmdplay.component.mine;

import io.reactivex.schedulers.Schedulers;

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
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.user.UserInviteRecordListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录
 */
public class InviteRecordListActivity extends MyBaseActivity {
    /**
     * Created in initView; every other method here uses it, so they all assume initView has
     * already run.
     */
    private MyAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; later rows arrive through setNewData and
     * addData, not through edits to this list.
     */
    List<UserInviteRecordListResult.UserInviteRecordItem> inviteRecords = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_invite_record_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(new InviteRecordListClickListener(this))
                .setTitle("邀请记录")
                .build();
    }

    final void onBackClick(View view) {
        finish();
    }

    /**
     * Page number for the next request. refreshRecords sets it to 1 and each successful response
     * adds one: a refresh asks for page 1 and leaves 2, so the first load-more asks for 2 and
     * leaves 3.
     */
    private int pageNo = 0;

    @Override
    protected void initView() {
        // Tints the refresh spinner.
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_mine_invite_record_list, inviteRecords);
        adapter.setOnLoadMoreListener(() -> loadMoreRecords(), recyclerView);
        recyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView's parent so it gets layout params, but not attached
        // (false), because addHeaderView places it as the adapter's first row.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(headView);

        swipeRefreshLayout.setOnRefreshListener(() -> refreshRecords());
        // Shows the spinner at once because initData starts a refresh without any swipe from the
        // user.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        refreshRecords();
    }


    @Override
    protected void destroyData() {

    }

    /**
     * Applies one page of results. A refresh replaces all rows; a load-more appends only when the
     * page is non-empty. pageNo advances even on an empty page. An empty or null page tells the
     * adapter there is no more data, and isRefresh is passed along so an empty first page ends
     * differently from an empty later page. A non-empty page only marks the current load as done,
     * which leaves load-more open for the next page.
     */
    private void updateRecords(boolean isRefresh, List list) {
        pageNo++;//标记页数
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
        }

        if (size == 0) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Requests the page after the last one shown, with pageSize 15 and lastId taken from the last
     * row's id. It therefore needs at least one loaded row, and it is only reached from the
     * adapter's load-more callback.
     */
    private void loadMoreRecords() {

        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();

        HttpEngine.getUserService()
                .queryUserInviteRecordList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<UserInviteRecordListResult>() {
                    @Override
                    protected void onSuccess200(UserInviteRecordListResult result) {
                        handleSuccess(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(UserInviteRecordListResult result) {
                        handleOtherCode(result);
                    }

                    protected void handleSuccess(UserInviteRecordListResult result) {
                        updateRecords(false, result.data);
                        // Re-enables load-more and stops the spinner, the same closing steps as
                        // the refresh path.
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // On a non-200 code or a failure, the pending load is marked as failed.
                    // updateRecords is not called, so pageNo is unchanged and the next attempt
                    // asks for the same page.
                    protected void handleOtherCode(UserInviteRecordListResult result) {
                        super.onSuccessOtherCode(result);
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
     * Restarts from page 1 with lastId 0. Load-more is disabled first so the end of the list
     * cannot fire while page 1 is pending. Every outcome (200, another code, or failure)
     * re-enables load-more and hides the spinner.
     */
    private void refreshRecords() {
        pageNo = 1;
        adapter.setEnableLoadMore(false);
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = 0;
        HttpEngine.getUserService()
                .queryUserInviteRecordList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<UserInviteRecordListResult>() {
                    @Override
                    protected void onSuccess200(UserInviteRecordListResult result) {
                        handleSuccess(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(UserInviteRecordListResult result) {
                        handleOtherCode(result);
                    }

                    protected void handleSuccess(UserInviteRecordListResult result) {
                        // Passing true makes updateRecords replace the rows instead of appending
                        // them.
                        updateRecords(true, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(UserInviteRecordListResult result) {
                        super.onSuccessOtherCode(result);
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
     * Binds one invite record per row: the avatar, the nickname, and a payment status line.
     */
    public class MyAdapter extends BaseQuickAdapter<UserInviteRecordListResult.UserInviteRecordItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<UserInviteRecordListResult.UserInviteRecordItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInviteRecordListResult.UserInviteRecordItem item) {
            bindRecord(helper, item);
        }

        protected void bindRecord(BaseViewHolder holder, UserInviteRecordListResult.UserInviteRecordItem item) {
            Glide.with(mContext).load(item.getInviteSmallHeadImgUrl()).into((ImageView) holder.getView(R.id.civ_header));
            holder.setText(R.id.tv_user_name, item.getInviteNickName());
            // Status 0 shows the first label in red; any other status shows the bonus text in
            // green, so a bonus amount of 5 gives 奖励5元.
            holder.setText(R.id.tv_pay_status, item.getStatus() == 0 ? "未充值" : "奖励" + item.getBonusAmount() + "元");
            holder.setTextColor(R.id.tv_pay_status, item.getStatus() == 0 ? mContext.getResources().getColor(R.color.text_red1) :
                    mContext.getResources().getColor(R.color.text_green1));
        }

    }
}
