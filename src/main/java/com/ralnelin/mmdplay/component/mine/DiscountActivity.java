/*
 * Lists the user's coupons from the order service and, when opened for an order, lets the user
 * pick one. The amount passed through start selects the mode: a nonzero amount is sent with the
 * query, and a tap posts a CouponSelectEvent on EventBus and closes the screen, while without an
 * amount taps do nothing. The choice travels by event, since start launches without asking for a
 * result.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.event.CouponSelectEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.order.CouponRecordListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:优惠券
 */

public class DiscountActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MyAdapter adapter;
    List<CouponRecordListResult.CouponRecordItem> coupons = new ArrayList<>();
    /**
     * Null means browsing; a value means coupons are being chosen for an order of that amount.
     */
    private Double orderAmount = null;

    public static void start(Context context, double orderAmount) {
        Intent intent = new Intent(context, DiscountActivity.class);
        intent.putExtra("extra_order_amount", orderAmount);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_discount;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(this::onBackClick)
                .setTitle("优惠券")
                .build();
    }
    final void onBackClick(View v){
        finish();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_mine_user_discount, coupons);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // orderAmount is read at click time, so it reflects what initData set; in browsing
            // mode a tap does nothing.
            if(orderAmount != null){
                //订单操作已选择优惠券
                CouponRecordListResult.CouponRecordItem item = coupons.get(position);
                EventBus.getDefault().post(new CouponSelectEvent(item));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // 0 is both the default for a missing extra and a real zero amount, so both map to null:
        // start(context, 88.5) gives selection mode with 88.5, while start(context, 0) gives
        // browsing.
        double orderAmountD = getIntent().getDoubleExtra("extra_order_amount", 0);
        if(orderAmountD == 0){
            orderAmount = null;
        }else {
            orderAmount = orderAmountD;
        }

        // The nullable amount is passed through as is. The adapter must already exist when the
        // response reaches the main thread, since the callback notifies it.
        HttpEngine.getOrderService().queryCouponRecordList(orderAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object o) {
                        onCouponsLoaded((CouponRecordListResult) o);
                    }
                    protected void onCouponsLoaded(CouponRecordListResult result){
                        coupons.clear();
                        coupons.addAll(result.data);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    protected void destroyData() {

    }

    public class MyAdapter extends BaseQuickAdapter<CouponRecordListResult.CouponRecordItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<CouponRecordListResult.CouponRecordItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponRecordListResult.CouponRecordItem item) {
            // The int casts truncate: a discount of 5.9 shows as 5, and a condition of 99.9 shows
            // as 99. A condition of 0 shows the no-threshold label instead of the spend-over text.
            helper.setText(R.id.tv_discount, (int) item.getDiscountAmount() + "");
            helper.setText(R.id.tv_discount_condition, item.getConditionAmount() == 0 ? "无门槛使用" : "满" + (int) item.getConditionAmount() + "元使用");
            helper.setText(R.id.tv_discount_name, item.getCouponName());
            helper.setText(R.id.tv_discount_time, item.getRemainingDays() + "天后过期");
        }
    }
}
