/*
 * Runs the points mall screen. A header shows the user's points, links to the exchange record and
 * the rules page, and a horizontal row of goods types; below it sits a two-column grid of goods
 * with load-more. Choosing a type sets selectedType and calls refresh, which fetches page 1 of
 * that type, and loadMore fetches the pages after it. Every accepted response updates the header's
 * points and rules URL before onPageLoaded applies its goods. requestSeq ties each response to the
 * refresh it belongs to, so replies for a type the user has already left are dropped.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.integralMall.IntegralMallConfListBean;
import com.ralnelin.mmdplay.model.beans.integralMall.IntegralMallConfListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.GridLayoutItemDecoration;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 积分商城
 */

public class MallCenterActivity extends MyBaseActivity {
    /**
     * Only the grid is bound by ButterKnife; the header views below are found by hand in initView
     * because they live in the inflated header, not the activity layout.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    TextView integralText;
    TextView integralRecordButton;
    TextView integralQuestionButton;

    RecyclerView typeRecyclerView;

    private MyAdapter adapter;
    /**
     * Rules page URL from the latest accepted response; null until one arrives, and onRuleClick
     * does nothing while it is null or empty.
     */
    private String roleUrl = null;
    private List<IntegralMallConfListResult.DataListBean> dataList = new ArrayList();
    /**
     * Next page to request: refresh sets it to 1 and each onPageLoaded adds one, so after the
     * first page it is 2.
     */
    private int pageNo = 0;
    /**
     * Built once in initView; tab positions from the type row index into this list.
     */
    private List<MallCenterActivity.MallTypeItem> typeList;
    /**
     * Type whose goods are listed; its typeId goes into every request. initData sets it to the
     * first entry before the first refresh.
     */
    private MallCenterActivity.MallTypeItem selectedType;
    /**
     * Raised by each refresh; responses of requests made under an older value are ignored.
     */
    private int requestSeq = 0;

    /**
     * 设置activity所用布局
     *
     * @return 布局资源id
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_mall_center;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("积分商城")
                .build();
    }

    @Override
    protected void initView() {
        // Built first because the type adapter below is handed this list.
        typeList = buildTypes();

        // Inflated against the grid's parent for layout parameters but not attached, since
        // addHeaderView places it as the grid's first row.
        View headerView = getLayoutInflater().inflate(R.layout.item_discovery_mall_center_header, (ViewGroup) recyclerView.getParent(), false);

        integralText = (TextView) headerView.findViewById(R.id.tv_integral);
        integralRecordButton = (TextView) headerView.findViewById(R.id.tv_integral_record);
        integralRecordButton.setOnClickListener(this::onRecordClick);
        integralQuestionButton = (TextView) headerView.findViewById(R.id.tv_integral_question);
        integralQuestionButton.setOnClickListener(this::onRuleClick);
        typeRecyclerView = (RecyclerView) headerView.findViewById(R.id.item_recycler_view);
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(this.getContext());
        // 0 is LinearLayoutManager.HORIZONTAL, so the type tabs scroll sideways.
        typeLayoutManager.setOrientation(0);
        typeRecyclerView.setLayoutManager(typeLayoutManager);
        MallCenterActivity.TypeListAdapter typeAdapter = new MallCenterActivity.TypeListAdapter(R.layout.item_discovery_mall_center_title, this.typeList);
        // Tapping a tab switches the type and reloads from page 1; tapping the tab already
        // selected reloads it too.
        typeAdapter.setOnItemClickListener((adapter1, view, position) -> {
            this.selectedType = (MallCenterActivity.MallTypeItem) this.typeList.get(position);
            this.refresh();
        });
        this.typeRecyclerView.setAdapter((BaseQuickAdapter) typeAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.addItemDecoration(new GridLayoutItemDecoration(this, R.drawable.shape_common_grid_decoration));
        this.adapter = new MallCenterActivity.MyAdapter(R.layout.item_discovery_mall_center_body, this.dataList);
        // Making the header part of the goods adapter lets the points line and the type tabs
        // scroll together with the grid.
        this.adapter.addHeaderView(headerView);
        // Looks up the tapped goods in the adapter's data and opens its detail page by id.
        this.adapter.setOnItemClickListener((adapter1, view, position) -> {
            MallCenterDetailActivity.start(this.getContext(), ((IntegralMallConfListResult.DataListBean) this.adapter.getData().get(position)).getId());
        });
        this.adapter.bindToRecyclerView(this.recyclerView);
        this.adapter.setOnLoadMoreListener(this::loadMore, this.recyclerView);
        this.recyclerView.setAdapter((BaseQuickAdapter) this.adapter);

    }

    /**
     * Opens the exchange record list only when UserSession.requireLogin returns true.
     */
    final void onRecordClick(View view) {
        if (UserSession.requireLogin(this)) {
            this.startActivity(new Intent(this.getContext(), IntegralExchangeRecordListActivity.class));
        }

    }

    /**
     * The rules link has nothing to open until a response has supplied roleUrl.
     */
    final void onRuleClick(View view) {
        if (!TextUtils.isEmpty(this.roleUrl)) {
            MyBaseWebActivity.start(this.getContext(), this.roleUrl, "积分规则");
        }

    }

    /**
     * 执行初始化数据加载操作
     */
    @Override
    protected void initData() {
        // The first entry is the all-goods type. This uses typeList and the adapter that initView
        // creates.
        this.selectedType = (MallCenterActivity.MallTypeItem) this.typeList.get(0);
        this.refresh();
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Copies the points balance and the rules URL from a response; refresh and loadMore both call
     * it, so the header follows the latest accepted reply. A balance of 120 shows as "120积分".
     */
    private void applyHeader(BaseResult<IntegralMallConfListResult> baseResult) {
        this.integralText.setText(baseResult.data.getIntegral() + "积分");
        this.roleUrl = baseResult.data.getRoleUrl();
    }

    /**
     * Applies one page using the same rule as the exchange record list: a refresh replaces the
     * grid even with an empty or null list, a later page is appended only if non-empty, and an
     * empty page ends load-more with isRefresh as loadMoreEnd's flag.
     */
    private void onPageLoaded(boolean isRefresh, List<IntegralMallConfListResult.DataListBean> items) {
        ++this.pageNo;
        int size = items == null ? 0 : items.size();
        if (isRefresh) {
            this.adapter.setNewData(items);
        } else {
            if (size > 0) {
                this.adapter.addData(items);
            }
        }

        if (size == 0) {
            this.adapter.loadMoreEnd(isRefresh);
        } else {
            this.adapter.loadMoreComplete();
        }

    }

    /**
     * Captures requestSeq without raising it, so its reply counts only while no refresh has
     * started since. Example: with requestSeq at 3 a load-more is sent; the user taps another
     * type, refresh raises it to 4, and the load-more reply is dropped rather than appending goods
     * of the old type to the new list. Requests page pageNo with 20 goods of selectedType.
     */
    private void loadMore() {
        final int seq = this.requestSeq;
        IntegralMallConfListBean confListBean = new IntegralMallConfListBean();
        confListBean.pageNo = this.pageNo;
        confListBean.pageSize = 20;
        confListBean.type = this.selectedType.typeId;
        HttpEngine.getIntegralMallService().queryIntegralMallConfList(confListBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseResult<IntegralMallConfListResult>>() {
                    @Override
                    protected void onSuccess200(BaseResult<IntegralMallConfListResult> baseResult) {
                        handleSuccess(baseResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(BaseResult<IntegralMallConfListResult> baseResult) {
                        handleOtherCode(baseResult);
                    }

                    protected void handleSuccess(BaseResult<IntegralMallConfListResult> baseResult) {
                        if (seq != MallCenterActivity.this.requestSeq) {
                            return;
                        }
                        MallCenterActivity.this.applyHeader(baseResult);
                        MallCenterActivity.this.onPageLoaded(false, baseResult.data.getDataList());
                        MallCenterActivity.this.adapter.setEnableLoadMore(true);
                    }

                    // The base handling runs even for a stale reply; only the adapter update is
                    // skipped.
                    protected void handleOtherCode(BaseResult<IntegralMallConfListResult> baseResult) {
                        super.onSuccessOtherCode(baseResult);
                        if (seq != MallCenterActivity.this.requestSeq) {
                            return;
                        }
                        MallCenterActivity.this.adapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        if (seq != MallCenterActivity.this.requestSeq) {
                            return;
                        }
                        MallCenterActivity.this.adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Raises requestSeq before sending, which makes every earlier request stale, then resets
     * pageNo to 1 and disables load-more until the reply arrives. A 200 reply replaces the grid
     * with page 1; another code or a failure keeps the old grid and only re-enables load-more.
     */
    private void refresh() {
        final int seq = ++this.requestSeq;
        this.pageNo = 1;
        this.adapter.setEnableLoadMore(false);
        IntegralMallConfListBean confListBean = new IntegralMallConfListBean();
        confListBean.pageNo = this.pageNo;
        confListBean.pageSize = 20;
        confListBean.type = this.selectedType.typeId;
        HttpEngine.getIntegralMallService().queryIntegralMallConfList(confListBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseResult<IntegralMallConfListResult>>() {
                    @Override
                    protected void onSuccess200(BaseResult<IntegralMallConfListResult> baseResult) {
                        handleSuccess(baseResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(BaseResult<IntegralMallConfListResult> baseResult) {
                        handleOtherCode(baseResult);
                    }

                    protected void handleSuccess(BaseResult<IntegralMallConfListResult> baseResult) {
                        if (seq != MallCenterActivity.this.requestSeq) {
                            return;
                        }
                        MallCenterActivity.this.applyHeader(baseResult);
                        MallCenterActivity.this.onPageLoaded(true, baseResult.data.getDataList());
                        MallCenterActivity.this.adapter.setEnableLoadMore(true);
                    }

                    protected void handleOtherCode(BaseResult<IntegralMallConfListResult> baseResult) {
                        super.onSuccessOtherCode(baseResult);
                        if (seq != MallCenterActivity.this.requestSeq) {
                            return;
                        }
                        MallCenterActivity.this.adapter.setEnableLoadMore(true);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        if (seq != MallCenterActivity.this.requestSeq) {
                            return;
                        }
                        MallCenterActivity.this.adapter.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * The order here is the tab order; index 0 is the default that initData selects.
     */
    private List<MallCenterActivity.MallTypeItem> buildTypes() {
        List<MallCenterActivity.MallTypeItem> types = new ArrayList<>();
        // a null type id queries goods of every type
        MallCenterActivity.MallTypeItem allType = new MallCenterActivity.MallTypeItem();
        allType.title = "所有商品";
        allType.iconResId = R.drawable.icon_discovery_mall_center_type_1;
        allType.typeId = null;
        MallCenterActivity.MallTypeItem physicalType = new MallCenterActivity.MallTypeItem();
        physicalType.title = "实物奖励";
        physicalType.iconResId = R.drawable.icon_discovery_mall_center_type_2;
        physicalType.typeId = 0;
        MallCenterActivity.MallTypeItem couponType = new MallCenterActivity.MallTypeItem();
        couponType.title = "优惠券";
        couponType.iconResId = R.drawable.icon_discovery_mall_center_type_3;
        couponType.typeId = 1;
        MallCenterActivity.MallTypeItem numberType = new MallCenterActivity.MallTypeItem();
        numberType.title = "靓号";
        numberType.iconResId = R.drawable.icon_discovery_mall_center_type_4;
        numberType.typeId = 2;
        MallCenterActivity.MallTypeItem rechargeType = new MallCenterActivity.MallTypeItem();
        rechargeType.title = "直充商品";
        rechargeType.iconResId = R.drawable.icon_discovery_mall_center_type_5;
        rechargeType.typeId = 3;
        types.add(allType);
        types.add(physicalType);
        types.add(couponType);
        types.add(numberType);
        types.add(rechargeType);
        return types;
    }

    /**
     * One entry in the type row. typeId is an Integer so the all-goods entry can hold null, while
     * the other entries use 0 to 3.
     */
    private class MallTypeItem {
        public String title;
        public int iconResId;
        public Integer typeId;
    }

    /**
     * Fills one grid cell with the goods' points price, name, remaining stock, a status marker and
     * its head image.
     */
    public class MyAdapter extends BaseQuickAdapter<IntegralMallConfListResult.DataListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<IntegralMallConfListResult.DataListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralMallConfListResult.DataListBean item) {
            this.bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, IntegralMallConfListResult.DataListBean item) {
            holder.setText(R.id.tv_integral, item.getIntegral() + "积分");
            holder.setText(R.id.tv_title, item.getGoodsName());
            holder.setText(R.id.tv_stock_num, "库存: " + item.getLaveStockNum());
            // The status view is visible for any status other than 0; in MallCenterDetailActivity
            // status 0 is the only one that allows an exchange.
            holder.setVisible(R.id.tv_status, item.getStatus() != 0);
            Glide.with(MallCenterActivity.this.getContext()).load(item.getGoodsHeadImgUrl()).into((ImageView) holder.getView(R.id.iv_title));
        }
    }

    /**
     * Fills one type tab with its title and icon resource.
     */
    public class TypeListAdapter extends BaseQuickAdapter<MallCenterActivity.MallTypeItem, BaseViewHolder> {
        public TypeListAdapter(int layoutResId, @Nullable List<MallCenterActivity.MallTypeItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MallCenterActivity.MallTypeItem item) {
            this.bindType(helper, item);
        }

        protected void bindType(BaseViewHolder holder, MallCenterActivity.MallTypeItem item) {
            holder.setText(R.id.tv_title, item.title);
            holder.setImageResource(R.id.iv_title, item.iconResId);
        }
    }
}
