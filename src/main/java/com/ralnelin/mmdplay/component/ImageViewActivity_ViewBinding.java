/*
 * Connects the image viewer's pager and page-counter fields to their views in a layout by id,
 * failing if either view is missing or of the wrong type; unbind clears both fields.
 */
package com.ralnelin.mmdplay.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.HackyViewPager;

public class ImageViewActivity_ViewBinding implements Unbinder {
    private ImageViewActivity target;

    @UiThread
    public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
        this.target = target;

        target.hvpImage = Utils.findRequiredViewAsType(source, R.id.hvp_image, "field 'hvpImage'", HackyViewPager.class);
        target.tvImageNum = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'tvImageNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageViewActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.hvpImage = null;
        target.tvImageNum = null;
    }
}
