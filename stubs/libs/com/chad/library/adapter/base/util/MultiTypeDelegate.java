// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): only the members this app calls.
package com.chad.library.adapter.base.util;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Picks an item view type for each data item and maps each type to its item layout.
 */
public abstract class MultiTypeDelegate<T> {

    /**
     * An unregistered type throws below, where the library's getLayoutId hands back its not-found
     * value instead.
     */
    private final SparseIntArray layouts = new SparseIntArray();

    /** Returns the view type of {@code t}. */
    protected abstract int getItemType(T t);

    /** The view type of the item at {@code position} of {@code data}. */
    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    /** The layout registered for {@code viewType}. */
    public final int getLayoutId(int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return layoutResId;
    }

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
