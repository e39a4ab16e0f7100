/*
 * Shows the users who liked one article in a paged list; tapping a row opens that user's profile.
 * The first page arrives as a LikeListEvent on the EventBus and replaces the rows. Later pages
 * come from loadMoreLikes, and setPageData appends them while advancing pageNo. Each row shows an
 * avatar, a colored nickname, a time and the user's tags.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.event.LikeListEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.sns.ArticleListBean;
import com.ralnelin.mmdplay.model.beans.sns.LikeArticleListResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleDetailResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.widget.UserTagsView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens on the EventBus only from onViewCreated to onDestroyView.
 */
public class CommunityDetailLikeFragment extends MyBaseFragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MyAdapter adapter;

    /**
     * The next page to request starts at 2 because page 1 comes in through the event;
     * onLikeListEvent sets it back to 2.
     */
    private int pageNo = 2;
    /**
     * Read from the arguments in initView and sent with each page request.
     */
    private int articleId;
    private ArrayList<SnsArticleDetailResult.LikeListBean> likes = new ArrayList<>();

    public static CommunityDetailLikeFragment newInstance(int articleId) {
        CommunityDetailLikeFragment fragment = new CommunityDetailLikeFragment();
        Bundle args = new Bundle();
        args.putInt("extra_article_id", articleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        // Reuses the comment fragment's layout, which provides the recycler_view that the binding
        // looks up.
        return R.layout.fragment_discovery_community_detail_comment;
    }

    @Override
    protected void initView() {
        articleId = getArguments().getInt("extra_article_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows use the like item layout and start over the likes list.
        adapter = new MyAdapter(R.layout.item_discovery_community_detail_like, likes);
        // A tap anywhere on a row opens the liker's profile; rows register no child clicks.
        adapter.setOnItemClickListener((adapter, view, position) -> UserDetailActivity.start(getContext(), ((SnsArticleDetailResult.LikeListBean) adapter.getData().get(position)).getUserId()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadMoreLikes, recyclerView);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    /**
     * Only loadMoreLikes calls this, and it passes isSuccess as false, so each page is appended.
     * pageNo rises by one for each page received, for example from 2 to 3 after the first extra
     * page. An empty or null page goes to loadMoreEnd instead of loadMoreComplete.
     */
    private void setPageData(boolean isSuccess, List datas) {
        pageNo++;
        int size = datas == null ? 0 : datas.size();
        if (isSuccess) {
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }
        if (size == 0) {
            adapter.loadMoreEnd(isSuccess);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMoreLikes() {
        ArticleListBean listBean = new ArticleListBean();
        listBean.pageNo = pageNo;
        listBean.pageSize = 15;
        // lastId is the id of the last like shown, so at least one row must be present when
        // load-more runs.
        listBean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        listBean.articleId = articleId;
        // Fetched on the io scheduler and delivered on the main thread, where the adapter can be
        // changed.
        HttpEngine.getSnsService().queryLikeArticleList(listBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<LikeArticleListResult>() {
                    @Override
                    protected void onSuccess200(LikeArticleListResult result) {
                        setPageData(false, result.data);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    protected void onSuccessOtherCode(LikeArticleListResult result) {
                        super.onSuccessOtherCode(result);
                        // A non-200 code or a failed request marks the load failed and leaves
                        // pageNo unchanged, so the next attempt asks for the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the posting thread, so the event must come from the main thread. It replaces all
     * rows with the event's list and restarts paging at page 2.
     */
    @Subscribe
    public void onLikeListEvent(LikeListEvent event) {
        pageNo = 2;
        adapter.setNewData(event.getList());
    }

    public class MyAdapter extends BaseQuickAdapter<SnsArticleDetailResult.LikeListBean, BaseViewHolder> {

        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<SnsArticleDetailResult.LikeListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SnsArticleDetailResult.LikeListBean item) {
            convertLike(helper, item);
        }

        protected void convertLike(BaseViewHolder holder, SnsArticleDetailResult.LikeListBean bean) {
            Glide.with(CommunityDetailLikeFragment.this.getContext())
                    .load(bean.getSmallHeadImgUrl()).into((ImageView) holder.getView(R.id.civ_header));
            holder.setText(R.id.tv_nickname, bean.getNickName());
            // Color.parseColor throws IllegalArgumentException for a code it cannot parse.
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(bean.getNickNameColorCode()));
            holder.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(bean.getCreateTime()));
            UserTagsView userTagsView = holder.getView(R.id.user_tags_view);
            // All tag rendering is left to UserTagsView.bind, which receives the sex, age, tags
            // and two level ids.
            userTagsView.bind(bean.getSex(), bean.getAge(), bean.getTags(), bean.getVipLevelId(), bean.getPlayLevelId());
        }
    }
}
