/*
 * Loads the list of buy-now items from the service, picks a starting item, and builds a ViewPager
 * with one SeckillFragment per item plus a tab strip whose tabs show each item's date, time and
 * status. The items list is shared state: the pager, the tabs, the page listener and the buy click
 * all index into it by position. Selecting a page calls showItem, which updates the title, stock,
 * countdown and which bottom layout is visible. Tapping the buy layout submits a purchase for the
 * current page, then refetches that item and writes it back into the list.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.event.CountDownEvent;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.BuyNowItem;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.widget.CountDownText2;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;
import com.ralnelin.mmdplay.widget.indicator.IndicatorAdapter;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

public class SeckillActivity extends MyBaseActivity implements EventSubscriber {

    @BindView(R.id.count_down_text)
    CountDownText2 countDownText;
    @BindView(R.id.trackView)
    TrackIndicatorView trackView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_seckill)
    RelativeLayout rlSeckill;
    @BindView(R.id.rl_seckill_not)
    RelativeLayout rlSeckillNot;
    @BindView(R.id.tv_seckill_number)
    TextView tvSeckillNumber;
    @BindView(R.id.tv_seckill_not)
    TextView tvSeckillNot;
    private TitleBar titleBar;
    /**
     * Shared by both adapters, the page listener and the buy click; null until the first query
     * succeeds, after which loadItem replaces single entries in place.
     */
    private List<BuyNowItem> items;


    /**
     * Indexed directly by BuyNowItem status (0 not started, 1 in progress, 2 ended, the same
     * meanings showItem branches on), so a status outside 0..2 would be out of range here.
     */
    private static final String[] statusLabels = {
            "即将开始",
            "抢购中",
            "已结束"
    };

    /**
     * Colour resource per status, indexed the same way as statusLabels and applied to all three
     * text lines of a tab.
     */
    private static final int[] statusColors = {
            R.color.text_edit,
            R.color.text_blue1,
            R.color.text_black4
    };

    /**
     * Page chosen by selectInitialPosition, with -1 meaning none chosen; the delayed tab
     * positioning reads this field when it runs, not when it is posted.
     */
    private int currentIndex = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_home_seckill;
    }

    @Override
    protected void initTitle() {
        titleBar = new TitleBar.Builder(this)
                .setTitle("每日秒杀")
                .build();
    }

    @Override
    protected void initView() {
    }

    /**
     * The query runs on the IO scheduler and its result is handled on the main thread, where the
     * views below may be touched.
     */
    @Override
    protected void initData() {
        HttpEngine.getBuyNowService()
                .queryStartBuyNowConfList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        // The payload arrives as Object; only BaseResult is checked by the cast,
                        // and the element type is trusted until items are read.
                        onItemsLoaded((BaseResult<List<BuyNowItem>>) t);
                    }

                    // Order matters: the index is picked first, then the pager and tabs get their
                    // adapters, then the picked item is shown. An empty list leaves currentIndex
                    // at -1 and nothing is shown.
                    protected void onItemsLoaded(BaseResult<List<BuyNowItem>> t) {
                        items = t.data;

                        // 默认选中第一项未结束的，否则最后一项
                        selectInitialPosition();

                        // 配置viewpager
                        setupViewPager();

                        // 配置trackview
                        setupTrackView();

                        if (currentIndex == -1) {
                            return;
                        }

                        BuyNowItem item = items.get(currentIndex);
                        showItem(item);

                        // 延迟后定位到当前项
                        viewpager.postDelayed(() -> trackView.setCurrentPosition(currentIndex), 500);
                    }
                });
    }

    /**
     * Takes the first item whose status is not 2 (ended). Example: statuses [2, 2, 1, 0] give
     * index 2; [2, 2] find no match, so the fallback picks the last index, 1; an empty list gives
     * size - 1 = -1. The fallback relies on currentIndex still being -1 on entry.
     */
    private void selectInitialPosition() {
        for (int i = 0; i < items.size(); i++) {
            BuyNowItem item = items.get(i);
            if (item.getStatus() != 2) {
                currentIndex = i;
                break;
            }
        }

        if (currentIndex == -1) {
            currentIndex = items.size() - 1;
        }
    }

    @Override
    protected void destroyData() {
        // Stops the countdown widget's timer when the screen releases its data.
        countDownText.cancelCountDown();
    }

    /**
     * Builds one tab per item and links the strip to the pager; it must run after items is set,
     * since every adapter method reads it.
     */
    private void setupTrackView() {
        trackView.setAdapter(new IndicatorAdapter() {
            @Override
            public int getCount() {
                return items == null || items.size() == 0 ? 0 : items.size();
            }

            @Override
            public View createView(int position, @Nullable ViewGroup parent) {
                BuyNowItem item = items.get(position);

                // Status indexes both statusColors and statusLabels, so it must be 0, 1 or 2.
                int status = item.getStatus();
                int color = statusColors[status];

                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_seckill, parent, false);
                ((TextView) view.findViewById(R.id.tv_day)).setText(DateUtils.formatChineseMonthDay(item.getStartTime()));
                ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtils.formatTime(item.getStartTime()));
                ((TextView) view.findViewById(R.id.tv_status)).setText(statusLabels[status]);

                ((TextView) view.findViewById(R.id.tv_day)).setTextColor(getResources().getColor(color));
                ((TextView) view.findViewById(R.id.tv_time)).setTextColor(getResources().getColor(color));
                ((TextView) view.findViewById(R.id.tv_status)).setTextColor(getResources().getColor(color));

                return view;
            }

            @Override
            public View getIndicatorView() {
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundColor(getResources().getColor(R.color.text_blue1));
                // The bar under the selected tab is 50 by 10 pixels, as LayoutParams takes raw
                // pixel sizes.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(50, 10));
                return imageView;
            }

            @Override
            public void onItemSelected(View selectedView, int position) {
            }

            @Override
            public void onItemUnselected(View unselectedView, int position) {
            }
        }, viewpager);

    }

    /**
     * Each page's fragment is built from the item held in the list when the page is created; the
     * listener refreshes the bottom area whenever a page becomes selected.
     */
    private void setupViewPager() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SeckillFragment.newInstance(items.get(position));
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                BuyNowItem item = items.get(position);
                showItem(item);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Does nothing unless UserSession.requireLogin returns true. Buys the item on the page now
     * shown, then on a 200 reply or any other code reloads that item by id, so the list entry and
     * bottom area pick up the new stock and status.
     */
    @OnClick(R.id.rl_seckill)
    public void onRlSeckillClicked() {
        if (!UserSession.requireLogin(this)) {
            return;
        }

        // position and item are captured by the observer, so the reload targets the page that was
        // showing at click time even if the user swipes before the reply arrives.
        int position = viewpager.getCurrentItem();
        final BuyNowItem item = items.get(position);
        HttpEngine.getBuyNowService()
                .buyNow(item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        onBuyResult((BooleanResult) t);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object t) {
                        onBuyOtherCode((BooleanResult) t);
                    }

                    protected void onBuyResult(BooleanResult t) {
                        // data true means the purchase went through; both outcomes still reload
                        // the item.
                        if (t.data) {
                            showToast("秒杀成功，系统将尽快发货");
                        } else {
                            showToast("秒杀失败");
                        }

                        loadItem(item.getId(), position);
                    }

                    protected void onBuyOtherCode(BooleanResult t) {
                        // Runs MyObserver's own handling of a non-200 code before refreshing the
                        // item.
                        super.onSuccessOtherCode(t);

                        loadItem(item.getId(), position);
                    }
                });
    }

    /**
     * Fetches one item by id, writes it back at index and shows it; for example, a purchase on
     * page 2 calls loadItem(id, 2) and replaces items[2] with the fresh copy.
     */
    private void loadItem(int id, int index) {
        HttpEngine.getBuyNowService()
                .queryBuyNowConfById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        onItemLoaded((BaseResult<BuyNowItem>) t);
                    }

                    protected void onItemLoaded(BaseResult<BuyNowItem> t) {
                        items.set(index, t.data);
                        showItem(t.data);
                    }
                });
    }

    /**
     * Fills title, stock and countdown start time, then picks the bottom layout: the buy layout
     * for status 1, the not-available layout with its text for 0 and 2. Any other status leaves
     * visibility as it was, and INVISIBLE keeps both layouts' space reserved.
     */
    private void showItem(BuyNowItem item) {
        titleBar.setTitle(item.getGoodsName());
        tvSeckillNumber.setText("库存：" + item.getLaveStockNum());
        countDownText.setTime(item.getStartTime());

        if (item.getStatus() == 1) {// 正在秒杀
            rlSeckill.setVisibility(View.VISIBLE);
            rlSeckillNot.setVisibility(View.INVISIBLE);
        } else if (item.getStatus() == 2) {// 已结束
            rlSeckill.setVisibility(View.INVISIBLE);
            rlSeckillNot.setVisibility(View.VISIBLE);
            tvSeckillNot.setText("已结束");
        } else if (item.getStatus() == 0) {// 未开始
            rlSeckill.setVisibility(View.INVISIBLE);
            rlSeckillNot.setVisibility(View.VISIBLE);
            tvSeckillNot.setText("未开始");
        }
    }

    /**
     * Shows the buy layout and hides the other for a CountDownEvent, whatever page is currently
     * selected.
     */
    @Subscribe
    public void onCountDownEvent(CountDownEvent event) {// 正在秒杀
        rlSeckill.setVisibility(View.VISIBLE);
        rlSeckillNot.setVisibility(View.INVISIBLE);
    }
}
