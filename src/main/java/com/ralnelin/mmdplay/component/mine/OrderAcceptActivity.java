/*
 * Shows the orders placed with the current user as a paged list filtered by status, and lets the
 * user accept or refuse a waiting order. refreshOrders loads page 1 for the selected chip and
 * replaces the rows. loadMoreOrders asks for the page after the last shown id and appends. Both go
 * through handleOrderPage, which advances pageNo and tells the adapter whether more may follow.
 * Accept and refuse go through a confirm dialog whose OK listener calls acceptOrder or
 * refuseOrder, which patch the row's status in place.
 */
package com.ralnelin.mmdplay.component.mine;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.mine.bean.ScreenItem;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordItem;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordListBean;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单记录: orders placed with me. A waiting order (status 0) can be accepted or refused.
 */
public class OrderAcceptActivity extends MyBaseActivity {

    /**
     * Index 0 is the no-filter chip and index s + 1 is the title for status s, so the same array
     * labels both the filter chips and the row status. For example, status 6 maps to 已拒单 at index
     * 7.
     */
    private static final String[] SCREEN_TITLES = {"全部", "待接单", "进行中", "已确定", "退款中", "已退款", "已取消", "已拒单"};

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeLayout;
    RecyclerView rvScreen;
    RelativeLayout rlScreen;

    private MyAdapter orderAdapter;
    private ScreenAdapter screenAdapter;
    /**
     * Built once in initView and shared with ScreenAdapter, so changes to the selected flags show
     * after notifyDataSetChanged.
     */
    private List<ScreenItem> screenItems = new ArrayList<>();
    /**
     * This is only the adapter's starting list; setNewData on refresh can give the adapter another
     * list, so current rows are read through orderAdapter.getData().
     */
    private List<OrderRecordItem> orderItems = new ArrayList<>();
    /**
     * Its typeId is sent as the status filter. initView sets it to the first chip, whose null
     * typeId means all statuses.
     */
    private ScreenItem selectedScreen = null;
    /**
     * Next page to request; refreshOrders() resets it to 1.
     */
    private int pageNo = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_order_accept;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("接单记录")
                .setRightIcon(R.drawable.icon_mine_screen)
                .setRightClickListener(new OrderAcceptClickListener(this))
                .build();
    }

    /**
     * Opens the filter panel; it closes again when a chip is picked or when its background is
     * tapped.
     */
    final void showScreen(View view) {
        rlScreen.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        swipeLayout = findViewById(R.id.swipeLayout);
        rvScreen = findViewById(R.id.rv_screen);
        rlScreen = findViewById(R.id.rl_screen);

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new MyAdapter(R.layout.item_mine_order_takes, orderItems);
        // Load more fires as the list nears its end; refreshOrders turns it off while a first page
        // is loading.
        orderAdapter.setOnLoadMoreListener(() -> loadMoreOrders(), recyclerView);
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position comes from the adapter, so this is the same object that acceptOrder or
            // refuseOrder later patches.
            OrderRecordItem item = orderAdapter.getData().get(position);
            if (view.getId() == R.id.civ_header) {
                UserDetailActivity.start(getContext(), item.getUserId());
            } else if (view.getId() == R.id.tv_action1) {
                showAcceptDialog(item);
            } else if (view.getId() == R.id.tv_action2) {
                showRefuseDialog(item);
            }
        });
        recyclerView.setAdapter(orderAdapter);
        swipeLayout.setOnRefreshListener(() -> refreshOrders());
        // Shows the spinner at once, because initData's refreshOrders starts the first load
        // without the user pulling.
        swipeLayout.setRefreshing(true);

        // Chip i filters on status i - 1; the first chip ("全部") sends no status.
        for (int i = 0; i < SCREEN_TITLES.length; i++) {
            ScreenItem screenItem = new ScreenItem();
            screenItem.selected = i == 0;
            // For example, the fourth chip, 已确定, has i = 3 and sends status 2.
            screenItem.typeId = i == 0 ? null : i - 1;
            screenItem.title = SCREEN_TITLES[i];
            screenItems.add(screenItem);
        }
        selectedScreen = screenItems.get(0);
        rvScreen.setLayoutManager(new GridLayoutManager(getContext(), 4));
        screenAdapter = new ScreenAdapter(R.layout.item_mine_order_screen, screenItems);
        rvScreen.setAdapter(screenAdapter);
        screenAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Exactly one chip stays selected: the tapped one is set and all others are cleared.
            for (int i = 0; i < screenItems.size(); i++) {
                screenItems.get(i).selected = position == i;
            }
            selectedScreen = screenItems.get(position);
            screenAdapter.notifyDataSetChanged();
            rlScreen.setVisibility(View.INVISIBLE);
            // Refreshing resets pageNo to 1 and replaces the rows, so pages from the old filter
            // are not mixed in.
            refreshOrders();
        });
        // A tap on the panel background closes it without changing the filter.
        rlScreen.setOnClickListener(v -> rlScreen.setVisibility(View.INVISIBLE));
    }

    @Override
    protected void initData() {
        refreshOrders();
    }

    @Override
    protected void destroyData() {
    }

    /**
     * The dialog is shown first and its buttons are wired after. The OK listener binds this item
     * and dialog, so refuseOrder acts on the row that was tapped.
     */
    private void showRefuseDialog(OrderRecordItem item) {
        AlertDialog refuseDialog = new AlertDialog.Builder(OrderAcceptActivity.this)
                .setContentView(R.layout.dialog_common_accept)
                .setText(R.id.content, "是否拒绝接单？")
                .show();
        refuseDialog.setOnClickListener(R.id.btn_cancel, new OrderAcceptDismissClickListener(refuseDialog));
        refuseDialog.setOnClickListener(R.id.btn_ok, new OrderAcceptRefuseClickListener(this, item, refuseDialog));
    }

    private void showAcceptDialog(OrderRecordItem item) {
        AlertDialog acceptDialog = new AlertDialog.Builder(OrderAcceptActivity.this)
                .setContentView(R.layout.dialog_common_accept)
                .setText(R.id.content, "是否接单？")
                .show();
        acceptDialog.setOnClickListener(R.id.btn_cancel, new OrderAcceptConfirmClickListener(acceptDialog));
        acceptDialog.setOnClickListener(R.id.btn_ok, new OrderAcceptRecordClickListener(this, item, acceptDialog));
    }

    static final void dismissRefuseDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    static final void dismissAcceptDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses the dialog straight after sending the request, without waiting for the reply. On
     * success with data true, the row is set to status 6 (已拒单) locally and redrawn. A false result
     * or a failure leaves the row as it was, with no reload.
     */
    final void refuseOrder(OrderRecordItem item, AlertDialog dialog, View view) {
        HttpEngine.getOrderService().refuseOrder(item.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<BooleanResult>() {
            @Override
            protected void onSuccess200(BooleanResult result) {
                if (result.data) {
                    showToast("拒单成功");
                    item.setStatus(6);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
        dialog.dismiss();
    }

    /**
     * Same flow as refuseOrder. Success moves the row to status 1 (进行中), which hides its action
     * row because only status 0 shows it.
     */
    final void acceptOrder(OrderRecordItem item, AlertDialog dialog, View view) {
        HttpEngine.getOrderService().acceptOrder(item.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<BooleanResult>() {
            @Override
            protected void onSuccess200(BooleanResult result) {
                if (result.data) {
                    showToast("接单成功");
                    item.setStatus(1);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
        dialog.dismiss();
    }

    /**
     * Status codes as in the order lists: 0待接单，1进行中，2已确定，3退款中，4已退款，5已取消，6已拒单.
     * Only a waiting order shows the action row (接单 / 拒单).
     */
    public class MyAdapter extends BaseQuickAdapter<OrderRecordItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<OrderRecordItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderRecordItem item) {
            helper.setText(R.id.tv_code, "订单编号：" + item.getCode());
            Glide.with(getContext()).load(item.getSmallHeadImgUrl()).into((ImageView) helper.getView(R.id.civ_header));
            helper.setText(R.id.tv_nickname, item.getNickName());
            helper.setText(R.id.tv_price, NumberFormatUtils.formatTwoDecimals(item.getPrice()) + "M币");
            helper.setText(R.id.tv_reserve_time, "预约时间" + DateUtils.formatDateTime(item.getReserveTime()));
            helper.setText(R.id.tv_service_num, "X" + item.getServiceNum());
            helper.setText(R.id.tv_skill_name, item.getSkillName());
            helper.setText(R.id.tv_remark, item.getRemark());
            helper.addOnClickListener(R.id.tv_action1);
            helper.addOnClickListener(R.id.tv_action2);
            helper.addOnClickListener(R.id.civ_header);

            int status = item.getStatus();
            // Status 0 to 6 maps to titles 1 to 7; any other value leaves the status text unset.
            if (status >= 0 && status < SCREEN_TITLES.length - 1) {
                helper.setText(R.id.tv_status, SCREEN_TITLES[status + 1]);
            }
            // Status 1 and 2 are green, 3 is orange5, and 5 and 6 are black4. Everything else,
            // including 0 and 4, is orange4.
            int color = status == 1 || status == 2 ? R.color.text_green1
                    : status == 3 ? R.color.text_orange5
                    : status == 5 || status == 6 ? R.color.text_black4 : R.color.text_orange4;
            helper.setTextColor(R.id.tv_status, getResources().getColor(color));
            // Action texts and visibility are set only for a waiting order; for other statuses the
            // next line hides the whole rl_status row.
            if (status == 0) {
                helper.setText(R.id.tv_action1, "接单");
                helper.setVisible(R.id.tv_action1, true);
                helper.setText(R.id.tv_action2, "拒单");
                helper.setVisible(R.id.tv_action2, true);
            }
            helper.setGone(R.id.rl_status, status == 0);
        }
    }

    /**
     * Draws each filter chip. A selected chip uses the white-on-button style and the others the
     * grey style, so a new selection shows after notifyDataSetChanged.
     */
    public class ScreenAdapter extends BaseQuickAdapter<ScreenItem, BaseViewHolder> {

        public ScreenAdapter(int layoutResId, List<ScreenItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScreenItem item) {
            helper.setText(R.id.tv_screen, item.title);
            if (item.selected) {
                helper.setTextColor(R.id.tv_screen, getResources().getColor(R.color.text_white));
                helper.setBackgroundRes(R.id.tv_screen, R.drawable.shape_bg_common_btn);
            } else {
                helper.setTextColor(R.id.tv_screen, getResources().getColor(R.color.text_black2));
                helper.setBackgroundRes(R.id.tv_screen, R.drawable.shape_bg_common_btn_grey);
            }
        }
    }

    /**
     * Called for both first and later pages, and pageNo goes up by one each time, even for an
     * empty page. A new query replaces the rows even when the result is empty or null, which
     * clears old results. A later page is appended only if it has items. Example: a refresh
     * returns 15 items, so pageNo goes from 1 to 2 and loading may continue; a later empty page
     * ends loading.
     */
    private void handleOrderPage(boolean isNewQuery, List<OrderRecordItem> serverModels) {
        pageNo++;
        int serverCount = serverModels == null ? 0 : serverModels.size();
        if (isNewQuery) {
            orderAdapter.setNewData(serverModels);
        } else if (serverCount > 0) {
            orderAdapter.addData(serverModels);
        }
        if (serverCount == 0) {
            // The flag is true only for a new query; in BaseQuickAdapter it hides the end view, so
            // an empty first page shows no end marker.
            orderAdapter.loadMoreEnd(isNewQuery);
        } else {
            orderAdapter.loadMoreComplete();
        }
    }

    /**
     * Requests the page after the rows shown: pageNo from the last handleOrderPage, lastId from
     * the last row, and the current filter's status. It reads the last row, so it needs a
     * non-empty list.
     */
    private void loadMoreOrders() {
        OrderRecordListBean requestBean = new OrderRecordListBean();
        requestBean.pageNo = pageNo;
        requestBean.pageSize = 15;
        requestBean.lastId = orderAdapter.getData().get(orderAdapter.getData().size() - 1).getId();
        requestBean.status = selectedScreen == null ? null : selectedScreen.typeId;

        HttpEngine.getOrderService().queryAcceptOrderRecordList(requestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<OrderRecordListResult>() {
            @Override
            protected void onSuccess200(OrderRecordListResult result) {
                handleOrderPage(false, result.data);
                swipeLayout.setRefreshing(false);
            }

            @Override
            protected void onSuccessOtherCode(OrderRecordListResult result) {
                super.onSuccessOtherCode(result);
                // A non-200 code or a failure marks the load as failed. pageNo is not advanced, so
                // the next attempt asks for the same page.
                orderAdapter.loadMoreFail();
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                orderAdapter.loadMoreFail();
            }
        });
    }

    private void refreshOrders() {
        // Resets paging to page 1, with lastId 0 in place of a row id.
        pageNo = 1;
        // Load more is off while the first page is in flight, so a scroll cannot start
        // loadMoreOrders against rows about to be replaced. Each outcome below turns it back on.
        orderAdapter.setEnableLoadMore(false);

        OrderRecordListBean requestBean = new OrderRecordListBean();
        requestBean.pageNo = pageNo;
        requestBean.pageSize = 15;
        requestBean.lastId = 0;
        requestBean.status = selectedScreen == null ? null : selectedScreen.typeId;

        HttpEngine.getOrderService().queryAcceptOrderRecordList(requestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<OrderRecordListResult>() {
            @Override
            protected void onSuccess200(OrderRecordListResult result) {
                handleOrderPage(true, result.data);
                orderAdapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            }

            @Override
            protected void onSuccessOtherCode(OrderRecordListResult result) {
                super.onSuccessOtherCode(result);
                // Errors also turn load more back on and stop the spinner, but the old rows stay
                // in place.
                orderAdapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                orderAdapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            }
        });
    }
}
