/*
 * Lists discussion topics page by page and hands the tapped one back to the screen that opened it.
 * initView wires a RecyclerView adapter with an item click handler, a load-more listener and a
 * pull-to-refresh listener, and initData then starts refreshTopics for page 1. Both request paths
 * ask for 15 items on an IO thread and return to the main thread. Their successes go through
 * handleTopicList, which also advances the shared pageNo. Selecting an item posts a
 * ChooseTopicEvent on the default EventBus and finishes the activity.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.event.ChooseTopicEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.sns.SnsTopicListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>选择话题
 */

public class ChooseTopicActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyAdapter adapter;

    /**
     * Starting list handed to the adapter; nothing else in this class reads it.
     */
    List<SnsTopicListResult.SnsTopicItem> topics = new ArrayList<>();

    /**
     * Next page to request. refreshTopics resets it to 1 and each successful response adds 1, so
     * after a refresh succeeds a load-more asks for page 2, then page 3.
     */
    private int pageNo = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_choose_topic_name;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("选择话题")
                .build();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_discovery_choose_topic_name, topics);
        // The tapped topic is posted and the screen closes, so any subscriber to ChooseTopicEvent
        // receives the choice.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            EventBus.getDefault().post(new ChooseTopicEvent((SnsTopicListResult.SnsTopicItem) adapter.getData().get(position)));
            finish();
        });
        adapter.setOnLoadMoreListener(this::loadMoreTopics, recyclerView);
        recyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView's parent only for layout params (attach is false),
        // then added above the topic rows as a header.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(footerView);

        swipeRefreshLayout.setOnRefreshListener(this::refreshTopics);
        // Shows the spinner for the first load that initData starts; every refresh callback turns
        // it off again.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        // Uses adapter and swipeRefreshLayout, so it depends on initView having run first.
        refreshTopics();
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Applies one page of results. A refresh replaces the list, and a later page is appended only
     * if it is non-empty. pageNo grows even for an empty page. An empty page ends load-more, with
     * isRefresh passed as the gone flag so that an empty first page hides the end footer while an
     * empty later page shows it. Otherwise the load-more footer goes back to idle for the next
     * page.
     */
    private void handleTopicList(boolean isRefresh, List lists) {
        pageNo++;
        int size = lists == null ? 0 : lists.size();
        if (isRefresh) {
            adapter.setNewData(lists);
        } else {
            if (size > 0) {
                adapter.addData(lists);
            }
        }

        if (size == 0) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Requests page pageNo and sends the id of the last loaded topic as lastId, so at least one
     * item must be in the adapter. A non-200 code or a failure calls loadMoreFail and leaves
     * pageNo unchanged, so a retry asks for the same page.
     */
    private void loadMoreTopics() {
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = ((SnsTopicListResult.SnsTopicItem) adapter.getData().get(adapter.getData().size() - 1)).getId();
        HttpEngine.getSnsService().querySnsTopicList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SnsTopicListResult>() {
                    @Override
                    protected void onSuccess200(SnsTopicListResult result) {

                        handleResult(result);

                    }

                    @Override
                    protected void onSuccessOtherCode(SnsTopicListResult result) {

                        handleOtherCode(result);
                    }

                    protected void handleResult(SnsTopicListResult result) {
                        handleTopicList(false, (List) result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(SnsTopicListResult result) {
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
     * Restarts from page 1 with lastId 0 and turns off load more while the request runs, so a
     * scroll to the end can't fire loadMoreTopics alongside it. Every outcome re-enables load more
     * and stops the spinner. Only a 200 response replaces the list, so other codes and failures
     * keep what was already shown.
     */
    private void refreshTopics() {
        pageNo = 1;
        adapter.setEnableLoadMore(false);

        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = 0;
        HttpEngine.getSnsService().querySnsTopicList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SnsTopicListResult>() {
                    @Override
                    protected void onSuccess200(SnsTopicListResult result) {
                        handleResult(result);

                    }

                    @Override
                    protected void onSuccessOtherCode(SnsTopicListResult result) {

                        handleOtherCode(result);
                    }

                    protected void handleResult(SnsTopicListResult result) {
                        handleTopicList(true, (List) result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(SnsTopicListResult result) {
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
     * Binds each topic row: the title goes into tv_topic_name, and the article count plus the 人参与
     * suffix goes into tv_topic_num, so 12 becomes 12人参与.
     */
    public class MyAdapter extends BaseQuickAdapter<SnsTopicListResult.SnsTopicItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<SnsTopicListResult.SnsTopicItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SnsTopicListResult.SnsTopicItem item) {
            bindTopicItem(helper, item);
        }

        protected void bindTopicItem(BaseViewHolder holder, SnsTopicListResult.SnsTopicItem item) {
            holder.setText(R.id.tv_topic_name, item.getTitle());
            holder.setText(R.id.tv_topic_num, item.getArticleNum() + "人参与");
        }
    }
}
