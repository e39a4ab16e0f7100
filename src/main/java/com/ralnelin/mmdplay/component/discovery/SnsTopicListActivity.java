/*
 * Shows a paged, pull-to-refresh list of topics from HttpEngine's SNS service and opens a topic's
 * detail screen when an item is tapped. initView wires up the RecyclerView, the adapter, and the
 * load-more and refresh listeners, and starts the spinner. initData then calls refresh, which asks
 * for page 1 with lastId 0. Later pages come from loadMore, which sends the next pageNo and the id
 * of the last item shown. Both requests run on the io scheduler and report back on the main
 * thread, and showPage is the shared step that installs or appends the results and advances
 * pageNo.
 */
package com.ralnelin.mmdplay.component.discovery;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.sns.SnsTopicListResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsTopicListResult.SnsTopicItem;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SnsTopicListActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyAdapter adapter;

    List<SnsTopicItem> topicItems = new ArrayList<>();

    /**
     * The next page to request. refresh resets it to 1 and each showPage adds one, so it is 2
     * after the first page and 3 after the second. Failed loads leave it unchanged, so a retry
     * asks for the same page again.
     */
    private int pageNo = 0;

    public class MyAdapter extends BaseQuickAdapter<SnsTopicItem, BaseViewHolder> {

        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<SnsTopicItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SnsTopicItem item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder helper, SnsTopicItem item) {
            // Applies a rounded-corner transform with a radius argument of 6, built anew for every
            // bound row.
            RequestOptions options = new RequestOptions().transform(new RoundedCornerTransformation(SnsTopicListActivity.this.getContext(), 6));
            Glide.with(SnsTopicListActivity.this.getContext()).load(item.getTopicImg()).apply(options).into((ImageView) helper.getView(R.id.iv_topic));
            helper.setText(R.id.tv_title, item.getTitle());
            // Shows the article count followed by fixed text; for example, 12 gives "12内容 | 立即参与".
            helper.setText(R.id.tv_info, item.getArticleNum() + "内容 | 立即参与");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_sns_topic_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("话题列表").build();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_discovery_sns_topic_list, topicItems);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the id and title from the adapter's current data at the tapped position.
            SnsTopicDetailActivity.start(getContext(), ((SnsTopicItem) adapter.getData().get(position)).getId(),
                    ((SnsTopicItem) adapter.getData().get(position)).getTitle());
        });
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        // The spinner is turned on here because refresh does not set it. Each outcome of refresh
        // turns it off again.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Called only from the success handlers. A refresh replaces the adapter data even when the
     * page is empty, while a later page is appended only if it has items. An empty or null page
     * ends load-more, and isRefresh is passed through so that an empty first page and an exhausted
     * later page end with different flags. Otherwise, loadMoreComplete readies the footer for the
     * next load.
     */
    private void showPage(final boolean isRefresh, final List datas) {
        pageNo++;
        final int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }

        if (size == 0) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        PageBean bean = new PageBean();
        bean.pageNo = pageNo;
        bean.pageSize = 15;
        // lastId is the id of the last item currently in the adapter, sent along with pageNo.
        bean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();

        // The request runs on the io scheduler and is delivered on the main thread, so the
        // handlers below can touch the adapter and the refresh layout directly.
        HttpEngine.getSnsService().querySnsTopicList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SnsTopicListResult>() {
                    @Override
                    protected void onSuccess200(SnsTopicListResult result) {
                        handleLoadMoreSuccess(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(SnsTopicListResult result) {
                        handleLoadMoreOtherCode(result);
                    }

                    protected void handleLoadMoreSuccess(SnsTopicListResult result) {
                        showPage(false, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleLoadMoreOtherCode(SnsTopicListResult result) {
                        super.onSuccessOtherCode(result);
                        // After a non-200 code, pageNo and the existing items are kept and the
                        // footer shows a failed load.
                        adapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.loadMoreFail();
                    }
                });
    }

    private void refresh() {
        pageNo = 1;
        // Load-more stays off until this request finishes, so an append cannot run while the list
        // is being replaced. Every outcome below turns it back on.
        adapter.setEnableLoadMore(false);

        PageBean bean = new PageBean();
        bean.pageNo = pageNo;
        bean.pageSize = 15;
        bean.lastId = 0;
        HttpEngine.getSnsService().querySnsTopicList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SnsTopicListResult>() {
                    @Override
                    protected void onSuccess200(SnsTopicListResult result) {
                        handleRefreshSuccess(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(SnsTopicListResult result) {
                        handleRefreshOtherCode(result);
                    }

                    protected void handleRefreshSuccess(SnsTopicListResult result) {
                        showPage(true, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleRefreshOtherCode(SnsTopicListResult result) {
                        // On a non-200 code or a failure, the old items stay on screen; only
                        // load-more and the spinner are restored.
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
}
