/*
 * Shows a paged, pull-to-refresh list of fan users fetched with queryFansUserList and lets each
 * row's follow state be toggled. refresh asks for page 1 and replaces the rows. loadMore asks for
 * the next page after the last loaded id and appends it. Both feed applyResult, which advances
 * pageNo and drives the adapter's load-more footer. refreshGeneration ties a load-more response to
 * the refresh it started under, so a late page is dropped. Follow and unfollow calls need a stored
 * user_token, change the row's isFollow code in place and redraw the list.
 */
package com.ralnelin.mmdplay.component.message;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.user.FansUserListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.UserTagsView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressFansListActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyAdapter adapter;

    /**
     * This is the initial backing list handed to the adapter. Refresh results go to the adapter
     * directly through setNewData and are not copied into this list.
     */
    List<FansUserListResult.FansUserItem> fansList = new ArrayList<>();

    /**
     * Holds the next page to request. refresh sets it to 1 and applyResult adds one after each
     * response, so after a refresh the first load-more asks for page 2.
     */
    private int pageNo = 0;

    /**
     * Bumped by each refresh; a load-more response that began under an older value is ignored.
     */
    private int refreshGeneration = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_message_address_fans_list;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(new AddressFansListClickListener(this))
                .setTitle("我的粉丝")
                .build();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MyAdapter(R.layout.item_message_address_fans, fansList);
        // The adapter triggers loadMore when the list is scrolled to its end. refresh turns this
        // off until its own response arrives.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserDetailActivity.start(getContext(), ((FansUserListResult.FansUserItem) adapter.getData().get(position)).getId());
        });
        recyclerView.setAdapter(adapter);
        View lineView = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        // The divider line is inflated against the list's parent only for layout params, without
        // attaching, and is added as the adapter header above the rows.
        adapter.addHeaderView(lineView);

        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // Setting refreshing from code shows the spinner for the first load started in initData
        // without firing the refresh listener.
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
     * Shared by refresh (newData true) and load-more (false), and a null list counts as empty.
     * pageNo advances even when the page is empty. For example, a load-more returning 15 items
     * appends them and calls loadMoreComplete, while one returning 0 appends nothing and calls
     * loadMoreEnd(false). An empty refresh sets the empty list and calls loadMoreEnd(true).
     */
    private void applyResult(boolean newData, List dataList) {
        pageNo++;

        int size = dataList == null ? 0 : dataList.size();

        if (newData) {
            adapter.setNewData(dataList);
        } else {
            if (size > 0) {
                adapter.addData(dataList);
            }
        }

        if (size == 0) {
            adapter.loadMoreEnd(newData);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        // Needs at least one loaded row: with an empty adapter list, get(-1) throws
        // IndexOutOfBoundsException.
        pageBean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        // Captured so the callbacks can tell whether a refresh started after this request. For
        // example, a request made under generation 1 whose reply arrives after a pull-to-refresh
        // raised it to 2 is discarded without touching the list or pageNo.
        final int generation = refreshGeneration;
        HttpEngine.getUserService().queryFansUserList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<FansUserListResult>() {

                    @Override
                    protected void onSuccess200(FansUserListResult fansUserListResult) {
                        handleSuccess(fansUserListResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(FansUserListResult fansUserListResult) {
                        handleOtherCode(fansUserListResult);
                    }

                    protected void handleSuccess(FansUserListResult fansUserListResult) {
                        if (generation != refreshGeneration) {
                            return;
                        }
                        applyResult(false, fansUserListResult.data);

                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(FansUserListResult fansUserListResult) {
                        // The default handling for a non-200 code runs first. The footer is set to
                        // its failed state only if no refresh has replaced the list in the
                        // meantime.
                        super.onSuccessOtherCode(fansUserListResult);
                        if (generation == refreshGeneration) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // Failures follow the same generation rule as a non-200 code.
                        super.onFailure();
                        if (generation == refreshGeneration) {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    private void refresh() {
        // Resetting to page 1 and disabling load-more first stops a new load-more request from
        // starting during the refresh; bumping the generation makes an in-flight one be ignored.
        refreshGeneration++;
        pageNo = 1;
        adapter.setEnableLoadMore(false);

        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        // The first page is requested with lastId 0 rather than an id from the current list, so
        // refresh works even when the list is empty.
        pageBean.lastId = 0;
        HttpEngine.getUserService().queryFansUserList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<FansUserListResult>() {

                    @Override
                    protected void onSuccess200(FansUserListResult fansUserListResult) {
                        handleSuccess(fansUserListResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(FansUserListResult fansUserListResult) {
                        handleOtherCode(fansUserListResult);
                    }

                    protected void handleSuccess(FansUserListResult fansUserListResult) {
                        // newData true replaces the rows rather than appending them, and
                        // applyResult moves pageNo from 1 to 2 for the next load-more.
                        applyResult(true, fansUserListResult.data);

                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(FansUserListResult fansUserListResult) {
                        super.onSuccessOtherCode(fansUserListResult);
                        // Every refresh outcome re-enables load-more and stops the spinner, so a
                        // failed refresh leaves the screen ready for another pull.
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
     * The codes pair up: follow moves 0 to 1 and 2 to 3, and unfollow moves 1 to 0 and 3 to 2. The
     * row icon is chosen from the same code.
     */
    private void toggleFollow(FansUserListResult.FansUserItem item) {
        //0、2:未关注 1、3:已关注
        if (item.getIsFollow() == 0 || item.getIsFollow() == 2) {//关注

            follow(item);
        } else {
            //取消关注
            cancelFollow(item);
        }
    }

    //取消关注
    private void cancelFollow(FansUserListResult.FansUserItem item) {
        // Without a stored user_token no request is sent, and the login screen is opened instead.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            HttpEngine.getUserService().cancelFollow(item.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {

                        @Override
                        protected void onSuccess200(BooleanResult booleanResult) {
                            handleResult(booleanResult);
                        }

                        protected void handleResult(BooleanResult booleanResult) {
                            // Only a true data flag changes the local code. notifyDataSetChanged
                            // then rebinds every row so its icon matches the new code.
                            if (booleanResult.data) {
                                if (item.getIsFollow() == 1) {
                                    item.setIsFollow(0);
                                } else {
                                    item.setIsFollow(2);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    //关注
    private void follow(FansUserListResult.FansUserItem item) {

        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            HttpEngine.getUserService().follow(item.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {

                        @Override
                        protected void onSuccess200(BooleanResult booleanResult) {
                            handleResult(booleanResult);
                        }

                        protected void handleResult(BooleanResult booleanResult) {
                            if (booleanResult.data) {
                                if (item.getIsFollow() == 0) {
                                    item.setIsFollow(1);
                                } else {
                                    item.setIsFollow(3);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Binds each fan row; BaseQuickAdapter calls convert once per item being shown.
     */
    public class MyAdapter extends BaseQuickAdapter<FansUserListResult.FansUserItem, BaseViewHolder> {

        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<FansUserListResult.FansUserItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FansUserListResult.FansUserItem item) {
            fillItem(helper, item);
        }

        protected void fillItem(BaseViewHolder helper, FansUserListResult.FansUserItem item) {
            Glide.with(AddressFansListActivity.this.getContext()).load(item.getSmallHeadImgUrl()).into((ImageView) helper.getView(R.id.civ_header));
            helper.setText(R.id.tv_nickname, item.getNickName());
            ((UserTagsView)helper.getView(R.id.user_tags_view)).bind(item.getSex(), item.getAge(), item.getTags(), item.getVipLevelId(), item.getPlayLevelId());

            // Codes 0 and 2 share the not-followed icon. A code outside 0 to 3 leaves whatever
            // icon the reused holder last had.
            if (item.getIsFollow() == 0) {
                helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_no);
            } else if (item.getIsFollow() == 1) {
                helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_yes);
            } else if (item.getIsFollow() == 2) {
                helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_no);
            } else if (item.getIsFollow() == 3) {
                helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_all_yes);
            }

            // A new listener carrying this row's item is set on every bind, because holders are
            // reused for other items as the list scrolls.
            helper.getView(R.id.iv_follow_status).setOnClickListener(new FansUserClickListener(this, item));
        }

        /**
         * Forwards one row's follow-icon click to the activity's toggleFollow.
         */
        final void onFollowClick(FansUserListResult.FansUserItem item, View view) {
            toggleFollow(item);
        }
    }

    /**
     * Back action for the title bar; it ends the activity.
     */
    final void onBackClick(View view) {
        finish();
    }
}
