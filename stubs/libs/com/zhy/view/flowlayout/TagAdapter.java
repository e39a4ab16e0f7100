// Stand-in for FlowLayout 1.0 (com.zhy.view.flowlayout): only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a {@link TagFlowLayout}, one per data item.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Makes the view of item {@code t} at {@code position}; {@code parent} is the layout it joins. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
