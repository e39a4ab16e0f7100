/*
 * Shows one points-mall item and lets the user exchange points for it. start puts the goods id in
 * the intent, initData reads it back and fetches the item, and showDetail fills an image banner
 * and the text fields and styles the pay button by status. Tapping pay checks login and opens a
 * confirmation dialog; only confirming calls exchange, which sends the same id.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.integralMall.IntegralMallConfDetailResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MallCenterDetailActivity extends MyBaseActivity {

    @BindView(R.id.banner_view)
    MZBannerView bannerView;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_stock_num)
    TextView tvStockNum;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_pay)
    TextView btnPay;

    /**
     * Read from the intent in initData, 0 when the extra is missing, and sent again by exchange.
     */
    private int goodsId;

    /**
     * @param context
     * @param goodsId 商品id
     */
    public static void start(Context context, int goodsId) {
        Intent starter = new Intent(context, MallCenterDetailActivity.class);
        // This key must match the one initData reads.
        starter.putExtra("extra_id", goodsId);
        context.startActivity(starter);
    }

    /**
     * 设置activity所用布局
     *
     * @return 布局资源id
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_mall_center_detail;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("积分商城")
                .build();
    }

    @Override
    protected void initView() {
        // 设置轮播间隔时间
        bannerView.setDelayedTime(3000);
        // 设置指示器位置（当banner模式中有指示器时）
        bannerView.setIndicatorRes(R.drawable.icon_home_banner_unselected, R.drawable.icon_home_banner_selected);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
    }

    @Override
    protected void initData() {
        goodsId = getIntent().getIntExtra("extra_id", 0);
        // Only a 200 reply is handled here; other codes and failures fall to MyObserver's defaults
        // and the fields are not filled.
        HttpEngine.getIntegralMallService().queryIntegralMallConfDetail(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<IntegralMallConfDetailResult>() {
                    @Override
                    protected void onSuccess200(IntegralMallConfDetailResult result) {
                        handleSuccess(result);
                    }

                    protected void handleSuccess(IntegralMallConfDetailResult result) {
                        showDetail(result.data);
                    }
                });
    }

    private void showDetail(IntegralMallConfDetailResult.IntegralMallConfDetailData data) {
        // Each banner page gets a new BannerImageHolder, which loads one image URL from the list.
        bannerView.setPages(data.getGoodsImgUrls(), MallCenterDetailActivity.BannerImageHolder::new);
        bannerView.start();
        tvTitle.setText(data.getGoodsName());
        tvIntegral.setText(data.getIntegral() + "积分");
        tvStockNum.setText("库存: " + data.getLaveStockNum());
        tvDescription.setText(data.getDescription());
        // Status 0 is the only exchangeable state: active background, clickable and labelled for
        // exchange. Any other status gives a grey, unclickable button labelled as ended.
        btnPay.setBackgroundResource(data.getStatus() == 0 ? R.drawable.shape_bg_btn_pay : R.drawable.shape_bg_common_btn_grey8);
        btnPay.setClickable(data.getStatus() == 0);
        btnPay.setText(data.getStatus() == 0 ? "兑换" : "已结束");
    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // The dialog opens only when UserSession.requireLogin returns true.
        if (UserSession.requireLogin(this)) {
            AlertDialog dialog = new AlertDialog.Builder(MallCenterDetailActivity.this)
                    .setContentView(R.layout.dialog_common_accept)
                    .setText(R.id.content, "是否兑换商品？")
                    .setText(R.id.btn_ok, "确认兑换")
                    .show();
            // Listeners are attached after show, to the dialog that show returned.
            dialog.setOnClickListener(R.id.btn_cancel, view -> onCancelClick(dialog, view));
            dialog.setOnClickListener(R.id.btn_ok, view -> onConfirmClick(dialog, view));
        }
    }

    /**
     * The dialog is dismissed before the request starts.
     */
    final void onConfirmClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        exchange();
    }

    /**
     * Static because it only dismisses the dialog it is given.
     */
    static final void onCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Sends the exchange for goodsId. A toast appears only for a 200 reply whose data is true;
     * nothing here handles a false result, other codes or failures.
     */
    private void exchange() {
        HttpEngine.getIntegralMallService().integralExchange(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult result) {
                        handleSuccess(result);
                    }

                    protected void handleSuccess(BooleanResult result) {
                        if (result.data) {
                            showToast("兑换成功,系统将尽快发货");
                        }
                    }
                });
    }

    /**
     * createView inflates one banner page and keeps its ImageView, and onBind then loads that
     * page's URL into it with a RoundedCornerTransformation of radius 18.
     */
    public static class BannerImageHolder implements MZViewHolder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //返回View,在这里进行试图的创建
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_banner_image, (ViewGroup) null);
            this.imageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String s) {
            RequestOptions options = new RequestOptions()
                    .transform(new RoundedCornerTransformation(context, 18));
            Glide.with(context)
                    .load(s)
                    .apply(options)
                    .into(this.imageView);
        }
    }

}
