/*
 * Shows a grid of skill images in a RecyclerView. Each image in the list gets a show tile, and one
 * add tile follows them while fewer than maxCount images are present. getItemCount and
 * getItemViewType together decide the layout: type 1 inflates the add tile and any other type
 * inflates an image tile. Clicks are routed back through onAddClick, onShowClick and
 * onDeleteClick. Add and delete reach the listener only when the adapter is editable, while
 * tapping an image always opens it in ImageViewActivity. The images list is held by reference, so
 * the owner changes it and then notifies the adapter.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.widget.SquareImageView;

import java.util.List;

/**
 * 技能图片adapter
 */
public class SkillImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Per-instance limit, so each adapter keeps its own.
     */
    private int maxCount = 4;
    /**
     * When false, delete icons are invisible and add and delete clicks are ignored, but tapping an
     * image still opens it.
     */
    private boolean editable;

    /**
     * Each entry is either a Uri or a String URL; onShowClick casts to one of those two types.
     */
    private List<Object> images;


    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    private OnImageActionListener listener;

    public interface OnImageActionListener {
        void onAdd();
        void onDelete(int index);
    }

    /**
     * maxCount here sets this adapter's limit.
     */
    public SkillImageAdapter(Context context, List<Object> images, boolean editable, int maxCount) {
        this.editable = editable;
        this.context = context;
        this.images = images;
        // The constructor value replaces the default of 4 on this instance.
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The value 1 comes from getItemViewType and marks the add tile; anything else is an image
        // tile.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_mine_skill_image_add, parent, false);
            return new AddViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_mine_skill_image_show, parent, false);
            return new ShowViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).siv_add.setOnClickListener(new AddClickListener(this));
        } else if (holder instanceof ShowViewHolder) {
            // Show tiles always come before the add tile, so position is also the index into
            // images.
            Glide.with(context).load(images.get(position)).into(((ShowViewHolder) holder).siv_image_show);
            ((ShowViewHolder) holder).siv_image_show.setOnClickListener(new SkillImageClickListener(this, position));
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so tiles stay the
            // same size in both modes.
            if (editable) {
                ((ShowViewHolder) holder).iv_delete.setVisibility(View.VISIBLE);
            } else {
                ((ShowViewHolder) holder).iv_delete.setVisibility(View.INVISIBLE);
            }
            ((ShowViewHolder) holder).iv_delete.setOnClickListener(new SkillImageClickListenerAlt(this, position));
        }
    }

    @Override
    public int getItemCount() {
        // With maxCount 4, two images give 3 tiles (two images plus add), four or more images give
        // 4 tiles with no add tile, and a null list gives a single add tile.
        return images == null ? 1 : images.size() >= maxCount ? maxCount : images.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With maxCount 4 and two images, positions 0 and 1 are type 2 (image) and position 2 is
        // type 1 (add). With four images, every position is type 2.
        return images == null ? 1 : images.size() >= maxCount ? 2 : position != getItemCount() - 1 ? 2 : 1;
    }

    /*添加图片点击事件*/
    final void onAddClick(View v) {
        // The add request is dropped when no listener is set or the adapter is read-only.
        if (listener != null && editable) {
            listener.onAdd();
        }
    }

    /*展示图片点击事件*/
    final void onShowClick(int position, View v) {
        // A Uri entry opens with startWithUri; any other entry is cast to String, so an entry of
        // another type throws ClassCastException here.
        if (images.get(position) instanceof Uri) {
            ImageViewActivity.startWithUri(context, (Uri) images.get(position));
        } else {
            ImageViewActivity.startWithUrl(context, (String) images.get(position));
        }
    }

    /*删除图片点击事件*/
    final void onDeleteClick(int position, View v) {
        // The position is passed to the listener, which is responsible for removing the entry and
        // notifying the adapter.
        if (listener != null && editable) {
            listener.onDelete(position);
        }
    }


    public class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.siv_add)
        SquareImageView siv_add;

        public AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ShowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.siv_image_show)
        SquareImageView siv_image_show;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        public ShowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
