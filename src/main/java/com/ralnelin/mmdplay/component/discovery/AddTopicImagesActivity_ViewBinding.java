/*
 * Connects AddTopicImagesActivity's annotated fields and click handlers to the inflated layout,
 * then releases them. The constructor looks up the four fields by id, failing if one is missing or
 * of the wrong type. It attaches listeners that call onIvTopicDeleteClicked and
 * onTvChooseTopicClicked. unbind reverses all of this and may run only once.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.MentionEditText;

public class AddTopicImagesActivity_ViewBinding implements Unbinder {
  private AddTopicImagesActivity target;

  private View ivTopicDeleteView;

  private View tvChooseTopicView;

  @UiThread
  public AddTopicImagesActivity_ViewBinding(final AddTopicImagesActivity target, View source) {
    this.target = target;

    View view;
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", MentionEditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.rlTopic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rlTopic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_topic_delete, "method 'onIvTopicDeleteClicked'");
    ivTopicDeleteView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvTopicDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_topic, "method 'onTvChooseTopicClicked'");
    tvChooseTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvChooseTopicClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTopicImagesActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.etText = null;
    target.rvImage = null;
    target.tvTopicName = null;
    target.rlTopic = null;

    // Detaching the listeners stops the anonymous classes, which capture target, from calling into
    // the activity after unbind.
    ivTopicDeleteView.setOnClickListener(null);
    ivTopicDeleteView = null;
    tvChooseTopicView.setOnClickListener(null);
    tvChooseTopicView = null;
  }
}
