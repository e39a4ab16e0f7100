/*
 * Lets the user edit a signature and returns it to the caller as an activity result under
 * extra_body. There is no empty check, and the maximum length comes from the caller through
 * extra_body_length.
 */
package com.ralnelin.mmdplay.component.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

/**
 * Description:修改签名
 */

public class ChangeSignActivity extends MyBaseActivity {

    @BindView(R.id.et_body)
    EditText etBody;

    /**
     * The context is cast to MyBaseActivity to launch for a result, so other Context types throw
     * ClassCastException.
     */
    public static void start(Context context, String body, String hint, int length, int requestCode) {
        Intent intent = new Intent(context, ChangeSignActivity.class);
        intent.putExtra("extra_body", body);
        intent.putExtra("extra_hint", hint);
        intent.putExtra("extra_body_length", length);
        ((MyBaseActivity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_change_text;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("修改签名")
                .build();
    }

    @Override
    protected void initView() {
        String hint = getIntent().getStringExtra("extra_hint");
        String body = getIntent().getStringExtra("extra_body");
        // A missing extra gives a cap of 100, and a length of 0 or less adds no length filter,
        // leaving the field's existing filters untouched. For example, length 30 limits input to
        // 30 characters.
        int length=getIntent().getIntExtra("extra_body_length", 100);
        etBody.setHint(hint);
        if (!TextUtils.isEmpty(body)) {
            etBody.setText(body);
            etBody.setSelection(body.length());
        }
        if (length>0){
            InputFilter[] filters = {new InputFilter.LengthFilter(length)};
            etBody.setFilters(filters);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // Blank text is returned with RESULT_OK like any other value.
        Intent intent = new Intent();
        intent.putExtra("extra_body", etBody.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
