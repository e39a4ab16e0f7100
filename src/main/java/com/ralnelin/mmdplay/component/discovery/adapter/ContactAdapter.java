/*
 * Lists users as rows with an avatar and a name, and also serves as the ViewHolderAdapter that
 * StickyHeaderDecoration queries for section headers. A user's key is its header id, so
 * consecutive users with equal keys share one header. The header row shows that key as text.
 * Header holders come from the one-argument createViewHolder, while row holders come from
 * onCreateViewHolder.
 */
package com.ralnelin.mmdplay.component.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;

import java.util.List;


public class ContactAdapter extends RecyclerView.Adapter implements ViewHolderAdapter {

    /**
     * Read live by both row and header callbacks, so positions given to either must index into
     * this same list.
     */
    private final List<UserListBean> users;
    private Context context;

    public ContactAdapter(Context context, List<UserListBean> users) {
        this.users = users;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row holder comes from createContactViewHolder, which is what this cast relies on.
        bindContactHolder((ContactHolder) holder, position);
    }

    /**
     * This one-argument overload is the header factory that the decoration calls; it is not used
     * for rows.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public long getHeaderId(int position) {
        // Neighbors with equal keys form one section, so the list must be ordered by key for each
        // key to show one header. A key of -1 means the row has no header.
        return users.get(position).getKey();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderHolder((HeaderHolder) holder, position);
    }

    public ContactHolder createContactViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_discovery_choose_follow_body, parent, false);
        return new ContactHolder(view);
    }

    public void bindContactHolder(ContactHolder holder, int position) {
        UserListBean user = users.get(position);
        // Glide loads the avatar URL into the ImageView using the adapter's context.
        Glide.with(context).load(user.getSmallHeadImgUrl())
                .into(holder.avatarImage);
        holder.nameText.setText(user.getNickName());

        // A listener is attached only when one is set before binding.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new ContactClickListener(this, holder));
        }
    }

    final void notifyContactClicked(ContactHolder holder, View view) {
        // Uses the layout position at tap time, so the value reflects any moves since binding.
        final int position = holder.getLayoutPosition();
        itemClickListener.onItemClick(holder.itemView, position);
    }

    public HeaderHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_discovery_choose_follow_header, parent, false);
        return new HeaderHolder(view);
    }

    public void bindHeaderHolder(HeaderHolder holder, int position) {
        // Shows String.valueOf of the same key that defines the section.
        holder.headerText.setText(String.valueOf(users.get(position).getKey()));
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
