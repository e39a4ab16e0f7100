/*
 * Connects the voice publishing screen's layout to AddTopicVoiceActivity. The constructor finds
 * five views by id and stores them in the activity's fields, and gives four clickable views
 * listeners that call the matching handler methods. unbind undoes all of this, and may be called
 * only once.
 */
package com.ralnelin.mmdplay.component.discovery;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.MentionEditText;

public class AddTopicVoiceActivity_ViewBinding implements Unbinder {
  private AddTopicVoiceActivity target;
  /**
   * Kept so unbind can remove each click listener again.
   */
  private View topicDeleteView;
  private View chooseTopicView;
  private View recordCloseView;
  private View playRecordView;

  @UiThread
  public AddTopicVoiceActivity_ViewBinding(AddTopicVoiceActivity target, View view) {
    this.target = target;

    // Each lookup requires the id to exist in the layout with the stated type; the quoted text
    // names the field in the error raised when it does not.
    target.etText = Utils.findRequiredViewAsType(view, R.id.et_text, "field 'etText'", MentionEditText.class);
    target.tvPlayRecordMinute = Utils.findRequiredViewAsType(view, R.id.tv_play_record_minute, "field 'tvPlayRecordMinute'", TextView.class);
    target.ivPlayRecord = Utils.findRequiredViewAsType(view, R.id.iv_play_record, "field 'ivPlayRecord'", ImageView.class);
    target.tvTopicName = Utils.findRequiredViewAsType(view, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.rlTopic = Utils.findRequiredViewAsType(view, R.id.rl_topic, "field 'rlTopic'", RelativeLayout.class);
    View view2;
    view2 = Utils.findRequiredView(view, R.id.iv_topic_delete, "method 'onIvTopicDeleteClicked'");
    topicDeleteView = view2;
    // A debouncing listener drops a click that arrives too soon after another one, so quick double
    // taps do not run a handler twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvTopicDeleteClicked();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_choose_topic, "method 'onTvChooseTopicClicked'");
    chooseTopicView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvChooseTopicClicked();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.iv_play_record_close, "method 'onRecordClosezClicked'");
    recordCloseView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClosezClicked();
      }
    });
    // The whole play row, not just the icon, toggles playback.
    view2 = Utils.findRequiredView(view, R.id.rl_play_record, "method 'onViewClicked'");
    playRecordView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTopicVoiceActivity target = this.target;
    // A second unbind fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etText = null;
    target.tvPlayRecordMinute = null;
    target.ivPlayRecord = null;
    target.tvTopicName = null;
    target.rlTopic = null;

    // Removing the listeners stops the views from holding the activity through their anonymous
    // listener objects.
    topicDeleteView.setOnClickListener(null);
    topicDeleteView = null;
    chooseTopicView.setOnClickListener(null);
    chooseTopicView = null;
    recordCloseView.setOnClickListener(null);
    recordCloseView = null;
    playRecordView.setOnClickListener(null);
    playRecordView = null;
  }
}
