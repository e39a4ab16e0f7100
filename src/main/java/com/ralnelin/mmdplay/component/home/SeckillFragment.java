/*
 * Shows the details of one buy-now item passed in through fragment arguments: a rotating image
 * banner, description, goods info, cost text and, when present, a four-column grid of nicknames.
 * newInstance stores the item under the key that initData reads back, so the fragment must be
 * created through it. MyAdapter renders each nickname and BannerImageHolder loads each image URL
 * with rounded corners.
 */
package com.ralnelin.mmdplay.component.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.model.beans.BuyNowItem;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class SeckillFragment extends MyBaseFragment {
    @BindView(R.id.banner)
    MZBannerView bannerView;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.rv_nicknames)
    RecyclerView rvNicknames;
    @BindView(R.id.ll_nicknames)
    LinearLayout llNicknames;


    @Override
    protected int getContentView() {
        return R.layout.fragment_home_seckill;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Relies on newInstance having put the item under this key.
        BuyNowItem item = (BuyNowItem) getArguments().getSerializable("extra_seckill_detail");

        // 3000 is the delay passed for moving between banner pages; start is called only after
        // setPages supplies the URL list.
        bannerView.setDelayedTime(3000);
        bannerView.setIndicatorRes(R.drawable.icon_home_banner_unselected, R.drawable.icon_home_banner_selected);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        bannerView.setPages(item.getGoodsImgUrls(), BannerImageHolder::new);
        bannerView.start();

        tvDescription.setText(item.getDescription());
        tvInfo.setText(item.getGoodsInfo());
        // Cost label: expendType 0 selects 积分 and any other value M币; value 50 with type 0 shows
        // 消耗50积分.
        tvMoney.setText("消耗" + item.getExpendValue() + (item.getExpendType() == 0 ? "积分" : "M币"));

        // The nickname section is hidden with GONE, taking no space, when the list is null or
        // empty; otherwise a 4-column grid lists every name.
        if (item.getNickNames() != null && item.getNickNames().size() != 0) {
            llNicknames.setVisibility(View.VISIBLE);

            rvNicknames.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rvNicknames.setAdapter(new MyAdapter(R.layout.item_home_seckill_nicknames, item.getNickNames()));
        } else {
            llNicknames.setVisibility(View.GONE);
        }
    }

    @Override
    protected void destroyData() {
    }

    public static SeckillFragment newInstance(BuyNowItem item) {
        SeckillFragment fragment = new SeckillFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_seckill_detail", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Raw-typed adapter: convert casts each element to String, so the list must hold only strings.
     */
    public class MyAdapter extends BaseQuickAdapter {
        public MyAdapter(int layoutResId, List list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindNickname(holder, (String) item);
        }

        protected void bindNickname(BaseViewHolder holder, String nickname) {
            holder.setText(R.id.tv_nickname, nickname);
        }
    }

    /**
     * One holder per banner page: createView keeps the inflated ImageView, and onBind loads that
     * page's URL into it with Glide, applying a RoundedCornerTransformation with radius 18.
     */
    public static class BannerImageHolder implements MZViewHolder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_banner_image, null);
            imageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String s) {
            // 数据绑定
            int radiusInDp = 18;
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new RoundedCornerTransformation(context, radiusInDp));

            Glide.with(context).load(s)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

}
