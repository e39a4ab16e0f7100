/*
 * Lets the user give a reason and apply for a refund on one order. The order id and its list
 * position arrive as intent extras, read in initData. The apply button checks the reason and sends
 * applyRefundOrder. On a true result it returns the position to the caller and closes.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 申请退款: started for result by OrderTakesActivity. On success the order's list position goes
 * back under extra_refund_order_position, and the list marks the row as 退款中.
 */
public class OrderApplyRefundActivity extends MyBaseActivity {

    private EditText etDescription;
    private int orderId;
    private int orderPosition;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_order_apply_refund;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("申请退款").build();
    }

    @Override
    protected void initView() {
        etDescription = findViewById(R.id.et_description);
        findViewById(R.id.btn_apply).setOnClickListener(v -> onApplyClick());
    }

    @Override
    protected void initData() {
        // Missing extras give id 0 and position -1. The position is only echoed back in the
        // result, never used here.
        orderId = getIntent().getIntExtra("extra_refund_order_id", 0);
        orderPosition = getIntent().getIntExtra("extra_refund_order_position", -1);
    }

    @Override
    protected void destroyData() {

    }

    private void onApplyClick() {
        String description = etDescription.getText().toString();
        // An empty reason stops here with a toast and sends nothing. Whitespace-only text has
        // length, so it counts as non-empty.
        if (TextUtils.isEmpty(description)) {
            showToast("请输入退款原因");
            return;
        }
        HttpEngine.getOrderService().applyRefundOrder(orderId, description)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult result) {
                        // A false result or a failed call leaves the screen open with no result
                        // set, so the user can try again. Leaving by back gives the caller the
                        // default cancelled result.
                        if (result.data) {
                            showToast("申请退款成功");
                            Intent intent = new Intent();
                            intent.putExtra("extra_refund_order_position", orderPosition);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }
}
