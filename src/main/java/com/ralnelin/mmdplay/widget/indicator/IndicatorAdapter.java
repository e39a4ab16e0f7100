/*
 * Abstract adapter: subclasses supply the item count and one view per position, and may optionally
 * return a slider view (default null) and react to selection changes (default no-op).
 */
package com.ralnelin.mmdplay.widget.indicator;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public abstract class IndicatorAdapter {

    public abstract int getCount();

    public abstract View createView(int position, @Nullable ViewGroup parentView);

    public View getIndicatorView() {
        return null;
    }

    public void onItemSelected(View itemView, int position) {
    }

    public void onItemUnselected(View itemView, int position) {
    }

}
