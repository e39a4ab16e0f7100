/*
 * Shows the price options for a skill as tiles. Each tile is styled by its item's order count
 * compared with maxOrderCount. Items within the limit show as selected or unselected according to
 * their own flag, and items over the limit are always greyed. The price is shown with the currency
 * suffix. maxOrderCount can be changed later through setMaxOrderCount, which only stores the
 * value.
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
import com.ralnelin.mmdplay.model.beans.skill.UserPlaySkillResult;

import java.util.List;

/**
 * 单价选择Adapter
 */

public class UnitPriceItemAdapter extends BaseAdapter {
    private List<UserPlaySkillResult.UserPlaySkillItem.SkillPriceVoListBean> items;
    private Context context;
    /**
     * The highest order count still shown as choosable; items above it are greyed no matter what
     * their selected flag says.
     */
    private int maxOrderCount;

    public UnitPriceItemAdapter(Context context, List<UserPlaySkillResult.UserPlaySkillItem.SkillPriceVoListBean> items, int maxOrderCount) {
        this.items = items;
        this.context = context;
        this.maxOrderCount = maxOrderCount;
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
        if(inView == null){
            inView = LayoutInflater.from(context).inflate(R.layout.item_mine_unit_price, null);
            holder = new ViewHolder(inView);
            inView.setTag(holder);
        }else{
            holder = (ViewHolder) inView.getTag();
        }
        UserPlaySkillResult.UserPlaySkillItem.SkillPriceVoListBean item = items.get(position);
        // With maxOrderCount 3, an item with orderCount 3 is styled normally, while an item with
        // orderCount 5 is grey even if it is selected.
        if (item.getOrderCount() <= maxOrderCount) {
            if(item.isSelected()){
                holder.itemMoney.setTextColor(context.getResources().getColor(R.color.text_white));
                holder.itemMoney.setBackgroundResource(R.drawable.shape_bg_common_btn);
            }else{
                holder.itemMoney.setTextColor(context.getResources().getColor(R.color.text_black3));
                holder.itemMoney.setBackgroundResource(R.drawable.shape_bg_common_btn_white);
            }
        } else {
            // The grey style is applied in full, so a recycled tile never keeps the colours of a
            // choosable item.
            holder.itemMoney.setTextColor(context.getResources().getColor(R.color.text_black6));
            holder.itemMoney.setBackgroundResource(R.drawable.shape_bg_common_btn_grey);
        }
        // A price of 30 is shown as "30M币".
        holder.itemMoney.setText(item.getPrice() + "M币");

        return inView;
    }


    static class ViewHolder {
        @BindView(R.id.item_money)
        TextView itemMoney;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 设置新的maxOrderCount
     */
    public void setMaxOrderCount(int maxOrderCount) {
        // Only the field changes; tiles already drawn keep their old styling until the list
        // redraws, for example after notifyDataSetChanged.
        this.maxOrderCount = maxOrderCount;
    }
}
