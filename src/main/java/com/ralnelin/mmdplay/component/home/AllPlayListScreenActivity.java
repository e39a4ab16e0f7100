/*
 * Shows the four filter choice lists passed in by AllPlayListBySkillActivity, each in a
 * four-column grid where tapping an entry makes it the only selected one and records its position.
 * The confirm button posts those four positions as a ScreenSelectEvent and closes the screen, and
 * the list activity maps them back to filter ids in onScreenEvent. Highlighting comes from each
 * item's selected flag, so the incoming lists must already carry the current choice, which the
 * caller sets before calling start.
 */
package com.ralnelin.mmdplay.component.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.bean.ScreenItem;
import com.ralnelin.mmdplay.event.ScreenSelectEvent;
import com.ralnelin.mmdplay.model.beans.user.PlayListBySkillResult;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllPlayListScreenActivity extends MyBaseActivity {

    /**
     * start and initView must use the same key for each list.
     */
    private static String sexListExtraKey = "extra_screen_sex_list";
    private static String discountListExtraKey = "extra_screen_discount_list";
    private static String levelListExtraKey = "extra_screen_level_list";
    private static String priceListExtraKey = "extra_screen_price_list";
    @BindView(R.id.rv_screen_sex)
    RecyclerView rvScreenSex;
    @BindView(R.id.rv_screen_discount)
    RecyclerView rvScreenDiscount;
    @BindView(R.id.rv_screen_level)
    RecyclerView rvScreenLevel;
    @BindView(R.id.rv_screen_price)
    RecyclerView rvScreenPrice;

    /**
     * The lists arrive through the launch intent and serve as the adapters' data, so the click
     * handlers change selected flags on them and then redraw.
     */
    private ArrayList<ScreenItem> sexList;
    private ScreenAdapter sexAdapter;
    private ArrayList<ScreenItem> discountList;
    private ScreenAdapter discountAdapter;
    private ArrayList<PlayListBySkillResult.PlayListBySkillData.LevelNameListBean> levelList;
    private LevelAdapter levelAdapter;
    private ArrayList<PlayListBySkillResult.PlayListBySkillData.PriceListBean> priceList;
    private PriceAdapter priceAdapter;

    /**
     * Position of the last tap in each grid, posted as-is by onViewClicked; each changes only when
     * its own grid is tapped.
     */
    private int sexIndex;
    private int discountIndex;
    private int levelIndex;
    private int priceIndex;

    /**
     * Level and price lists are empty if the list screen has not yet had a successful refresh,
     * which gives empty grids here.
     */
    public static void start(Context context, ArrayList<ScreenItem> sexList, ArrayList<ScreenItem> discountList,
                             ArrayList<PlayListBySkillResult.PlayListBySkillData.LevelNameListBean> levelList,
                             ArrayList<PlayListBySkillResult.PlayListBySkillData.PriceListBean> priceList) {
        Intent starter = new Intent(context, AllPlayListScreenActivity.class);
        starter.putParcelableArrayListExtra(sexListExtraKey, sexList);
        starter.putParcelableArrayListExtra(discountListExtraKey, discountList);
        starter.putParcelableArrayListExtra(levelListExtraKey, levelList);
        starter.putParcelableArrayListExtra(priceListExtraKey, priceList);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home_all_play_list_screen;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("筛选")
                .build();
    }

    @Override
    protected void initView() {
        // All four grids are set up alike: read the list, four columns, the shared item layout and
        // a single-select click handler.
        sexList = getIntent().getParcelableArrayListExtra(sexListExtraKey);
        rvScreenSex.setLayoutManager(new GridLayoutManager(getContext(), 4));
        sexAdapter = new ScreenAdapter(R.layout.item_mine_order_screen, sexList);
        rvScreenSex.setAdapter(sexAdapter);
        // Only the tapped entry keeps its flag and the rest are cleared, so a grid never shows two
        // choices; tapping the selected entry again keeps it selected rather than toggling it off.
        sexAdapter.setOnItemClickListener((adapter, view, position) -> {//单击选中，防止重复选中
            sexIndex = position;
            for (int i = 0; i < sexList.size(); i++) {
                if (position == i) {
                    sexList.get(i).selected = true;
                } else {
                    sexList.get(i).selected = false;
                }
            }
            // Every cell is redrawn because the previously selected one may be anywhere in the
            // grid.
            sexAdapter.notifyDataSetChanged();
        });

        discountList = getIntent().getParcelableArrayListExtra(discountListExtraKey);
        rvScreenDiscount.setLayoutManager(new GridLayoutManager(getContext(), 4));
        discountAdapter = new ScreenAdapter(R.layout.item_mine_order_screen, discountList);
        rvScreenDiscount.setAdapter(discountAdapter);
        discountAdapter.setOnItemClickListener((adapter, view, position) -> {//单击选中，防止重复选中
            discountIndex = position;
            for (int i = 0; i < discountList.size(); i++) {
                if (position == i) {
                    discountList.get(i).selected = true;
                } else {
                    discountList.get(i).selected = false;
                }
            }
            discountAdapter.notifyDataSetChanged();
        });

        // Level and price entries are PlayListBySkillResult beans with setSelected rather than
        // ScreenItem, so they use their own adapters below.
        levelList = getIntent().getParcelableArrayListExtra(levelListExtraKey);
        rvScreenLevel.setLayoutManager(new GridLayoutManager(getContext(), 4));
        levelAdapter = new LevelAdapter(R.layout.item_mine_order_screen, levelList);
        rvScreenLevel.setAdapter(levelAdapter);
        levelAdapter.setOnItemClickListener((adapter, view, position) -> {//单击选中，防止重复选中
            levelIndex = position;
            for (int i = 0; i < levelList.size(); i++) {
                if (position == i) {
                    levelList.get(i).setSelected(true);
                } else {
                    levelList.get(i).setSelected(false);
                }
            }
            levelAdapter.notifyDataSetChanged();
        });

        priceList = getIntent().getParcelableArrayListExtra(priceListExtraKey);
        rvScreenPrice.setLayoutManager(new GridLayoutManager(getContext(), 4));
        priceAdapter = new PriceAdapter(R.layout.item_mine_order_screen, priceList);
        rvScreenPrice.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener((adapter, view, position) -> {//单击选中，防止重复选中
            priceIndex = position;
            for (int i = 0; i < priceList.size(); i++) {
                if (position == i) {
                    priceList.get(i).setSelected(true);
                } else {
                    priceList.get(i).setSelected(false);
                }
            }
            priceAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    /**
     * 点击查看结果
     */
    @OnClick(R.id.btn_screen)
    public void onViewClicked() {
        //发送事件
        EventBus.getDefault().post(new ScreenSelectEvent(sexIndex, discountIndex, levelIndex, priceIndex));
        // Posting comes before finish; a plain @Subscribe handler such as onScreenEvent runs
        // inside post on this thread, so the filters are applied before this screen closes.
        finish();
    }

    /**
     * 筛选列表适配器
     */
    public class ScreenAdapter extends BaseQuickAdapter<ScreenItem, BaseViewHolder> {

        public ScreenAdapter(int layoutResId, @Nullable List<ScreenItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScreenItem item) {
            convertScreen(helper, item);
        }

        /**
         * 筛选项数据
         *
         * @param helper
         * @param item
         */
        protected void convertScreen(BaseViewHolder helper, ScreenItem item) {
            helper.setText(R.id.tv_screen, item.title);
            // Both branches set text color and background because a recycled cell keeps the last
            // values it was given.
            if (item.selected) {
                helper.setTextColor(R.id.tv_screen, getResources().getColor(R.color.text_white));
                helper.setBackgroundRes(R.id.tv_screen, R.drawable.shape_bg_common_btn);
            } else {
                helper.setTextColor(R.id.tv_screen, getResources().getColor(R.color.text_black2));
                helper.setBackgroundRes(R.id.tv_screen, R.drawable.shape_bg_common_btn_grey);
            }
        }
    }

    /**
     * 段位数据适配器
     */
    public class LevelAdapter extends BaseQuickAdapter<PlayListBySkillResult.PlayListBySkillData.LevelNameListBean, BaseViewHolder> {

        public LevelAdapter(int layoutResId, @Nullable List<PlayListBySkillResult.PlayListBySkillData.LevelNameListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlayListBySkillResult.PlayListBySkillData.LevelNameListBean item) {
            convertLevel(helper, item);
        }

        /**
         * 段位数据
         *
         * @param helper
         * @param item
         */
        protected void convertLevel(BaseViewHolder helper, PlayListBySkillResult.PlayListBySkillData.LevelNameListBean item) {
            // Names come from the server except the 全部 entry the list activity puts at position 0.
            helper.setText(R.id.tv_screen, item.getSkillTypeLevelName());
            if (item.isSelected()) {
                helper.setTextColor(R.id.tv_screen, getResources().getColor(R.color.text_white));
                helper.setBackgroundRes(R.id.tv_screen, R.drawable.shape_bg_common_btn);
            } else {
                helper.setTextColor(R.id.tv_screen, getResources().getColor(R.color.text_black2));
                helper.setBackgroundRes(R.id.tv_screen, R.drawable.shape_bg_common_btn_grey);
            }
        }
    }

    /**
     * 价格范围数据列表
     */
    public class PriceAdapter extends BaseQuickAdapter<PlayListBySkillResult.PlayListBySkillData.PriceListBean, BaseViewHolder> {

        public PriceAdapter(int layoutResId, @Nullable List<PlayListBySkillResult.PlayListBySkillData.PriceListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlayListBySkillResult.PlayListBySkillData.PriceListBean item) {
            convertPrice(helper, item);
        }

        /**
         * 价格数据
         *
         * @param helper
         * @param item
         */
        protected void convertPrice(BaseViewHolder helper, PlayListBySkillResult.PlayListBySkillData.PriceListBean item) {
            // The -1 value set by the list activity's refresh shows as 全部; other prices print
            // through String.valueOf, so 50.0 appears as "50.0".
            helper.setText(R.id.tv_screen, item.getPrice() == -1 ? "全部" : String.valueOf(item.getPrice()));
            if (item.isSelected()) {
                helper.setTextColor(R.id.tv_screen, getResources().getColor(R.color.text_white));
                helper.setBackgroundRes(R.id.tv_screen, R.drawable.shape_bg_common_btn);
            } else {
                helper.setTextColor(R.id.tv_screen, getResources().getColor(R.color.text_black2));
                helper.setBackgroundRes(R.id.tv_screen, R.drawable.shape_bg_common_btn_grey);
            }
        }
    }
}
