/*
 * Shows one mission record's details and the list of people who joined it, loads more joiners page
 * by page, and plays a joiner's voice reply inside its row. initData fetches the detail;
 * bindDetail fills the header views and appends the first page of joiners, and onRlNextClicked
 * appends later pages. Playback state is shared by the row click handler, startPlay, startTimer
 * and stopPlay: playingItem, playingPosition, mediaPlayer and the row's icon and label views. A
 * Timer ticks every second to update the row's seconds label and stops playback once the item's
 * duration is reached. The join button opens a dialog offering a text reply or, after a
 * record-audio permission request, a voice reply.
 */
package com.ralnelin.mmdplay.component.publish;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.JoinMissionTextSuccessEvent;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.mine.VoiceActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.mission.MissionJoinRecordItemModel;
import com.ralnelin.mmdplay.model.beans.mission.MissionJoinRecordListBean;
import com.ralnelin.mmdplay.model.beans.mission.MissionJoinRecordListResult;
import com.ralnelin.mmdplay.model.beans.mission.MissionRecordDetailResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.FlowLayout;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ParticipantMissionRecordActivity extends MyBaseActivity implements EventSubscriber {


  @BindView(R.id.civ_header)
  CircleImageView civHeader;
  @BindView(R.id.tv_nickname)
  TextView tvNickname;
  @BindView(R.id.tv_vip_level)
  TextView tvVipLevel;
  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_person_number)
  TextView tvPersonNumber;
  @BindView(R.id.tv_skill_name)
  TextView tvSkillName;
  @BindView(R.id.tv_description)
  TextView tvDescription;
  @BindView(R.id.fl_images)
  FlowLayout flImages;
  @BindView(R.id.iv_image)
  ImageView ivImage;
  @BindView(R.id.rv_join_list)
  RecyclerView rvJoinList;
  @BindView(R.id.rl_next)
  RelativeLayout rlNext;
  @BindView(R.id.tv_join_status)
  TextView tvJoinStatus;

  @BindView(R.id.tv_list_join_count)
  TextView tvListJoinCount;
  @BindView(R.id.tv_join_count)
  TextView tvJoinCount;
  @BindView(R.id.view_line)
  View viewLine;
  @BindView(R.id.btn_ok)
  TextView btnOk;
  @BindView(R.id.tv_reverse_time)
  TextView tvReverseTime;


  /**
   * Mission id read from the "extra_task_id" intent extra; 0 when the extra is absent.
   */
  private int taskId;
  /**
   * Page of joiners most recently requested. Page 1 arrives with the detail; each next-page
   * request increments it first and rolls it back on failure or a non-success code.
   */
  private int pageNo = 1;
  /**
   * Id of the mission's poster, taken from the detail; it stays 0 until the detail loads, and
   * onHeaderClick does nothing while it is 0.
   */
  private int userId;

  private JoinListAdapter joinAdapter;
  private List<MissionJoinRecordItemModel> joinList = new ArrayList<>();
  /**
   * True from startPlay until stopPlay or a data-source failure. It tells an item that has
   * finished apart from one still playing, while playingItem stays set in both cases.
   */
  private boolean playing = false;
  /**
   * Adapter position of playingItem, used to find that row's play icon and seconds label.
   */
  private int playingPosition;
  private MissionJoinRecordItemModel playingItem;
  private MediaPlayer mediaPlayer;
  private ImageView playIcon;
  private TextView playMinuteView;
  private Timer timer;
  /**
   * Length of the playing item in seconds; the timer counts up to this value.
   */
  private int audioDuration;
  private int elapsedSeconds = 0;

  AnimationDrawable animationDrawable;

  private Handler handler;


  /**
   * Puts missionId and position into the intent as extras; initData reads the task id back.
   */
  public static void start(Context context, int missionId,int position) {
    Intent intent = new Intent(context, ParticipantMissionRecordActivity.class);
    intent.putExtra("extra_task_id", missionId);
    intent.putExtra("extra_task_position", position);
    context.startActivity(intent);
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_publish_participant_mission_record;
  }

  @Override
  protected void initTitle() {
    new TitleBar.Builder(this)
            .setTitle("任务详情")
            .build();
  }

  @Override
  protected void initView() {
    // Auto-measure, fixed size and disabled nested scrolling make the list measure to its content
    // and leave scrolling to the surrounding layout.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setSmoothScrollbarEnabled(true);
    linearLayoutManager.setAutoMeasureEnabled(true);
    rvJoinList.setLayoutManager(linearLayoutManager);
    rvJoinList.setHasFixedSize(true);
    rvJoinList.setNestedScrollingEnabled(false);

    joinAdapter = new JoinListAdapter(R.layout.item_publish_task_detail, joinList);

    // Header taps open that joiner's profile. Play-area taps start the tapped row when nothing has
    // played yet or the last item has stopped. Otherwise the current audio is stopped, and the
    // tapped row starts only if its record id differs. Example: with row 0 playing, tapping row 2
    // stops row 0 and starts row 2, while tapping row 0 again only stops it.
    joinAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      if (view.getId() == R.id.civ_header) {
        UserDetailActivity.start(getContext(), joinAdapter.getData().get(position).getUserId());

      } else if (view.getId() == R.id.rl_play_record) {
        if (playingItem == null) {
          playingPosition = position;
          playingItem = joinAdapter.getData().get(position);
          startPlay(playingItem.getAudioUrl());
        } else if (!playing) {
          playingPosition = position;
          playingItem = joinAdapter.getData().get(position);
          startPlay(playingItem.getAudioUrl());
        } else {
          stopPlay();
          if (playingItem.getId() != joinAdapter.getData().get(position).getId()) {
            playingPosition = position;
            playingItem = joinAdapter.getData().get(position);
            startPlay(playingItem.getAudioUrl());
          }
        }
      }
    });
    // Attaching the adapter to rvJoinList lets startPlay look up row views with getViewByPosition.
    joinAdapter.bindToRecyclerView(rvJoinList);
    rvJoinList.setAdapter(joinAdapter);

  }

  @Override
  protected void initData() {

    // A new background looper thread is started every time initData runs, including reloads after
    // a text join.
    HandlerThread handlerThread = new HandlerThread("PhoneRinging");
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());

    // Clears the rows, the playback selection and the page counter, so a reload replaces the list
    // rather than appending to it.
    joinList.clear();
    playingItem = null;
    pageNo = 1;

    taskId = getIntent().getIntExtra("extra_task_id",0);
    HttpEngine.getMissionService().queryMissionRecordDetail(taskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MyObserver() {
              @Override
              protected void onSuccess200(Object object) {
                // MyObserver passes the response as Object; the cast relies on this request
                // returning a detail result.
                MissionRecordDetailResult result = (MissionRecordDetailResult) object;
                onDetailSuccess(result);
              }

              protected void onDetailSuccess(MissionRecordDetailResult result) {
                bindDetail(result);
              }

            });

  }

  private void bindDetail(MissionRecordDetailResult result) {
    MissionRecordDetailResult.MissionRecordDetailData.MissionRecordDetailBean missionRecordDetail = result.data.getMissionRecordDetail();
    userId = missionRecordDetail.getUserId();
    // The join button shows only when the user has not joined (isJoin not 1), the stored user_type
    // is non-zero, and the status is 0. For example, a status of 1 hides the button even for an
    // eligible user.
    int userType = PreferenceHelper.getInstance(MyBaseApplication.instance).getInt("user_type", 0);
    if (missionRecordDetail.getIsJoin() == 1 || userType == 0 || missionRecordDetail.getStatus() != 0){
      viewLine.setVisibility(View.GONE);
      btnOk.setVisibility(View.GONE);
    }else{
      btnOk.setVisibility(View.VISIBLE);
      viewLine.setVisibility(View.VISIBLE);
    }

    Glide.with(getContext())
            .load(missionRecordDetail.getSmallHeadImgUrl())
            .into(civHeader);
    tvNickname.setText(missionRecordDetail.getNickName());
    // Color.parseColor throws when it cannot parse a string, so the detail must carry a valid
    // colour code.
    tvNickname.setTextColor(Color.parseColor(missionRecordDetail.getNickNameColorCode()));
    // The VIP label shows only when tags is non-empty; a level id of 3 gives "VIP3".
    if (missionRecordDetail.getTags() != null && missionRecordDetail.getTags().size() > 0){
      tvVipLevel.setVisibility(View.VISIBLE);
      tvVipLevel.setText("VIP" + missionRecordDetail.getVipLevelId());
    }else{
      tvVipLevel.setVisibility(View.GONE);
    }
    tvPrice.setText("赏金：" + NumberFormatUtils.formatTwoDecimals(missionRecordDetail.getPrice()) + "M币");
    tvTime.setText(DateUtils.getRelativeTimeOrDate(missionRecordDetail.getCreateTime()));
    tvPersonNumber.setText("需求人数：" + missionRecordDetail.getNeedNum() + "人");
    tvSkillName.setText(missionRecordDetail.getSkillName());
    tvDescription.setText(missionRecordDetail.getDescription());
    tvReverseTime.setText("预约时间："+DateUtils.formatDateMinute(missionRecordDetail.getReserveTime()));
    // With no joins, both the avatar row and ivImage are hidden. With joins, the avatars always
    // show and ivImage also appears above four: 5 joins show both, 3 show only the avatars.
    if (missionRecordDetail.getJoinCount() == 0) {
      flImages.setVisibility(View.GONE);
      ivImage.setVisibility(View.GONE);
    } else {
      flImages.clearUrls();
      flImages.setUrls(missionRecordDetail.getJoinSmallHeadImgUrlList());
      flImages.setVisibility(View.VISIBLE);
      if (missionRecordDetail.getJoinCount() > 4) {
        ivImage.setVisibility(View.VISIBLE);
      } else {
        ivImage.setVisibility(View.GONE);
      }
    }
    tvJoinCount.setText(missionRecordDetail.getJoinCount() + "人参与");
    // Only statuses 0, 1 and 2 set a label; any other value leaves whatever text the view already
    // had.
    if (missionRecordDetail.getStatus() == 0) {
      tvJoinStatus.setText("派单中");
      tvJoinStatus.setTextColor(getResources().getColor(R.color.text_orange4));
    } else if (missionRecordDetail.getStatus() == 1) {
      tvJoinStatus.setText("已接单");
      tvJoinStatus.setTextColor(getResources().getColor(R.color.text_green1));
    } else if (missionRecordDetail.getStatus() == 2) {
      tvJoinStatus.setText("已取消");
      tvJoinStatus.setTextColor(getResources().getColor(R.color.text_black4));
    }
    tvListJoinCount.setText("参与人数（"+missionRecordDetail.getJoinCount()+"人）");

    if (result.data.getMissionJoinRecordList() != null && result.data.getMissionJoinRecordList().size() > 0) {
      joinList.addAll(result.data.getMissionJoinRecordList());
      joinAdapter.notifyDataSetChanged();
    }
    // Fewer than 15 rows means no further page, so the next-page control is hidden. A null list
    // hides it too.
    if (result.data.getMissionJoinRecordList() == null || result.data.getMissionJoinRecordList().size() < 15) {
      rlNext.setVisibility(View.GONE);
    } else {
      rlNext.setVisibility(View.VISIBLE);
    }

  }

  @Override
  protected void destroyData() {
    // Stopping playback on teardown releases the MediaPlayer and cancels the Timer.
    stopPlay();
  }

  @OnClick({R.id.civ_header})
  public void onHeaderClick() {
    // A userId of 0 means the detail has not loaded yet, so there is no profile to open.
    if (userId != 0){
      UserDetailActivity.start(getContext(),userId);
    }
  }

  @OnClick({R.id.rl_next})
  public void onRlNextClicked() {
    // pageNo is incremented before the request and rolled back in both failure paths, so tapping
    // again retries the same page. rlNext is shown only after some page has delivered rows, so
    // joinList is non-empty when lastId is read.
    pageNo++;
    MissionJoinRecordListBean joinRecordListBean = new MissionJoinRecordListBean();
    joinRecordListBean.pageNo = pageNo;
    joinRecordListBean.pageSize = 15;
    joinRecordListBean.lastId = joinList.get(joinList.size() - 1).getId();
    joinRecordListBean.missionId = taskId;
    HttpEngine.getMissionService().queryMissionJoinRecordList(joinRecordListBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MyObserver() {
              @Override
              protected void onSuccess200(Object object) {
                MissionJoinRecordListResult result = (MissionJoinRecordListResult) object;
                handleJoinList(result);
              }

              @Override
              protected void onSuccessOtherCode(Object object) {
                MissionJoinRecordListResult result = (MissionJoinRecordListResult) object;
                handleJoinListOtherCode(result);
              }

              // An empty page hides the control, but any non-empty page keeps it visible even with
              // fewer than 15 rows. For example, a page of 3 rows keeps the control, and the next
              // tap returns 0 rows and hides it.
              protected void handleJoinList(MissionJoinRecordListResult result) {
                if (result.data == null || result.data.size() == 0) {
                  rlNext.setVisibility(View.GONE);
                } else {
                  rlNext.setVisibility(View.VISIBLE);
                  joinList.addAll(result.data);
                  joinAdapter.notifyDataSetChanged();
                }
              }

              protected void handleJoinListOtherCode(MissionJoinRecordListResult result) {
                // The default handling for a non-success code runs first, then the page counter is
                // rolled back.
                super.onSuccessOtherCode(result);
                pageNo--;
              }

              @Override
              protected void onFailure() {
                super.onFailure();
                pageNo--;
              }
            });
  }

  @OnClick({R.id.btn_ok})
  public void onBtnOkClicked() {
    // Audio is stopped before the dialog opens, so it does not keep playing behind the dialog or
    // the next screen.
    stopPlay();
    AlertDialog dialog = new AlertDialog
            .Builder(getContext())
            .setContentView(R.layout.dialog_publish_join_mission)
            .fromBottom(true)
            .fullWidth()
            .create();
    // Each dialog action receives the dialog so it can dismiss it; text opens the text reply
    // screen, voice asks for permissions first, and the cancel icon only closes the dialog.
    dialog.setOnClickListener(R.id.tv_publish_text, v -> openTextJoin(dialog, v));
    dialog.setOnClickListener(R.id.tv_publish_voice, v -> requestRecordPermission(dialog, v));
    dialog.setOnClickListener(R.id.iv_cancel, v -> dismissDialog(dialog, v));
    dialog.show();
  }

  final void openTextJoin(AlertDialog dialog, View v) {
    JoinMissionTextActivity.start(getContext(), taskId);
    dialog.dismiss();
  }

  final void requestRecordPermission(AlertDialog dialog, View v) {
    // Request code 2 ties this request to callSuccess and callFailure, which carry the same code.
    // The dialog closes at once; the outcome arrives later through onRequestPermissionsResult.
    PermissionHelper.with(this)
            .requestCode(2)
            .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request();
    dialog.dismiss();
  }

  static final void dismissDialog(AlertDialog dialog, View v) {
    dialog.dismiss();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding the result lets PermissionHelper call the method annotated with the matching
    // request code.
    PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
  }

  /**
   * 授权成功
   */
  @PermissionSuccess(requestCode = 2)
  private void callSuccess() {
    VoiceActivity.start(getContext(),2,taskId);
  }

  /**
   * 用户拒绝
   */
  @PermissionFailure(requestCode = 2)
  private void callFailure() {
    showToast("拒绝了录音权限！");
  }

  @Subscribe
  public void onJoinMissionTextSuccessEvent(JoinMissionTextSuccessEvent event) {
    // A successful text join reloads the whole screen; initData resets the rows, page and playback
    // selection before fetching again.
    initData();
  }


  /**
   * localPath must be a Uri or a String; any other type fails the cast. The row's icon and label
   * views are captured before preparing, and the seconds count, timer and animation start only in
   * the prepared callback.
   */
  private void startPlay(Object localPath) {
    playIcon = (ImageView) joinAdapter.getViewByPosition(playingPosition, R.id.iv_play_record);
    playMinuteView = (TextView) joinAdapter.getViewByPosition(playingPosition, R.id.tv_play_record_minute);
    audioDuration = playingItem.getAudioDuration();

    playing = true;
    mediaPlayer = new MediaPlayer();
    try {
      // A Uri uses the overload that takes a Context; anything else is treated as a path or URL
      // string.
      if (localPath instanceof Uri) {
        mediaPlayer.setDataSource(getContext(), (Uri) localPath);
      } else {
        mediaPlayer.setDataSource((String) localPath);
      }
      mediaPlayer.prepareAsync();
      mediaPlayer.setOnPreparedListener((player) -> {
        mediaPlayer.start();
        startTimer();
        playMinuteView.setText("0''");
        // The play icon's drawable must be an AnimationDrawable for this cast to succeed.
        animationDrawable = (AnimationDrawable) playIcon.getDrawable();
        if (!animationDrawable.isRunning()) {
          animationDrawable.start();
        }
      });
    } catch (IOException e) {
      // On failure, the row's label returns to the full duration and any running animation is
      // reset to its first frame.
      playing = false;
      if (playingItem != null) {
        playMinuteView.setText(playingItem.getAudioDuration() + "''");
        if (animationDrawable != null) {
          animationDrawable.selectDrawable(0);
          animationDrawable.stop();
        }
      }
    }

  }

  /**
   * Any earlier timer is cancelled first so two timers never tick the same label. Ticks run on the
   * timer thread, and the label update runs on the UI thread. Example: with audioDuration 5, the
   * label reads 1'' to 5'', and on the fifth tick stopPlay resets it to "5''".
   */
  private void startTimer() {
    if (timer != null) {
      timer.cancel();
    }
    elapsedSeconds = 0;
    timer = new Timer();
    timer.schedule(
            new TimerTask() {
              @Override
              public void run() {
                elapsedSeconds++;
                runOnUiThread(
                        () -> {
                          playMinuteView.setText(elapsedSeconds + "''");
                          if (elapsedSeconds >= audioDuration) {
                            timer.cancel();
                            elapsedSeconds = 0;
                            stopPlay();
                          }
                        });
              }
            },
            1000,
            1000);
  }

  /**
   * Does nothing when no player exists. Otherwise it restores the row's label to the full
   * duration, for example "12''", resets the animation, cancels the timer, and releases the
   * player.
   */
  private void stopPlay() {
    if (mediaPlayer != null) {
      playMinuteView.setText(playingItem.getAudioDuration() + "''");
      // the animation is only set once playback has been prepared
      if (animationDrawable != null) {
        animationDrawable.selectDrawable(0);
        animationDrawable.stop();
      }
      if (timer != null) {
        timer.cancel();
      }
      // playingItem is kept, so the next tap on a row goes through the not-playing branch and
      // starts that row fresh.
      playing = false;
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * Binds one joiner per row, including avatar, nickname, optional play level, time, optional text
   * and optional voice. The header and play area are registered as child click targets so the
   * activity's listener receives those taps.
   */
  public class JoinListAdapter extends BaseQuickAdapter<MissionJoinRecordItemModel, BaseViewHolder> {

    public JoinListAdapter(int layoutResId,
                           List data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MissionJoinRecordItemModel item) {
      helper.addOnClickListener(R.id.rl_play_record);
      helper.addOnClickListener(R.id.civ_header);
      Glide.with(getContext())
              .load(item.getSmallHeadImgUrl())
              .into((ImageView) helper.getView(R.id.civ_header));
      helper.setText(R.id.tv_nickname, item.getNickName());

      if (item.getTags() != null && item.getTags().size() >0){
        // BaseViewHolder.setGone takes a visibility flag: true shows the view and false hides it.
        helper.setGone(R.id.tv_play_level,true);
        // The label is "P" plus the play level id, so level 2 shows "P2".
        helper.setText(R.id.tv_play_level, "P" + item.getPlayLevelId());
      }else{
        helper.setGone(R.id.tv_play_level,false);
      }

      helper.setText(R.id.tv_time, DateUtils.getRelativeTimeOrDate(item.getCreateTime()));
      if (!TextUtils.isEmpty(item.getContent())) {
        helper.setGone(R.id.tv_description, true);
        helper.setText(R.id.tv_description, item.getContent());
      }else{
        helper.setGone(R.id.tv_description,false);
      }

      // The play area shows only when the item has an audio URL; its label is the duration in
      // seconds followed by two quote marks.
      if (!TextUtils.isEmpty(item.getAudioUrl())) {
        helper.setGone(R.id.rl_play_record, true);
        helper.setText(R.id.tv_play_record_minute, item.getAudioDuration() + "''");
      }else{
        helper.setGone(R.id.rl_play_record,false);
      }

      // The selection marker in the shared row layout is always hidden on this screen.
      helper.setGone(R.id.iv_selected,false);
      }
    }
}
