/*
 * Lets the user edit a nickname and hands the edited text back to the calling screen as an
 * activity result. start packs the current text and hint into the Intent, initView reads them back
 * to prefill the field, and the save click returns the text under the same extra_body key.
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
import com.ralnelin.mmdplay.widget.TextLengthFilter;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

/**
 * Description:修改昵称
 */

public class ChangeNickNameActivity extends MyBaseActivity {

    @BindView(R.id.et_body)
    EditText etBody;

    /**
     * Launches for a result, so the context must be a MyBaseActivity; any other Context throws
     * ClassCastException at the cast.
     */
    public static void start(Context context, String body, String hint, int length, int requestCode) {
        Intent intent = new Intent(context, ChangeNickNameActivity.class);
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
                .setTitle("修改昵称")
                .build();
    }

    @Override
    protected void initView() {
        String hint = getIntent().getStringExtra("extra_hint");
        String body = getIntent().getStringExtra("extra_body");
        etBody.setHint(hint);
        // isEmpty covers a missing extra (null) as well as empty text; the cursor is then placed
        // after the prefilled text.
        if (!TextUtils.isEmpty(body)) {
            etBody.setText(body);
            etBody.setSelection(body.length());
        }
        InputFilter [] filters={new TextLengthFilter(20)};
        etBody.setFilters(filters);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // Empty input only shows a prompt; no result is set, so leaving by Back gives the caller
        // RESULT_CANCELED.
        if (TextUtils.isEmpty(etBody.getText().toString())){
            showToast("请输入昵称");
        }else {
            Intent intent = new Intent();
            intent.putExtra("extra_body", etBody.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
