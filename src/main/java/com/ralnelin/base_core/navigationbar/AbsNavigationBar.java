/*
 * Inflates a layout named by the subclass, inserts it as the first child of a parent view group,
 * then lets the subclass fill it. Context and the optional parent travel in a params object, which
 * stays reachable through getParams(). When no parent is given, the activity's content is
 * rearranged so the bar stacks above it.
 */
package com.ralnelin.base_core.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A navigation bar put at the top of a screen. The subclass names its layout in bindLayoutId()
 * and fills it in applyView(); both run when the bar is constructed. With no parent given, the
 * bar goes above the activity's content view.
 */
public abstract class AbsNavigationBar<P extends AbsNavigationBar.Builder.AbsNavigationParams> {

    private final P params;
    private View navigationView;

    /**
     * bindLayoutId() and applyView() run here, inside the base constructor, before any field the
     * subclass assigns in its own constructor is set. They should read what they need from
     * getParams().
     */
    public AbsNavigationBar(P params) {
        this.params = params;
        createAndBindView();
    }

    public abstract int bindLayoutId();

    public abstract void applyView();

    public P getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        // Unchecked cast; works only after construction has set navigationView.
        return (T) navigationView.findViewById(viewId);
    }

    private void createAndBindView() {
        ViewGroup parent = params.mParent;
        if (parent == null) {
            // With no parent given, the context must be an Activity or this cast fails.
            parent = contentParent((Activity) params.mContext);
        }
        // Passing the parent with attachToRoot false gives the bar layout params of the parent's
        // type without attaching it yet.
        navigationView = LayoutInflater.from(params.mContext).inflate(bindLayoutId(), parent, false);
        // Index 0 puts the bar before every existing child, so in a vertical layout it sits on
        // top.
        parent.addView(navigationView, 0);
        applyView();
    }

    /**
     * The activity's layout root when it is a vertical LinearLayout; otherwise the root is moved
     * into a new vertical LinearLayout, below where the bar goes.
     */
    private static ViewGroup contentParent(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        // A vertical LinearLayout root already stacks its children, so the bar can go straight
        // into it.
        if (root instanceof LinearLayout && ((LinearLayout) root).getOrientation() == LinearLayout.VERTICAL) {
            return (ViewGroup) root;
        }
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        if (root != null) {
            content.removeView(root);
            // The old root gets height 0 and weight 1, so it takes all the height the bar leaves.
            // With no root, the wrapper holds only the bar.
            wrapper.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        content.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }

    public abstract static class Builder {

        public Builder(Context context, ViewGroup parent) {
        }

        public abstract AbsNavigationBar builder();

        public static class AbsNavigationParams {
            public Context mContext;
            public ViewGroup mParent;

            public AbsNavigationParams(Context context, ViewGroup parent) {
                this.mContext = context;
                this.mParent = parent;
            }
        }
    }
}
