/*
 * Holds one AlertDialog and, on each click, passes it together with the clicked view to the static
 * SkillDetailActivity.dismissDialog.
 */
package com.ralnelin.mmdplay.component.home;

import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;

// 重复点击由切面在 onClick 执行时过滤
final class DebouncedDialogClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

    DebouncedDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        invokeDialogClick(view);
    }

    private void invokeDialogClick(View view) {
        SkillDetailActivity.dismissDialog(dialog, view);
    }
}
