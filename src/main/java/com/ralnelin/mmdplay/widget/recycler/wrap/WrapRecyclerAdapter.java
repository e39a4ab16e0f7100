/*
 * Wraps another RecyclerView adapter so that header views come before its items and footer views
 * after them, in the order headers, wrapped items, footers. getItemViewType gives each header or
 * footer position its key in a SparseArray. onCreateViewHolder uses that key to find the stored
 * view and build a holder around it. Every other view type, and every binding, goes to the wrapped
 * adapter with the header count subtracted from the position. configureLayoutManager makes headers
 * and footers span a full row.
 */
package com.ralnelin.mmdplay.widget.recycler.wrap;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ralnelin.mmdplay.widget.recycler.base.ViewHolder;

public class WrapRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 头部View类型的起始值,尾部View类型从它的两倍开始
    private static final int WRAP_HEADER_FOOTER_TIMESTAMP = 100000;

    /**
     * Maps view type to view. Each new key is one above the last, so keyAt(i) returns the i-th
     * view added.
     */
    private SparseArray<View> headerViews;
    private SparseArray<View> footerViews;

    private boolean isStaggered;
    private RecyclerView.Adapter wrappedAdapter;

    public WrapRecyclerAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        headerViews = new SparseArray<>();
        footerViews = new SparseArray<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header keys are checked first, then footer keys. Any other type is created by the
        // wrapped adapter with its type unchanged.
        if (headerViews.indexOfKey(viewType) >= 0) {
            return createHolderForView(headerViews.get(viewType));
        }

        if (footerViews.indexOfKey(viewType) >= 0) {
            return createHolderForView(footerViews.get(viewType));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    // 瀑布流布局时,头部和尾部View需要设置为占满一整行
    private RecyclerView.ViewHolder createHolderForView(View view) {
        if (isStaggered) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headersNum = headerViews.size();
        if (position < headersNum) {
            return;
        }

        // Shift to the wrapped adapter's index: with 2 headers, position 5 binds wrapped item 3.
        // Footer positions fail the next check and are left unbound.
        position -= headersNum;
        if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {

        int headersNum = headerViews.size();
        int viewType;
        // With 2 headers, 3 items and 1 footer: position 0 gives 100000, position 3 gives the
        // wrapped type of item 1, and position 5 gives footerViews.keyAt(0), which is 200000.
        if (position < headersNum) {
            viewType = headerViews.keyAt(position);
        } else {
            int wrapTypesNum = this.wrappedAdapter.getItemCount();
            position -= headersNum;
            if (position < wrapTypesNum) {
                viewType = this.wrappedAdapter.getItemViewType(position);
            } else {
                viewType = footerViews.keyAt(position - wrapTypesNum);
            }
        }
        return viewType;
    }

    /**
     * 总共多少个item
     */
    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + headerViews.size() + footerViews.size();
    }

    /**
     * 添加HeaderView
     */
    public void addHeaderView(View v) {
        // SparseArray.indexOfValue compares with ==, so adding the same View object twice is
        // ignored.
        if (headerViews.indexOfValue(v) == -1) {
            headerViews.put(WRAP_HEADER_FOOTER_TIMESTAMP + headerViews.size(), v);
        }
    }


    /**
     * 添加FooterView
     */
    public void addFooterView(View v) {
        if (footerViews.indexOfValue(v) == -1) {
            footerViews.put(WRAP_HEADER_FOOTER_TIMESTAMP * 2 + footerViews.size(), v);
        }
    }

    /**
     * 判断position是否是footerView
     *
     * @param position position
     * @return 是否是footerView
     */
    private boolean isFooterPosition(int position) {
        int footerPositionBoundary = headerViews.size() + this.wrappedAdapter.getItemCount();

        return position >= footerPositionBoundary;
    }

    /**
     * 判断position是否是headerView
     *
     * @param position position
     * @return 是否是headerView
     */
    private boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    public void configureLayoutManager(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // The counts are read on every call. With a span count of 3, each header and footer
            // takes 3 spans and each wrapped item takes 1. This replaces any lookup set on the
            // manager before.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isHeaderOrFooter = isHeaderPosition(position) || isFooterPosition(position);
                    return isHeaderOrFooter ? gridManager.getSpanCount() : 1;
                }
            });
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Only holders created after this call get full-span params, because
            // createHolderForView reads the flag when it creates a holder.
            isStaggered = true;
        }
    }
}
