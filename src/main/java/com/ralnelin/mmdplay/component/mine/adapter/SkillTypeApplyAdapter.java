/*
 * Lists the user's skill applications, one row per SkillTypeApplyItem. Each row shows the skill
 * logo (loaded through Glide) and the skill name. The status badge is chosen from applyStatus:
 * codes 0, 1 and 2 show a pending, approved or rejected icon and label, and code 3 hides the
 * badge. Rows are recycled through the ViewHolder kept in each view's tag.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.model.beans.skill.SkillTypeApplyListResult;

import java.util.List;

/**
 * 我的技能申请界面adapter
 */

public class SkillTypeApplyAdapter extends BaseAdapter {
    private List<SkillTypeApplyListResult.SkillTypeApplyItem> items;
    private Context context;


    public SkillTypeApplyAdapter(Context context, List<SkillTypeApplyListResult.SkillTypeApplyItem> items) {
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
        // A fresh row is inflated and tagged here; a recycled row gives back the holder stored in
        // its tag.
        if(inView == null){
            inView = LayoutInflater.from(context).inflate(R.layout.item_mine_skill_type_apply, null);
            holder = new ViewHolder(inView);
            inView.setTag(holder);
        }else{
            holder = (ViewHolder) inView.getTag();
        }
        SkillTypeApplyListResult.SkillTypeApplyItem item = items.get(position);
        Glide.with(context).load(item.getSkillLogoImg()).into(holder.ivLogo);
        holder.tvSkillName.setText(item.getSkillName());
        // Each visible state sets the container back to VISIBLE, because a recycled row may come
        // from a code 3 item that hid it.
        if (item.getApplyStatus() == 0) { // 0：待审核，1：审核通过，2：审核未通过; 3: 不显示
            holder.rlPlayStatus.setVisibility(View.VISIBLE);
            holder.ivPlayStatus.setImageResource(R.drawable.icon_mine_check_status_ing);
            holder.tvPlayStatus.setText("审核中");
        } else if (item.getApplyStatus() == 1) {
            holder.rlPlayStatus.setVisibility(View.VISIBLE);
            holder.ivPlayStatus.setImageResource(R.drawable.icon_mine_check_status_success);
            holder.tvPlayStatus.setText("审核成功");
        } else if (item.getApplyStatus() == 2) {
            holder.rlPlayStatus.setVisibility(View.VISIBLE);
            holder.ivPlayStatus.setImageResource(R.drawable.icon_mine_check_status_failure);
            holder.tvPlayStatus.setText("审核失败");
        } else if (item.getApplyStatus() == 3) {
            // Only code 3 hides the badge. A status outside 0 to 3 matches no branch and leaves
            // the badge as the recycled row last set it.
            holder.rlPlayStatus.setVisibility(View.GONE);
        }

        return inView;
    }


    static class ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.iv_play_status)
        ImageView ivPlayStatus;
        @BindView(R.id.tv_play_status)
        TextView tvPlayStatus;
        @BindView(R.id.tv_skill_name)
        TextView tvSkillName;
        @BindView(R.id.rl_play_status)
        RelativeLayout rlPlayStatus;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
