/*
 * Screen for publishing a task. The user picks a skill in ChoosePlayTypeActivity, enters a unit
 * price, sets a participant count from 1 to 99 and chooses a reservation time. Each price or count
 * change recomputes the total as unit price times count. The publish button checks the inputs in a
 * fixed order, builds an AddMissionBean, and sends it through the mission service on an IO thread.
 * The result is handled on the main thread. Success opens MissionRecordListActivity and finishes
 * this screen. Result code 7004 opens PayPlatformActivity.
 */
package com.ralnelin.mmdplay.component.publish;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.PayPlatformActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.mission.AddMissionBean;
import com.ralnelin.mmdplay.model.beans.skill.SkillTypeListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.widget.CommonTextItem4;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * 发布任务界面
 */

public class PublishActivity extends MyBaseActivity {
    @BindView(R.id.cet_choose_skill)
    CommonTextItem4 cetChooseSkill;
    @BindView(R.id.et_unit_price)
    EditText etUnitPrice;
    @BindView(R.id.tv_person_number)
    TextView tvPersonNumber;
    @BindView(R.id.cet_choose_time)
    CommonTextItem4 cetChooseTime;
    @BindView(R.id.cet_all_price)
    CommonTextItem4 cetAllPrice;
    @BindView(R.id.et_more_info)
    EditText etMoreInfo;

    /**
     * Starts at 1 and is kept between 1 and 99 by the subtract and add handlers; it is also the
     * multiplier in the displayed total.
     */
    private int personNumber = 1; //参与人数
    /**
     * Parsed from etUnitPrice on every edit; empty or unparsable text sets it to 0, and publishing
     * requires it above 0.
     */
    private double unitPrice; //单价
    /**
     * 0 means no skill has been chosen yet; onActivityResult sets it and publish rejects 0.
     */
    private int skillTypeId;          //技能id
    /**
     * Epoch milliseconds; 0 until the time picker confirms a value, and publish rejects 0.
     */
    private long reserveTime; //预约时间

    @Override
    protected int getContentView() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("发布任务")
                .build();
    }

    @Override
    protected void initView() {
        // Only afterTextChanged does work, so the total refreshes after each edit of the price
        // field.
        etUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Example: text 12.5 with personNumber 3 gives a total of 37.5, shown through
                    // formatTwoDecimals; a lone decimal point or an empty field falls back to 0.
                    unitPrice = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    unitPrice = 0;
                }
                // Recomputed from the current personNumber, so the total stays in step whichever
                // input changed last.
                cetAllPrice.setRightText(NumberFormatUtils.formatTwoDecimals(unitPrice * personNumber) + "M币", R.color.text_red2);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    /**
     * 选择技能
     */
    @OnClick(R.id.cet_choose_skill)
    public void onCetChooseSkillClicked() {
        // Request code 1 is the one onActivityResult checks for the chosen skill.
        startActivityForResult(new Intent(this, ChoosePlayTypeActivity.class), 1);
    }

    @OnClick(R.id.tv_person_subtract)
    public void onTvPersonSubtractClicked() {
        // From 1, subtracting would reach 0, so the count stays at 1; otherwise it drops by one.
        if (personNumber - 1 <= 0) {
            personNumber = 1;
        } else {
            personNumber--;
        }
        tvPersonNumber.setText(String.valueOf(personNumber));
        // Refreshes the total with the new count, using the last parsed unit price.
        cetAllPrice.setRightText(NumberFormatUtils.formatTwoDecimals(unitPrice * personNumber) + "M币", R.color.text_red2);
    }

    @OnClick(R.id.tv_person_add)
    public void onTvPersonAddClicked() {
        // From 99, adding would reach 100, so the count stays at 99.
        if (personNumber + 1 >= 100) {
            personNumber = 99;
        } else {
            personNumber++;
        }
        tvPersonNumber.setText(String.valueOf(personNumber));
        // Refreshes the total the same way as the subtract handler.
        cetAllPrice.setRightText(NumberFormatUtils.formatTwoDecimals(unitPrice * personNumber) + "M币", R.color.text_red2);
    }

    /**
     * 选择约玩时间
     */
    @OnClick(R.id.cet_choose_time)
    public void onCetChooseTimeClicked() {
        // The picker starts at the current time; reserveTime changes only when a pick is confirmed.
        TimePickerView pvViews = new TimePickerBuilder(this, (date, view) -> {
            // A picked time at or before now is replaced with the current time, so the stored
            // reservation is never in the past when it is picked.
            if (date.getTime() <= System.currentTimeMillis()) {
                reserveTime = System.currentTimeMillis();
            } else {
                reserveTime = date.getTime();
            }
            // Shows the stored value, which may be the adjusted current time rather than the
            // picked one.
            cetChooseTime.setRightText(DateUtils.formatDateMinute(reserveTime), R.color.text_black3);
        }).setType(new boolean[]{false, true, true, true, true, false}).build();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Opens the picker at the current time, whatever was picked before.
        pvViews.setDate(calendar);
        pvViews.show();
    }

    /**
     * 发布
     */
    @OnClick(R.id.btn_publish)
    public void onBtnPublishClicked() {
        // Checks run in this order and stop at the first failure with a toast: skill, price, time,
        // description.
        if (skillTypeId == 0) {
            showToast("请选择服务");
            return;
        }
        if (unitPrice <= 0) {
            showToast("请输入任务单价");
            return;
        }
        // Zero only if the picker was never confirmed, since a confirmed pick stores at least the
        // current time.
        if (reserveTime == 0) {
            showToast("请选择预约时间");
            return;
        }
        // Whitespace-only text passes, because TextUtils.isEmpty checks only for length 0.
        if (TextUtils.isEmpty(etMoreInfo.getText().toString())) {
            showToast("请描述您的需求");
            return;
        }

        AddMissionBean addMissionBean = new AddMissionBean();
        addMissionBean.needNum = personNumber;
        // The price is narrowed from double to float for the request.
        addMissionBean.price = (float) unitPrice;
        addMissionBean.reserveTime = reserveTime;
        addMissionBean.description = etMoreInfo.getText().toString();
        addMissionBean.skillTypeId = skillTypeId;
        // The request is sent on an IO thread and its result delivered on the main thread, so the
        // toast and navigation below touch the UI safely.
        HttpEngine.getMissionService().addMission(addMissionBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult booleanResult) {
                        handleSuccess(booleanResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(BooleanResult booleanResult) {
                        handleOtherCode(booleanResult);
                    }
                    protected void handleSuccess(BooleanResult data) {
                        // Only a true data flag counts as published; false leaves the screen as it
                        // is.
                        if (data.data) {
                            showToast("任务发布成功");
                            startActivity(new Intent(getContext(), MissionRecordListActivity.class));
                            // Finishing after opening the list keeps this form off the back stack.
                            finish();
                        }
                    }

                    protected void handleOtherCode(BooleanResult result) {
                        // The base handling for a non-success code runs first, then code 7004
                        // additionally opens the payment platform screen.
                        super.onSuccessOtherCode(result);
                        if (result.code == 7004) {
                            //跳转支付平台
                            PayPlatformActivity.start(PublishActivity.this.getContext());
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the previously chosen skill in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reads the selected SkillTypeItem that the chooser returned under this extra key.
            SkillTypeListResult.SkillTypeItem typeItem = (SkillTypeListResult.SkillTypeItem) data.getSerializableExtra("extra_choose_play_type");
            skillTypeId = typeItem.getId();
            // The label shows the skill name, while only the id is kept for the request.
            cetChooseSkill.setRightText(typeItem.getSkillName(), R.color.text_black3);
        }
    }
}
