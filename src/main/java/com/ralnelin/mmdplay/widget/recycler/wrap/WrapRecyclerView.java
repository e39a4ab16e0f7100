/*
 * A RecyclerView that hands RecyclerView a WrapRecyclerAdapter instead of the adapter it is given,
 * so that callers can add header and footer views. setAdapter either wraps the given adapter or
 * reuses it if it is already a wrapper, passes the wrapper to RecyclerView, and registers
 * dataObserver on the given adapter so its change events reach the wrapper. setLayoutManager
 * records whether a grid or staggered manager is in use, and setAdapter reads that flag. The
 * layout manager must therefore be set before the adapter for headers and footers to span full
 * rows. dataObserver also toggles the optional empty view.
 */
package com.ralnelin.mmdplay.widget.recycler.wrap;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

public class WrapRecyclerView extends RecyclerView {

    private WrapRecyclerAdapter wrapperAdapter;
    private Adapter originalAdapter; // 用户设置的Adapter
    private View emptyView;
    /**
     * This observer listens on the user's adapter and passes each change on to the wrapper. For
     * changes and moves only the start position is forwarded, with no header offset added, so
     * ranges longer than one item are reported as a single item. Insertions and removals are
     * reported as a full data set change.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (originalAdapter != null) {
                // When the user passed a WrapRecyclerAdapter, the two fields are the same object,
                // which RecyclerView already observes. Notifying it here would fire this observer
                // again and loop.
                if (wrapperAdapter != originalAdapter) {
                    wrapperAdapter.notifyDataSetChanged();
                }
                updateEmptyView();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (originalAdapter != null) {
                if (wrapperAdapter != originalAdapter) {
                    wrapperAdapter.notifyDataSetChanged();
                }
                updateEmptyView();
            }

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (originalAdapter != null) {
                if (wrapperAdapter != originalAdapter) {
                    wrapperAdapter.notifyItemChanged(positionStart);
                }
                updateEmptyView();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (originalAdapter != null) {
                if (wrapperAdapter != originalAdapter) {
                    wrapperAdapter.notifyItemChanged(positionStart, payload);
                }
                updateEmptyView();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (originalAdapter != null) {
                if (wrapperAdapter != originalAdapter) {
                    wrapperAdapter.notifyDataSetChanged();
                }
                updateEmptyView();
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (originalAdapter != null) {
                if (wrapperAdapter != originalAdapter) {
                    wrapperAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                updateEmptyView();
            }
        }
    };

    private boolean hasGridLayout;

    public WrapRecyclerView(Context context) {
        this(context, null);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {

        // 取消之前的设置
        if (originalAdapter != null) {
            // Detach the previous adapter so its later changes no longer reach this view.
            originalAdapter.unregisterAdapterDataObserver(dataObserver);
            originalAdapter = null;
        }

        originalAdapter = adapter;
        // A null adapter clears both fields and RecyclerView's adapter, and no observer is
        // registered.
        if (adapter == null) {
            wrapperAdapter = null;
            super.setAdapter(null);
            return;
        }
        if (adapter instanceof WrapRecyclerAdapter) {
            wrapperAdapter = (WrapRecyclerAdapter) adapter;
        } else {
            wrapperAdapter = new WrapRecyclerAdapter(adapter);
        }
        super.setAdapter(wrapperAdapter);

        // 监听Adapter数据的变化,及时更新
        originalAdapter.registerAdapterDataObserver(dataObserver);
        // True only if setLayoutManager ran earlier with a grid or staggered manager;
        // configureLayoutManager then inspects this view's current manager.
        if (hasGridLayout) {
            wrapperAdapter.configureLayoutManager(this);
        }

    }

    @Override
    public void setLayoutManager(LayoutManager manager) {
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            hasGridLayout = true;
        }
        super.setLayoutManager(manager);
    }

    public void addHeaderView(View view) {
        // Ignored while no adapter is set, so headers and footers have to be added after
        // setAdapter.
        if (wrapperAdapter != null) {
            wrapperAdapter.addHeaderView(view);
        }
    }

    public void addFooterView(View view) {
        if (wrapperAdapter != null) {
            wrapperAdapter.addFooterView(view);
        }
    }


    /**
     * 更行为空View的显示和隐藏
     */
    private void updateEmptyView() {
        if (emptyView != null) {
            // Counts only the user adapter's items. With 2 headers and no items, the empty view is
            // still shown.
            if (originalAdapter.getItemCount() == 0) {
                emptyView.setVisibility(VISIBLE);
            } else {
                emptyView.setVisibility(GONE);
            }
        }
    }
}
