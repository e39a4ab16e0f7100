/*
 * Shows the system notification list with pull-to-refresh and paging. refresh loads page 1 with
 * lastId 0. loadMore sends the current pageNo plus the id of the last loaded item. Both results go
 * through showData, which replaces or appends the adapter's data, advances pageNo and reports the
 * load-more state. MyAdapter picks one of four row layouts from each item's message type.
 */
package com.ralnelin.mmdplay.component.message;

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
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.mine.OrderAcceptActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.message.MessageSystemListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SystemNotificationActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyAdapter adapter;
    /**
     * The next page number to request. refresh sets it to 1, and each showData call adds 1, even
     * for an empty page.
     */
    private int pageNo = 0;


    @Override
    protected int getContentView() {
        return R.layout.activity_mine_invite_record_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setLeftClickListener(new SystemNotificationActivityClickListener(this)).setTitle("系统通知").build();
    }

    final void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initView() {
        // The spinner is shown here so it is already visible while the first refresh from initData
        // runs.
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        // Load-more calls come from the adapter as the list nears its end; refresh turns them off
        // until its response arrives.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        recyclerView.setAdapter(adapter);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(view);

        swipeRefreshLayout.setOnRefreshListener(this::refresh);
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
     * For example, refresh sets pageNo to 1 and gets 15 items: setNewData, pageNo becomes 2,
     * loadMoreComplete. A later loadMore with 0 items raises pageNo to 3 and calls
     * loadMoreEnd(false). A refresh returning nothing calls loadMoreEnd(true), which hides the
     * load-more footer.
     */
    private void showData(boolean isRefresh, List data) {
        pageNo++;

        int currentPageCount = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else if (currentPageCount > 0) {
            adapter.addData(data);
        }

        if (currentPageCount == 0) {
            adapter.loadMoreEnd(isRefresh);//加载不到更多数据
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Needs at least one loaded item. An empty data list makes get(size - 1) throw
     * IndexOutOfBoundsException.
     */
    private void loadMore() {
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();

        HttpEngine.getMessageService().queryMessageSystemList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        handleSuccess((MessageSystemListResult) t);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object t) {
                        handleOtherCode((MessageSystemListResult) t);
                    }

                    protected void handleSuccess(MessageSystemListResult result) {
                        showData(false, result.data);
                        // Loading more stays enabled after a success; an empty page has already
                        // been marked as the end in showData.
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(MessageSystemListResult result) {
                        super.onSuccessOtherCode(result);
                        // Any non-200 code marks this load-more attempt as failed, and the adapter
                        // keeps the data already shown.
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
     * Paging starts over: page 1 with lastId 0, and loading more is disabled until the response
     * arrives.
     */
    private void refresh() {
        pageNo = 1;
        adapter.setEnableLoadMore(false);

        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = 0;

        HttpEngine.getMessageService().queryMessageSystemList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        handleSuccess((MessageSystemListResult) t);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object t) {
                        handleOtherCode((MessageSystemListResult) t);
                    }

                    protected void handleSuccess(MessageSystemListResult result) {
                        showData(true, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(MessageSystemListResult result) {
                        super.onSuccessOtherCode(result);
                        // Both the non-200 path and onFailure re-enable loading more and stop the
                        // spinner, so the list stays usable after an error.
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
     * Created with null data and filled later by showData.
     */
    public class MyAdapter extends BaseQuickAdapter<MessageSystemListResult.MessageSystemItem, BaseViewHolder> {

        public MyAdapter() {
            super(null);
            // The row layout is chosen from getMessageType: 0, 1, 2 and 3 are registered below.
            setMultiTypeDelegate(new MultiTypeDelegate<MessageSystemListResult.MessageSystemItem>() {
                @Override
                protected int getItemType(MessageSystemListResult.MessageSystemItem entity) {
                    return entity.getMessageType();
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.item_message_system_notification_order)
                    .registerItemType(1, R.layout.item_message_system_notification_gift)
                    .registerItemType(2, R.layout.item_message_system_notification_protect)
                    .registerItemType(3, R.layout.item_message_system_notification_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageSystemListResult.MessageSystemItem item) {
            // The switch is on the view type, which is the message type registered above.
            switch (helper.getItemViewType()) {
                case 0://接单
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.setText(R.id.tv_description, item.getContent());
                    // BaseQuickAdapter's setGone(id, true) makes the view visible, so the order
                    // button shows only when getAcceptOrderStatus is 0.
                    if (item.getAcceptOrderStatus() == 0) {
                        helper.setGone(R.id.tv_order, true);
                        helper.getView(R.id.tv_order).setOnClickListener(new SystemNotificationAdapterClickListener(this));
                    } else {
                        helper.setGone(R.id.tv_order, false);
                    }

                    break;
                case 1://礼物
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.setText(R.id.tv_description, item.getContent());
                    Glide.with(SystemNotificationActivity.this.getContext()).load(item.getGiftLogoImg()).into((ImageView) helper.getView(R.id.iv_gift));
                    // The gift count is an int, so it goes through String.valueOf; setText with a
                    // bare int would be read as a resource id.
                    helper.setText(R.id.tv_gift_number, String.valueOf(item.getGiftNum()));
                    break;
                case 2://守护
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.setText(R.id.tv_description, item.getContent());

                    Glide.with(SystemNotificationActivity.this.getContext()).load(item.getProtectSmallHeadImgUrl()).into((ImageView) helper.getView(R.id.civ_protect));
                    // A new listener is made on each bind and captures this row's item, so a
                    // recycled row acts on its current item.
                    helper.getView(R.id.rl_protect).setOnClickListener(new SystemNotificationItemClickListener(this, item));
                    break;
                case 3://文字
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.setText(R.id.tv_description, item.getContent());
                    break;
            }
        }

        /**
         * Opens OrderAcceptActivity without extras.
         */
        final void onOrderClicked(View view) {
            SystemNotificationActivity.this.startActivity(new Intent(SystemNotificationActivity.this.getContext(), OrderAcceptActivity.class));
        }

        /**
         * Opens the user detail screen for the protect user id of the given item; the view
         * argument is unused.
         */
        final void onProtectClicked(MessageSystemListResult.MessageSystemItem item, View view) {
            UserDetailActivity.start(SystemNotificationActivity.this.getContext(), item.getProtectUserId());
        }
    }

}
