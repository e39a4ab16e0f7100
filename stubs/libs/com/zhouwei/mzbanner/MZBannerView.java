// Stand-in for MZBannerView 2.0 (com.zhouwei.mzbanner): only the members this app calls.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager showing one page per item (each made by a new holder from the creator),
 * a row of dot indicators, optional endless looping and timed auto-advance.
 */
public class MZBannerView extends FrameLayout {

    /** Where the indicator dots sit along the bottom edge. */
    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    /** Called when the user taps a page; {@code position} is the index in the pages list. */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /** Pages offered per item while looping; the pager starts in the middle. */
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<?> pages = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private boolean canLoop = true;
    private int delayedTime = 3000;
    private int indicatorUnselectedRes;
    private int indicatorSelectedRes;
    private boolean running;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (!running || adapter == null || pages.size() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = canLoop ? middleStart() : 0;
                viewPager.setCurrentItem(next, false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No XML attributes of the banner, such as canLoop, indicatorAlign or open_mz_mode, are
        // read here, unlike the library; only the setters shape this banner. Pages also fill the
        // whole width, without the library's mode that shows scaled neighbouring pages.
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        int margin = dp(8);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.setMargins(margin, margin, margin, margin);
        addView(indicatorContainer, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }
        });
    }

    /**
     * Shows one page per item of {@code data}; {@code holderCreator} makes a new holder for each page.
     */
    public <T> void setPages(List<T> data, MZHolderCreator holderCreator) {
        this.pages = data == null ? new ArrayList<T>() : data;
        this.holderCreator = holderCreator;
        viewPager.setAdapter(new BannerPagerAdapter());
        if (loops()) {
            viewPager.setCurrentItem(middleStart(), false);
        }
        createIndicators();
    }

    /** Starts (or restarts) the timed advance to the next page. */
    public void start() {
        running = true;
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, delayedTime);
    }

    /** Stops the timed advance. */
    public void pause() {
        running = false;
        handler.removeCallbacks(advance);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /** Whether the pages go round endlessly; applies to the pages already set, too. */
    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        this.canLoop = canLoop;
        if (holderCreator != null) {
            int current = realPosition(viewPager.getCurrentItem());
            viewPager.setAdapter(new BannerPagerAdapter());
            viewPager.setCurrentItem(loops() ? middleStart() + current : current, false);
            updateIndicators();
        }
    }

    /** Drawables of the dot of the other pages and of the page shown. */
    public void setIndicatorRes(int unselectedRes, int selectedRes) {
        indicatorUnselectedRes = unselectedRes;
        indicatorSelectedRes = selectedRes;
        updateIndicators();
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        int horizontal = align == IndicatorAlign.LEFT ? Gravity.LEFT
                : align == IndicatorAlign.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        params.gravity = Gravity.BOTTOM | horizontal;
        indicatorContainer.setLayoutParams(params);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holds the timed advance while the user touches the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(advance);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && running) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, delayedTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, delayedTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private boolean loops() {
        return canLoop && pages.size() > 1;
    }

    private int middleStart() {
        int size = pages.size();
        return size == 0 ? 0 : (LOOP_FACTOR / 2) * size;
    }

    private int realPosition(int pagerPosition) {
        int size = pages.size();
        return size == 0 ? 0 : pagerPosition % size;
    }

    private void createIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        if (pages.size() <= 1) {
            return;
        }
        int gap = dp(3);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(gap, 0, gap, 0);
            indicatorContainer.addView(dot, params);
            indicators.add(dot);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        int selected = realPosition(viewPager.getCurrentItem());
        for (int i = 0; i < indicators.size(); i++) {
            ImageView dot = indicators.get(i);
            boolean isSelected = i == selected;
            int res = isSelected ? indicatorSelectedRes : indicatorUnselectedRes;
            // With no resource set, a drawn dot is used, where the library falls back to the
            // indicator drawables it bundles.
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                dot.setImageDrawable(defaultDot(isSelected));
            }
        }
    }

    /** A plain round dot, white for the page shown and half-transparent white for the others. */
    private Drawable defaultDot(boolean selected) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(selected ? 0xFFFFFFFF : 0x80FFFFFF);
        dot.setSize(dp(6), dp(6));
        return dot;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return loops() ? pages.size() * LOOP_FACTOR : pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = realPosition(position);
            MZViewHolder holder = holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, pages.get(realPosition));
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, realPosition);
                }
            });
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
