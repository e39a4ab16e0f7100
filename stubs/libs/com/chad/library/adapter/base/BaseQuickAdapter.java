// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a data list with one item layout (or a {@link MultiTypeDelegate}),
 * an optional header block (all header views stacked in one row at position 0), item and
 * child-view click listeners that receive the data position, and a load-more footer.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x00000111;
    private static final int LOADING_VIEW = 0x00000222;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private RecyclerView mRecyclerView;
    private MultiTypeDelegate<T> mMultiTypeDelegate;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /** Fills the row {@code helper} with {@code item}. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** Replaces the data list (null means empty) and resets the load-more footer. */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Unlike the real adapter, which turns load-more back on here whenever a load-more
        // listener is set, an earlier setEnableLoadMore(false) stays in force.
        mLoadMoreStatus = STATUS_DEFAULT;
        mLoadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        int oldFooter = getLoadMoreViewCount();
        int oldSize = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(getHeaderLayoutCount() + oldSize, newData.size());
        notifyFooterChange(oldFooter);
    }

    // ---- headers ----

    /** Adds {@code header} below the earlier header views; the header row sits at position 0. */
    public int addHeaderView(View header) {
        boolean created = false;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            created = true;
        }
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        mHeaderLayout.addView(header);
        if (created) {
            notifyItemInserted(0);
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    /** 1 while any header view was added, else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    // ---- multiple item types ----

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    // ---- listeners ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- recycler view ----

    /** Remembers {@code recyclerView} (for {@link #getViewByPosition}) and sets this adapter on it. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /**
     * The child view {@code viewId} of the row at adapter position {@code position}, or null while
     * that row is not laid out (or no RecyclerView is known).
     */
    @Nullable
    public View getViewByPosition(int position, @IdRes int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return ((BaseViewHolder) holder).getView(viewId);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        if (mContext == null) {
            mContext = recyclerView.getContext();
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // The header row and the footer take a whole row of a grid.
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup itemLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == LOADING_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    // Data rows keep the span from the lookup the manager had before, given the
                    // adapter position; the real adapter gives them 1 unless its own
                    // SpanSizeLookup was set, which then gets the data position.
                    return itemLookup == null ? 1 : itemLookup.getSpanSize(position);
                }
            });
        }
    }

    // ---- load more ----

    /** Sets the listener called when the list reaches its end, and turns load-more on. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        int oldFooter = getLoadMoreViewCount();
        mRequestLoadMoreListener = requestLoadMoreListener;
        mLoadMoreEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        notifyFooterChange(oldFooter);
    }

    public void setEnableLoadMore(boolean enable) {
        int oldFooter = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        notifyFooterChange(oldFooter);
    }

    /** The page asked for has been added; the footer waits for the next end of list. */
    public void loadMoreComplete() {
        // After loadMoreEnd(true) this brings the footer back, whereas the real adapter ignores
        // loadMoreComplete while the end footer is gone.
        setLoadMoreStatus(STATUS_DEFAULT, false);
    }

    /** No more pages: the footer says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the footer says so, or is removed when {@code gone}. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(STATUS_END, gone);
    }

    /** The page asked for could not be loaded: the footer offers a retry on tap. */
    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL, false);
    }

    private void setLoadMoreStatus(int status, boolean endGone) {
        int oldFooter = getLoadMoreViewCount();
        mLoadMoreStatus = status;
        mLoadMoreEndGone = endGone;
        notifyFooterChange(oldFooter);
    }

    /** 1 while the load-more footer is shown, else 0. */
    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        if (mLoadMoreStatus == STATUS_END && mLoadMoreEndGone) {
            return 0;
        }
        return 1;
    }

    private int getFooterPosition() {
        return getHeaderLayoutCount() + mData.size();
    }

    private void notifyFooterChange(int oldFooter) {
        int newFooter = getLoadMoreViewCount();
        if (oldFooter == 1 && newFooter == 0) {
            notifyItemRemoved(getFooterPosition());
        } else if (oldFooter == 0 && newFooter == 1) {
            notifyItemInserted(getFooterPosition());
        } else if (newFooter == 1) {
            notifyItemChanged(getFooterPosition());
        }
    }

    private void autoLoadMore() {
        if (getLoadMoreViewCount() == 0 || mLoadMoreStatus != STATUS_DEFAULT) {
            return;
        }
        mLoadMoreStatus = STATUS_LOADING;
        requestLoadMore();
    }

    private void requestLoadMore() {
        // Posted, so the listener may change the data while the list is not in a layout pass.
        Runnable call = () -> {
            if (mRequestLoadMoreListener != null) {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        };
        if (mRecyclerView != null) {
            mRecyclerView.post(call);
        } else {
            call.run();
        }
    }

    /**
     * The real adapter draws its footer from a LoadMoreView, SimpleLoadMoreView by default and
     * replaceable through setLoadMoreView; here the footer is always this coded layout.
     */
    private View createLoadMoreView(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setId(android.R.id.progress);
        footer.addView(progress);
        TextView text = new TextView(context);
        text.setId(android.R.id.text1);
        text.setPadding(height / 4, 0, 0, 0);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footer.addView(text);
        return footer;
    }

    private void bindLoadMoreView(K holder) {
        View progress = holder.getView(android.R.id.progress);
        TextView text = holder.getView(android.R.id.text1);
        switch (mLoadMoreStatus) {
            case STATUS_FAIL:
                progress.setVisibility(View.GONE);
                text.setText("加载失败，点击重试");
                break;
            case STATUS_END:
                progress.setVisibility(View.GONE);
                text.setText("没有更多数据了");
                break;
            default:
                progress.setVisibility(View.VISIBLE);
                text.setText("正在加载...");
                break;
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headers;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int dataPosition) {
        if (mMultiTypeDelegate != null) {
            return mMultiTypeDelegate.getDefItemViewType(mData, dataPosition);
        }
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == HEADER_VIEW) {
            if (mHeaderLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            holder = createBaseViewHolder(mHeaderLayout);
        } else if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(createLoadMoreView(mContext));
            holder.itemView.setOnClickListener(v -> {
                if (mLoadMoreStatus == STATUS_FAIL) {
                    mLoadMoreStatus = STATUS_LOADING;
                    notifyFooterChange(getLoadMoreViewCount());
                    requestLoadMore();
                }
            });
        } else {
            int layoutResId = mMultiTypeDelegate != null ? mMultiTypeDelegate.getLayoutId(viewType) : mLayoutResId;
            holder = createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
            final K itemHolder = holder;
            holder.itemView.setOnClickListener(v -> {
                int position = itemHolder.getLayoutPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
                }
            });
        }
        holder.setAdapter(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.setAdapter(this);
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            autoLoadMore();
            bindLoadMoreView(holder);
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        convert(holder, mData.get(dataPosition));
        // This asks for the next page as soon as the last data row is bound; the real adapter,
        // with its default preload number of 1, waits until the footer itself is bound.
        if (dataPosition == mData.size() - 1) {
            autoLoadMore();
        }
    }
}
