/*
 * Holds a contact row's avatar ImageView and name TextView, looked up once by id when the holder
 * is made so that binding does not search the view tree again.
 */
package com.ralnelin.mmdplay.component.discovery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelin.mmdplay.R;


public class ContactHolder extends RecyclerView.ViewHolder {

    public final ImageView avatarImage;
    public final TextView nameText;

    public ContactHolder(View itemView) {
        super(itemView);
        avatarImage = (ImageView) itemView.findViewById(R.id.iv_header);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
