/*
 * Shows a submitted order evaluation as read-only. start passes the order id, and initData fetches
 * the evaluation for it. That data fills the score, rating bar, text, optional tag, creation time
 * and the photo grid. Tapping a grid photo opens the image viewer on the whole URL list at that
 * index.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.order.OrderEvaluationByOrderIdResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.widget.RatingBarView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderEvaluationShowActivity extends MyBaseActivity {
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rbv_score)
    RatingBarView rbvScore;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_evaluation_time)
    TextView tvEvaluationTime;
    @BindView(R.id.tv_tag_name)
    TextView tv_tag_name;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    private ImagesAdapter imagesAdapter;
    /**
     * Backing list of ImagesAdapter, so it is changed in place; it is an ArrayList, which is why
     * the cast for the image viewer succeeds.
     */
    private List<String> imageUrls = new ArrayList<>();


    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, OrderEvaluationShowActivity.class);
        // The key must match the one initData reads; a missing extra is read as -1.
        intent.putExtra("EXTRA_ORDER_ID", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_order_evaluation_show;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("评价")
                .build();
    }

    @Override
    protected void initView() {
        // The rating bar only displays the stored score and ignores touches.
        rbvScore.setRatingEnable(false);
        rvImage.setLayoutManager(new GridLayoutManager(this, 4));
        imagesAdapter = new ImagesAdapter(R.layout.item_mine_order_evaluation_image, imageUrls);
        imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageViewActivity.startWithUrls(OrderEvaluationShowActivity.this.getContext(), (ArrayList<String>) imageUrls, position);
            }
        });
        rvImage.setAdapter(imagesAdapter);
    }

    @Override
    protected void initData() {
        int orderId = getIntent().getIntExtra("EXTRA_ORDER_ID", -1);
        HttpEngine.getOrderService().queryOrderEvaluationByOrderId(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleEvaluation((OrderEvaluationByOrderIdResult) result);
                    }

                    protected void handleEvaluation(OrderEvaluationByOrderIdResult result) {
                        // When data is null nothing is filled in and the views keep their layout
                        // defaults.
                        if (result.data != null) {
                            // The check looks at the full image list but fills the grid from the
                            // small-image list, so the grid and the viewer both use the small
                            // URLs.
                            if (result.data.getImgUrls() != null && result.data.getImgUrls().size() > 0) {
                                imageUrls.clear();
                                imageUrls.addAll(result.data.getSmallImgUrls());
                                imagesAdapter.notifyDataSetChanged();
                            }
                            // The cast gives a float string, so a score of 4 shows "4.0".
                            tvScore.setText((float) result.data.getScore()+"");
                            rbvScore.setCurrentRating(result.data.getScore());
                            tvDescription.setText(result.data.getContent());
                            // Hides the tag view when the name is null or empty; otherwise it
                            // stays visible with the name.
                            if(TextUtils.isEmpty(result.data.getEvaluationTagName())){
                                tv_tag_name.setVisibility(View.GONE);
                            }else{
                                tv_tag_name.setText(result.data.getEvaluationTagName());
                            }

                            tvEvaluationTime.setText(DateUtils.formatDateTime(result.data.getCreateTime()));
                        }
                    }
                });
    }

    @Override
    protected void destroyData() {

    }


    /**
     * Each cell loads one URL with Glide into the cell's image view.
     */
    public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ImagesAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            loadImage(helper, item);
        }

        protected void loadImage(BaseViewHolder helper, String item) {
            Glide.with(OrderEvaluationShowActivity.this.getContext())
                    .load(item)
                    .into((ImageView) helper.getView(R.id.siv_image));
        }
    }

}
