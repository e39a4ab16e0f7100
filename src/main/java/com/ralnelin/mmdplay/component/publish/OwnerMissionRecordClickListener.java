package com.ralnelin.mmdplay.component.publish;

import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

/**
 * 主人参与模式弹出框的事件监听
 */

final class OwnerMissionRecordClickListener implements View.OnClickListener{
    private final OwnerMissionRecordActivity activity;
    private final AlertDialog dialog;

    OwnerMissionRecordClickListener(OwnerMissionRecordActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Clicks within ClickFilter's interval of the last accepted click are dropped.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            return;
        }
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        // Only forwards the click to the activity together with the dialog it came from.
        activity.confirmSelectDialog(dialog,view);
    }


}
