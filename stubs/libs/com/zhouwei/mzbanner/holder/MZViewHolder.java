// Stand-in for MZBannerView 2.0 (com.zhouwei.mzbanner): only the members this app calls.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface MZViewHolder<T> {

    /** Makes the page view. */
    View createView(Context context);

    /** Shows {@code data}, the item at {@code position} of the pages, in the view made by {@link #createView}. */
    void onBind(Context context, int position, T data);
}
