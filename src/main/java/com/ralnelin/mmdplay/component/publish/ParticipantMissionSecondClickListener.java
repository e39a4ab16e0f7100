/*
 * Click listener for a participant-mode dialog that sends accepted clicks, together with the
 * dialog and the clicked view, to the activity's requestRecordPermission. It uses the same
 * ClickFilter timestamp as the other listeners here, so a click on any of them blocks this one for
 * the interval.
 */
package com.ralnelin.mmdplay.component.publish;

import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

/**
 * 参与模式弹出框的事件监听
 */

final class ParticipantMissionSecondClickListener implements View.OnClickListener{
    private final ParticipantMissionRecordActivity activity;
    private final AlertDialog dialog;

    ParticipantMissionSecondClickListener(ParticipantMissionRecordActivity activity, AlertDialog dialog) {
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
        // The activity receives the dialog as well as the view.
        activity.requestRecordPermission(dialog,view);
    }
}
