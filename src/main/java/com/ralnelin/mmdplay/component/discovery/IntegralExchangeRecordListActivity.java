/*
 * Shows the points exchange history as a paged list with pull-to-refresh and load-more. refresh
 * fetches page 1 and replaces the list, while loadMore fetches later pages keyed by pageNo and the
 * id of the last loaded record. Both requests hand their result to onPageLoaded, which advances
 * pageNo and tells the adapter whether more pages remain. refresh relies on the adapter that
 * initView creates.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.graphics.Color;
import android.support.annotation.Nullable;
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
import com.ralnelin.mmdplay.model.beans.integralMall.IntegralExchangeRecordListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IntegralExchangeRecordListActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyAdapter adapter;
    /**
     * Starts as an empty list given to the adapter; records reach the screen only through the
     * adapter's setNewData and addData calls in onPageLoaded.
     */
    List<IntegralExchangeRecordListResult.IntegralExchangeRecordItem> records = new ArrayList();
    /**
     * Number of the next page to request. refresh resets it to 1 and each onPageLoaded adds one,
     * so once the first page arrives it is 2 and loadMore asks for page 2.
     */
    private int pageNo = 0;

    /**
     * 设置activity所用布局
     *
     * @return 布局资源id
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_mine_invite_record_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("兑换记录")
                .build();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Each row is filled by MyAdapter.bindItem from one exchange record.
        adapter = new MyAdapter(R.layout.item_mine_user_account_bill_list, records);
        // loadMore runs when the list is scrolled to its end; refresh switches this off while its
        // own request is in flight.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        recyclerView.setAdapter(adapter);

        // Inflated against the list's parent only for layout parameters and not attached (false),
        // because addHeaderView inserts it as the first row above the records.
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(footView);

        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // Shows the spinner at once because initData starts a refresh without a pull; every
        // refresh outcome turns it off again.
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * 执行初始化数据加载操作
     */
    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Applies one page from either request. A first page replaces the list even when it is null or
     * empty, while a later page is appended only if it has items. An empty page calls loadMoreEnd
     * with isFirstPage as its flag; a non-empty page calls loadMoreComplete so the next scroll to
     * the end can load again. Example: a first page of 15 records sets the list, moves pageNo from
     * 1 to 2 and calls loadMoreComplete.
     */
    private void onPageLoaded(boolean isFirstPage, List<IntegralExchangeRecordListResult.IntegralExchangeRecordItem> dataList) {
        // Counted even for an empty page, so pageNo tracks responses received rather than pages
        // that held data.
        pageNo++;
        int size = dataList == null ? 0 : dataList.size();
        if (isFirstPage) {
            adapter.setNewData(dataList);
        } else if (size > 0) {
            adapter.addData(dataList);
        }

        if (size == 0) {
            adapter.loadMoreEnd(isFirstPage);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Requests page pageNo with 15 records, also sending the id of the last record on screen as
     * lastId. It reads the last item of the adapter's data, so it depends on at least one record
     * being loaded; an empty first page leads to loadMoreEnd in onPageLoaded instead.
     */
    private void loadMore() {

        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        HttpEngine.getIntegralMallService().queryIntegralExchangeRecordList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<IntegralExchangeRecordListResult>() {
                    @Override
                    protected void onSuccess200(IntegralExchangeRecordListResult result) {
                        handleSuccess(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(IntegralExchangeRecordListResult o) {
                        handleOtherCode(o);
                    }

                    // Appends the page, then re-enables load-more and clears the refresh spinner,
                    // as refresh's success path also does.
                    protected void handleSuccess(IntegralExchangeRecordListResult result) {
                        onPageLoaded(false, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // A reply with a non-200 code gets MyObserver's default handling first, then
                    // the load-more attempt is marked failed.
                    protected void handleOtherCode(IntegralExchangeRecordListResult result) {
                        super.onSuccessOtherCode(result);
                        adapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        // A failed request is handled the same way as a non-200 reply: base
                        // handling, then loadMoreFail.
                        super.onFailure();
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Restarts from page 1 with lastId 0 and load-more disabled, so a scroll to the end cannot
     * start loadMore while the list is being replaced. Every outcome re-enables load-more and
     * stops the spinner, but only a 200 reply replaces the list.
     */
    private void refresh() {
        pageNo = 1;
        adapter.setEnableLoadMore(false);

        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = 0;
        HttpEngine.getIntegralMallService().queryIntegralExchangeRecordList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<IntegralExchangeRecordListResult>() {
                    @Override
                    protected void onSuccess200(IntegralExchangeRecordListResult result) {
                        handleSuccess(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(IntegralExchangeRecordListResult o) {
                        handleOtherCode(o);
                    }

                    protected void handleSuccess(IntegralExchangeRecordListResult result) {
                        onPageLoaded(true, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // For another code or a failure the old list stays on screen unchanged.
                    protected void handleOtherCode(IntegralExchangeRecordListResult result) {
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
     * Binds one exchange record per row: goods name, formatted creation time and the points spent.
     */
    public class MyAdapter extends BaseQuickAdapter<IntegralExchangeRecordListResult.IntegralExchangeRecordItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<IntegralExchangeRecordListResult.IntegralExchangeRecordItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralExchangeRecordListResult.IntegralExchangeRecordItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, IntegralExchangeRecordListResult.IntegralExchangeRecordItem dataBean) {
            holder.setText(R.id.tv_remark, dataBean.getGoodsName());
            holder.setText(R.id.tv_time, DateUtils.formatDateTime(dataBean.getCreateTime()));
            // Points are shown as a deduction; an integral of 200 displays as "-200".
            holder.setText(R.id.tv_pay_status, "-"+String.valueOf(dataBean.getIntegral()));
            holder.setTextColor(R.id.tv_pay_status, getResources().getColor(R.color.text_title));
        }
    }

}
