/*
 * Runs a user search screen with two modes: a list of recent keywords, and a pull-to-refresh
 * result list that pages in more results as the user scrolls. A search starts from the keyboard's
 * search action or from a tap on a history chip. Either way, searchKeyword is set and
 * refreshSearch loads page 1. Scrolling calls loadMoreSearchResults for the next page, and
 * showResults merges each response and advances pageNo. searchSeq is bumped on every refresh so
 * that a load-more reply from an earlier query is ignored. Keywords are kept newest first and
 * saved as a JSON list under "key_search_history".
 */
package com.ralnelin.mmdplay.component.home;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.SearchUserBean;
import com.ralnelin.mmdplay.model.beans.user.SearchUserResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.JsonUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.utils.KeyboardUtils;
import com.ralnelin.mmdplay.widget.CommonSearchView;
import com.ralnelin.mmdplay.widget.UserTagsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户界面
 *
 */

public class HomeSearchActivity extends MyBaseActivity {

    /**
     * Filled in by HomeSearchActivity_ViewBinding; these view fields must not be read before
     * binding has run.
     */
    @BindView(R.id.csv_search)
    CommonSearchView csvSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.sl_search)
    SwipeRefreshLayout slSearch;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;

    private HistoryAdapter historyAdapter;
    /**
     * Backs historyAdapter directly, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<String> searchHistory = new ArrayList<>();

    private SearchAdapter searchAdapter;
    private List<SearchUserResult.SearchUserItem> searchResults = new ArrayList<>();

    /**
     * Query sent by both refreshSearch and loadMoreSearchResults; load-more pages always use the
     * keyword of the latest refresh.
     */
    private String searchKeyword;
    //搜索结果的页码
    private int pageNo = 0;
    //每次刷新递增，用于丢弃旧查询的加载更多结果
    private int searchSeq = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initTitle() {
        // do nothing
    }

    @Override
    protected void initView() {
        // Starts in history mode; the result list appears only once refreshSearch runs.
        rlSearchHistory.setVisibility(View.VISIBLE);
        slSearch.setVisibility(View.GONE);
        csvSearch.getEdittext().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An input of only spaces trims to empty and is rejected with a toast, but the
                // action is still consumed.
                String keyword = csvSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索昵称或ID");
                    return true;
                } else {
                    searchKeyword = keyword;
                    // Caps history at 10 entries: with 10 stored, index 9 (the oldest) is dropped
                    // before the new keyword goes to index 0. A keyword already in the list is not
                    // removed, so it can appear twice.
                    if (searchHistory.size() >= 10) {
                        searchHistory.remove(9);
                    }
                    searchHistory.add(0, keyword);
                    String keywordsJson = JsonUtils.toJson(searchHistory);
                    // The whole list is saved on each search, so the stored JSON always matches
                    // searchHistory.
                    PreferenceHelper.getInstance(getContext()).putString("key_search_history", keywordsJson);
                    historyAdapter.notifyDataSetChanged();
                    refreshSearch();
                    KeyboardUtils.hideKeyboard((MyBaseActivity) getContext());
                    return true;
                }
            }
            return false;
        });
        csvSearch.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clearing the box switches back to history mode; typing new text keeps the
                // old results until a search runs.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    rlSearchHistory.setVisibility(View.VISIBLE);
                    slSearch.setVisibility(View.GONE);
                }
            }
        });
        //历史搜索列表
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager();
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setAlignItems(4);
        rvSearchHistory.setLayoutManager(flexboxLayoutManager);
        historyAdapter = new HistoryAdapter(R.layout.item_home_search_history, searchHistory);
        // A tapped chip fills the box and places the cursor at its end, then searches, without
        // reordering or re-saving the history.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            searchKeyword = searchHistory.get(position);
            csvSearch.setText(searchHistory.get(position));
            csvSearch.setEditSelection(searchHistory.get(position).length());
            refreshSearch();
            KeyboardUtils.hideKeyboard((MyBaseActivity) getContext());
        });
        rvSearchHistory.setAdapter(historyAdapter);

        slSearch.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD));
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(R.layout.item_home_search, searchResults);
        // The adapter fires this when the list is scrolled near its end while load-more is
        // enabled.
        searchAdapter.setOnLoadMoreListener(() -> {
            loadMoreSearchResults();
        }, rvSearch);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchUserResult.SearchUserItem searchUserItem = searchAdapter.getData().get(position);
            UserDetailActivity.start(getContext(), searchUserItem.getId());
        });
        rvSearch.setAdapter(searchAdapter);
        // The parent is passed only to get layout params; attachToRoot is false because the
        // adapter adds the header itself.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_line_view2, (ViewGroup) rvSearch.getParent(), false);
        searchAdapter.addHeaderView(headerView);
        slSearch.setOnRefreshListener(this::refreshSearch);
        // The spinner starts on; only a search response turns it off.
        slSearch.setRefreshing(true);
    }

    @Override
    protected void initData() {
        // An empty default makes fromJsonList return nothing usable when no history has been
        // saved, and the null check below handles that.
        String searchHistoryJson = PreferenceHelper.getInstance(getContext()).getString("key_search_history", "");
        List<String> keywords = JsonUtils.fromJsonList(searchHistoryJson, new TypeToken<List<String>>() {
        }.getType());
        // Replaces the in-memory list only when stored keywords exist. It relies on initView
        // having already created historyAdapter.
        if (keywords != null && keywords.size() > 0) {
            searchHistory.clear();
            searchHistory.addAll(keywords);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void destroyData() {
        // do nothing
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        finish();
    }

    @OnClick(R.id.tv_search_clear)
    void onSearchClearClick() {
        // Clears both the saved copy and the in-memory list, so the next search starts a fresh
        // history.
        PreferenceHelper.getInstance(getContext()).remove("key_search_history");
        searchHistory.clear();
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Advances pageNo on every response, even an empty one. For example, a refresh at page 1
     * leaves pageNo at 2, so the next load-more asks for page 2. A refresh replaces the list,
     * while a later page is appended only when it has rows.
     */
    private void showResults(boolean isRefresh, List<SearchUserResult.SearchUserItem> results) {
        pageNo++;
        int resultSize = results == null ? 0 : results.size();
        if (isRefresh) {
            searchAdapter.setNewData(results);
        } else {
            if (resultSize > 0) {
                searchAdapter.addData(results);
            }
        }
        // No rows ends paging. isRefresh is passed on so that an empty first page and an empty
        // later page end load-more in different ways. Any rows let the adapter ask again.
        if (resultSize == 0) {
            searchAdapter.loadMoreEnd(isRefresh);
        } else {
            searchAdapter.loadMoreComplete();
        }
    }

    private void loadMoreSearchResults() {
        SearchUserBean bean = new SearchUserBean();
        bean.pageNo = pageNo;
        bean.pageSize = 15;
        bean.content = searchKeyword;
        // Captures the query generation at send time so the reply can be matched against it.
        final int seq = searchSeq;
        HttpEngine.getUserService().searchUser(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SearchUserResult>() {
                    @Override
                    protected void onSuccess200(SearchUserResult result) {
                        // A refresh since this request was sent means the reply belongs to an old
                        // query, so it is dropped rather than appended to the new results.
                        if (seq != searchSeq) {
                            return;
                        }
                        showResults(false, result.data);
                        searchAdapter.setEnableLoadMore(true);
                        slSearch.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccessOtherCode(SearchUserResult result) {
                        super.onSuccessOtherCode(result);
                        if (seq != searchSeq) {
                            return;
                        }
                        // pageNo is left unchanged because showResults is not called, so a retry
                        // asks for the same page again.
                        searchAdapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        if (seq != searchSeq) {
                            return;
                        }
                        searchAdapter.loadMoreFail();
                    }
                });
    }

    private void refreshSearch() {
        rlSearchHistory.setVisibility(View.GONE);
        slSearch.setVisibility(View.VISIBLE);
        // Resets paging to page 1 and starts a new generation before sending. Load-more stays off
        // until the reply arrives, so it cannot fire with an old pageNo.
        pageNo = 1;
        searchSeq++;
        searchAdapter.setEnableLoadMore(false);
        SearchUserBean bean = new SearchUserBean();
        bean.pageNo = pageNo;
        bean.pageSize = 15;
        bean.content = searchKeyword;
        HttpEngine.getUserService().searchUser(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SearchUserResult>() {
                    @Override
                    protected void onSuccess200(SearchUserResult result) {
                        showResults(true, result.data);
                        searchAdapter.setEnableLoadMore(true);
                        slSearch.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccessOtherCode(SearchUserResult result) {
                        super.onSuccessOtherCode(result);
                        // On an error code or a failed call, the current list stays as it was;
                        // load-more is turned back on and the spinner stops.
                        searchAdapter.setEnableLoadMore(true);
                        slSearch.setRefreshing(false);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        searchAdapter.setEnableLoadMore(true);
                        slSearch.setRefreshing(false);
                    }
                });
    }

    /**
     * Shows each stored keyword as a chip label in the flex-wrapped history list.
     */
    public class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public HistoryAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindHistory(helper, item);
        }

        protected void bindHistory(BaseViewHolder holder, String keyword) {
            holder.setText(R.id.tv_search_name, keyword.toString());
        }

    }

    public class SearchAdapter extends BaseQuickAdapter<SearchUserResult.SearchUserItem, BaseViewHolder> {
        public SearchAdapter(int layoutResId, List<SearchUserResult.SearchUserItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchUserResult.SearchUserItem item) {
            bindSearchItem(helper, item);
        }

        /**
         * Loads the small avatar with Glide and shows the nickname, with an optional custom
         * colour, plus the tag row.
         */
        protected void bindSearchItem(BaseViewHolder holder, SearchUserResult.SearchUserItem item) {
            Glide.with(HomeSearchActivity.this.getContext())
                    .load(item.getSmallHeadImgUrl())
                    .into((ImageView) holder.getView(R.id.civ_header));
            holder.setText(R.id.tv_nickname, item.getNickName());
            // The colour is applied only when a code is present. Otherwise the row's original
            // colour is restored, and Color.parseColor throws on a malformed code.
            TextView tvNickname = holder.getView(R.id.tv_nickname);
            // Stores the row's default text colours once, before any custom colour is applied. A
            // recycled row that showed a custom colour can then be reset.
            if (tvNickname.getTag(R.id.tv_nickname) == null) {
                tvNickname.setTag(R.id.tv_nickname, tvNickname.getTextColors());
            }
            if (!TextUtils.isEmpty(item.getNickNameColorCode())) {
                holder.setTextColor(R.id.tv_nickname, Color.parseColor(item.getNickNameColorCode()));
            } else {
                tvNickname.setTextColor((ColorStateList) tvNickname.getTag(R.id.tv_nickname));
            }
            UserTagsView userTagsView = holder.getView(R.id.user_tags_view);
            userTagsView.bind(item.getSex(), item.getAge(), item.getTags(), item.getVipLevelId(), item.getPlayLevelId());
        }

    }
}
