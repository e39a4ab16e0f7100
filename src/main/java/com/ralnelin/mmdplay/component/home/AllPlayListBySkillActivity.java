/*
 * Shows a two-column, pull-to-refresh, paged grid of players for one skill type and lets the user
 * narrow it by sex, discount, level and price. initData fills the fixed sex and discount choices
 * and calls refresh, which fetches page 1 and rebuilds the level and price choices from the
 * response; reaching the end of the grid calls loadMore for the next page. The filter icon hands
 * all four choice lists to AllPlayListScreenActivity, and the chosen positions come back as a
 * ScreenSelectEvent that sets the request filters and refreshes again. refresh and loadMore share
 * pageNo and requestGeneration, which keep a late page from being added to a newer list.
 */
package com.ralnelin.mmdplay.component.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.bean.ScreenItem;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.ScreenSelectEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.PlayListBySkillBean;
import com.ralnelin.mmdplay.model.beans.user.PlayListBySkillResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.UserTagsView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

/**
 * 查看该技能下的所有陪玩列表
 *
 */

public class AllPlayListBySkillActivity extends MyBaseActivity implements EventSubscriber {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Read once in initData from the launch intent; 0 when the extra is absent.
     */
    private int skillTypeId;//技能id
    /**
     * refresh() resets this to 1, and every current successful response advances it, even an empty one.
     * For example, refresh requests page 1 and leaves 2, then the next loadMore requests 2 and
     * leaves 3. Failures leave it as it is, so the next load asks for the same page again.
     */
    private int pageNo = 0;//请求页码,每次加载+1
    /**
     * loadMore remembers the value it started with and ignores its response if refresh has bumped
     * it since: loadMore starts at generation 3, the user pulls to refresh (now 4), and the old
     * page never reaches setPlayListData or the load-more footer.
     */
    private int requestGeneration = 0;//每次刷新+1,丢弃旧的加载更多结果

    /**
     * All four filters go into every request and stay null until the first ScreenSelectEvent;
     * onScreenEvent also sets level and price to null for the first, "all" entry or while those
     * choice lists are still empty.
     */
    private Integer skillTypeLevelId;//段位筛选
    private Integer skillTypePriceId;//价格筛选
    private Integer sex;//性别筛选
    private Integer discount;//优惠筛选

    List<PlayListBySkillResult.PlayListBySkillData.UserPlayListBean> userPlayList = new ArrayList<>();//陪玩列表
    /**
     * Rebuilt by each successful refresh with a null-id "all" entry at index 0 ahead of the
     * server's entries, so both stay empty until a refresh succeeds.
     */
    private ArrayList<PlayListBySkillResult.PlayListBySkillData.LevelNameListBean> levelNameList = new ArrayList<>();//段位列表
    private ArrayList<PlayListBySkillResult.PlayListBySkillData.PriceListBean> priceList = new ArrayList<>();//价格列表

    /**
     * Filled once in initData with three and two fixed entries, so event positions index them
     * without a bounds check.
     */
    private ArrayList<ScreenItem> sexFilterList = new ArrayList<>();//性别筛选列表
    private ArrayList<ScreenItem> discountFilterList = new ArrayList<>();//优惠筛选列表
    /**
     * Positions last chosen on the filter screen, 0 being the first entry; syncFilterSelection
     * turns them into selected flags before the screen opens again.
     */
    private int sexFilterIndex = 0;
    private int discountFilterIndex = 0;
    private int levelFilterIndex = 0;
    private int priceFilterIndex = 0;

    private MyAdapter adapter;

    /**
     * These two extra keys must match the ones read in initTitle and initData.
     */
    public static void start(Context context, String skillTitle, int skillTypeId) {
        Intent starter = new Intent(context, AllPlayListBySkillActivity.class);
        starter.putExtra("extra_skill_title", skillTitle);//技能类型名
        starter.putExtra("extra_skill_type_id", skillTypeId);//技能类型id
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home_all_play_list_by_skill;
    }

    @Override
    protected void initTitle() {
        String skillTitle = getIntent().getStringExtra("extra_skill_title");
        new TitleBar.Builder(this)
                .setTitle(skillTitle)
                .setRightIcon(R.drawable.icon_mine_screen)
                .setRightClickListener(this::onFilterClick)
                .build();
    }

    /**
     * Flags are synced first because the filter screen draws its highlights from them and reports
     * back only positions.
     */
    final void onFilterClick(View v) {
        syncFilterSelection();
        //跳转筛选详情页
        AllPlayListScreenActivity.start(getContext(), sexFilterList, discountFilterList, levelNameList, priceList);
    }

    @Override
    protected void initView() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The adapter starts on userPlayList, but each refresh hands it the response list through
        // setNewData, so the click handler reads adapter.getData() rather than the field.
        adapter = new MyAdapter(R.layout.item_home_all_play_list_by_skill, userPlayList);
        // Binding to recyclerView makes the adapter call loadMore when the end of the grid is
        // reached; refresh switches this off while page 1 loads.
        adapter.setOnLoadMoreListener(AllPlayListBySkillActivity.this::loadMore, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {//跳转陪玩详情页
            PlayListBySkillResult.PlayListBySkillData.UserPlayListBean userPlayListBean = (PlayListBySkillResult.PlayListBySkillData.UserPlayListBean) adapter.getData().get(position);
            UserDetailActivity.start(getContext(), userPlayListBean.getId());
        });
        recyclerView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(AllPlayListBySkillActivity.this::refresh);
        // Shows the spinner for the first refresh, started from initData; refresh clears it on
        // every outcome.
        swipeLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        //初始化性别，优惠筛选类型列表
        initSexFilters();
        initDiscountFilters();
        //技能类型id
        skillTypeId = getIntent().getIntExtra("extra_skill_type_id", 0);
        // refresh uses adapter, so initView must have run before this.
        refresh();
    }

    @Override
    protected void destroyData() {

    }

    //筛选结果回调
    @Subscribe
    public void onScreenEvent(ScreenSelectEvent screenSelectEvent) {
        // Sex and discount positions index the fixed lists directly; level and price are checked
        // against size because those lists are empty until a refresh succeeds. With levels [全部, A,
        // B], position 2 sends B's id and position 0 sends null.
        sexFilterIndex = screenSelectEvent.getSexIndex();
        sex = sexFilterList.get(sexFilterIndex).typeId;

        discountFilterIndex = screenSelectEvent.getDiscountIndex();
        discount = discountFilterList.get(discountFilterIndex).typeId;

        levelFilterIndex = screenSelectEvent.getLevelIndex();
        skillTypeLevelId = levelFilterIndex < levelNameList.size() ? levelNameList.get(levelFilterIndex).getId() : null;

        priceFilterIndex = screenSelectEvent.getPriceIndex();
        skillTypePriceId = priceFilterIndex < priceList.size() ? priceList.get(priceFilterIndex).getId() : null;

        // Restarts from page 1 with the new filters and makes any load-more still in flight stale.
        refresh();
    }

    /**
     * 设置陪玩列表
     *
     * @param isRefresh
     * @param data
     */
    private void setPlayListData(boolean isRefresh, List<PlayListBySkillResult.PlayListBySkillData.UserPlayListBean> data) {
        // Advanced for every response, empty or not, so the next loadMore asks for the page after
        // this one.
        pageNo++;
        // A null list counts as empty; on refresh it still goes to setNewData, which the adapter
        // treats as an empty list.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // An empty page ends paging; passing isRefresh hides the end footer when page 1 itself is
        // empty, while an empty later page shows it. Any non-empty page, even one shorter than 20,
        // leaves paging open for another request.
        if (size == 0) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Captured before the request so the callbacks can tell whether a refresh started while
        // this page was loading.
        final int generation = requestGeneration;
        PlayListBySkillBean bean = new PlayListBySkillBean();
        // Already points at the next page, because setPlayListData advanced it after the previous
        // success.
        bean.pageNo = pageNo;
        bean.pageSize = 20;
        bean.skillTypeId = skillTypeId;
        bean.skillTypeLevelId = skillTypeLevelId;
        bean.skillTypePriceId = skillTypePriceId;
        bean.sex = sex;
        bean.discount = discount;
        HttpEngine.getUserService().queryPlayListBySkill(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object data) {
                        PlayListBySkillResult result = (PlayListBySkillResult) data;
                        // A stale response is dropped without touching pageNo or the adapter,
                        // since the newer refresh now owns the list.
                        if (generation != requestGeneration) {
                            return;
                        }
                        setPlayListData(false, result.data.getUserPlayList());
                        adapter.setEnableLoadMore(true);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object data) {
                        PlayListBySkillResult result = (PlayListBySkillResult) data;
                        super.onSuccessOtherCode(result);
                        // On an error code or a failure only the current generation marks the
                        // footer as failed, and pageNo is left as it was so the retry asks for the
                        // same page.
                        if (generation == requestGeneration) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        if (generation == requestGeneration) {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Resetting the page and bumping the generation happen before the request, so an older
        // loadMore that answers later is ignored even if this refresh fails.
        pageNo = 1;
        requestGeneration++;
        adapter.setEnableLoadMore(false);//刷新时禁用加载更多
        PlayListBySkillBean bean = new PlayListBySkillBean();
        bean.pageNo = pageNo;
        bean.pageSize = 20;
        bean.skillTypeId = skillTypeId;
        bean.skillTypeLevelId = skillTypeLevelId;
        bean.skillTypePriceId = skillTypePriceId;
        bean.sex = sex;
        bean.discount = discount;
        // Each of the three outcomes below turns load-more back on and stops the spinner, so the
        // grid can be paged or pulled again after any result.
        HttpEngine.getUserService().queryPlayListBySkill(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object data) {
                        PlayListBySkillResult result = (PlayListBySkillResult) data;
                        // true replaces the list instead of appending; setPlayListData also moves
                        // pageNo from 1 to 2.
                        setPlayListData(true, result.data.getUserPlayList());
                        //启用加载
                        adapter.setEnableLoadMore(true);
                        swipeLayout.setRefreshing(false);
                        //筛选数据
                        levelNameList.clear();
                        PlayListBySkillResult.PlayListBySkillData.LevelNameListBean levelNameListBean = new PlayListBySkillResult.PlayListBySkillData.LevelNameListBean();
                        // A null id means no level filter; onScreenEvent copies it into
                        // skillTypeLevelId when position 0 is chosen.
                        levelNameListBean.setId(null);
                        levelNameListBean.setSkillTypeLevelName("全部");//add至第一个为null的全部
                        levelNameList.add(levelNameListBean);
                        levelNameList.addAll(result.data.getLevelNameList());

                        priceList.clear();
                        PlayListBySkillResult.PlayListBySkillData.PriceListBean priceListBean = new PlayListBySkillResult.PlayListBySkillData.PriceListBean();
                        priceListBean.setId(null);
                        // -1.0 marks the "all" entry; PriceAdapter shows it as 全部 instead of a
                        // number.
                        priceListBean.setPrice(-1.0);
                        priceList.add(priceListBean);
                        priceList.addAll(result.data.getPriceList());
                    }

                    @Override
                    protected void onSuccessOtherCode(Object data) {
                        PlayListBySkillResult result = (PlayListBySkillResult) data;
                        super.onSuccessOtherCode(result);
                        adapter.setEnableLoadMore(true);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.setEnableLoadMore(true);
                        swipeLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 初始化性别筛选类型列表
     */
    private void initSexFilters() {
        ScreenItem mScreenItem1 = new ScreenItem();
        mScreenItem1.selected = true;
        mScreenItem1.title = "全部";
        mScreenItem1.typeId = null;//默认全部

        ScreenItem mScreenItem2 = new ScreenItem();
        mScreenItem2.selected = false;
        mScreenItem2.title = "只看男";
        mScreenItem2.typeId = 1;//只看男 status=1

        ScreenItem mScreenItem3 = new ScreenItem();
        mScreenItem3.selected = false;
        mScreenItem3.title = "只看女";
        mScreenItem3.typeId = 0;//只看女 status=0

        // The filter screen returns positions, so this order (all, male, female) is what maps them
        // to typeId null, 1 and 0.
        sexFilterList.add(mScreenItem1);
        sexFilterList.add(mScreenItem2);
        sexFilterList.add(mScreenItem3);
    }

    /**
     * 初始化优惠筛选类型列表
     */
    private void initDiscountFilters() {
        ScreenItem mScreenItem1 = new ScreenItem();
        mScreenItem1.selected = true;
        mScreenItem1.title = "全部";
        mScreenItem1.typeId = 0;//全部 status=0

        ScreenItem mScreenItem2 = new ScreenItem();
        mScreenItem2.selected = false;
        mScreenItem2.title = "优惠";
        mScreenItem2.typeId = 1;//优惠 status=1

        discountFilterList.add(mScreenItem1);
        discountFilterList.add(mScreenItem2);
    }


    /**
     * 最后一次筛选状态同步
     */
    private void syncFilterSelection() {
        // In each list the entry at the stored position becomes the only selected one; a position
        // past a list's end leaves that list with none selected.
        for (int i = 0; i < sexFilterList.size(); i++) {
            if (sexFilterIndex == i) {
                sexFilterList.get(i).selected = true;
            } else {
                sexFilterList.get(i).selected = false;
            }
        }
        for (int i = 0; i < discountFilterList.size(); i++) {
            if (discountFilterIndex == i) {
                discountFilterList.get(i).selected = true;
            } else {
                discountFilterList.get(i).selected = false;
            }
        }

        for (int i = 0; i < levelNameList.size(); i++) {
            if (levelFilterIndex == i) {
                levelNameList.get(i).setSelected(true);
            } else {
                levelNameList.get(i).setSelected(false);
            }
        }

        for (int i = 0; i < priceList.size(); i++) {
            if (priceFilterIndex == i) {
                priceList.get(i).setSelected(true);
            } else {
                priceList.get(i).setSelected(false);
            }
        }
    }

    /**
     * 陪玩列表适配器
     */
    public class MyAdapter extends BaseQuickAdapter<PlayListBySkillResult.PlayListBySkillData.UserPlayListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<PlayListBySkillResult.PlayListBySkillData.UserPlayListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlayListBySkillResult.PlayListBySkillData.UserPlayListBean item) {
            convertUser(helper, item);
        }

        /**
         * 陪玩列表数据
         *
         * @param helper
         * @param item
         */
        protected void convertUser(BaseViewHolder helper, PlayListBySkillResult.PlayListBySkillData.UserPlayListBean item) {
            //头像
            RequestOptions options = new RequestOptions().transform(new RoundedCornerTransformation(getContext(), 6));
            // Each bind loads the small head image with a 6 rounded-corner transformation into the
            // cell, replacing whatever a recycled view showed.
            Glide.with(getContext())
                    .load(item.getSmallHeadImgUrl())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_user_header));
            helper.setText(R.id.tv_order_tag, item.getSkillTypeLevelName());
            // The price line joins ¥, the two-decimal price, a slash and the unit.
            helper.setText(R.id.tv_order_price, "¥" + NumberFormatUtils.formatTwoDecimals(item.getPrice()) + "/" + item.getUnit());
            helper.setText(R.id.tv_order_last_time, DateUtils.getRelativeTime(item.getLastTime()));
            helper.setText(R.id.tv_user_name, item.getNickName());
            //用户标签控件
            UserTagsView utv = helper.getView(R.id.user_tags_view);
            utv.bind(item.getSex(), item.getAge(), item.getTags(), item.getVipLevelId(), item.getPlayLevelId());
            helper.setText(R.id.tv_order_count, "接单" + item.getOrderCount() + "次");
        }
    }
}
