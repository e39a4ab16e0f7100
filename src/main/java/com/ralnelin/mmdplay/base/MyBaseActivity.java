/*
 * Template for every screen: onCreate and onDestroy run fixed steps, and subclasses supply the
 * layout and the hooks. It also keeps one lazily built loading dialog and offers toasts.
 */
package com.ralnelin.mmdplay.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.mmdplay.event.EventSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: sets the layout from getContentView(), binds the views, registers an
 * EventSubscriber on the event bus, then runs initTitle, initView and initData in that order.
 * destroyData runs when the screen is destroyed.
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before the layout is set, so the first layout already covers the whole screen.
        if (hideScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getContentView());
        // Bound after setContentView, since the views must exist to be found.
        unbinder = ButterKnife.bind(this);
        if (this instanceof EventSubscriber) {
            // EventBus rejects an object that has no subscriber methods, so only screens that
            // implement EventSubscriber are registered.
            EventBus.getDefault().register(this);
        }
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // destroyData runs first, while the views are still bound. The loading dialog is dismissed
        // before the window goes, and the bindings are cleared last.
        destroyData();
        hideLoading();
        if (this instanceof EventSubscriber) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract int getContentView();

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void destroyData();

    /**
     * Screens that return true are shown full screen, without the status bar.
     */
    protected boolean hideScreen() {
        return false;
    }

    public Context getContext() {
        return this;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // Built once and reused. Touches outside don't dismiss it, but it keeps the default of
        // cancelling on back.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Not shown twice, and not on a screen that is finishing, whose window may be going away.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the dialog was never built or is already hidden, so onDestroy can call
        // it every time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Swipe-to-go-back is not offered by this base, so there is nothing to switch.
     */
    public void setSwipeBackEnable(boolean enable) {
    }
}
