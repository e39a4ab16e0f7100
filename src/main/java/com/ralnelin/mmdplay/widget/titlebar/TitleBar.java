/*
 * Standard navigation bar configured through Builder. Each setter writes into one shared
 * NavigationParams, build wraps those params in a TitleBar, and applyView fills the inflated
 * layout from them. On each side, an empty text shows the icon and hides the text view, otherwise
 * the reverse, and that side's listener goes on whichever view is visible. Unless replaced, the
 * left listener finishes the hosting activity with click debouncing.
 */
package com.ralnelin.mmdplay.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelin.base_core.navigationbar.AbsNavigationBar;
import com.ralnelin.mmdplay.R;

/**
 * 统一的一套导航栏样式，协助AbsNavigationBar创建
 */


public class TitleBar extends AbsNavigationBar<TitleBar.Builder.NavigationParams> {

    /** Click listener of a bar button, for setLeftClickListener / setRightClickListener. */
    public interface TitleClickListener extends View.OnClickListener {
    }

    public TitleBar(TitleBar.Builder.NavigationParams params) {
        super(params);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.weight_navigation_bar_default;
    }

    @Override
    public void applyView() {
        TextView titleTV = findViewById(R.id.bar_title);
        titleTV.setText(getParams().title);

        TextView leftTextTv = findViewById(R.id.bar_left_text);
        ImageView leftIconIv = findViewById(R.id.bar_left_icon);
        // TextUtils.isEmpty treats null and "" alike, so leaving leftText unset shows leftIcon,
        // which defaults to the finish icon.
        if (TextUtils.isEmpty(getParams().leftText)) {
            leftIconIv.setImageResource(getParams().leftIcon);
            leftIconIv.setVisibility(View.VISIBLE);
            leftTextTv.setVisibility(View.GONE);
            bindClickListener(leftIconIv, getParams().leftClickListener);
        } else {
            leftIconIv.setVisibility(View.GONE);
            leftTextTv.setVisibility(View.VISIBLE);
            leftTextTv.setText(getParams().leftText);
            // The color fields hold color resource ids, not ARGB values, and are resolved here
            // through the params' context.
            leftTextTv.setTextColor(getParams().mContext.getResources().getColor(getParams().leftTextColor));
            bindClickListener(leftTextTv, getParams().leftClickListener);
        }

        TextView rightTextTv = findViewById(R.id.bar_right_text);
        ImageView righticonIv = findViewById(R.id.bar_right_icon);
        if (TextUtils.isEmpty(getParams().rightText)) {
            // rightIcon defaults to 0, so without setRightIcon the right icon view is shown with
            // no image.
            righticonIv.setImageResource(getParams().rightIcon);
            righticonIv.setVisibility(View.VISIBLE);
            rightTextTv.setVisibility(View.GONE);
            bindClickListener(righticonIv, getParams().rightClickListener);
        } else {
            righticonIv.setVisibility(View.GONE);
            rightTextTv.setVisibility(View.VISIBLE);
            rightTextTv.setText(getParams().rightText);
            rightTextTv.setTextColor(getParams().mContext.getResources().getColor(getParams().rightTextColor));
            bindClickListener(rightTextTv, getParams().rightClickListener);
        }
    }

    private void bindClickListener(View targetView, View.OnClickListener listener) {
        // A null listener leaves the view untouched; rightClickListener is null by default, so the
        // right side gets no listener unless one is set.
        if (listener != null) {
            targetView.setOnClickListener(listener);
        }
    }

    /**
     * Changes only the displayed text; params.title keeps the builder's value.
     */
    public void setTitle(String title) {
        TextView titleTV = findViewById(R.id.bar_title);
        titleTV.setText(title);
    }

    public static class Builder extends AbsNavigationBar.Builder {

        private TitleBar.Builder.NavigationParams params;

        @Override
        public AbsNavigationBar builder() {
            return build();
        }

        public Builder(Context context) {
            super(context, null);
            params = new TitleBar.Builder.NavigationParams(context, null);
        }


        /**
         * Every build shares this builder's params object, so setters called afterwards also
         * change the params of bars already built.
         */
        public TitleBar build() {
            return new TitleBar(params);
        }

        public Builder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.params.rightText = rightText;
            return this;
        }

        public Builder setRightTextColor(int rightTextColor) {
            this.params.rightTextColor = rightTextColor;
            return this;
        }

        public Builder setRightIcon(int rightIcon) {
            this.params.rightIcon = rightIcon;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.params.leftText = leftText;
            return this;
        }


        public Builder setRightClickListener(View.OnClickListener clickListener) {
            this.params.rightClickListener = clickListener;
            return this;
        }


        /**
         * Replacing the default listener also removes the built-in debounce and activity finish.
         */
        public Builder setLeftClickListener(View.OnClickListener clickListener) {
            this.params.leftClickListener = clickListener;
            return this;
        }

        public static class NavigationParams extends AbsNavigationBar.Builder.AbsNavigationParams {
            String title;

            String rightText;
            int rightTextColor = R.color.text_black3;
            int rightIcon;

            int leftIcon = R.drawable.icon_common_finish;
            String leftText;
            int leftTextColor = R.color.text_black3;

            View.OnClickListener rightClickListener;
            /**
             * A new listener is created for each params object, so the default left click finishes
             * this params' activity through the debounce in ClickFilterListener.
             */
            View.OnClickListener leftClickListener = new ClickFilterListener(this);

            NavigationParams(Context mContext, ViewGroup parent) {
                super(mContext, parent);
            }

            final void finishActivity(View view) {
                // Requires the builder's context to be an Activity; otherwise the cast throws, and
                // ClickFilterListener catches and prints the error.
                Activity activity = (Activity) mContext;
                activity.finish();
            }


        }
    }
}
