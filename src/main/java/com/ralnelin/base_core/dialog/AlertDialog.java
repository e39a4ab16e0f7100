/*
 * Builds a dialog from an inflated layout. The Builder collects the layout, texts keyed by view id
 * and placement flags, and create() makes the dialog, pushes each text into its view, then sizes
 * and places the window. After that, callers reach views of the content by id through one cache,
 * which the click and visibility helpers share.
 */
package com.ralnelin.base_core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A dialog built from a layout: the Builder inflates the content view, fills texts and places the
 * window; the views inside are reached by id afterwards.
 */
public class AlertDialog extends AppCompatDialog {

    private final View contentView;
    /**
     * Only views that were found are stored, so an id that isn't in the layout is searched again
     * on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private AlertDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        // The title feature is dropped before setContentView, because window features must be
        // requested before any content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }

    /**
     * Looks a view up in the content view once, then serves it from the cache.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = contentView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result, not here.
        return (T) view;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        // An id that isn't in the layout is ignored without error; the visibility helper below
        // does the same.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        /**
         * Texts are keyed by view id; setting the same id twice keeps the last text.
         */
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private boolean fromBottom;
        private boolean fullWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            // Inflated with no root, so the width and height on the layout's root are dropped;
            // create() sizes the window instead. contentView stays null until this is called.
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        /**
         * Places the dialog at the bottom of the screen and slides it in from there.
         */
        public Builder fromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public Builder fullWidth() {
            this.fullWidth = true;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, contentView);
            for (int i = 0; i < texts.size(); i++) {
                // An id that isn't found is skipped; a view that is found but isn't a TextView
                // fails the cast here.
                TextView textView = dialog.getView(texts.keyAt(i));
                if (textView != null) {
                    textView.setText(texts.valueAt(i));
                }
            }

            Window window = dialog.getWindow();
            if (window != null) {
                // The layout draws its own background; the window adds none around it.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // Full width stretches the window across the screen, otherwise it wraps the
                // content; height always wraps.
                if (fullWidth) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Without fromBottom, gravity keeps the window default. The input-method animation
                // slides the window in from the bottom edge.
                if (fromBottom) {
                    params.gravity = Gravity.BOTTOM;
                    window.setWindowAnimations(android.R.style.Animation_InputMethod);
                }
                // Changes to the params only take effect once they are written back to the window.
                window.setAttributes(params);
            }
            return dialog;
        }

        public AlertDialog show() {
            // The shown dialog is returned so the caller can dismiss it or reach its views.
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
