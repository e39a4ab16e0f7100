/*
 * Connects the views of a UserEditActivity layout to the activity's fields, sends clicks on eleven
 * of them to the activity's handler methods, and undoes both on unbind. The constructor finds each
 * view in source by id, casts it to the field's type and stores it on the target. Each clickable
 * view is also kept in a field of this class, so unbind can later detach its listener. Unbind
 * works in a fixed order: it drops the target reference, nulls the activity's seventeen view
 * fields, then removes the eleven listeners. A second unbind throws.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.CommonTextItem4;

public class UserEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null here means the bindings were already
   * cleared.
   */
  private UserEditActivity target;

  /**
   * This field and the other View fields below exist only so unbind can remove the click
   * listeners. Views without a click handler get no such field.
   */
  private View civHeaderView;

  private View ivVideoView;

  private View cetNicknameView;

  private View ctiBirthdayView;

  private View ctiCityView;

  private View cetSignView;

  private View btnSaveView;

  private View rlVideoStatusView;

  private View ivRecordView;

  private View ivPlayRecordCloseView;

  private View rlPlayRecordView;

  /**
   * Must run on the UI thread. If a required id is missing from source, the lookup fails with a
   * message built from the description string, which names the field and its handler.
   */
  @UiThread
  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and reused for the cast, the saved listener field and
    // setOnClickListener, so all three refer to the same object.
    view = Utils.findRequiredView(source, R.id.civ_header, "field 'civHeader' and method 'onCivHeaderClicked'");
    target.civHeader = Utils.castView(view, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    civHeaderView = view;
    // A debouncing listener drops a click that arrives before the previous one has been released,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous class captures the final constructor parameter target. This call can still
        // run after unbind nulls this.target, unless the listener has been removed as unbind does.
        target.onCivHeaderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onIvVideoClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cet_nickname, "field 'cetNickname' and method 'onCetNicknameClicked'");
    target.cetNickname = Utils.castView(view, R.id.cet_nickname, "field 'cetNickname'", CommonTextItem4.class);
    cetNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCetNicknameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cti_birthday, "field 'ctiBirthday' and method 'onCtiBirthdayClicked'");
    target.ctiBirthday = Utils.castView(view, R.id.cti_birthday, "field 'ctiBirthday'", CommonTextItem4.class);
    ctiBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCtiBirthdayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cti_city, "field 'ctiCity' and method 'onCtiCityClicked'");
    target.ctiCity = Utils.castView(view, R.id.cti_city, "field 'ctiCity'", CommonTextItem4.class);
    ctiCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCtiCityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cet_sign, "field 'cetSign' and method 'onCetSignClicked'");
    target.cetSign = Utils.castView(view, R.id.cet_sign, "field 'cetSign'", CommonTextItem4.class);
    cetSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCetSignClicked();
      }
    });
    // rvImage has no click handler, so findRequiredViewAsType does the lookup and the cast in one
    // step and no View field is kept for it.
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClicked();
      }
    });
    target.ivVideoStatus = Utils.findRequiredViewAsType(source, R.id.iv_video_status, "field 'ivVideoStatus'", ImageView.class);
    target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.tv_video_status, "field 'tvVideoStatus'", TextView.class);
    // The handler name does not follow the field name: clicks on rl_video_status go to
    // onVideoStatusClicked.
    view = Utils.findRequiredView(source, R.id.rl_video_status, "field 'rlVideoStatus' and method 'onVideoStatusClicked'");
    target.rlVideoStatus = Utils.castView(view, R.id.rl_video_status, "field 'rlVideoStatus'", RelativeLayout.class);
    rlVideoStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoStatusClicked();
      }
    });
    target.ivVideoPlayingStatus = Utils.findRequiredViewAsType(source, R.id.iv_video_playing_status, "field 'ivVideoPlayingStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onIvRecordClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    ivRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvRecordClicked();
      }
    });
    // Clicks on the close icon go to onIvRecordCloseClicked, not to a method named after the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_play_record_close, "field 'ivPlayRecordClose' and method 'onIvRecordCloseClicked'");
    target.ivPlayRecordClose = Utils.castView(view, R.id.iv_play_record_close, "field 'ivPlayRecordClose'", ImageView.class);
    ivPlayRecordCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvRecordCloseClicked();
      }
    });
    target.tvPlayRecordMinute = Utils.findRequiredViewAsType(source, R.id.tv_play_record_minute, "field 'tvPlayRecordMinute'", TextView.class);
    // The whole rl_play_record layout takes the click and calls onIvPlayRecordClicked. The
    // iv_play_record image inside it, bound at the end, has no listener of its own.
    view = Utils.findRequiredView(source, R.id.rl_play_record, "field 'rlPlayRecord' and method 'onIvPlayRecordClicked'");
    target.rlPlayRecord = Utils.castView(view, R.id.rl_play_record, "field 'rlPlayRecord'", RelativeLayout.class);
    rlPlayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPlayRecordClicked();
      }
    });
    target.ivPlayRecord = Utils.findRequiredViewAsType(source, R.id.iv_play_record, "field 'ivPlayRecord'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEditActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call throws instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeader = null;
    target.ivVideo = null;
    target.cetNickname = null;
    target.ctiBirthday = null;
    target.ctiCity = null;
    target.cetSign = null;
    target.rvImage = null;
    target.btnSave = null;
    target.ivVideoStatus = null;
    target.tvVideoStatus = null;
    target.rlVideoStatus = null;
    target.ivVideoPlayingStatus = null;
    target.ivRecord = null;
    target.ivPlayRecordClose = null;
    target.tvPlayRecordMinute = null;
    target.rlPlayRecord = null;
    target.ivPlayRecord = null;

    // Listeners are removed after the fields are nulled. Each listener holds the activity, so a
    // view left with one would keep the activity reachable.
    civHeaderView.setOnClickListener(null);
    civHeaderView = null;
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    cetNicknameView.setOnClickListener(null);
    cetNicknameView = null;
    ctiBirthdayView.setOnClickListener(null);
    ctiBirthdayView = null;
    ctiCityView.setOnClickListener(null);
    ctiCityView = null;
    cetSignView.setOnClickListener(null);
    cetSignView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    rlVideoStatusView.setOnClickListener(null);
    rlVideoStatusView = null;
    ivRecordView.setOnClickListener(null);
    ivRecordView = null;
    ivPlayRecordCloseView.setOnClickListener(null);
    ivPlayRecordCloseView = null;
    rlPlayRecordView.setOnClickListener(null);
    rlPlayRecordView = null;
  }
}
