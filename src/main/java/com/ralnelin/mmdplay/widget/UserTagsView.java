/*
 * Row of user badges. bind always shows an age tag styled by sex, while the VIP level, play level,
 * auth and official badges start hidden and appear only for matching label strings.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelin.mmdplay.R;

import java.util.List;

/**
 * 用户标签
 */

public class UserTagsView extends RelativeLayout {
    private TextView sexText;
    private TextView vipLevelText;
    private TextView playLevelText;
    private ImageView playAuthIcon;
    private ImageView officialIcon;

    /**
     * Inflates nothing, so the child fields stay null; bind works only on views built with the
     * attribute constructor, as when inflated from XML.
     */
    public UserTagsView(Context context) {
        super(context);
    }

    public UserTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.weight_common_user_tags, this, true);
        sexText = view.findViewById(R.id.tv_sex);
        vipLevelText = view.findViewById(R.id.tv_vip_level);
        playLevelText = view.findViewById(R.id.tv_play_level);
        playAuthIcon = view.findViewById(R.id.tv_play_auth);
        officialIcon = view.findViewById(R.id.tv_official);
    }

    public void bind(int sex, int age, List<String> labels, int vipLevel, int playLevel) {
        sexText.setVisibility(VISIBLE);
        // The sex tag shows the age as its text; sex 1 picks the male background and icon, and any
        // other value picks the female ones.
        sexText.setText(String.valueOf(age));
        sexText.setBackgroundResource(sex == 1 ? R.drawable.shape_bg_man : R.drawable.shape_bg_woman);
        sexText.setCompoundDrawablesWithIntrinsicBounds(sex == 1 ? getResources().getDrawable(R.drawable.icon_mine_sex_man)
                : getResources().getDrawable(R.drawable.icon_mine_sex_woman), null, null, null);
        // Hiding every optional badge first keeps badges from an earlier bind call from surviving
        // when the new labels lack them.
        vipLevelText.setVisibility(GONE);
        playLevelText.setVisibility(GONE);
        playAuthIcon.setVisibility(GONE);
        officialIcon.setVisibility(GONE);

        if (labels == null || labels.size() == 0) {
            return;
        }

        // Labels match by exact, case-sensitive string, unknown ones are ignored and duplicates
        // repeat the same setting; for ["VIP", "AUTH"] with vipLevel 3 the view shows "VIP3" and
        // the auth icon.
        for (String labelName : labels) {
            switch (labelName) {
                case "VIP":
                    vipLevelText.setText("VIP" + vipLevel);
                    vipLevelText.setVisibility(VISIBLE);
                    break;
                case "PLAY":
                    playLevelText.setText("P" + playLevel);
                    playLevelText.setVisibility(VISIBLE);
                    break;
                case "AUTH":
                    playAuthIcon.setVisibility(VISIBLE);
                    break;
                case "OFFICIAL":
                    officialIcon.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }


    }
}
