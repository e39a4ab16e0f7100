/*
 * Reserves space above the first item of each section and draws that section's header over the
 * list. The topmost visible section's header stays pinned at the top until the next section's
 * header pushes it up. Headers are created and bound through the ViewHolderAdapter callbacks,
 * measured and laid out off-screen, and cached by header id for the life of the decoration. As a
 * result, each header id is bound only the first time it is seen.
 */
package com.ralnelin.mmdplay.component.discovery.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private ViewHolderAdapter callbacks;
    /**
     * Keyed by header id, never cleared, and reused by offsets, drawing and the push-up check.
     */
    private LongSparseArray<RecyclerView.ViewHolder> headerCache;

    public StickyHeaderDecoration(ViewHolderAdapter listener) {
        this.callbacks = listener;
        headerCache = new LongSparseArray<>();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int headerHeight = 0;

        // Only a section's first item gets a top gap; items with header id -1 get none.
        if (position != RecyclerView.NO_POSITION && hasHeader(position) && isFirstInSection(position)) {
            RecyclerView.ViewHolder holder = getHeaderView(parent, position);
            // The height is already known because getHeaderView lays the header out before caching
            // it.
            headerHeight = holder.itemView.getHeight();
        }

        outRect.set(0, headerHeight, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // One header is drawn per run of equal ids among the visible children, walked in layout
        // order.
        long previousHeaderId = -1;

        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);
            final int adapterPos = parent.getChildAdapterPosition(child);
            if (adapterPos != RecyclerView.NO_POSITION && hasHeader(adapterPos)) {
                long headerId = callbacks.getHeaderId(adapterPos);
                // Later children of the same section are skipped, so each section's header is
                // drawn once.
                if (headerId != previousHeaderId) {
                    previousHeaderId = headerId;
                    final View headerView = getHeaderView(parent, adapterPos).itemView;
                    // save and restore confine the translate to this header, so the next header
                    // and later decorations start from the original canvas.
                    c.save();

                    final int left = child.getLeft();
                    // Computed per header; only the topmost child's header can be pinned or
                    // pushed.
                    final int top = getHeaderTop(parent, child, headerView, adapterPos, layoutPos);
                    c.translate(left, top);

                    headerView.setTranslationX(left);
                    headerView.setTranslationY(top);
                    headerView.draw(c);
                    c.restore();
                }

            }
        }
    }

    protected boolean isFirstInSection(int pos) {
        // Position 0 always starts a section, since it has no previous id to compare.
        if (pos == 0) {
            return true;
        } else {
            long prevId = callbacks.getHeaderId(pos - 1);
            long id = callbacks.getHeaderId(pos);
            return prevId != id;
        }
    }

    public boolean hasHeader(int position) {
        // -1 is the no-header marker returned by getHeaderId.
        return callbacks.getHeaderId(position) != -1;
    }

    private RecyclerView.ViewHolder getHeaderView(RecyclerView parent, int position) {
        long key = callbacks.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(key);

        if (holder == null) {
            holder = callbacks.createViewHolder(parent);

            final View header = holder.itemView;

            callbacks.onBindHeaderViewHolder(holder, position);

            // The width is fixed to the parent's width; the height is left unbounded so the header
            // can take its natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);

            // getChildMeasureSpec subtracts the padding and honours the header's layout params;
            // with a 1080 px parent, 16 px padding on each side and MATCH_PARENT, the width is
            // exactly 1048.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    header.getLayoutParams().height);

            header.measure(childWidth, childHeight);

            // The header is laid out at the origin; onDrawOver positions it by translating the
            // canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            // Stored only after binding and layout, so cached holders are ready to draw.
            headerCache.put(key, holder);
        }

        return holder;
    }

    private int getHeaderTop(RecyclerView parent, View child, View header, int adapterPos, int layoutPos) {
        final int headerHeight = header.getHeight();
        // By default the header sits directly above its first item: a child at y=200 with a 60 px
        // header gives top 140.
        int top = ((int) child.getY()) - headerHeight;
        // Only the topmost visible child's header can stick; all others follow their item.
        if (layoutPos == 0) {
            final int count = parent.getChildCount();
            final long currentId = callbacks.getHeaderId(adapterPos);
            for (int i = 1; i < count; i++) {
                int adapterPosHere = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (adapterPosHere != RecyclerView.NO_POSITION) {
                    long nextId = callbacks.getHeaderId(adapterPosHere);
                    if (nextId != currentId) {
                        final View next = parent.getChildAt(i);
                        // The pinned header must end where the next section's header begins. With
                        // two 60 px headers and the next child at y=100, the offset is
                        // 100-120=-20.
                        final int offset = ((int) next.getY()) - (headerHeight + getHeaderView(parent, adapterPosHere).itemView.getHeight());
                        // A negative offset pushes the pinned header up by that amount; otherwise
                        // the search stops at the first change of section.
                        if (offset < 0) {
                            return offset;
                        } else {
                            break;
                        }
                    }
                }
            }

            // Clamps the header to the top edge, so a first child scrolled to y=-40 still has its
            // header drawn at 0.
            top = Math.max(0, top);
        }
        return top;
    }
}
