/*
 * Connects AddTopicTextActivity's three annotated fields and two click handlers to the inflated
 * layout. The constructor fails if a view is missing or of the wrong type. unbind clears the
 * fields and listeners, and throws if it is called a second time.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.MentionEditText;

public class AddTopicTextActivity_ViewBinding implements Unbinder {
  private AddTopicTextActivity target;

  private View ivTopicDeleteView;

  private View tvChooseTopicView;

  @UiThread
  public AddTopicTextActivity_ViewBinding(final AddTopicTextActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.rlTopic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rlTopic'", RelativeLayout.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", MentionEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_topic_delete, "method 'onIvTopicDeleteClicked'");
    ivTopicDeleteView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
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
    AddTopicTextActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopicName = null;
    target.rlTopic = null;
    target.etText = null;

    // With the listeners removed, the captured target can no longer be called after unbind.
    ivTopicDeleteView.setOnClickListener(null);
    ivTopicDeleteView = null;
    tvChooseTopicView.setOnClickListener(null);
    tvChooseTopicView = null;
  }
}
