/*
 * Shows a list of play-help entries fetched from the user service and opens the chosen entry's web
 * page. initView builds the adapter over the items list, and the response later refills that same
 * list on the main thread. A tap reads the entry back from the adapter's data and passes its url
 * and name to MyBaseWebActivity.start.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.PlayHelpResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 陪玩帮助
 */
public class PlayHelpActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shared with the adapter: BaseQuickAdapter is given this list object, so showItems changes it
     * in place instead of assigning a new list.
     */
    List<PlayHelpResult.PlayHelpResultItem> items = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_play_help;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("陪玩帮助").build();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row uses item_mine_play_help and is backed by items, which stays empty until the
        // response arrives.
        adapter = new MyAdapter(R.layout.item_mine_play_help, items);

        // The lambda's adapter parameter is the clicked adapter, whose data is the items list; the
        // entry's url becomes the page address and its name the page title.
        adapter.setOnItemClickListener((adapter, view, position) ->
                MyBaseWebActivity.start(getContext(), ((PlayHelpResult.PlayHelpResultItem) adapter.getData().get(position)).getUrl(), ((PlayHelpResult.PlayHelpResultItem) adapter.getData().get(position)).getName()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The query runs on an io thread and its result is delivered on the main thread, where the
        // list and the RecyclerView may be updated.
        HttpEngine.getUserService().queryPlayHelp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        showItems((PlayHelpResult) t);
                    }

                    protected void showItems(PlayHelpResult r) {
                        // Clearing first makes a repeated load replace the rows rather than append
                        // duplicates.
                        items.clear();
                        items.addAll(r.data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Binds one help entry per row, and only the entry's name is shown, in tv_title.
     */
    public class MyAdapter extends BaseQuickAdapter<PlayHelpResult.PlayHelpResultItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<PlayHelpResult.PlayHelpResultItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlayHelpResult.PlayHelpResultItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, PlayHelpResult.PlayHelpResultItem item) {
            helper.setText(R.id.tv_title, item.getName());
        }
    }
}
