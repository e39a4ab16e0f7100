package com.ralnelin.mmdplay.component.home;

import android.view.View;

// 重复点击由切面在 onClick 执行时过滤
final class DebouncedSkillClickListener implements View.OnClickListener {

    /**
     * An onClick that sends the clicked view on to the activity's openPayPlatformOnClick.
     */
    private final SkillDetailActivity activity;

    DebouncedSkillClickListener(SkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Repeated clicks are filtered when onClick runs. Routing the call any other way would
        // skip the filter.
        invokeSkillClick(view);
    }

    private void invokeSkillClick(View view) {
        activity.openPayPlatformOnClick(view);
    }
}
