/*
 * Lets the user set the unit price and discount for one play skill and submit them. Tapping the
 * play-type row opens ChoosePlayTypeActivity for a result; the returned skill fills in the skill
 * name, preselects its stored discount and price, and records its order count. The discount grid
 * holds three fixed rates, and the price grid holds the skill's prices, of which only those with
 * an order count no higher than the skill's can be picked. Submitting sends the selected skill,
 * price id and discount rate, and closes the screen when the server answers true.
 */
package com.ralnelin.mmdplay.component.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.adapter.DiscountItemAdapter;
import com.ralnelin.mmdplay.component.mine.adapter.UnitPriceItemAdapter;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.skill.UpdateUserPlaySkillConfBean;
import com.ralnelin.mmdplay.model.beans.skill.UserPlaySkillResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.NoScrollGridView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置陪玩单价
 */
public class PlayUnitPriceActivity extends MyBaseActivity {
    @BindView(R.id.tv_play_type)
    TextView tvPlayType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.nsg_money)
    NoScrollGridView nsgMoney;
    @BindView(R.id.nsg_discount)
    NoScrollGridView nsgDiscount;
    @BindView(R.id.ll_price_item)
    LinearLayout llPriceItem;
    private double discountRate;//当前所选择的折扣
    /**
     * Null until ChoosePlayTypeActivity returns a skill; onSubmitClick does nothing while it is
     * null.
     */
    private UserPlaySkillResult.UserPlaySkillItem selectedSkill;
    private UserPlaySkillResult.UserPlaySkillItem.SkillPriceVoListBean selectedPrice;
    private UnitPriceItemAdapter priceAdapter;
    private DiscountItemAdapter discountAdapter;
    /**
     * Handed to priceAdapter in initData; bindPrices clears and refills this same object.
     */
    private List<UserPlaySkillResult.UserPlaySkillItem.SkillPriceVoListBean> priceList = new ArrayList<>();
    private List<DiscountItemAdapter.DiscountItem> discountItems;
    /**
     * The chosen skill's order count, 0 until a skill is bound; prices with a higher order count
     * cannot be selected.
     */
    private int orderCount = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_play_unit_price;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("单价设置")
                .setRightText("提交")
                .setRightTextColor(R.color.text_blue1)
                .setRightClickListener(new PlayUnitPriceClickListener(this))
                .build();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The discounts are built before their adapter because discountAdapter is created over
        // this list and the click handler indexes into it.
        discountItems = createDiscounts();
        discountAdapter = new DiscountItemAdapter(getContext(), discountItems);
        nsgDiscount.setAdapter(discountAdapter);

        // The price adapter starts empty with a max order count of 0 and is updated through
        // setMaxOrderCount once a skill arrives.
        priceAdapter = new UnitPriceItemAdapter(getContext(), priceList, orderCount);
        nsgMoney.setAdapter(priceAdapter);
    }

    @Override
    protected void destroyData() {
    }

    final void onSubmitClick(View v) {
        if (selectedSkill != null) {
            // The request carries the skill's id and type id, the price id, and the discount
            // narrowed from double to float, e.g. 0.8 is sent as 0.8f.
            UpdateUserPlaySkillConfBean bean = new UpdateUserPlaySkillConfBean();
            bean.id = selectedSkill.getId();
            bean.skillTypeId = selectedSkill.getSkillTypeId();
            bean.skillTypePriceDiscount = (float) discountRate;
            bean.skillTypePriceId = selectedPrice.getId();
            HttpEngine.getSkillService().updateUserPlaySkillConf(bean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object t) {
                            handleResult((BooleanResult) t);
                        }

                        protected void handleResult(BooleanResult r) {
                            // Only a true result shows the toast and closes the screen; false
                            // leaves the user on the page with the choices unchanged.
                            if (r.data) {
                                showToast("设置成功");
                                finish();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.rl_pay_type)
    void onPayLevelClick() {
        Intent intent = new Intent(this, ChoosePlayTypeActivity.class);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @OnItemClick(R.id.nsg_discount)
    void onDiscountItemClick(int position) {
        // Exactly one item ends up selected: e.g. position 1 sets discountRate to 0.8 and clears
        // the selected flag on items 0 and 2.
        for (int i = 0; i < discountItems.size(); i++) {
            if (i == position) {
                discountRate = discountItems.get(i).discount;
                discountItems.get(i).selected = true;
            } else {
                discountItems.get(i).selected = false;
            }
        }
        discountAdapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.nsg_money)
    void onPriceItemClick(int position) {
        // A price needing more orders than the skill has is ignored, e.g. with orderCount 5 a
        // price whose order count is 10 does nothing when tapped; an empty list also returns
        // early.
        if (priceList.size() == 0 || priceList.size() < position || priceList.get(position).getOrderCount() > orderCount) {
            return;
        }
        priceAdapter.setMaxOrderCount(orderCount);
        // As with discounts, only the tapped price stays selected and becomes selectedPrice, and
        // its price is then shown with the M币 suffix.
        for (int i = 0; i < priceList.size(); i++) {
            if (i == position) {
                selectedPrice = priceList.get(i);
                priceList.get(i).setSelected(true);
            } else {
                priceList.get(i).setSelected(false);
            }
        }
        tvPrice.setText(selectedPrice.getPrice() + "M币");
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the current skill untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            UserPlaySkillResult.UserPlaySkillItem skillTypeVo = (UserPlaySkillResult.UserPlaySkillItem) data.getSerializableExtra("extra_choose_play_type");
            setSkill(skillTypeVo);
        }
    }

    /**
     * Three rates in this order: 1 at index 0, selected by default, then 0.8 and 0.5; grid
     * positions map to these indexes.
     */
    private List<DiscountItemAdapter.DiscountItem> createDiscounts() {
        List<DiscountItemAdapter.DiscountItem> discountItems = new ArrayList<>();
        DiscountItemAdapter.DiscountItem item1 = new DiscountItemAdapter.DiscountItem();
        item1.discount = 1;
        item1.selected = true;

        DiscountItemAdapter.DiscountItem item2 = new DiscountItemAdapter.DiscountItem();
        item2.discount = 0.8;
        item2.selected = false;

        DiscountItemAdapter.DiscountItem item3 = new DiscountItemAdapter.DiscountItem();
        item3.discount = 0.5;
        item3.selected = false;
        discountItems.add(item1);
        discountItems.add(item2);
        discountItems.add(item3);
        return discountItems;
    }

    private void setSkill(UserPlaySkillResult.UserPlaySkillItem skillTypeVo) {
        // A null skill hides the price section, while selectedSkill and the other state keep their
        // earlier values.
        if (skillTypeVo == null) {
            llPriceItem.setVisibility(View.GONE);
        } else {
            selectedSkill = skillTypeVo;
            tvPlayType.setText(skillTypeVo.getSkillName());
            tvPlayType.setTextColor(getResources().getColor(R.color.text_black3));
            llPriceItem.setVisibility(View.VISIBLE);

            // The discount is set before the prices, and both use values stored on the returned
            // skill.
            setDiscount(skillTypeVo.getSkillTypePriceDiscount());
            bindPrices(skillTypeVo.getSkillPriceVoList(), skillTypeVo.getSkillTypePriceId(), skillTypeVo.getOrderCount());
        }
    }

    private void bindPrices(List<UserPlaySkillResult.UserPlaySkillItem.SkillPriceVoListBean> prices, int selected, int orderCount) {
        // orderCount is stored first so that onPriceItemClick later compares taps against this
        // skill's count.
        this.orderCount = orderCount;
        for (UserPlaySkillResult.UserPlaySkillItem.SkillPriceVoListBean price : prices) {
            // The price whose id equals the skill's stored price id is preselected; if none
            // matches, selectedPrice keeps whatever it held before.
            if (price.getId() == selected) {
                selectedPrice = price;
                price.setSelected(true);
            } else {
                price.setSelected(false);
            }
        }

        if (selectedPrice != null) {
            tvPrice.setText(selectedPrice.getPrice() + "M币");
        }
        // The adapter receives the same order count that gates taps in onPriceItemClick.
        priceAdapter.setMaxOrderCount(orderCount);

        priceList.clear();
        priceList.addAll(prices);
        priceAdapter.notifyDataSetChanged();
    }

    private void setDiscount(double discount) {
        discountRate = discount;
        for (DiscountItemAdapter.DiscountItem item : discountItems) {
            // Rates are compared with exact equality, so a stored value other than 1, 0.8 or 0.5
            // selects no item, though discountRate still takes that value.
            if (item.discount == discount) {
                item.selected = true;
            } else {
                item.selected = false;
            }
        }
        discountAdapter.notifyDataSetChanged();
    }
}
