/*
 * Shows every skill category from the server in a three-column grid and opens the player list for
 * a tapped category. initView builds the grid and its adapter over the shared skillTypes list, and
 * initData later fills that list from the network on the main thread and notifies the adapter.
 * Null entries are appended so the last row always has three cells; the click listener and the
 * adapter both treat null as an empty padding cell.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.skill.SkillTypeListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.GridLayoutItemDecoration;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部服务
 */
public class AllServiceActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled in place, so
     * the adapter sees new items without being rebuilt.
     */
    private List<SkillTypeListResult.SkillTypeItem> skillTypes = new ArrayList<>();
    private AllServiceAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_order_my_gift;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("服务列表").build();
    }

    @Override
    protected void initView() {
        // Three columns, which is the width the padding in showSkillTypes fills up to.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AllServiceAdapter(R.layout.item_home_all_service, skillTypes);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Padding cells hold null, so tapping one does nothing.
            SkillTypeListResult.SkillTypeItem item = skillTypes.get(position);
            if (item != null)
                AllPlayListBySkillActivity.start(getContext(), item.getSkillName(), item.getId());
        });
        recyclerView.setAdapter(adapter);

        // item 分割线
        GridLayoutItemDecoration dividerLine = new GridLayoutItemDecoration(this, R.drawable.shape_common_grid_decoration);
        // Draws dividers from the given drawable between all cells, padding cells included.
        recyclerView.addItemDecoration(dividerLine);
    }

    @Override
    protected void initData() {
        // 查询技能分类
        HttpEngine.getSkillService().querySkillTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SkillTypeListResult>() {
                    @Override
                    protected void onSuccess200(SkillTypeListResult result) {
                        showSkillTypes(result);
                    }

                    // Leaves the current list untouched when data is null. Otherwise pads to a
                    // multiple of three: 7 items leave remainder 1 and get two nulls (9), 8 items
                    // get one null (9), 9 items get none. The nulls are added to the response list
                    // itself before it is copied.
                    protected void showSkillTypes(SkillTypeListResult result) {
                        if (result.data != null) {
                            skillTypes.clear();
                            // 补齐空位，使最后一行填满三列
                            if (result.data.size() % 3 == 1) {
                                result.data.add(null);
                                result.data.add(null);
                            } else if (result.data.size() % 3 == 2) {
                                result.data.add(null);
                            }
                            skillTypes.addAll(result.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void destroyData() {

    }

    /**
     * Binds each category's logo and name into the grid cell layout passed to the constructor.
     */
    public class AllServiceAdapter extends BaseQuickAdapter<SkillTypeListResult.SkillTypeItem, BaseViewHolder> {

        public AllServiceAdapter(int layoutResId, List<SkillTypeListResult.SkillTypeItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SkillTypeListResult.SkillTypeItem item) {
            // A null item is a padding cell; its image and text are cleared so a recycled holder
            // shows nothing.
            if (null != item) {
                Glide.with(getContext()).load(item.getSkillLogoImg()).into((ImageView) helper.getView(R.id.iv_service));
                helper.setText(R.id.tv_service, item.getSkillName());
            } else {
                Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_service));
                helper.setText(R.id.tv_service, "");
            }
        }
    }
}
