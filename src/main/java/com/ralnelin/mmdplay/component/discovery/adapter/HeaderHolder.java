/*
 * Holds a section header's TextView, found once by id; ContactAdapter writes the key into it.
 */
package com.ralnelin.mmdplay.component.discovery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnelin.mmdplay.R;


public class HeaderHolder extends RecyclerView.ViewHolder {

    public final TextView headerText;

    public HeaderHolder(View itemView) {
        super(itemView);
        headerText = (TextView) itemView.findViewById(R.id.tv_header);
    }
}
