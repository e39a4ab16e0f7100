package com.ralnelin.mmdplay.component.mine.adapter;

import android.view.View;

/**
 * Click handler for the add cell that forwards to SkillImageAdapter.onAddClick, which checks
 * editable and the listener.
 */
final class AddClickListener implements View.OnClickListener {
    private final SkillImageAdapter adapter;

    AddClickListener(SkillImageAdapter adapter) {
        this.adapter = adapter;
    }

    // Repeated clicks are filtered by the click aspect woven in at build time
    @Override
    public void onClick(View view) {
        adapter.onAddClick(view);
    }
}
