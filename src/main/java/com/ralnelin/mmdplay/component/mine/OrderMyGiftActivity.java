/*
 * Shows the gifts the user has received as a three-column grid of images with a name and count
 * under each. initView builds the adapter over the shared giftItems list. initData requests the
 * gifts on an io thread and handles the reply on the main thread. The reply is padded with null
 * cells to a multiple of three, then copied into giftItems before the adapter is notified.
 * handleGiftResult uses giftAdapter, so initView must have created it before any result is
 * handled.
 */
package com.ralnelin.mmdplay.component.mine;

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
import com.ralnelin.mmdplay.model.beans.gift.GetGiftResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.GridLayoutItemDecoration;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单  收到的礼物
 */
public class OrderMyGiftActivity extends MyBaseActivity {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    /**
     * The adapter is built from this very instance, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private List<GetGiftResult.GiftItem> giftItems = new ArrayList<>();
    private GiftAdapter giftAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_order_my_gift;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("收到的礼物").build();
    }

    @Override
    protected void initView() {
        // Three columns; the padding in handleGiftResult is computed for this count.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        giftAdapter = new GiftAdapter(R.layout.item_mine_order_my_gift, giftItems);
        recyclerView.setAdapter(giftAdapter);
        recyclerView.addItemDecoration(new GridLayoutItemDecoration(this, R.drawable.shape_common_grid_decoration));
    }

    @Override
    protected void initData() {
        HttpEngine.getGiftService().queryGetGift()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<GetGiftResult>() {
                    @Override
                    protected void onSuccess200(GetGiftResult result) {
                        handleGiftResult(result);
                    }

                    protected void handleGiftResult(GetGiftResult result) {
                        // A null data list leaves the grid showing whatever it held before.
                        if (result.data != null) {
                            giftItems.clear();
                            // pad with empty cells so the last grid row of 3 is full
                            if (result.data.size() % 3 == 1) {
                                // For example, 7 gifts give 7 % 3 = 1, so two nulls are added and
                                // 9 cells fill three rows; 8 gifts get one null; 6 are left as
                                // they are.
                                result.data.add(null);
                                result.data.add(null);
                            } else if (result.data.size() % 3 == 2) {
                                result.data.add(null);
                            }
                            giftItems.addAll(result.data);
                            // The whole grid is redrawn because the list was cleared and rebuilt,
                            // not edited item by item.
                            giftAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    protected void destroyData() {

    }

    public class GiftAdapter extends BaseQuickAdapter<GetGiftResult.GiftItem, BaseViewHolder> {
        public GiftAdapter(int layoutResId, List<GetGiftResult.GiftItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetGiftResult.GiftItem item) {
            bindGiftItem(helper, item);
        }

        protected void bindGiftItem(BaseViewHolder helper, GetGiftResult.GiftItem item) {
            // Padding cells are null, so nothing is loaded or set for them.
            if (item != null) {
                Glide.with(OrderMyGiftActivity.this.getContext())
                        .load(item.getGiftLogoImg())
                        .into((ImageView) helper.getView(R.id.iv_gift));
                // Renders as the name, a literal "X", then the total; for example, name "Rose" and
                // count 3 give "RoseX3".
                helper.setText(R.id.tv_gift, item.getGiftName() + "X" + item.getSumNum());
            }
        }
    }
}
