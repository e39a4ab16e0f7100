/*
 * Builds an order for one user's service: it shows that user's avatar and nickname, and collects a
 * skill, a reservation time, a count from 1 to 99 and a free-text note. It shows a unit price and
 * a total in M币. launch stores the inputs as extras, and initView reads them back. The skill comes
 * from the launching intent or from ChoosePlayTypeActivity through onActivityResult. Submitting is
 * refused until a skill is set, and otherwise hands every value to AddOrderDetailActivity. The
 * screen finishes itself when an AddOrderSuccessEvent is delivered.
 */
package com.ralnelin.mmdplay.component.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.event.AddOrderSuccessEvent;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.model.beans.skill.PlaySkillListResult.PlaySkillListResultBean;
import com.ralnelin.mmdplay.model.beans.user.UserDetailResult.UserDetailData.UserPlaySkillListBean;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.CommonTextItem4;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;

public class AddOrderActivity extends MyBaseActivity implements EventSubscriber {

    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.cet_choose_skill)
    CommonTextItem4 cetChooseSkill;
    @BindView(R.id.cet_choose_time)
    CommonTextItem4 cetChooseTime;
    @BindView(R.id.tv_gift_subtract)
    TextView tvGiftSubtract;
    @BindView(R.id.tv_gift_number)
    TextView tvGiftNumber;
    @BindView(R.id.tv_gift_add)
    TextView tvGiftAdd;
    @BindView(R.id.cet_unit_price)
    CommonTextItem4 cetUnitPrice;
    @BindView(R.id.cet_all_price)
    CommonTextItem4 cetAllPrice;
    @BindView(R.id.et_more_info)
    EditText etMoreInfo;

    /**
     * Read from the intent with default 0, then forwarded both to the skill picker and to the
     * detail screen.
     */
    private int userId;
    private String userNickName;
    private String userHeaderUrl;

    /**
     * 0 means no skill has been chosen yet; onBtnAddOrderClicked uses this to refuse submission.
     */
    private int skillTypeId;
    private String skillName;
    /**
     * Price per unit in M币; every total shown on this screen is unitPrice * serviceNum.
     */
    private double unitPrice;
    /**
     * Epoch milliseconds; initView sets it to the current time and each confirmed pick replaces it.
     */
    private long reserveTime = 0;
    /**
     * Kept within 1..99 by the subtract and add handlers.
     */
    private int serviceNum = 1;

    // skillModel 用户技能Model
    public static void launch(Context context, int toUserId, String toUserNickName, String toUserHeaderUrl,
                              UserPlaySkillListBean skillModel) {
        // These extra keys must match the ones initView reads; a renamed key silently falls back
        // to the getter defaults.
        Intent intent = new Intent(context, AddOrderActivity.class);
        intent.putExtra("extra_order_user_id", toUserId);
        intent.putExtra("extra_order_user_nick_name", toUserNickName);
        intent.putExtra("extra_order_user_header_url", toUserHeaderUrl);

        intent.putExtra("extra_skill_model", skillModel);

        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home_add_order;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("下单")
                .build();
    }

    @Override
    protected void initView() {
        userId = getIntent().getIntExtra("extra_order_user_id", 0);
        userNickName = getIntent().getStringExtra("extra_order_user_nick_name");
        userHeaderUrl = getIntent().getStringExtra("extra_order_user_header_url");

        // Optional; when it is absent, skillTypeId stays 0, so the user must pick a skill before
        // submitting.
        UserPlaySkillListBean mUserSkillModel = (UserPlaySkillListBean) getIntent().getSerializableExtra("extra_skill_model");

        // Starting from now means an order submitted without opening the time picker still carries
        // a concrete time.
        reserveTime = System.currentTimeMillis();

        Glide.with(getContext()).load(userHeaderUrl).into(civHeader);
        tvNickname.setText(userNickName);
        cetChooseTime.setRightText(DateUtils.formatDateMinute(reserveTime), R.color.text_black3);

        if (mUserSkillModel != null) {
            skillTypeId = mUserSkillModel.getSkillTypeId();
            unitPrice = mUserSkillModel.getPrice();
            skillName = mUserSkillModel.getSkillName();

            cetChooseSkill.setRightText(skillName, R.color.text_black3);
            cetUnitPrice.setRightText(NumberFormatUtils.formatTwoDecimals(unitPrice) + "M币", R.color.text_red2);

            // serviceNum is still 1 here, so the total equals the unit price, e.g. 25 gives
            // "25.00M币".
            cetAllPrice.setRightText(NumberFormatUtils.formatTwoDecimals(unitPrice * serviceNum) + "M币", R.color.text_red2);
        } else {
            cetUnitPrice.setRightText("0.00M币", R.color.text_red2);
            cetAllPrice.setRightText("0.00M币", R.color.text_red2);
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.cet_choose_skill)
    public void onCetChooseSkillClicked() {
        Intent intent = new Intent(this, ChoosePlayTypeActivity.class);
        intent.putExtra("extra_user_id", userId);
        // Request code 1 must match the check in onActivityResult, or the chosen skill is ignored.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.cet_choose_time)
    public void onCetChooseTimeClicked() {
        // The picker always starts at the current time rather than the previous choice;
        // reserveTime changes only when a pick is confirmed.
        TimePickerView pickerView = new TimePickerBuilder(this, (date, v) -> {
            // A pick at or before the present is clamped to the current time, e.g. choosing a
            // minute that has already passed stores now instead.
            if (date.getTime() <= System.currentTimeMillis()) {
                reserveTime = System.currentTimeMillis();
            } else {
                reserveTime = date.getTime();
            }
            cetChooseTime.setRightText(DateUtils.formatDateMinute(reserveTime), R.color.text_black3);
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        pickerView.setDate(calendar);
        pickerView.show();
    }

    @OnClick(R.id.tv_gift_subtract)
    public void onTvGiftSubtractClicked() {
        // Floors at 1: at 1 the check sees 0 <= 0 and keeps 1.
        if ((serviceNum - 1) <= 0) {
            serviceNum = 1;
        } else {
            serviceNum--;
        }

        tvGiftNumber.setText(String.valueOf(serviceNum));
        cetAllPrice.setRightText(NumberFormatUtils.formatTwoDecimals(unitPrice * serviceNum) + "M币", R.color.text_red2);
    }

    @OnClick(R.id.tv_gift_add)
    public void onTvGiftAddClicked() {
        // Caps at 99: at 99 the check sees 100 >= 100 and keeps 99. With unitPrice 12.5 and a
        // count of 3, the total reads "37.50M币".
        if ((serviceNum + 1) >= 100) {
            serviceNum = 99;
        } else {
            serviceNum++;
        }

        tvGiftNumber.setText(String.valueOf(serviceNum));
        cetAllPrice.setRightText(NumberFormatUtils.formatTwoDecimals(unitPrice * serviceNum) + "M币", R.color.text_red2);
    }

    @OnClick(R.id.btn_add_order)
    public void onBtnAddOrderClicked() {
        if (skillTypeId == 0) {
            showToast("请选择服务类型");
            return;
        }

        // This screen stays open behind the detail screen and closes only on the success event.
        AddOrderDetailActivity.launch(getContext(), userId, skillTypeId, skillName, reserveTime,
                serviceNum, unitPrice, etMoreInfo.getText().toString());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, or any other request, leaves the previous skill and prices in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            PlaySkillListResultBean skill = (PlaySkillListResultBean) data.getSerializableExtra("extra_choose_play_type");

            skillTypeId = skill.getSkillTypeId();
            unitPrice = skill.getPrice();
            skillName = skill.getSkillName();

            cetChooseSkill.setRightText(skillName, R.color.text_black3);
            cetUnitPrice.setRightText(NumberFormatUtils.formatTwoDecimals(unitPrice) + "M币", R.color.text_red2);
            // Uses the current serviceNum, so a count chosen before switching skill carries over
            // into the new total.
            cetAllPrice.setRightText(NumberFormatUtils.formatTwoDecimals(unitPrice * serviceNum) + "M币", R.color.text_red2);
        }
    }

    /**
     * Posted by AddOrderDetailActivity after a successful order, so both order screens close
     * together.
     */
    @Subscribe
    public void onAddOrderSuccessEvent(AddOrderSuccessEvent event) {
        finish();
    }
}
