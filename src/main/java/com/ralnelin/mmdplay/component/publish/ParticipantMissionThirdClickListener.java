/*
 * Click listener that holds only a dialog and, for accepted clicks, passes it with the clicked
 * view to ParticipantMissionRecordActivity's static dismissDialog. No activity instance is needed.
 * Debouncing shares ClickFilter's timestamp with the other listeners here.
 */
package com.ralnelin.mmdplay.component.publish;

import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

/**
 * 参与模式弹出框的事件监听
 */

final class ParticipantMissionThirdClickListener implements View.OnClickListener{
    private final AlertDialog dialog;

    ParticipantMissionThirdClickListener( AlertDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        // Clicks within ClickFilter's interval of the last accepted click are dropped.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            return;
        }
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        ParticipantMissionRecordActivity.dismissDialog(dialog,view);
    }
}
