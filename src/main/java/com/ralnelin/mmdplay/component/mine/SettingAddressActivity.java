/*
 * Shows a form for a delivery contact (recipient name, phone and address), prefilled from Intent
 * extras that start() writes and initData() reads under the same keys. Saving checks the three
 * fields in order and stops at the first empty one with a toast. Otherwise it sends them through
 * the user service on an IO thread and handles the answer on the main thread. The screen closes
 * after a save only when the server's BooleanResult carries true.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * description : 收货地址
 */
public class SettingAddressActivity extends MyBaseActivity {

    @BindView(R.id.cet_address_name)
    CommonEditText cetAddressName;

    @BindView(R.id.cet_address_phone)
    CommonEditText cetAddressPhone;

    @BindView(R.id.et_address)
    EditText etAddress;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_setting_address;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(new SettingAddressClickListener(this))
                .setTitle("收货地址")
                .build();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A null or empty extra leaves the field as the layout defines it; otherwise the text is
        // set and the cursor moved to its end, e.g. a 3-character name puts the selection at index
        // 3.
        String name = getIntent().getStringExtra("extra_address_name");
        if (!TextUtils.isEmpty(name)) {
            cetAddressName.setText(name);
            cetAddressName.getEdittext().setSelection(name.length());
        }
        String phone = getIntent().getStringExtra("extra_address_phone");
        if (!TextUtils.isEmpty(phone)) {
            cetAddressPhone.setText(phone);
            cetAddressPhone.getEdittext().setSelection(phone.length());
        }
        String address = getIntent().getStringExtra("extra_address_address");
        if (!TextUtils.isEmpty(address)) {
            etAddress.setText(address);
            etAddress.setSelection(address.length());
        }
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Finishes without saving; package-private, so only code in this package can call it.
     */
    final void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_address_save)
    public void onBtnSaveClick() {
        // Fields are checked name, phone, address; the first empty one shows its prompt and
        // returns before any request is sent, so an empty name with an empty phone reports only
        // the name.
        if (TextUtils.isEmpty(cetAddressName.getText().toString())) {
            showToast("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(cetAddressPhone.getText().toString())) {
            showToast("请输入联系电话");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            showToast("请输入收货地址");
            return;
        }

        // subscribeOn(io) runs the request off the UI thread and observeOn(mainThread) brings the
        // result back to it, where the toast and finish() are called.
        HttpEngine.getUserService().updateContactInfo(cetAddressName.getText().toString(), cetAddressPhone.getText().toString(),
                etAddress.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult data) {
                        onAddressSaved(data);
                    }

                    protected void onAddressSaved(BooleanResult data) {
                        // On false nothing is shown and the screen stays open with the entered
                        // values.
                        if (data.data.booleanValue()) {
                            showToast("保存成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * Puts the three values under the keys initData reads; null values are allowed and leave the
     * fields unfilled.
     */
    public static void start(Context context, String name, String phone, String address) {
        Intent intent = new Intent(context, SettingAddressActivity.class);
        intent.putExtra("extra_address_name", name);
        intent.putExtra("extra_address_phone", phone);
        intent.putExtra("extra_address_address", address);
        context.startActivity(intent);
    }
}
