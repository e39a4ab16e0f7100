/*
 * Shows discount choices as tiles, one per DiscountItem. A selected tile gets the filled button
 * background and white text, and the others get the white background. getView inflates a row only
 * when there is no recycled view to reuse, and it keeps the row's ViewHolder in the view's tag.
 * Selection comes from each item's own selected flag, so whoever changes those flags must redraw
 * the list before the change shows.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.mmdplay.R;

import java.util.List;

/**
 * 打折选择Adapter
 */

public class DiscountItemAdapter extends BaseAdapter {
    private List<DiscountItem> items;
    private Context context;


    public DiscountItemAdapter(Context context, List<DiscountItem> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getCount(){
        return items.size();
    }

    @Override
    public Object getItem(int position){
        // Rows are not exposed through the adapter, so callers read items from the list they
        // passed to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View inView, ViewGroup viewGroup){
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so only fresh views pay for
        // inflation and the ButterKnife lookup.
        if(inView == null){
            inView = LayoutInflater.from(context).inflate(R.layout.item_mine_unit_price, null);
            holder = new ViewHolder(inView);
            inView.setTag(holder);
        }else{
            holder = (ViewHolder) inView.getTag();
        }
        DiscountItem item = items.get(position);
        // Both branches set both the colour and the background, so a recycled tile never keeps the
        // styling of its previous item.
        if(item.selected){
            holder.itemMoney.setTextColor(context.getResources().getColor(R.color.text_white));
            holder.itemMoney.setBackgroundResource(R.drawable.shape_bg_common_btn);
        }else{
            holder.itemMoney.setTextColor(context.getResources().getColor(R.color.text_black3));
            holder.itemMoney.setBackgroundResource(R.drawable.shape_bg_common_btn_white);
        }
        if (item.discount == 1) {
            holder.itemMoney.setText("无折扣");
        } else {
            // The cast truncates after scaling by ten, so 0.8 gives "8折" and 0.85 gives 8.5, which
            // becomes "8折".
            holder.itemMoney.setText((int)(item.discount * 10) + "折");
        }

        return inView;
    }

    public static class DiscountItem {
        public boolean selected;
        public double discount;// 折扣，例如 1, 0.8, 0.5
    }

    static class ViewHolder {
        @BindView(R.id.item_money)
        TextView itemMoney;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
