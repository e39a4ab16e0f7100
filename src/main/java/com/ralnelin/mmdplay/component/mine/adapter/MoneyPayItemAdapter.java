/*
 * Shows top-up amounts as selectable tiles, one per MoneyPayItem. Selected tiles are filled with
 * white text, and unselected tiles are white with dark text. Rows are reused through the
 * ViewHolder kept in each view's tag. The items' selected flags are the only selection state, so
 * changing them requires a redraw of the list.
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
 * 充值面额界面Adapter
 */

public class MoneyPayItemAdapter extends BaseAdapter {
    private List<MoneyPayItem> items;
    private Context context;


    public MoneyPayItemAdapter(Context context, List<MoneyPayItem> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getCount(){
        return items.size();
    }

    @Override
    public Object getItem(int position){
        return null;
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View inView, ViewGroup viewGroup){
        ViewHolder holder;
        // Inflation happens only for fresh views; a recycled view returns its holder from the tag
        // set here.
        if(inView == null){
            inView = LayoutInflater.from(context).inflate(R.layout.item_mine_grid_pay, null);
            holder = new ViewHolder(inView);
            inView.setTag(holder);
        }else{
            holder = (ViewHolder) inView.getTag();
        }
        MoneyPayItem item = items.get(position);
        if(item.selected){
            holder.itemMoney.setTextColor(context.getResources().getColor(R.color.text_white));
            holder.itemMoney.setBackgroundResource(R.drawable.shape_bg_common_btn);
        }else{
            holder.itemMoney.setTextColor(context.getResources().getColor(R.color.text_black3));
            holder.itemMoney.setBackgroundResource(R.drawable.shape_bg_common_btn_white);
        }
        // The amount is shown with the currency suffix, so an amount of 100 is shown as "100M币".
        holder.itemMoney.setText(item.amount + "M币");

        return inView;
    }


    public static class MoneyPayItem {
        public boolean selected;
        public int amount;// 面额
    }

    static class ViewHolder {
        @BindView(R.id.item_money)
        TextView itemMoney;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
