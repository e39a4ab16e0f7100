/*
 * Fetches the user's play skills from the skill service and shows them as a list; tapping a row
 * returns that item to the caller as an activity result under extra_choose_play_type. The
 * activity's playTypes list is the adapter's backing data: the network callback clears and refills
 * it on the main thread, then notifies the adapter. The list is empty, so nothing is tappable,
 * until the response arrives.
 */
package com.ralnelin.mmdplay.component.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.skill.UserPlaySkillResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择服务类型
 */

public class ChoosePlayTypeActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared with the adapter by reference, so it must be changed in place rather than replaced.
     */
    List<UserPlaySkillResult.UserPlaySkillItem> playTypes = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_choose_play_type;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("选择服务")
                .build();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_mine_choose_play_type, playTypes);
        // position indexes playTypes directly, which holds because the adapter renders this same
        // list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent =new Intent();
            intent.putExtra("extra_choose_play_type", playTypes.get(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the list change and adapter notify happen on the UI thread.
        HttpEngine.getSkillService().queryUserPlaySkillList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object o) {
                        // The response is cast to UserPlaySkillResult; any other type throws
                        // ClassCastException here.
                        onTypesLoaded((UserPlaySkillResult) o);
                    }

                    protected void onTypesLoaded(UserPlaySkillResult result) {
                        playTypes.clear();
                        playTypes.addAll(result.data);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    protected void destroyData() {

    }

    public class MyAdapter extends BaseQuickAdapter<UserPlaySkillResult.UserPlaySkillItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<UserPlaySkillResult.UserPlaySkillItem> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one row: the skill logo loads through Glide, and the divider is set on every bind.
         * With 3 items, rows 0 and 1 show it and row 2 hides it.
         */
        @Override
        protected void convert(BaseViewHolder helper, UserPlaySkillResult.UserPlaySkillItem item) {
            Glide.with(ChoosePlayTypeActivity.this.getContext()).load(item.getSkillLogoImg()).into((ImageView) helper.getView(R.id.iv_play_image_url));
            helper.setText(R.id.tv_play_title, item.getSkillName());
            // the divider is hidden only under the last item; recycled views get it back
            helper.getView(R.id.view_line).setVisibility(
                    helper.getAdapterPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
