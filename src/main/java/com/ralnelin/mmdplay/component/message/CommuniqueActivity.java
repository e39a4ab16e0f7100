package com.ralnelin.mmdplay.component.message;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.component.discovery.SnsTopicDetailActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.message.MessageAnnouncementListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommuniqueActivity extends MyBaseActivity {
    List<MessageAnnouncementListResult.MessageAnnouncementItem> announcements = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapter adapter;
    private int pageNo = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_invite_record_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(this::onBackClicked)
                .setTitle("官方公告")
                .build();
    }

    final void onBackClicked(View view) {
        this.finish();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_message_communique, announcements);
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MessageAnnouncementListResult.MessageAnnouncementItem item = (MessageAnnouncementListResult.MessageAnnouncementItem) adapter.getData().get(position);
            if (item.getLinkType() == 0 || item.getLinkType() == 1) {
                MyBaseWebActivity.start(getContext(), item.getWebUrl(), item.getTitle());
            } else if (item.getLinkType() == 2) {
                SnsTopicDetailActivity.start(getContext(), item.getObjectId(), item.getTitle());
            }
        });
        recyclerView.setAdapter(adapter);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(view);

        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void destroyData() {

    }

    private void handleResult(boolean isRefresh, List data) {
        pageNo++;
        int length = data == null ? 0 : data.size();

        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (length > 0)
                adapter.addData(data);
        }
        if (length == 0) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        PageBean pageBean = new PageBean();
        pageBean.pageNo = this.pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = ((MessageAnnouncementListResult.MessageAnnouncementItem) adapter.getData().get(adapter.getData().size() - 1)).getId();
        HttpEngine.getMessageService()
                .queryMessageAnnouncementList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object data) {
                        handleSuccess((MessageAnnouncementListResult) data);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object data) {
                        handleOtherCode((MessageAnnouncementListResult) data);
                    }

                    protected void handleSuccess(MessageAnnouncementListResult data) {
                        handleResult(false, (List) data.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(MessageAnnouncementListResult data) {
                        super.onSuccessOtherCode(data);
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
        this.pageNo = 1;
        adapter.setEnableLoadMore(false);
        PageBean pageBean = new PageBean();
        pageBean.pageNo = this.pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = 0;
        HttpEngine.getMessageService()
                .queryMessageAnnouncementList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object data) {
                        handleSuccess((MessageAnnouncementListResult) data);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object data) {
                        handleOtherCode((MessageAnnouncementListResult) data);
                    }

                    protected void handleSuccess(MessageAnnouncementListResult data) {
                        handleResult(true, (List) data.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(MessageAnnouncementListResult data) {
                        super.onSuccessOtherCode(data);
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

    public class MyAdapter extends BaseQuickAdapter<MessageAnnouncementListResult.MessageAnnouncementItem, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<MessageAnnouncementListResult.MessageAnnouncementItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageAnnouncementListResult.MessageAnnouncementItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MessageAnnouncementListResult.MessageAnnouncementItem item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, DateUtils.formatShortDateMinute(item.getCreateTime()));
            helper.setText(R.id.tv_description, item.getContent());

            if (TextUtils.isEmpty(item.getImgUrl())) {
                helper.setGone(R.id.iv_description, false);
            } else {
                helper.setGone(R.id.iv_description, true);
                RequestOptions requestOptions = new RequestOptions().transform(new RoundedCornerTransformation(CommuniqueActivity.this.getContext(), 6));
                Glide.with(CommuniqueActivity.this.getContext()).load(item.getImgUrl()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_description));
            }
        }
    }
}
