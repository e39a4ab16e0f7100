/*
 * Screen for joining a mission with a recorded voice clip plus optional text, and for playing that
 * clip back. Submitting is a chain: onSubmitClick fetches an upload token, and the token result
 * starts ImageUploader on the clip Uri with type "voice". The activity then waits for
 * UploadObjectSuccessEvent or UploadFailEvent in its @Subscribe methods, and the success path
 * sends the join request with the uploaded URL. Playback is toggled by onViewClicked, while
 * startTimer counts seconds on a Timer thread and posts label updates to the UI.
 */
package com.ralnelin.mmdplay.component.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.JoinMissionTextSuccessEvent;
import com.ralnelin.mmdplay.event.UploadFailEvent;
import com.ralnelin.mmdplay.event.UploadObjectSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.mission.JoinMissionBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.ImageUploader;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class JoinMissionVoiceActivity extends MyBaseActivity implements EventSubscriber {

  @BindView(R.id.et_text)
  EditText etText;
  @BindView(R.id.tv_play_record_minute)
  TextView tvPlayRecordMinute;
  @BindView(R.id.iv_play_record)
  ImageView ivPlayRecord;
  private int missionId;
  private Uri audioUri;
  private String uploadedUrl;
  /**
   * Drives the toggle in onViewClicked; play sets it, and stopPlayback or a failed prepare clears
   * it.
   */
  private boolean isPlaying = false;
  private int durationSeconds = 0;
  /**
   * Written on the Timer thread on each tick and read inside runnables posted to the UI thread.
   */
  private int elapsedSeconds = 0;
  private MediaPlayer mediaPlayer;
  private AnimationDrawable animation;
  /**
   * Only one Timer is kept; startTimer cancels any earlier one before creating a new one.
   */
  private Timer timer;

  public static void start(Context context, Uri uri, int audioDuration, int missionId) {

    Intent intent = new Intent(context, JoinMissionVoiceActivity.class);
    // These keys must match those read in initData, and the duration is in seconds, as counted by
    // the timer.
    intent.putExtra("extra_voice_uri", uri);
    intent.putExtra("extra_voice_duration", audioDuration);
    intent.putExtra("extra_voice_mission_id", missionId);
    context.startActivity(intent);
  }

  @Override
  protected int getContentView() {

    return R.layout.activity_publish_join_mission_voice;
  }

  @Override
  protected void initTitle() {

    new TitleBar.Builder(this).setTitle("参与任务")
        .setRightText("参与")
        .setRightTextColor(R.color.text_blue1)
        .setRightClickListener(new JoinMissionVoiceClickListener(this))
        .build();
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {

    missionId = getIntent().getIntExtra("extra_voice_mission_id", 0);
    audioUri = getIntent().getParcelableExtra("extra_voice_uri");
    // Missing extras give mission 0, a null Uri, which disables both playback and upload, and a
    // duration of 0.
    durationSeconds = getIntent().getIntExtra("extra_voice_duration", 0);

    //显示语音时长
    tvPlayRecordMinute.setText(durationSeconds + "''");
  }

  /**
   * 提交参与任务
   */
  final void onSubmitClick(View view) {

    showLoading();
    HttpEngine.getConfigService()
        .getQiNiuToken()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MyObserver<BaseResult<String>>() {
          @Override
          protected void onSuccess200(BaseResult<String> baseResult) {

            showQiNiuToken(baseResult);
          }

          @Override
          protected void onSuccessOtherCode(BaseResult<String> baseResult) {

            showTokenError(baseResult);
          }

          protected void showQiNiuToken(BaseResult<String> result) {

            // The token string is kept in uploadedUrl and passed to the uploader as its last
            // argument.
            uploadedUrl = result.data;

            //先上传语音到七牛云
            if (audioUri != null) {
              ImageUploader.getInstance()
                  .uploadFile(getContext(), audioUri, "voice", uploadedUrl);
            }
          }

          protected void showTokenError(BaseResult<String> result) {

            super.onSuccessOtherCode(result);
            hideLoading();
          }

          @Override
          protected void onFailure() {

            super.onFailure();
            hideLoading();
          }
        });
  }

  /**
   * 上传文件到服务器成功
   */
  @Subscribe
  public void onUploadObjectSuccessEvent(UploadObjectSuccessEvent event) {

    // Events for other upload types only hide the loading indicator. Only "voice" uploads go on to
    // the join request, which uses the URL carried by the event rather than the token.
    if ("voice".equals(event.getType())) {
      JoinMissionBean joinMissionBean = new JoinMissionBean();
      joinMissionBean.content = etText.getText().toString();
      joinMissionBean.missionId = missionId;
      joinMissionBean.audioUrl = event.getUrl();
      joinMissionBean.audioDuration = durationSeconds;

      HttpEngine.getMissionService()
          .joinMission(joinMissionBean)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new MyObserver<BooleanResult>() {
            @Override
            protected void onSuccess200(BooleanResult result) {

              showJoinResult(result);
            }

            @Override
            protected void onSuccessOtherCode(BooleanResult booleanResult) {

              showJoinError(booleanResult);
            }

            protected void showJoinResult(BooleanResult result) {

              // On success the loading indicator is not hidden before finish; a false result hides
              // it and shows a message.
              if (result.data) {
                showToast("参与成功");
                EventBus.getDefault().post(new JoinMissionTextSuccessEvent());
                finish();
              }
              else {
                hideLoading();
                showToast("参与失败");
              }
            }

            protected void showJoinError(BooleanResult result) {

              super.onSuccessOtherCode(result);
              hideLoading();
            }

            @Override
            protected void onFailure() {

              super.onFailure();
              hideLoading();
            }
          });
    }
    else {
      hideLoading();
    }
  }

  /**
   * 上传文件到服务器失败
   */
  @Subscribe
  public void onUploadObjectFailureEvent(UploadFailEvent event) {

    hideLoading();
    // hideLoading runs for every failure event, but the toast appears only for voice uploads.
    if ("voice".equals(event.getType())) {
      showToast("上传语音失败");
    }
  }

  @Override
  protected void destroyData() {
    // Releases the player and cancels the timer so playback does not continue after the screen is
    // destroyed.
    stopPlayback();
  }

  @OnClick(R.id.rl_play_record)
  public void onViewClicked() {

    if (audioUri != null) {
      // The AnimationDrawable is taken from the image on the first click and reused afterwards.
      if (animation == null) {
        animation = (AnimationDrawable) ivPlayRecord.getDrawable();
      }

      if (isPlaying) {
        if (animation.isRunning()) {
          // Frame 0 is selected before stopping so the icon returns to its resting frame.
          animation.selectDrawable(0);
          animation.stop();
        }

        stopPlayback();
        //显示录音时长
        tvPlayRecordMinute.setText(durationSeconds + "''");
      }
      else {
        animation.start();
        play(audioUri);
        //显示录音时长
        tvPlayRecordMinute.setText("0''");
      }
    }
  }

  private void play(Object data) {

    // Set before the synchronous prepare; an IOException resets it, and then no timer is started.
    isPlaying = true;
    mediaPlayer = new MediaPlayer();

    try {
      if (data instanceof Uri) {
        mediaPlayer.setDataSource(getContext(), (Uri) data);
      }
      else {
        mediaPlayer.setDataSource((String) data);
      }
      // prepare blocks until the source is ready, so start and the timer begin only after it
      // returns.
      mediaPlayer.prepare();
      mediaPlayer.start();
      startTimer();
    }
    catch (IOException e) {
      isPlaying = false;
    }
  }

  /**
   * 播放语音的时候的定时器
   */
  private void startTimer() {

    if (timer != null) {
      timer.cancel();
    }
    elapsedSeconds = 0;
    timer = new Timer();
    // First tick comes after 1000 ms, then one every 1000 ms. For example, with durationSeconds 3
    // the label shows 1'', 2'', 3'', and on the third tick 3 >= 3 stops playback and resets the
    // label to 3''. With a duration of 0, the first tick already stops it.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {

        elapsedSeconds++;
        // run executes on the Timer thread, so view changes are posted to the UI thread.
        tvPlayRecordMinute.post(() -> {
          tvPlayRecordMinute.setText(elapsedSeconds + "''");
        });

        //如果到了指定时间则停止
        if (elapsedSeconds >= durationSeconds) {
          // Cancelling from inside run stops further ticks, while the current run still finishes.
          timer.cancel();
          elapsedSeconds = 0;
          stopPlayback();

          tvPlayRecordMinute.post(() -> {
            if (animation != null && animation.isRunning()) {
              animation.selectDrawable(0);
              animation.stop();
            }
            tvPlayRecordMinute.setText(durationSeconds + "''");
          });
        }
      }
    }, 1000, 1000);
  }

  /**
   * 停止清空MediaPlayer
   */
  private void stopPlayback() {

    if (mediaPlayer != null) {
      // The timer is cancelled only when a player exists; with no player, this method does
      // nothing.
      if (timer != null) {
        timer.cancel();
      }

      isPlaying = false;
      // The reference is nulled after release so a later call skips this block.
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }
}
