/*
 * Shows the user's placed orders as a paged, pull-to-refresh list with a status filter, and lets
 * each order be cancelled, confirmed, refunded, un-refunded or evaluated. initView builds both
 * adapters and the filter chips. refreshOrders and loadMoreOrders fetch pages of 15 filtered by
 * selectedScreen, and handleOrderPage merges each page while advancing pageNo. Row buttons route
 * by order status to a confirmation dialog, a network call (cancelOrder, confirmOrder,
 * cancelRefund) or a child screen started for result. Each successful change edits the
 * OrderRecordItem in place and redraws the list rather than reloading it, and onActivityResult
 * does the same for request codes 1 and 2, using the row position sent out in the intent extras.
 */
package com.ralnelin.mmdplay.component.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 下单记录
 */
public class OrderTakesActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_screen)
    RecyclerView rvScreen;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;
    /**
     * Filter chips shown in the rv_screen grid; exactly one of screenItems has selected set, and
     * it is the same object as selectedScreen.
     */
    private ScreenAdapter screenAdapter;
    private List<ScreenItem> screenItems;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_order_takes;
    }

    @Override
    protected void initTitle() {
        // The right-hand icon only reveals the filter panel; picking a chip or tapping rl_screen
        // hides it again.
        new TitleBar.Builder(this).setTitle("下单记录")
                .setRightIcon(R.drawable.icon_mine_screen)
                .setRightClickListener(this::showScreenPanel)
                .build();
    }

    /**
     * Takes a View so it fits the title bar's click listener and can be passed as a method
     * reference.
     */
    final void showScreenPanel(View view) {
        rlScreen.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // orderItems is only the initial backing list; setNewData in the first successful refresh
        // swaps in the server's list, so rows are read through orderAdapter.getData().
        orderAdapter = new MyAdapter(R.layout.item_mine_order_takes, orderItems);
        // Fires when the list reaches its bottom while load-more is enabled; refreshOrders
        // switches it off until its own response arrives, so no next-page request starts during a
        // refresh.
        orderAdapter.setOnLoadMoreListener(() -> {
            loadMoreOrders();
        }, recyclerView);
        // Only these three child views report clicks, because convert registers exactly them with
        // addOnClickListener. Example: tapping "退款" on a status 1 row goes to startRefund.
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.civ_header) {
                UserDetailActivity.start(getContext(),orderAdapter.getData().get(position).getUserId());
            } else if (view.getId() == R.id.tv_action1) {
                onPrimaryAction(position);
            } else if (view.getId() == R.id.tv_action2) {
                startRefund(position);
            }
        });
        recyclerView.setAdapter(orderAdapter);
        swipeLayout.setOnRefreshListener(() -> {
            refreshOrders();
        });


        // Shows the spinner for the first load; every response path of refreshOrders turns it off
        // again.
        swipeLayout.setRefreshing(true);//刷新动画
        // createScreenItems also sets selectedScreen to the "全部" chip, so the first request
        // carries a null status.
        screenItems = createScreenItems();
        // Eight chips in four columns make two rows.
        rvScreen.setLayoutManager(new GridLayoutManager(getContext(), 4));
        screenAdapter = new ScreenAdapter(R.layout.item_mine_order_screen, screenItems);
        rvScreen.setAdapter(screenAdapter);
        screenAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Clears every other chip so only the tapped one is highlighted.
            for (int i = 0; i < screenItems.size(); i++) {
                if (position == i) {
                    screenItems.get(i).selected = true;
                } else {
                    screenItems.get(i).selected = false;
                }
            }
            selectedScreen = screenItems.get(position);
            screenAdapter.notifyDataSetChanged();
            // Hiding the panel and calling refreshOrders restarts paging from page 1 with the new
            // status.
            rlScreen.setVisibility(View.INVISIBLE);
            refreshOrders();
        });
    }

    @Override
    protected void initData() {
        // refreshOrders reads orderAdapter and selectedScreen, so it relies on initView having
        // created them.
        refreshOrders();
    }

    @Override
    protected void destroyData() {
    }

    /**
     * Binds one order row; the status code picks the label, its colour and the action buttons: 0
     * cancel, 1 confirm and refund, 2 evaluate or view evaluation, 3 cancel refund, 4 to 6 none.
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

            // Rows are recycled, so for statuses 0 to 3 both buttons get an explicit visibility;
            // setVisible(false) makes a button INVISIBLE and keeps its space, while
            // setGone(rl_status, false) removes rl_status for statuses 4 to 6.
            if (item.getStatus() == 0) {//状态，0待接单，1进行中，2已确定，3退款中，4已退款，5已取消,6已拒单
                helper.setText(R.id.tv_status, "待接单");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.text_orange4));

                helper.setText(R.id.tv_action1, "取消");
                helper.setVisible(R.id.tv_action1, true);
                helper.setVisible(R.id.tv_action2, false);

                helper.setGone(R.id.rl_status, true);
            } else if (item.getStatus() == 1) {
                helper.setText(R.id.tv_status, "进行中");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.text_green1));

                helper.setText(R.id.tv_action1, "确认");
                helper.setVisible(R.id.tv_action1, true);
                helper.setText(R.id.tv_action2, "退款");
                helper.setVisible(R.id.tv_action2, true);

                helper.setGone(R.id.rl_status, true);
            } else if (item.getStatus() == 2) {
                helper.setText(R.id.tv_status, "已确定");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.text_green1));

                // isEvaluation 0 shows "评价"; onActivityResult sets it to 1 when the evaluation
                // screen returns RESULT_OK, turning the button into "查看评价".
                helper.setText(R.id.tv_action1, item.getIsEvaluation() == 0 ? "评价" : "查看评价");
                helper.setVisible(R.id.tv_action1, true);
                helper.setVisible(R.id.tv_action2, false);

                helper.setGone(R.id.rl_status, true);
            } else if (item.getStatus() == 3) {
                helper.setText(R.id.tv_status, "退款中");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.text_orange5));

                helper.setText(R.id.tv_action1, "取消退款");
                helper.setVisible(R.id.tv_action1, true);
                helper.setVisible(R.id.tv_action2, false);

                helper.setGone(R.id.rl_status, true);
            } else if (item.getStatus() == 4) {
                helper.setText(R.id.tv_status, "已退款");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.text_orange4));

                helper.setGone(R.id.rl_status, false);
            } else if (item.getStatus() == 5) {
                helper.setText(R.id.tv_status, "已取消");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.text_black4));

                helper.setGone(R.id.rl_status, false);
            } else if (item.getStatus() == 6) {
                helper.setText(R.id.tv_status, "已拒单");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.text_black4));

                helper.setGone(R.id.rl_status, false);
            }
        }
    }

    /**
     * Selected chip gets white text on the common button shape; the others get dark text on the
     * grey shape.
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


    private MyAdapter orderAdapter;
    /**
     * Next page number to request; refreshOrders resets it to 1 and handleOrderPage adds one after
     * each successful response, so after a refresh and one load-more it is 3.
     */
    private int pageNo = 0;
    List<OrderRecordItem> orderItems = new ArrayList<>();
    /**
     * Null sends a null status; otherwise its typeId (0 to 6) is sent as the request status.
     */
    ScreenItem selectedScreen = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refund form started by startRefund returned OK: the row at the returned position becomes
        // refunding (3) without a reload; -1 means the extra is absent and nothing changes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {//申请退款
            int position = data.getIntExtra("extra_refund_order_position", -1);
            if (position != -1) {
                OrderRecordItem item = orderAdapter.getData().get(position);
                item.setStatus(3);
                orderAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {//进行评论
            // Evaluation screen returned OK: the row counts as confirmed and evaluated, whichever
            // action opened the screen.
            int position = data.getIntExtra("extra_order_position", -1);
            if (position != -1) {
                OrderRecordItem item = orderAdapter.getData().get(position);
                item.setStatus(2);
                item.setIsEvaluation(1);
                orderAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * A new query replaces the whole list; a later page is appended only when non-empty, and a
     * null list counts as empty. An empty page ends load-more, with isNewQuery as the gone flag so
     * the end footer is hidden when even the first page is empty; otherwise loadMoreComplete lets
     * the next scroll to the bottom ask again.
     */
    private void handleOrderPage(boolean isNewQuery, List<OrderRecordItem> serverModels) {
        // pageNo advances on every call, empty pages included.
        pageNo++;
        int serverCount = serverModels == null ? 0 : serverModels.size();
        if (isNewQuery) {
            orderAdapter.setNewData(serverModels);
        } else {
            if (serverCount > 0) {
                orderAdapter.addData(serverModels);
            }
        }
        if (serverCount == 0) {
            orderAdapter.loadMoreEnd(isNewQuery);
        } else {
            orderAdapter.loadMoreComplete();
        }
    }

    private void loadMoreOrders() {
        //加载更多订单记录
        OrderRecordListBean requestBean = new OrderRecordListBean();
        // Example: after a refresh pageNo is 2, so this asks for page 2; its success makes it 3.
        requestBean.pageNo = pageNo;
        requestBean.pageSize = 15;
        // lastId is the id of the last row shown, so if the final row has id 42, lastId is 42.
        requestBean.lastId = orderAdapter.getData().get(orderAdapter.getData().size() - 1).getId();

        requestBean.status = selectedScreen == null ? null : selectedScreen.typeId;

        HttpEngine.getOrderService().querySaveOrderRecordList(requestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<OrderRecordListResult>() {
            @Override
            protected void onSuccess200(OrderRecordListResult result) {
                handleSuccess(result);
            }

            @Override
            protected void onSuccessOtherCode(OrderRecordListResult result) {
                handleOtherCode(result);
            }

            protected void handleSuccess(OrderRecordListResult result) {
                handleOrderPage(false, result.data);
                orderAdapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            }

            protected void handleOtherCode(OrderRecordListResult result) {
                super.onSuccessOtherCode(result);
                // loadMoreFail shows the library's retry footer; pageNo is untouched here, so a
                // retry asks for the same page.
                orderAdapter.loadMoreFail();
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                orderAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Reloads from page 1 with lastId 0 under the current filter and replaces the list. Load-more
     * is off while the request runs and switched back on by every response path, which also stops
     * the spinner.
     */
    private void refreshOrders() {
        pageNo = 1;//从第一页开始刷新
        orderAdapter.setEnableLoadMore(false);

        OrderRecordListBean requestBean = new OrderRecordListBean();
        requestBean.pageNo = pageNo;
        requestBean.pageSize = 15;
        requestBean.lastId = 0;

        requestBean.status = selectedScreen == null ? null : selectedScreen.typeId;

        HttpEngine.getOrderService().querySaveOrderRecordList(requestBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<OrderRecordListResult>() {
            @Override
            protected void onSuccess200(OrderRecordListResult result) {
                handleSuccess(result);
            }

            @Override
            protected void onSuccessOtherCode(OrderRecordListResult result) {
                handleOtherCode(result);
            }

            protected void handleSuccess(OrderRecordListResult result) {
                handleOrderPage(true, result.data);
                orderAdapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            }

            protected void handleOtherCode(OrderRecordListResult result) {
                // On a non-200 code or a failure the current list stays as it was.
                super.onSuccessOtherCode(result);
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

    //申请退款
    private void startRefund(int position) {
        // Reached from tv_action2, which convert only shows for status 1, the only status that
        // acts here. The row position goes out with request code 1 so onActivityResult can update
        // the same row.
        OrderRecordItem item = orderAdapter.getData().get(position);
        if (item.getStatus() == 0) {//待接单

        } else if (item.getStatus() == 1) {//进行中
            Intent intent = new Intent(getContext(), OrderApplyRefundActivity.class);
            intent.putExtra("extra_refund_order_id", item.getId());
            intent.putExtra("extra_refund_order_position", position);
            startActivityForResult(intent, 1);
        } else if (item.getStatus() == 2) { //已确定

        } else if (item.getStatus() == 3) {//退款中

        } else if (item.getStatus() == 4) {//已退款

        } else if (item.getStatus() == 5) {//已取消

        } else if (item.getStatus() == 6) {//已拒单

        }
    }

    //主要按钮操作
    private void onPrimaryAction(int position) {
        // Reached from tv_action1. Statuses 0, 1 and 3 ask in a dialog whose ok button gets a
        // listener built with this activity, the item and the dialog (plus the position for 1 and
        // 3); status 2 opens the evaluation editor or the evaluation view; 4 to 6 do nothing.
        OrderRecordItem item = orderAdapter.getData().get(position);

        if (item.getStatus() == 0) {//待接单
            AlertDialog confirmOrderDialog = new AlertDialog.Builder(OrderTakesActivity.this)
                    .setContentView(R.layout.dialog_common_accept)
                    .setText(R.id.content, "是否取消订单？")
                    .show();
            // 设置取消的事件
            confirmOrderDialog.setOnClickListener(R.id.btn_cancel, new OrderTakesDialogClickListener(confirmOrderDialog));
            confirmOrderDialog.setOnClickListener(R.id.btn_ok, new OrderTakesRecordDialogClickListener(this, item, confirmOrderDialog));
        } else if (item.getStatus() == 1) {//进行中
            AlertDialog confirmOrderDialog = new AlertDialog.Builder(OrderTakesActivity.this)
                    .setContentView(R.layout.dialog_common_accept)
                    .setText(R.id.content, "是否确认？")
                    .show();
            // 设置取消的事件
            confirmOrderDialog.setOnClickListener(R.id.btn_cancel, new OrderTakesDialogBClickListener(confirmOrderDialog));
            confirmOrderDialog.setOnClickListener(R.id.btn_ok, new OrderTakesPositionRecordClickListener(this, item, position, confirmOrderDialog));
        } else if (item.getStatus() == 2) { //已确定
            //评价或查看评价
            if (item.getIsEvaluation() == 0) {
                Intent intent = new Intent(getContext(), OrderEvaluationEditActivity.class);
                intent.putExtra("extra_edit_order_id", item.getId());
                intent.putExtra("extra_order_skill_type_id", item.getSkillTypeId());
                intent.putExtra("extra_order_position", position);
                // Request code 2 returns to onActivityResult, which marks the row evaluated.
                startActivityForResult(intent, 2);
            } else {
                OrderEvaluationShowActivity.start(getContext(), item.getId());
            }
        } else if (item.getStatus() == 3) {//退款中
            AlertDialog confirmOrderDialog = new AlertDialog.Builder(OrderTakesActivity.this)
                    .setContentView(R.layout.dialog_common_accept)
                    .setText(R.id.content, "是否取消退款？")
                    .show();
            // 设置取消的事件
            confirmOrderDialog.setOnClickListener(R.id.btn_cancel, new OrderTakesDialogAClickListener(confirmOrderDialog));
            confirmOrderDialog.setOnClickListener(R.id.btn_ok, new OrderTakesPositionDialogClickListener(this, item, position, confirmOrderDialog));
        } else if (item.getStatus() == 4) {//已退款

        } else if (item.getStatus() == 5) {//已取消

        } else if (item.getStatus() == 6) {//已拒单

        }
    }

    /**
     * Asks the server to cancel; a 200 response with data true makes the row cancelled (5),
     * removing its actions. The dialog is dismissed right after subscribing, before any response,
     * and the View parameter is not read.
     */
    final void cancelOrder(OrderRecordItem item, AlertDialog confirmOrderDialog, View v) {
        HttpEngine.getOrderService().cancelOrder(item.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<BooleanResult>() {
            @Override
            protected void onSuccess200(BooleanResult result) {
                handleResult(result);
            }

            protected void handleResult(BooleanResult result) {
                if (result.data) {
                    showToast("取消成功");
                    item.setStatus(5);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
        confirmOrderDialog.dismiss();
    }

    /**
     * A 200 response with data true marks the row confirmed (2) and opens the evaluation editor
     * with request code 2 for the same position, so a finished evaluation flips isEvaluation
     * through onActivityResult.
     */
    final void confirmOrder(OrderRecordItem item, int position, AlertDialog confirmOrderDialog, View v) {
        HttpEngine.getOrderService().confirmOrder(item.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<BooleanResult>() {
            @Override
            protected void onSuccess200(BooleanResult result) {
                handleResult(result);
            }

            protected void handleResult(BooleanResult result) {
                if (result.data) {
                    showToast("确认成功");
                    item.setStatus(2);
                    orderAdapter.notifyDataSetChanged();

                    Intent intent = new Intent(getContext(), OrderEvaluationEditActivity.class);
                    intent.putExtra("extra_edit_order_id", item.getId());
                    intent.putExtra("extra_order_skill_type_id", item.getSkillTypeId());
                    intent.putExtra("extra_order_position", position);
                    startActivityForResult(intent, 2);
                }
            }
        });
        confirmOrderDialog.dismiss();
    }

    /**
     * A 200 response with data true moves the row from refunding (3) back to confirmed (2) and,
     * like confirmOrder, opens the evaluation editor with request code 2.
     */
    final void cancelRefund(OrderRecordItem item, int position, AlertDialog confirmOrderDialog, View v) {
        HttpEngine.getOrderService().cancelRefundOrder(item.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<BooleanResult>() {
            @Override
            protected void onSuccess200(BooleanResult result) {
                handleResult(result);
            }

            protected void handleResult(BooleanResult result) {
                if (result.data) {
                    showToast("取消退款成功");
                    item.setStatus(2);
                    orderAdapter.notifyDataSetChanged();

                    Intent intent = new Intent(getContext(), OrderEvaluationEditActivity.class);
                    intent.putExtra("extra_edit_order_id", item.getId());
                    intent.putExtra("extra_order_skill_type_id", item.getSkillTypeId());
                    intent.putExtra("extra_order_position", position);
                    startActivityForResult(intent, 2);
                }
            }
        });
        confirmOrderDialog.dismiss();
    }

    /**
     * Each of these three only dismisses the given dialog; the View argument is not read.
     */
    static final void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    static final void dismissConfirmDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    static final void dismissRefundDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Builds the eight chips in display order: "全部" with a null typeId, then statuses 0 to 6 with
     * the same labels convert shows, with "全部" selected. It also sets selectedScreen as a side
     * effect.
     */
    private List<ScreenItem> createScreenItems() {
        List<ScreenItem> tabItems = new ArrayList<>();

        ScreenItem firstItem = new ScreenItem();
        firstItem.selected = true;
        firstItem.typeId = null;
        firstItem.title = "全部";

        ScreenItem item0 = new ScreenItem();
        item0.selected = false;
        item0.typeId = 0;
        item0.title = "待接单";

        ScreenItem item1 = new ScreenItem();
        item1.selected = false;
        item1.typeId = 1;
        item1.title = "进行中";

        ScreenItem item2 = new ScreenItem();
        item2.selected = false;
        item2.typeId = 2;
        item2.title = "已确定";

        ScreenItem item3 = new ScreenItem();
        item3.selected = false;
        item3.typeId = 3;
        item3.title = "退款中";

        ScreenItem item4 = new ScreenItem();
        item4.selected = false;
        item4.typeId = 4;
        item4.title = "已退款";

        ScreenItem item5 = new ScreenItem();
        item5.selected = false;
        item5.typeId = 5;
        item5.title = "已取消";
        ScreenItem item6 = new ScreenItem();
        item6.selected = false;
        item6.typeId = 6;
        item6.title = "已拒单";

        tabItems.add(firstItem);
        tabItems.add(item0);
        tabItems.add(item1);
        tabItems.add(item2);
        tabItems.add(item3);
        tabItems.add(item4);
        tabItems.add(item5);
        tabItems.add(item6);

        selectedScreen = firstItem;
        return tabItems;
    }

    /**
     * Tapping the rl_screen container hides the panel without changing the filter or reloading.
     */
    @OnClick(R.id.rl_screen)
    void onScreenOutClick() {
        rlScreen.setVisibility(View.INVISIBLE);
    }
}
