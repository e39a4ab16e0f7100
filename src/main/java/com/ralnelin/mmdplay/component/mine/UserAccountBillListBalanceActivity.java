/*
 * Shows the user's balance bills in pages of 15, with pull-to-refresh and load-more on scroll.
 * refresh fetches page 1 with lastId 0 and replaces the list; loadMore asks for the next page,
 * sending the last shown bill's id as lastId, and appends. Both send results through
 * onBillsLoaded, which advances pageNo and tells the adapter whether more pages may follow.
 * Load-more is turned off while a refresh runs and turned back on in every outcome of it.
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
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.pay.UserAccountBillListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserAccountBillListBalanceActivity extends MyBaseActivity {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * List handed to the adapter at construction; later reads go through adapter.getData().
     */
    List<UserAccountBillListResult.UserAccountBillBonusItem> bills = new ArrayList<>();

    private MyAdapter adapter;

    /**
     * Next page to request: refresh sets 1 and each loaded response adds one, so after the first
     * refresh it is 2.
     */
    private int pageNo = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_invite_record_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(new UserAccountBillBalanceClickHandler(this))
                .setTitle("账单")
                .build();
    }

    final void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initView() {

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_mine_user_account_bill_list, bills);
        // Scrolling near the end calls loadMore; refresh switches this off while its own request
        // runs.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        recyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView's parent for layout params but not attached, then
        // added as the adapter's header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(headerView);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // Shows the spinner for the first load from initData, which no pull gesture starts.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void destroyData() {

    }


    /**
     * pageNo advances even on an empty page. A refresh replaces the list, a load-more appends only
     * non-empty pages. An empty page ends paging, with loadMoreEnd(true) on a refresh hiding the
     * footer; a non-empty page just completes the current load.
     */
    private void onBillsLoaded(boolean isRefresh, List bills) {
        pageNo++;
        // A null list counts as empty.
        int size = bills == null ? 0 : bills.size();
        if (isRefresh) {
            adapter.setNewData(bills);
        } else {
            if (size > 0) {
                adapter.addData(bills);
            }
        }
        if (size == 0) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }


    private void loadMore() {
        PageBean params = new PageBean();
        params.pageNo =(pageNo);
        params.pageSize =(15);
        // Expects at least one loaded bill, since the last one's id is sent with pageNo as the
        // paging cursor.
        params.lastId =(adapter.getData().get(adapter.getData().size() - 1).getId());
        HttpEngine.getPayService()
                .queryUserAccountBillBalanceList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleSuccess((UserAccountBillListResult) result);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.loadMoreFail();
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        super.onSuccessOtherCode(result);
                        adapter.loadMoreFail();
                    }

                    protected void handleSuccess(UserAccountBillListResult billListResult) {
                        onBillsLoaded(false, billListResult.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    private void refresh() {
        // Back to the first page; a successful load moves pageNo on to 2.
        pageNo = 1;
        // Turned off so a scroll-triggered loadMore cannot run alongside this request.
        adapter.setEnableLoadMore(false);
        PageBean params = new PageBean();
        params.pageNo =(pageNo);
        params.pageSize =(15);
        params.lastId =(0);
        HttpEngine.getPayService()
                .queryUserAccountBillBalanceList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleSuccess((UserAccountBillListResult) result);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        super.onSuccessOtherCode(result);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleSuccess(UserAccountBillListResult billListResult) {
                        onBillsLoaded(true, billListResult.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    public class MyAdapter extends BaseQuickAdapter<UserAccountBillListResult.UserAccountBillBonusItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<UserAccountBillListResult.UserAccountBillBonusItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserAccountBillListResult.UserAccountBillBonusItem item) {

            helper.setText(R.id.tv_remark, item.getRemark());
            helper.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime()));
            // Type 0 is shown with + in red, any other type with - in green, the amount formatted
            // by NumberFormatUtils.
            helper.setText(R.id.tv_pay_status, item.getType() == 0 ? "+" + NumberFormatUtils.formatTwoDecimals(item.getAmount()) : "-" + NumberFormatUtils.formatTwoDecimals(item.getAmount()));
            helper.setTextColor(R.id.tv_pay_status, item.getType() == 0 ? mContext.getResources().getColor(R.color.text_red1) : mContext.getResources().getColor(R.color.text_green1));

        }
    }
}
