/*
 * Shows the paged evaluations of one player for one skill type, with pull-to-refresh and load-more
 * on scroll. start puts both ids into the Intent, and initData reads them back and calls
 * refreshEvaluations, which asks for page 1 with lastId 0; the adapter must already exist at that
 * point. Each successful response goes through showEvaluations, which advances pageNo and either
 * replaces or appends rows. loadMoreEvaluations then asks for the current pageNo, using the last
 * row's id as lastId. Both request paths share pageNo and the adapter's data, which is why refresh
 * turns load-more off while it runs.
 */
package com.ralnelin.mmdplay.component.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.EvaluationListItem;
import com.ralnelin.mmdplay.model.beans.order.EvaluationListBean;
import com.ralnelin.mmdplay.model.beans.order.EvaluationListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.UserScoreView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表
 */

public class SkillEvaluationListActivity extends MyBaseActivity {

    /**
     * Both ids travel as int extras under the keys initData reads; a missing extra reads back as
     * 0.
     */
    public static void start(Context context, int playUserId, int skillTypeId) {
        Intent starter = new Intent(context, SkillEvaluationListActivity.class);
        starter.putExtra("extra_user_id", playUserId);
        starter.putExtra("extra_skill_type_id", skillTypeId);
        context.startActivity(starter);
    }

    /**
     * Next page number to request: refresh sets it to 1 and every successful response increments
     * it. For example, after a refresh returns, the first load-more asks for page 2.
     */
    private int pageNo = 0;
    private MyAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private int playUserId;
    private int skillTypeId;

    private List<EvaluationListItem> evaluationItems = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_home_skill_evaluation;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
            .setTitle("评价列表")
            .build();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_home_skill_detail_evaluations , evaluationItems);
        // Load-more triggers as the list nears its end; loadMoreEvaluations reads the adapter's
        // last row, so it needs at least one row present.
        adapter.setOnLoadMoreListener(this::loadMoreEvaluations, recyclerView);
        recyclerView.setAdapter(adapter);

        // Inflated against the RecyclerView's parent to get layout params but not attached,
        // because addHeaderView places it above the rows itself.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup)recyclerView.getParent(), false);
        adapter.addHeaderView(headerView);

        swipeRefreshLayout.setOnRefreshListener(this::refreshEvaluations);
        // The spinner is shown right away because initData starts a refresh without the user
        // pulling; every outcome of that request turns it off again.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        playUserId = intent.getIntExtra("extra_user_id", 0);
        skillTypeId = intent.getIntExtra("extra_skill_type_id", 0);

        refreshEvaluations();
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Called after each successful response. It advances pageNo, then replaces the rows when
     * clearData is true and appends them otherwise. An empty or null page stops further loading:
     * after a refresh, loadMoreEnd(true) hides the footer, and after a load-more,
     * loadMoreEnd(false) keeps the end-of-list footer visible. For example, a refresh returning 15
     * rows sets pageNo to 2 and calls loadMoreComplete, so scrolling can fetch page 2.
     */
    private void showEvaluations(boolean clearData, List list) {
        pageNo++;
        // A null page is counted as empty.
        int size = list == null ? 0 : list.size();

        if (clearData) {
            adapter.setNewData(list);
        } else if (size > 0) {
            adapter.addData(list);
        }

        if (size == 0) {
            adapter.loadMoreEnd(clearData);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * The page size of 15 matches refresh, and the last row's id serves as the cursor, read at
     * index size - 1.
     */
    private void loadMoreEvaluations() {
        EvaluationListBean bean = new EvaluationListBean();
        bean.pageNo = pageNo;
        bean.pageSize = 15;
        bean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        bean.playUserId = playUserId;
        bean.skillTypeId = skillTypeId;

        HttpEngine.getOrderService()
            .queryEvaluationList(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MyObserver<EvaluationListResult>() {
                @Override
                protected void onSuccess200(EvaluationListResult result) {
                    handleSuccess(result);
                }

                @Override
                protected void onSuccessOtherCode(EvaluationListResult result) {
                    handleOtherCode(result);
                }

                // Appends the page, then re-enables load-more and stops the spinner.
                protected void handleSuccess(EvaluationListResult result) {
                    showEvaluations(false, (List) result.data);
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                }

                // pageNo is only advanced on success, so after loadMoreFail puts the footer into
                // its failed state, the next attempt asks for the same page again.
                protected void handleOtherCode(EvaluationListResult result) {
                    super.onSuccessOtherCode(result);
                    adapter.loadMoreFail();
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    adapter.loadMoreFail();
                }
            });
    }

    /**
     * Reloads from page 1 with lastId 0, meaning no cursor. Load-more is disabled first so a
     * scroll during the request cannot start a page fetch while the list is about to be replaced.
     */
    private void refreshEvaluations() {
        pageNo = 1;
        adapter.setEnableLoadMore(false);

        EvaluationListBean bean = new EvaluationListBean();
        bean.pageNo = pageNo;
        bean.pageSize = 15;
        bean.lastId = 0;
        bean.playUserId = playUserId;
        bean.skillTypeId = skillTypeId;

        HttpEngine.getOrderService()
            .queryEvaluationList(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MyObserver<EvaluationListResult>() {

                @Override
                protected void onSuccess200(EvaluationListResult result) {
                    handleSuccess(result);
                }

                @Override
                protected void onSuccessOtherCode(EvaluationListResult result) {
                    handleOtherCode(result);
                }

                protected void handleSuccess(EvaluationListResult result) {
                    showEvaluations(true, (List) result.data);

                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                }

                // On a non-200 code or a failure the old rows stay, but load-more and the spinner
                // are restored so the screen is not left stuck refreshing.
                protected void handleOtherCode(EvaluationListResult result) {
                    super.onSuccessOtherCode(result);
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    adapter.setEnableLoadMore(true);
                    swipeRefreshLayout.setRefreshing(false);
                }

            });
    }

    /**
     * Binds one evaluation per row: avatar, nickname with an optional colour, VIP badge, time,
     * text, score and a three-column image grid.
     */
    public class MyAdapter extends BaseQuickAdapter<EvaluationListItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<EvaluationListItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, EvaluationListItem item) {
            bindItem(holder, item);
        }

        protected void bindItem(final BaseViewHolder holder, final EvaluationListItem item) {
            Glide.with(getContext())
                .load(item.getSmallHeadImgUrl())
                .into((ImageView) holder.getView(R.id.civ_header));

            holder.setText(R.id.tv_nickname, item.getNickName());

            // parseColor throws if the colour code is not a valid colour string; without a code the
            // view's own colours from the layout are used.
            TextView nicknameView = (TextView) holder.getView(R.id.tv_nickname);
            // Rows are recycled, so the layout's original colours are saved in the view's tag on
            // its first bind; a later item with no colour code can then undo a colour set by a
            // previous item.
            if (nicknameView.getTag(R.id.tv_nickname) == null) {
                nicknameView.setTag(R.id.tv_nickname, nicknameView.getTextColors());
            }
            String colorCode = item.getNickNameColorCode();
            if (TextUtils.isEmpty(colorCode)) {
                nicknameView.setTextColor((ColorStateList) nicknameView.getTag(R.id.tv_nickname));
            } else {
                holder.setTextColor(R.id.tv_nickname , Color.parseColor(colorCode));
            }

            // The badge appears only when the item has tags, but its text comes from
            // getVipLevelId; for example, tags present with level 3 shows "VIP3".
            if (item.getTags() == null || item.getTags().size() == 0) {
                holder.setVisible(R.id.tv_vip_level, false);
            } else {
                holder.setVisible(R.id.tv_vip_level, true);
                holder.setText(R.id.tv_vip_level, "VIP" + item.getVipLevelId());
            }
            // createTime is converted to a Long and shown by DateUtils either as relative time or
            // as a date.
            holder.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(Long.valueOf(item.getCreateTime())));

            holder.setText(R.id.tv_evaluation_content, item.getContent());

            RecyclerView imageList = (RecyclerView) holder.getView(R.id.rv_image);
            UserScoreView userScoreView = (UserScoreView) holder.getView(R.id.user_score);
            userScoreView.setScore(item.getScore());

            // A new layout manager and image adapter are set on every bind, so a recycled row
            // shows only the current item's images.
            imageList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            ImagesAdapter imagesAdapter = new ImagesAdapter(R.layout.item_mine_order_evaluation_image , item.getSmallImgUrls());
            imagesAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The grid shows getSmallImgUrls, but the viewer opens getImgUrls at the
                    // tapped index, which relies on both lists being in the same order.
                    ImageViewActivity.startWithUrls(getContext(), (ArrayList)item.getImgUrls(), position);
                }

            });
            imageList.setAdapter(imagesAdapter);


        }
    }

    /**
     * Binds one image URL per grid cell.
     */
    public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImagesAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            bindImage(holder, item);
        }

        protected void bindImage(final BaseViewHolder holder, String item) {
            // A new options object applying RoundedCornerTransformation is built for each cell
            // before loading the URL.
            final RequestOptions requestOptions = new RequestOptions()
                    .transform(new RoundedCornerTransformation(getContext() , 6));

            Glide.with(getContext())
                    .load(item)
                    .apply(requestOptions)
                    .into((ImageView)holder.getView(R.id.siv_image));

        }
    }

}
