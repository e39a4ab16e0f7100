/*
 * Lets the user pick one of a given user's services and hands it back to the caller. initData
 * reads the user id from the intent, queries that user's skill list and refills the shared items
 * list. A tap puts the chosen bean into the result intent with RESULT_OK and closes the screen.
 */
package com.ralnelin.mmdplay.component.home;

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
import com.ralnelin.mmdplay.model.beans.skill.PlaySkillListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务种类
 */

public class ChoosePlayTypeActivity extends MyBaseActivity {

    /**
     * Binds a logo and a name per row and shows the bottom divider on every row except the last.
     * Visibility is set in both branches because row views are recycled, so a holder reused from
     * the last position would otherwise keep its divider hidden.
     */
    public class MyAdapter extends BaseQuickAdapter<PlaySkillListResult.PlaySkillListResultBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlaySkillListResult.PlaySkillListResultBean item) {
            Glide.with(getContext())
                    .load(item.getSkillLogoImg())
                    .into((ImageView) helper.getView(R.id.iv_play_image_url));
            helper.setText(R.id.tv_play_title, item.getSkillName());
            // 去掉最后一条分割线
            if (helper.getAdapterPosition() == getData().size() - 1) helper.getView(R.id.view_line).setVisibility(View.GONE);
            else helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared with the adapter by reference and refilled in place after the query.
     */
    List<PlaySkillListResult.PlaySkillListResultBean> items = new ArrayList<>();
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
        adapter = new MyAdapter(R.layout.item_mine_choose_play_type, items);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent();
            // The position indexes items directly, the same list the adapter shows; the bean is
            // returned under the key extra_choose_play_type.
            intent.putExtra("extra_choose_play_type", items.get(position));
            setResult(RESULT_OK, intent);
            this.finish();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the caller supplied no extra_user_id, and 0 is then sent as the
        // user id.
        int userId = getIntent().getIntExtra("extra_user_id", 0);

        HttpEngine.getSkillService().queryPlaySkillList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<PlaySkillListResult>() {
                    @Override
                    protected void onSuccess200(PlaySkillListResult result) {
                        showPlaySkills(result);
                    }

                    protected void showPlaySkills(PlaySkillListResult result) {
                        // Replaces the whole list on each success, so the screen shows only the
                        // latest result.
                        items.clear();
                        items.addAll(result.data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void destroyData() {

    }
}
