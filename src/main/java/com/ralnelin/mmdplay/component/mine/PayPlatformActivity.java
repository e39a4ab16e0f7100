/*
 * Recharge screen: the user picks a preset amount from a grid or types one, chooses Alipay, WeChat
 * or the bonus balance, and taps pay to ask the pay service for an order of that amount. The int
 * field amount is the one value every path shares. The text watcher, the focus listener and grid
 * taps each overwrite it and relabel the pay button, and onPayClick reads it. Alipay runs the
 * returned order string through PayTask on a worker thread and reports back through handler,
 * WeChat hands a signed PayReq to the WeChat app, and the bonus route gets a boolean back. Alipay
 * and bonus successes post PaySuccessEvent, and receiving that event finishes the screen.
 */
package com.ralnelin.mmdplay.component.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alipay.sdk.app.PayTask;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.PaySuccessEvent;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.component.mine.adapter.MoneyPayItemAdapter;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.pay.PayResult;
import com.ralnelin.mmdplay.model.beans.pay.WechatRechargeResult;
import com.ralnelin.mmdplay.model.beans.user.UserAccountInfoResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.widget.NoScrollGridView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayPlatformActivity extends MyBaseActivity implements EventSubscriber {

    @BindView(R.id.tv_bonus)
    TextView tvBonus;
    @BindView(R.id.nsg_money)
    NoScrollGridView nsgMoney;
    @BindView(R.id.iv_alipay_choose)
    ImageView ivAlipayChoose;
    @BindView(R.id.iv_wechat_choose)
    ImageView ivWechatChoose;
    @BindView(R.id.iv_income_choose)
    ImageView ivIncomeChoose;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.et_money)
    EditText etMoney;

    /**
     * Preset amounts shown by the grid. Their selected flags are changed in place and then the
     * adapter is notified so the grid redraws.
     */
    private List<MoneyPayItemAdapter.MoneyPayItem> moneyItems;
    private MoneyPayItemAdapter adapter;
    /**
     * Amount to charge in whole yuan. It starts at 50 in initData, and onPayClick sends nothing
     * while it is zero or negative.
     */
    private int amount;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult is built from the raw string that PayTask.pay returned.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        // When delivered, the event reaches onPaySusscessEvent, which closes this
                        // screen.
                        EventBus.getDefault().post(new PaySuccessEvent());
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
            }
        }
    };
    /**
     * 1 = Alipay, 2 = WeChat, 3 = bonus balance. onViewClicked sets it and onPayClick switches on
     * it, so Alipay is used unless another row is tapped.
     */
    private int payType = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, PayPlatformActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_pay_platform;
    }


    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("充值")
                .setRightText("账单")
                .setRightClickListener(new PayPlatformBackClickListener(this))
                .build();
    }

    /**
     * Opens the balance bill list. It takes a View so it can serve as a click callback.
     */
    final void openBillList(View view) {
        startActivity(new Intent(PayPlatformActivity.this, UserAccountBillListBalanceActivity.class));
    }

    @Override
    protected void initView() {
        // Every edit to the box recomputes amount, so a typed value overrides the presets until
        // the box is emptied again.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text falls back to the first preset, 50. Any other text deselects all
                // presets and becomes the amount, e.g. typing "120" sets amount to 120 and the
                // button to that sum.
                if (TextUtils.isEmpty(s.toString())) {
                    selectDefaultAmount();
                    amount = 50;
                    btnPay.setText("支付" + NumberFormatUtils.formatTwoDecimals(amount) + "元");
                } else {
                    clearAmountSelection();
                    // Text that is not an int, e.g. a value above 2147483647, gives an amount of
                    // zero; accepting only digits depends on the layout's input type.
                    amount = parseAmount(s.toString());
                    btnPay.setText("支付" + NumberFormatUtils.formatTwoDecimals(amount) + "元");
                }
            }
        });
        // Focusing the box again re-applies its text. With "120" typed and the 500 preset tapped,
        // focusing deselects 500 and sets amount back to 120. With an empty box the presets are
        // cleared but amount keeps its last value, e.g. 500.
        etMoney.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                clearAmountSelection();
                String etStr = etMoney.getText().toString();
                if (!TextUtils.isEmpty(etStr)) {
                    amount = parseAmount(etStr);
                    btnPay.setText("支付" + NumberFormatUtils.formatTwoDecimals(amount) + "元");
                }
            }
        });
    }

    /**
     * Parses typed text as whole yuan; text that is not an int gives zero, so paying does nothing.
     */
    private int parseAmount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Selects only the first preset and takes its amount, which is 50 with createMoneyItems. It
     * needs moneyItems and adapter from initData, and on an empty list it changes nothing.
     */
    private void selectDefaultAmount() {
        // 其它的为非选择
        for (int i = 0; i < moneyItems.size(); i++) {
            if (i == 0) {
                amount = moneyItems.get(i).amount;
                moneyItems.get(i).selected = true;
            } else {
                moneyItems.get(i).selected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Deselects every preset without touching amount; each caller sets amount itself.
     */
    private void clearAmountSelection() {

        for (int i = 0; i < moneyItems.size(); i++) {
            moneyItems.get(i).selected = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The list must exist before the adapter is built around it and before any text or focus
        // callback reads it.
        moneyItems = createMoneyItems();

        adapter = new MoneyPayItemAdapter(this, moneyItems);
        amount = 50;
        btnPay.setText("支付" + NumberFormatUtils.formatTwoDecimals(amount) + "元");

        nsgMoney.setAdapter(adapter);

        // Loads the account balance on an io thread and shows it in tvBonus on the main thread.
        // Only onSuccess200 is overridden here, so on other outcomes the label is left as it was.
        HttpEngine.getUserService()
                .queryUserAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        UserAccountInfoResult userAccountInfoResult = (UserAccountInfoResult) t;
                        showAccountInfo(userAccountInfoResult);
                    }

                    protected void showAccountInfo(UserAccountInfoResult userAccountInfoResult) {
                        tvBonus.setText(NumberFormatUtils.formatTwoDecimals(userAccountInfoResult.data.getBalance()));
                    }
                });

    }

    @Override
    protected void destroyData() {

    }

    /**
     * Marks the tapped preset, e.g. position 2 selects 500 and sets amount to 500. The typed text
     * stays in the box.
     */
    @OnItemClick(R.id.nsg_money)
    void onMoneyItemClick(int position) {
        for (int i = 0; i < moneyItems.size(); i++) {
            if (i == position) {
                amount = moneyItems.get(i).amount;
                moneyItems.get(i).selected = true;
            } else {
                moneyItems.get(i).selected = false;
            }
        }
        // The keyboard is hidden with the amount box's own window token, since clearFocus may
        // leave no view focused.
        if (etMoney.isFocused()) {
            etMoney.clearFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            etMoney.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        btnPay.setText("支付" + NumberFormatUtils.formatTwoDecimals(amount) + "元");

        adapter.notifyDataSetChanged();
    }


    /**
     * Radio-style choice: each branch sets payType and shows the selected icon on exactly one of
     * the three rows.
     */
    @OnClick({R.id.rl_alipay, R.id.rl_wechat_pay, R.id.rl_income_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay:
                payType = 1;
                ivAlipayChoose.setImageResource(R.drawable.icon_radio_selected);
                ivWechatChoose.setImageResource(R.drawable.icon_radio_unselected);
                ivIncomeChoose.setImageResource(R.drawable.icon_radio_unselected);
                break;
            case R.id.rl_wechat_pay:
                payType = 2;
                ivAlipayChoose.setImageResource(R.drawable.icon_radio_unselected);
                ivWechatChoose.setImageResource(R.drawable.icon_radio_selected);
                ivIncomeChoose.setImageResource(R.drawable.icon_radio_unselected);
                break;
            case R.id.rl_income_pay:
                payType = 3;
                ivAlipayChoose.setImageResource(R.drawable.icon_radio_unselected);
                ivWechatChoose.setImageResource(R.drawable.icon_radio_unselected);
                ivIncomeChoose.setImageResource(R.drawable.icon_radio_selected);
                break;
        }
    }


    /**
     * Routes to the chosen method. Nothing happens when amount is not positive, such as text that
     * parseAmount rejects or a typed 0, or when payType is outside 1 to 3.
     */
    @OnClick(R.id.btn_pay)
    void onPayClick() {
        if (amount > 0) {
            switch (payType) {
                case 1:
                    payWithAlipay();
                    break;
                case 2:
                    payWithWechat();
                    break;
                case 3:
                    payWithBonus();
                    break;
            }
        }
    }

    /**
     * Closes the screen once a payment succeeds, whichever method posted the event.
     */
    @Subscribe
    public void onPaySusscessEvent(PaySuccessEvent event) {
        finish();
    }

    /**
     * Charges amount against the bonus balance via bounsRecharge. Only a true data flag gives a
     * toast and the success event; false leaves the screen open with no message.
     */
    private void payWithBonus() {
        HttpEngine.getPayService()
                .bounsRecharge(amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        BooleanResult bonusResult = (BooleanResult) t;
                        handleBonusResult(bonusResult);
                    }

                    protected void handleBonusResult(BooleanResult bonusResult) {
                        if (bonusResult.data) {
                            PayPlatformActivity.this.showToast("充值成功");
                            EventBus.getDefault().post(new PaySuccessEvent());
                        }
                    }
                });
    }

    /**
     * Asks the server for a WeChat order for amount, registers the returned app id, and sends a
     * PayReq built from the returned signed fields. This method posts no event itself.
     */
    private void payWithWechat() {
        HttpEngine.getPayService()
                .wechatRecharge(amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        WechatRechargeResult wechatRechargeResult = (WechatRechargeResult) t;
                        handleWechatResult(wechatRechargeResult);
                    }

                    protected void handleWechatResult(WechatRechargeResult wechatRechargeResult) {
                        IWXAPI api = WXAPIFactory.createWXAPI(MyBaseApplication.instance, wechatRechargeResult.data.getAppid());
                        // The app id is also kept in the static MyBaseApplication.apkFileNameHint.
                        MyBaseApplication.apkFileNameHint = wechatRechargeResult.data.getAppid();
                        api.registerApp(wechatRechargeResult.data.getAppid());

                        PayReq request = new PayReq();
                        request.appId = wechatRechargeResult.data.getAppid();
                        request.partnerId = wechatRechargeResult.data.getPartnerid();
                        request.prepayId = wechatRechargeResult.data.getPrepayid();
                        request.packageValue = wechatRechargeResult.data.getPackageValue();
                        request.nonceStr = wechatRechargeResult.data.getNoncestr();
                        request.timeStamp = wechatRechargeResult.data.getTimestamp();
                        request.sign = wechatRechargeResult.data.getSign();
                        api.sendReq(request);
                    }
                });

    }

    /**
     * Asks the server for an Alipay order string for amount. PayTask.pay blocks until the Alipay
     * flow returns, so it runs on its own thread and hands the raw result to handler as a message
     * with what = 1.
     */
    private void payWithAlipay() {

        HttpEngine.getPayService()
                .alipayRecharge(amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        BaseResult<String> alipayResult = (BaseResult<String>) t;
                        handleAlipayResult(alipayResult);
                    }

                    protected void handleAlipayResult(BaseResult<String> alipayResult) {
                        final String payInfo2 = alipayResult.data;

                        Runnable payRunnable = () -> {
                            PayTask payTask = new PayTask(PayPlatformActivity.this);
                            // The true flag asks the Alipay SDK to show its loading indicator
                            // while it works.
                            String result = payTask.pay(payInfo2, true);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });
    }


    /**
     * Six presets in yuan, 50, 100, 500, 1000, 2000 and 5000, with only the first selected,
     * matching the 50 set in initData. selectDefaultAmount relies on the default being at index 0.
     */
    private List<MoneyPayItemAdapter.MoneyPayItem> createMoneyItems() {
        List<MoneyPayItemAdapter.MoneyPayItem> result = new ArrayList<>();
        MoneyPayItemAdapter.MoneyPayItem item50 = new MoneyPayItemAdapter.MoneyPayItem();
        item50.selected = true;
        item50.amount = 50;
        result.add(item50);
        MoneyPayItemAdapter.MoneyPayItem item100 = new MoneyPayItemAdapter.MoneyPayItem();
        item100.selected = false;
        item100.amount = 100;
        result.add(item100);
        MoneyPayItemAdapter.MoneyPayItem item500 = new MoneyPayItemAdapter.MoneyPayItem();
        item500.selected = false;
        item500.amount = 500;
        result.add(item500);
        MoneyPayItemAdapter.MoneyPayItem item1000 = new MoneyPayItemAdapter.MoneyPayItem();
        item1000.selected = false;
        item1000.amount = 1000;
        result.add(item1000);
        MoneyPayItemAdapter.MoneyPayItem item2000 = new MoneyPayItemAdapter.MoneyPayItem();
        item2000.selected = false;
        item2000.amount = 2000;
        result.add(item2000);
        MoneyPayItemAdapter.MoneyPayItem item5000 = new MoneyPayItemAdapter.MoneyPayItem();
        item5000.selected = false;
        item5000.amount = 5000;
        result.add(item5000);
        return result;
    }
}
