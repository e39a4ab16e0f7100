/*
 * Lets the user withdraw bonus. initData reads the balance, account and audit state from the
 * launching intent's extras, and showAccount redraws all three from these fields. initView must
 * therefore have run before initData. onActivityResult updates the fields when a child screen
 * returns and then redraws. onWithdrawClick checks the input against the fields and sends the
 * request. On success it lowers the local balance instead of fetching it again.
 */
package com.ralnelin.mmdplay.component.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.widget.CommonTextItem2;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 提现: withdraws bonus to the bound Alipay account. The real-name check (AddUserAuthRecordActivity)
 * and the account binding (BindingWithdrawInfoActivity) are opened from here for a result.
 */
public class WithdrawActivity extends MyBaseActivity {

    /**
     * Request codes let onActivityResult tell which child screen answered.
     */
    private static final int REQUEST_AUTH = 1;
    private static final int REQUEST_BIND = 2;

    private TextView tvBonus;
    private CommonTextItem2 ctiWithdrawAuth;
    private CommonTextItem2 ctiWithdrawAccount;
    private EditText etMoney;

    private String alipayName;
    private String alipayId;
    /**
     * Compared directly with the whole-number amount entered, and lowered locally after each
     * successful withdrawal.
     */
    private double bonus;
    /**
     * 0 审核中，1 已认证，2 认证失败，3 未认证 (the audit codes used elsewhere in the app).
     */
    private int authApplyStatus;

    /**
     * The extra keys must match those read in initData; a missing bonus reads as 0 and a missing
     * status as 3.
     */
    public static void start(Activity activity, String alipayName, String alipayId, double bonus, int authApplyStatus) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        intent.putExtra("extra_alipay_name", alipayName);
        intent.putExtra("extra_alipay_id", alipayId);
        intent.putExtra("extra_bonus", bonus);
        intent.putExtra("extra_auth_apply_status", authApplyStatus);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_withdraw;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("提现")
                .setRightText("账单")
                .setRightClickListener(new WithdrawClickHandler(this))
                .build();
    }

    final void openBillList(View view) {
        startActivity(new Intent(getContext(), UserAccountBillListBonusActivity.class));
    }

    @Override
    protected void initView() {
        tvBonus = findViewById(R.id.tv_bonus);
        ctiWithdrawAuth = findViewById(R.id.cti_withdraw_auth);
        ctiWithdrawAccount = findViewById(R.id.cti_withdraw_account);
        etMoney = findViewById(R.id.et_money);
        ctiWithdrawAuth.setOnClickListener(v -> onAuthClick());
        ctiWithdrawAccount.setOnClickListener(v -> startActivityForResult(
                new Intent(getContext(), BindingWithdrawInfoActivity.class), REQUEST_BIND));
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> onWithdrawClick());
    }

    @Override
    protected void initData() {
        alipayName = getIntent().getStringExtra("extra_alipay_name");
        alipayId = getIntent().getStringExtra("extra_alipay_id");
        bonus = getIntent().getDoubleExtra("extra_bonus", 0);
        // The default 3 makes a launch without this extra count as not verified.
        authApplyStatus = getIntent().getIntExtra("extra_auth_apply_status", 3);
        showAccount();
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Rebuilds all three displays from the fields, so call it after any field changes. Example:
     * status 2 shows 认证失败 in orange, and status 1 shows alipayName in black. A status outside 0–3
     * also shows 未认证.
     */
    private void showAccount() {
        tvBonus.setText(NumberFormatUtils.formatTwoDecimals(bonus));
        if (authApplyStatus == 1) {
            ctiWithdrawAuth.setRightText(alipayName, R.color.text_black3);
        } else {
            ctiWithdrawAuth.setRightText(authApplyStatus == 0 ? "审核中" : authApplyStatus == 2 ? "认证失败" : "未认证", R.color.text_orange4);
        }
        if (TextUtils.isEmpty(alipayId)) {
            ctiWithdrawAccount.setRightText("未绑定", R.color.text_orange4);
        } else {
            ctiWithdrawAccount.setRightText(alipayId, R.color.text_black3);
        }
    }

    /**
     * A pending or passed check cannot be sent again.
     */
    private void onAuthClick() {
        // Only a failed (2) or never-sent (3) check opens the form.
        if (authApplyStatus == 2 || authApplyStatus == 3) {
            startActivityForResult(new Intent(getContext(), AddUserAuthRecordActivity.class), REQUEST_AUTH);
        }
    }

    /**
     * The checks run in order and the first failure shows its toast. Example: with bonus 30.5,
     * input 50 gives 可提现奖金不足. An empty field or 12.5 fails to parse, becomes 0, and gives 请输入提现金额.
     * Input -5 parses but also fails the positive check.
     */
    private void onWithdrawClick() {
        // pay/withdraw takes whole yuan; anything that is not a whole number counts as no amount.
        int parsed;
        try {
            parsed = Integer.parseInt(etMoney.getText().toString());
        } catch (NumberFormatException e) {
            parsed = 0;
        }
        // A final copy is needed so the anonymous observer below can read the amount.
        final int amount = parsed;
        if (authApplyStatus != 1) {
            showToast("请先完成实名认证");
        } else if (TextUtils.isEmpty(alipayId)) {
            showToast("请先绑定提现账户");
        } else if (amount <= 0) {
            showToast("请输入提现金额");
        } else if (amount > bonus) {
            showToast("可提现奖金不足");
        } else {
            HttpEngine.getPayService().withdraw(amount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult result) {
                            // A false result shows nothing and leaves the balance and the input as
                            // they were.
                            if (result.data) {
                                showToast("提现成功");
                                // Example: a bonus of 30.5 minus an amount of 20 leaves 10.5,
                                // shown again by showAccount.
                                bonus -= amount;
                                etMoney.setText("");
                                showAccount();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen, or one that returns no data, leaves every field unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_AUTH) {
            // The record is sent for review, so it counts as pending until the server passes it.
            alipayName = data.getStringExtra("extra_alipay_name");
            authApplyStatus = 0;
            showAccount();
        } else if (requestCode == REQUEST_BIND) {
            // The returned account replaces the shown one; an empty value shows 未绑定 again.
            alipayId = data.getStringExtra("extra_alipay_id");
            showAccount();
        }
    }
}
