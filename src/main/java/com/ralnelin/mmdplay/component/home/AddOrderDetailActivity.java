/*
 * Shows the order summary and submits it. initView reads the extras written by launch and displays
 * skill, time, count, unit price and the undiscounted totals. initData asks the server how many
 * coupons apply to the total, and enables the coupon row only when there are some. Picking a
 * coupon elsewhere arrives as a CouponRecordEvent, which sets selectedCoupon and recomputes the
 * discount and final price. Submission sends an AddOrderBean; on success an AddOrderSuccessEvent
 * is posted, which closes this screen and AddOrderActivity.
 */
package com.ralnelin.mmdplay.component.home;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.DiscountActivity;
import com.ralnelin.mmdplay.component.mine.PayPlatformActivity;
import com.ralnelin.mmdplay.event.AddOrderSuccessEvent;
import com.ralnelin.mmdplay.event.CouponRecordEvent;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.order.AddOrderBean;
import com.ralnelin.mmdplay.model.beans.order.CouponRecordListResult.CouponRecordItem;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.widget.CommonTextItem4;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddOrderDetailActivity extends MyBaseActivity implements EventSubscriber {
    @BindView(R.id.cti_skill_name)
    CommonTextItem4 ctiSkillName;
    @BindView(R.id.cti_reverse_time)
    CommonTextItem4 ctiReverseTime;
    @BindView(R.id.cti_service_num)
    CommonTextItem4 ctiServiceNum;
    @BindView(R.id.cti_unit_price)
    CommonTextItem4 ctiUnitPrice;
    @BindView(R.id.cti_coupon)
    CommonTextItem4 ctiCoupon;
    @BindView(R.id.cti_all_price)
    CommonTextItem4 ctiAllPrice;
    @BindView(R.id.cti_discounts_price)
    CommonTextItem4 ctiDiscountsPrice;
    @BindView(R.id.cti_final_price)
    CommonTextItem4 ctiFinalPrice;

    /**
     * Copied from the intent in initView and reused unchanged when the order is submitted.
     */
    private int playUserId;
    private int skillTypeId;
    private long reserveTime;
    private int serviceNum;
    private double unitPrice;
    private String remark;
    /**
     * Stays null until a CouponRecordEvent arrives; while null, the order is sent without a coupon
     * id.
     */
    private CouponRecordItem selectedCoupon;

    /**
     * The extra keys here must match those read in initView.
     */
    public static void launch(Context context, int playUserId, int skillTypeId, String skillName, long reserveTime,
                              int serviceNum, double unitPrice, String remark) {
        Intent intent = new Intent(context, AddOrderDetailActivity.class);
        intent.putExtra("extra_order_user_id", playUserId);
        intent.putExtra("extra_order_skill_id", skillTypeId);
        intent.putExtra("extra_order_skill_name", skillName);
        intent.putExtra("extra_order_reserve_time", reserveTime);
        intent.putExtra("extra_order_service_num", serviceNum);
        intent.putExtra("extra_order_unit_price", unitPrice);
        intent.putExtra("extra_order_remark", remark);

        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home_add_order_detail;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("提交订单")
                .build();
    }

    @Override
    protected void initView() {
        playUserId = getIntent().getIntExtra("extra_order_user_id", 0);
        skillTypeId = getIntent().getIntExtra("extra_order_skill_id", 0);
        String skillName = getIntent().getStringExtra("extra_order_skill_name");
        reserveTime = getIntent().getLongExtra("extra_order_reserve_time", 0);
        // Defaults to 0 when missing, which makes every total 0.00.
        serviceNum = getIntent().getIntExtra("extra_order_service_num", 0);
        unitPrice = getIntent().getDoubleExtra("extra_order_unit_price", 0.00D);
        remark = getIntent().getStringExtra("extra_order_remark");

        ctiSkillName.setRightText(skillName, R.color.text_black3);
        ctiReverseTime.setRightText(DateUtils.formatDateMinute(reserveTime), R.color.text_black3);
        // The count is labelled in hours on this screen.
        ctiServiceNum.setRightText(serviceNum + "小时", R.color.text_black3);
        ctiUnitPrice.setRightText(NumberFormatUtils.formatTwoDecimals(unitPrice) + "M币", R.color.text_black3);
        // Disabled until the coupon count query reports at least one usable coupon.
        ctiCoupon.setClickable(false);

        // Total and final price start equal, e.g. 12.5 × 3 shows "¥37.50" for both, with a zero
        // discount.
        ctiAllPrice.setRightText("¥" + NumberFormatUtils.formatTwoDecimals(unitPrice * serviceNum), R.color.text_red2);
        ctiDiscountsPrice.setRightText("-¥0.00", R.color.text_red2);
        ctiFinalPrice.setRightText("¥" + NumberFormatUtils.formatTwoDecimals(unitPrice * serviceNum), R.color.text_red2);

    }

    @Override
    protected void initData() {
        // The coupon query uses the same unitPrice * serviceNum total that is later passed to
        // DiscountActivity, so both see the same amount.
        HttpEngine.getOrderService().queryCouponRecordNum(unitPrice * serviceNum)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseResult<Integer>>() {
                    @Override
                    protected void onSuccess200(BaseResult<Integer> result) {
                        handleCouponCount(result);
                    }

                    protected void handleCouponCount(BaseResult<Integer> result) {
                        // A null or zero count keeps the row disabled, so DiscountActivity cannot
                        // be opened.
                        if (result.data != null && result.data > 0) {
                            ctiCoupon.setClickable(true);
                            ctiCoupon.setRightText(String.valueOf(result.data) + "张可用", R.color.text_red2);
                            ctiCoupon.setRightImage(R.drawable.icon_mine_enter);
                        } else {
                            ctiCoupon.setClickable(false);
                        }
                    }
                });
    }

    @Override
    protected void destroyData() {
    }

    @OnClick(R.id.cti_coupon)
    public void onCtiCouponClicked() {
        // Passes the undiscounted total so that the coupon list matches the amount used in the
        // count query.
        DiscountActivity.start(getContext(), unitPrice * serviceNum);
    }

    @OnClick(R.id.btn_add_order)
    public void onBtnAddOrderClicked() {
        AddOrderBean bean = new AddOrderBean();
        bean.playUserId = playUserId;
        bean.skillTypeId = skillTypeId;
        bean.serviceNum = serviceNum;
        bean.reserveTime = reserveTime;
        // couponId is left null when no coupon was picked.
        bean.couponId = selectedCoupon == null ? null : Integer.valueOf(selectedCoupon.getId());
        bean.remark = remark;

        HttpEngine.getOrderService().addOrder(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult result) {
                        handleSuccess(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(BooleanResult result) {
                        handleOtherCode(result);
                    }

                    protected void handleSuccess(BooleanResult result) {
                        // A false data flag shows nothing and leaves the screen open.
                        if (result.data) {
                            AddOrderDetailActivity.this.showToast("下单成功");
                            // Both order screens subscribe to this event and finish on receiving
                            // it.
                            EventBus.getDefault().post(new AddOrderSuccessEvent());
                        }
                    }

                    protected void handleOtherCode(BooleanResult result) {
                        // The base handling runs first; code 7004 additionally opens
                        // PayPlatformActivity.
                        super.onSuccessOtherCode(result);

                        if (result.code == 7004) {
                            PayPlatformActivity.start(AddOrderDetailActivity.this.getContext());
                        }
                    }
                });
    }


    @Subscribe
    public void onCouponRecordEvent(CouponRecordEvent event) {
        selectedCoupon = event.getCouponRecordItem();

        // Discount and final price both follow the coupon, e.g. total 37.50 with a discount of
        // 5.00 shows "-¥5.00" and "¥32.50".
        ctiCoupon.setRightText("-¥" + NumberFormatUtils.formatTwoDecimals(selectedCoupon.getDiscountAmount()), R.color.text_red2);
        ctiDiscountsPrice.setRightText("-¥" + NumberFormatUtils.formatTwoDecimals(selectedCoupon.getDiscountAmount()), R.color.text_red2);
        ctiFinalPrice.setRightText("¥" + NumberFormatUtils.formatTwoDecimals(unitPrice * serviceNum - selectedCoupon.getDiscountAmount()), R.color.text_red2);
    }

    @Subscribe
    public void onAddOrderSuccessEvent(AddOrderSuccessEvent event) {
        finish();
    }
}
