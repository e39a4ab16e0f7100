/*
 * Wraps an already-made view as a RecyclerView holder with no binding of its own, so any prebuilt
 * view can be shown as a row.
 */
package com.ralnelin.mmdplay.widget.recycler.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a ready-made item view (the header and footer views of WrapRecyclerAdapter).
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
