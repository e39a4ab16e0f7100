/*
 * Binds the views when the view is created and releases them at teardown. It turns resume, pause,
 * show and hide into one pair of hooks, so resumeView and pauseView alternate whether the fragment
 * leaves view by pausing or by being hidden.
 */
package com.ralnelin.mmdplay.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates getContentView(), binds the views, then runs initView and
 * initData. resumeView/pauseView follow the fragment coming into and out of view (resume/pause
 * and show/hide); destroyData runs with the view's teardown.
 */
public abstract class MyBaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the view itself.
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the fields, so both steps can use them.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment isn't in view, so it gets neither hook on resume or pause. With A
        // shown and B hidden, pausing the activity calls pauseView on A only.
        if (!isHidden()) {
            resumeView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            pauseView();
        }
    }

    /**
     * Fragments switched by show/hide get no resume or pause, so the switch counts as one.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While the fragment is not resumed, the resume callback will report the change instead.
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            pauseView();
        } else {
            resumeView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unbind, so the bound fields are still set inside destroyData.
        destroyData();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later call finds nothing to unbind; a new view gets a new binding in
            // onCreateView.
            unbinder = null;
        }
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void destroyData();

    protected void resumeView() {
    }

    protected void pauseView() {
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
