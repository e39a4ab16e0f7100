/*
 * Shows a paged, pull-to-refresh list of the user's bonus bill entries. initView sets up the swipe
 * layout, the adapter and its load-more listener, and initData then calls refresh for the first
 * page. refresh and loadMore need the adapter that initView creates, so initView must run before
 * initData. Scrolling to the end calls loadMore for the next page. Both requests share pageNo and
 * the adapter's rows, and both pass their results, on the main thread, to onDataLoaded, which
 * advances pageNo and sets the load-more footer. MyAdapter shows each entry as a remark, a time
 * and an amount with a sign and a color.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserAccountBillListBonusActivity extends MyBaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Null until initView runs; every request callback below uses it.
     */
    private MyAdapter adapter;
    /**
     * Handed to the adapter when it is built; after that the adapter's setNewData and addData
     * decide which rows are shown.
     */
    List<UserAccountBillListResult.UserAccountBillBonusItem> billItems = new ArrayList<>();
    /**
     * refresh resets this to 1, and each onDataLoaded call adds 1. After the first page it is 2,
     * so the first loadMore asks for page 2.
     */
    private int pageNo = 0;//页数从0开始，每次加载后+1

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_invite_record_list;
    }


    @Override
    protected void initTitle() {
        // The left title-bar click goes to a UserAccountBillBonusClickHandler that is built around
        // this activity.
        new TitleBar.Builder(this)
                .setLeftClickListener(new UserAccountBillBonusClickHandler(this))
                .setTitle("账单")
                .build();
    }

    /**
     * Closes the screen by finishing the activity.
     */
    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initView() {
        // 设置SwipeRefreshLayout的颜色主题
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_mine_user_account_bill_list, billItems);
        // Tied to this RecyclerView, so scrolling to the end of its rows calls loadMore.
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        recyclerView.setAdapter(adapter);

        // Inflated against the RecyclerView's parent only to get layout params, with attachToRoot
        // false. It is then added as a header above the entries.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(view);

        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        // Shows the spinner at once, because the first refresh comes from initData and not from a
        // swipe.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void destroyData() {

    }


    /* 设置数据 */
    private void onDataLoaded(boolean isRefresh, List data) {
        // pageNo goes up on every call, even when the page is empty. A null list counts as size 0.
        // A refresh replaces all rows, but a later page is appended only when it is not empty. On
        // an empty result, isRefresh is passed as the flag to loadMoreEnd: an empty first page
        // hides the end footer and an empty later page shows it. Otherwise the footer is reset,
        // ready for the next load.
        pageNo++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size == 0) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        PageBean pageBean = new PageBean();
        // Sends the pageNo that onDataLoaded last advanced to, with 15 rows per page, the same
        // size refresh uses.
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        // Sends the id of the last row already in the adapter, so the next page starts after it.
        pageBean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();

        // The request runs on the io scheduler, and observeOn brings every callback back to the
        // main thread, where the adapter and views can be touched.
        HttpEngine.getPayService().queryUserAccountBillBonusList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        // The response is cast to UserAccountBillListResult before it is handled.
                        handleSuccess((UserAccountBillListResult) result);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        handleOtherCode((UserAccountBillListResult) result);
                    }

                    protected void handleSuccess(UserAccountBillListResult result) {
                        // Appends the page, turns load-more back on and stops any swipe spinner
                        // that is still showing.
                        onDataLoaded(false, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(UserAccountBillListResult result) {
                        // Runs the base handling for a non-200 code first. The footer is then
                        // marked as failed, so it stops waiting.
                        super.onSuccessOtherCode(result);
                        adapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        // Network or other failures leave the current rows as they are and only
                        // mark the footer as failed.
                        adapter.loadMoreFail();
                    }
                });
    }

    private void refresh() {
        // Paging starts again at page 1 with lastId 0. When it succeeds the rows are replaced and
        // pageNo becomes 2.
        pageNo = 1;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = 0;

        HttpEngine.getPayService().queryUserAccountBillBonusList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleSuccess((UserAccountBillListResult)result);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        handleOtherCode((UserAccountBillListResult)result);
                    }

                    protected void handleSuccess(UserAccountBillListResult result) {
                        // isRefresh true makes onDataLoaded replace the rows instead of adding to
                        // them.
                        onDataLoaded(true, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(UserAccountBillListResult result) {
                        // On a non-200 code the current rows stay. Load-more is still turned back
                        // on and the spinner is stopped, so the list never stays locked.
                        super.onSuccessOtherCode(result);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        // Every callback of this request turns load-more back on, undoing the
                        // setEnableLoadMore(false) above.
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

    }

    /**
     * Binds each bonus entry into item_mine_user_account_bill_list. convert is the library's hook
     * for each row and hands the work to bindItem.
     */
    public class MyAdapter extends BaseQuickAdapter<UserAccountBillListResult.UserAccountBillBonusItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<UserAccountBillListResult.UserAccountBillBonusItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserAccountBillListResult.UserAccountBillBonusItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, UserAccountBillListResult.UserAccountBillBonusItem item) {
            helper.setText(R.id.tv_remark, item.getRemark());
            helper.setText(R.id.tv_time, DateUtils.getRelativeTimeOrDate(item.getCreateTime()));
            String symbol;
            // Type 0 gets a "+" prefix and text_red1. Any other type gets "-" and text_green1. For
            // example, an entry of type 1 shows "-" before its formatted amount, in green.
            if (item.getType() == 0) {
                //收入
                symbol = "+" + NumberFormatUtils.formatTwoDecimals(item.getAmount());
            } else {//消费"-"
                symbol = "-" + NumberFormatUtils.formatTwoDecimals(item.getAmount());
            }
            helper.setText(R.id.tv_pay_status, symbol);

            // Uses the same type test as the sign above, so the sign and the color always match.
            helper.setTextColor(R.id.tv_pay_status, item.getType() == 0 ? mContext.getResources().getColor(R.color.text_red1) : mContext.getResources().getColor(R.color.text_green1));
        }
    }

}
