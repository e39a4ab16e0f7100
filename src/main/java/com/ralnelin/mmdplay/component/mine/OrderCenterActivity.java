/*
 * Hub screen that opens one of four order lists, one for each row tapped.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Intent;

import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

/**
 * 订单中心: one row per order list. The rows are wired by OrderCenterActivity_ViewBinding.
 */
public class OrderCenterActivity extends MyBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_order_center;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("订单中心").build();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    /**
     * 下单记录: the orders I placed.
     */
    @OnClick(R.id.cti_order_takes)
    void onCtiOrderTakesClicked() {
        // Starts the list with a bare intent and no extras, so it loads its own defaults; the same
        // holds for the three rows below.
        startActivity(new Intent(getContext(), OrderTakesActivity.class));
    }

    /**
     * 接单记录: orders other users placed with me, to accept or refuse.
     */
    @OnClick(R.id.cti_order_sends)
    void onCtiOrderSendsClicked() {
        startActivity(new Intent(getContext(), OrderAcceptActivity.class));
    }

    @OnClick(R.id.cti_order_gifts)
    void onCtiOrderGiftsClicked() {
        startActivity(new Intent(getContext(), OrderMyGiftActivity.class));
    }

    @OnClick(R.id.cti_order_tasks)
    void onCtiOrderTasksClicked() {
        startActivity(new Intent(getContext(), OrderMyTasksActivity.class));
    }
}
