/*
 * Binds the view with id photoview into PhotoPreviewActivity's photoview field on construction and
 * fails if the layout lacks it. unbind clears that field, and a second unbind throws because
 * target is already null.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

import io.rong.photoview.PhotoView;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoPreviewActivity target;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target, View source) {
    this.target = target;

    target.photoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoview'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoview = null;
  }
}
