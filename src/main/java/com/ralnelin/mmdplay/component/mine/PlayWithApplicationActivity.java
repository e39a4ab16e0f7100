/*
 * Shows an application screen that displays the caller's pay level as "P<level>" and a grid of
 * skill types loaded from the skill service. launch puts the pay level, user name and header into
 * intent extras, which initView and onRlPayLevelClicked later read back. initView builds the grid
 * adapter over skillTypeApplyItems, and each resume refills that same list in place and notifies
 * the adapter. Tapping a grid item passes the item at that position to SkillTypeApplyActivity, and
 * the two rows open the level and unit-price screens.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.adapter.SkillTypeApplyAdapter;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.skill.SkillTypeApplyListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.NoScrollGridView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayWithApplicationActivity extends MyBaseActivity {
    //---------------------  public ------------------
    public static void launch(Context context, int payLevel, String userHeader, String userName) {
        Intent intent = new Intent(context, PlayWithApplicationActivity.class);
        intent.putExtra("extra_pay_level", payLevel);
        intent.putExtra("extra_user_name", userName);
        intent.putExtra("extra_user_header", userHeader);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_play_with_appliation;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("陪玩申请")
                .setRightText("陪玩帮助")
                .setRightClickListener(new PlayWithApplicationClickListener(this))
                .build();
    }

    // Title bar right button: opens the help page
    final void onHelpClick(View view) {
        startActivity(new Intent(getContext(), PlayHelpActivity.class));
    }

    @Override
    protected void initView() {
        // A missing extra falls back to 0 and shows "P0"; a launch with payLevel 3 shows "P3".
        tvLevel.setText("P" + getIntent().getIntExtra("extra_pay_level", 0));
        // The adapter is built over skillTypeApplyItems, the same list that onResume refills
        // before it calls notifyDataSetChanged.
        skillTypeApplyAdapter = new SkillTypeApplyAdapter(getContext(), skillTypeApplyItems);
        nsgSkillTypeApply.setAdapter(skillTypeApplyAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent on every resume, so coming back from a child screen reloads the
        // grid; the call runs on the io scheduler and the callback on the main thread, where the
        // list and adapter are changed.
        HttpEngine.getSkillService().querySkillTypeApplyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object response) {
                        showSkillTypes((SkillTypeApplyListResult) response);
                    }

                    protected void showSkillTypes(SkillTypeApplyListResult result) {
                        // A null or empty response keeps the items already shown instead of
                        // emptying the grid.
                        if (result.data != null && result.data.size() > 0) {
                            skillTypeApplyItems.clear();
                            skillTypeApplyItems.addAll(result.data);
                            skillTypeApplyAdapter.notifyDataSetChanged();
                        }
                    }

                });
    }

    @Override
    protected void destroyData() {

    }


    @BindView(R.id.nsg_skill_type_apply)
    NoScrollGridView nsgSkillTypeApply;
    @BindView(R.id.tv_level)
    TextView tvLevel;

    private SkillTypeApplyAdapter skillTypeApplyAdapter;
    /**
     * This list is shared with the adapter and is only changed in place with clear and addAll,
     * never replaced.
     */
    private List<SkillTypeApplyListResult.SkillTypeApplyItem> skillTypeApplyItems = new ArrayList<>();

    @OnClick(R.id.rl_pay_level)
    public void onRlPayLevelClicked() {
        PlayLevelActivity.start(this
                , getIntent().getStringExtra("extra_user_name")
                , getIntent().getStringExtra("extra_user_header"));
    }

    @OnClick(R.id.rl_price)
    public void onRlPriceClicked() {
        startActivity(new Intent(this, PlayUnitPriceActivity.class));
    }

    @OnItemClick(R.id.nsg_skill_type_apply)
    public void onNsgSkillTypeApplyClicked(int position) {
        // position indexes skillTypeApplyItems directly, which relies on the grid showing exactly
        // this list.
        SkillTypeApplyActivity.start(getContext(), skillTypeApplyItems.get(position));
    }


}
