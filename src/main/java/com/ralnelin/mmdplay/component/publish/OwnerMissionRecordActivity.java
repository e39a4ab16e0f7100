/*
 * Shows one published mission to its owner. A detail request fills the header views and the first
 * page of join records, and a "next" row loads further pages of 15 after the last loaded record
 * id. While the mission's status is 0, the owner can tick applicants up to the needed count and
 * confirm them, or cancel the mission. Both results are posted on EventBus with the list position
 * passed in at launch. Each join row can play its voice clip, one at a time, through a single
 * MediaPlayer, while a one-second Timer counts elapsed seconds in that row's label. The fields
 * currentRecord, playPosition, playing and mediaPlayer hold the playback state that row taps,
 * stopPlaying and the timer all read and reset.
 */
package com.ralnelin.mmdplay.component.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.MissionCancelEvent;
import com.ralnelin.mmdplay.event.MissionConfirmEvent;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.mission.ConfirmMissionSelectBean;
import com.ralnelin.mmdplay.model.beans.mission.MissionJoinRecordItemModel;
import com.ralnelin.mmdplay.model.beans.mission.MissionJoinRecordListBean;
import com.ralnelin.mmdplay.model.beans.mission.MissionJoinRecordListResult;
import com.ralnelin.mmdplay.model.beans.mission.MissionRecordDetailResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.FlowLayout;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OwnerMissionRecordActivity extends MyBaseActivity {
    @BindView(R.id.rv_join_list)
    RecyclerView rvJoinList;
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_vip_level)
    TextView tvVipLevel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_person_number)
    TextView tvPersonNumber;
    @BindView(R.id.tv_reverse_time)
    TextView tvReverseTime;
    @BindView(R.id.tv_skill_name)
    TextView tvSkillName;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.fl_images)
    FlowLayout flImages;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_join_count)
    TextView tvJoinCount;
    @BindView(R.id.tv_join_status)
    TextView tvJoinStatus;
    @BindView(R.id.rl_controller)
    LinearLayout rlController;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.tv_list_join_count)
    TextView tvListJoinCount;
    @BindView(R.id.rl_next)
    RelativeLayout rlNext;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Count of ticked join records. The row click handler keeps it in step with each item's
     * selected flag and never lets it exceed needNum.
     */
    private int selectedCount = 0;
    /**
     * Number of people the mission needs, taken from the detail response. It caps selection and
     * appears in the confirm button text.
     */
    private int needNum;
    private int ownerUserId;
    /**
     * Mission status from the detail. A value of 0 opens selection and the controller bar, while 1
     * and 2 only change the status label. The adapter also reads it to show or hide the tick icon.
     */
    private int status;
    private int taskId;
    /**
     * Page counter for join records. initData resets it to 1, and it is raised before each
     * next-page request.
     */
    private int pageNo = 1;

    private JoinListAdapter joinListAdapter;
    /**
     * Backing list shared with the adapter, so every clear or addAll here has to be followed by a
     * notify call for the rows to redraw.
     */
    private List<MissionJoinRecordItemModel> joinRecords = new ArrayList<>();

    private Handler workHandler;

    /**
     * Playback state for one clip at a time. mediaPlayer is non-null only between playRecordAudio
     * and stopPlaying, and the text, icon and animation fields belong to the row at playPosition.
     */
    private MediaPlayer mediaPlayer;
    private TextView playMinuteText;
    private ImageView playIcon;
    private AnimationDrawable playAnimation;
    private boolean playing = false;
    private int audioDuration;
    private Timer playTimer;
    /**
     * Seconds counted since playback started. It is written on the Timer thread and shown on the
     * UI thread.
     */
    private int elapsedSeconds = 0;
    private int playPosition;
    /**
     * Record whose clip was last started. It stays set after playback stops, so a later tap on the
     * same row can start it again.
     */
    private MissionJoinRecordItemModel currentRecord;

    /**
     * Launches the screen with the mission id and the caller's list position. The position is only
     * echoed back in the cancel and confirm events.
     */
    public static void start(Context context, int taskId, int position) {
        Intent intent = new Intent(context, OwnerMissionRecordActivity.class);
        intent.putExtra("extra_task_id", taskId);
        intent.putExtra("extra_task_position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_owner_mission_record;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("任务详情").build();
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvJoinList.setLayoutManager(layoutManager);
        rvJoinList.setHasFixedSize(true);
        // Nested scrolling is turned off for the list, and auto-measure is turned on above so the
        // list sizes itself to its rows.
        rvJoinList.setNestedScrollingEnabled(false);
        joinListAdapter = new JoinListAdapter(R.layout.item_publish_task_detail, joinRecords);
        // A row tap toggles selection. Unticking lowers the count, and ticking is refused with a
        // toast once the count equals needNum. Example with needNum 2: ticking rows 0 and 1 gives
        // 2/2, a tap on row 2 only shows the toast, and unticking row 0 drops back to 1/2.
        joinListAdapter.setOnItemClickListener((adapter, view, position) -> {
            MissionJoinRecordItemModel itemModel = joinListAdapter.getData().get(position);
            if (itemModel.isSelected()) {
                if (selectedCount > 0) {
                    selectedCount--;
                    itemModel.setSelected(false);
                }
            } else {
                if (selectedCount < needNum) {
                    selectedCount++;
                    itemModel.setSelected(true);
                } else {
                    showToast("选择人数不能大于需求人数");
                }
            }
            // The button background signals whether anything is chosen, and the text shows chosen
            // over needed.
            if (selectedCount == 0) {
                btnOk.setBackgroundResource(R.drawable.shape_bg_publish_btn_no_ok);
            } else {
                btnOk.setBackgroundResource(R.drawable.shape_bg_publish_btn_ok);
            }
            btnOk.setText("确定(" + selectedCount + "/" + needNum + ")");
            // A whole-list refresh redraws the tick icons, which the adapter reads from each
            // item's selected flag.
            joinListAdapter.notifyDataSetChanged();
        });
        // Child taps: the avatar opens that user's profile, and the play area drives clip
        // playback.
        joinListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.civ_header) {
                UserDetailActivity.start(getContext(), joinListAdapter.getData().get(position).getUserId());
            } else if (view.getId() == R.id.rl_play_record) {
                // Nothing has been played yet on this screen, so the tapped row starts.
                if (currentRecord == null) {
                    playPosition = position;
                    currentRecord = joinListAdapter.getData().get(position);
                    playRecordAudio(currentRecord.getAudioUrl());
                } else {
                    // A clip is playing, so it is stopped first. The tapped row then starts only
                    // if it is a different record, which makes a tap on the playing row act as a
                    // stop.
                    if (playing) {
                        stopPlaying();

                        if (currentRecord.getId() != joinListAdapter.getData().get(position).getId()) {
                            playPosition = position;
                            currentRecord = joinListAdapter.getData().get(position);
                            playRecordAudio(currentRecord.getAudioUrl());
                        }
                    } else {
                        // Nothing is playing, so the tapped row starts, even if it is the record
                        // played last.
                        playPosition = position;
                        currentRecord = joinListAdapter.getData().get(position);
                        playRecordAudio(currentRecord.getAudioUrl());
                    }
                }
            }
        });
        // Binding to the RecyclerView is what lets getViewByPosition find a row's views in
        // playRecordAudio.
        joinListAdapter.bindToRecyclerView(rvJoinList);
        rvJoinList.setAdapter(joinListAdapter);
    }

    @Override
    protected void initData() {
        HandlerThread handlerThread = new HandlerThread("PhoneRinging");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());

        // Paging, selection and the playback target are reset, so a reload after confirming starts
        // from an empty list that the detail response refills.
        joinRecords.clear();
        currentRecord = null;
        pageNo = 1;
        selectedCount = 0;
        taskId = getIntent().getIntExtra("extra_task_id", 0);
        // The detail request runs on the IO scheduler and is delivered to the main thread, where
        // showDetail updates the views.
        HttpEngine.getMissionService().queryMissionRecordDetail(taskId)
                .subscribeOn(Schedulers.io())//在io线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程更新界面
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object o) {
                        handleDetailResult((MissionRecordDetailResult) o);
                    }

                    protected void handleDetailResult(MissionRecordDetailResult result) {
                        showDetail(result);
                    }
                });
    }

    /**
     * Copies the detail bean into the header views and the first page of rows. Owner id, needNum
     * and status are kept in fields for later taps and for the adapter.
     */
    private void showDetail(MissionRecordDetailResult result) {
        MissionRecordDetailResult.MissionRecordDetailData.MissionRecordDetailBean detailBean = result.data.getMissionRecordDetail();
        ownerUserId = detailBean.getUserId();
        needNum = detailBean.getNeedNum();
        status = detailBean.getStatus();
        // Only status 0 shows the controller with the select and cancel buttons. The button starts
        // in its not-ready style because initData has just set selectedCount to 0.
        if (status == 0) {
            rlController.setVisibility(View.VISIBLE);
            btnOk.setBackgroundResource(R.drawable.shape_bg_publish_btn_no_ok);
            btnOk.setText("确定(" + selectedCount + "/" + needNum + ")");
        } else {
            rlController.setVisibility(View.GONE);
        }

        Glide.with(getContext()).load(detailBean.getSmallHeadImgUrl()).into(civHeader);//头像
        tvNickname.setText(detailBean.getNickName());//用户昵称
        tvNickname.setTextColor(Color.parseColor(detailBean.getNickNameColorCode()));
        // The VIP badge is shown whenever the tags list is non-empty, and its text comes from the
        // VIP level id, not from the tags.
        if (detailBean.getTags() != null && detailBean.getTags().size() > 0) {
            tvVipLevel.setVisibility(View.VISIBLE);
            tvVipLevel.setText("VIP" + detailBean.getVipLevelId());
        } else {
            tvVipLevel.setVisibility(View.GONE);
        }
        tvPrice.setText("赏金：" + NumberFormatUtils.formatTwoDecimals(detailBean.getPrice()) + "M币");
        tvTime.setText(DateUtils.getRelativeTimeOrDate(detailBean.getCreateTime()));//发布时间
        tvPersonNumber.setText("需求人数：" + detailBean.getNeedNum() + "人");
        tvSkillName.setText(detailBean.getSkillName());//技能名称
        tvDescription.setText(detailBean.getDescription());//任务描述
        tvReverseTime.setText("预约时间：" + DateUtils.formatDateMinute(detailBean.getReserveTime()));//预约时间

        // With no joins, the avatar strip and the extra image are hidden. The extra image appears
        // only above four joins: 5 joins shows it, 4 does not.
        if (detailBean.getJoinCount() == 0) {
            flImages.setVisibility(View.GONE);
            ivImage.setVisibility(View.GONE);
        } else {
            flImages.clearUrls();
            flImages.setUrls(detailBean.getJoinSmallHeadImgUrlList());
            flImages.setVisibility(View.VISIBLE);
            if (detailBean.getJoinCount() > 4) {
                ivImage.setVisibility(View.VISIBLE);
            } else {
                ivImage.setVisibility(View.GONE);
            }
        }
        tvJoinCount.setText(detailBean.getJoinCount() + "人参与");
        // Statuses 0, 1 and 2 each get their own label and colour; any other value leaves the
        // label unchanged.
        if (status == 0) {
            tvJoinStatus.setText("派单中");
            tvJoinStatus.setTextColor(getResources().getColor(R.color.text_orange4));
        } else if (status == 1) {
            tvJoinStatus.setText("已接单");
            tvJoinStatus.setTextColor(getResources().getColor(R.color.text_green1));
        } else if (status == 2) {
            tvJoinStatus.setText("已取消");
            tvJoinStatus.setTextColor(getResources().getColor(R.color.text_black4));
        }

        tvListJoinCount.setText("参与人数（" + detailBean.getJoinCount() + "人）");
        // The first page of join records is appended to the shared list, which initData cleared
        // before the request.
        if (result.data.getMissionJoinRecordList() != null && result.data.getMissionJoinRecordList().size() > 0) {
            joinRecords.addAll(result.data.getMissionJoinRecordList());
            joinListAdapter.notifyDataSetChanged();
        }
        // The first page is treated as complete when it holds fewer than 15 records, the same size
        // requested for later pages. A null list also hides the "next" row.
        if (result.data.getMissionJoinRecordList() == null || result.data.getMissionJoinRecordList().size() < 15) {
            rlNext.setVisibility(View.GONE);
        } else {
            rlNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases any playing clip and its timer when the screen's data is torn down.
     */
    @Override
    protected void destroyData() {
        stopPlaying();
    }

    @OnClick(R.id.civ_header)
    public void onHeaderClick() {
        // ownerUserId stays 0 until the detail has loaded, so taps before then do nothing.
        if (ownerUserId != 0) {
            UserDetailActivity.start(getContext(), ownerUserId);
        }
    }

    @OnClick(R.id.rl_next)
    public void onRlNextClicked() {
        // The next page is requested after the last loaded record's id, so the list must already
        // hold at least one record. pageNo is raised before the request is sent.
        pageNo++;
        MissionJoinRecordListBean queryBean = new MissionJoinRecordListBean();
        queryBean.pageNo = pageNo;
        queryBean.pageSize = 15;
        queryBean.lastId = joinRecords.get(joinRecords.size() - 1).getId();
        queryBean.missionId = taskId;
        HttpEngine.getMissionService().queryMissionJoinRecordList(queryBean)
                .subscribeOn(Schedulers.io())//在io线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程更新界面
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object o) {
                        appendNextPage((MissionJoinRecordListResult) o);
                    }

                    // An empty or null page hides the next row. Any non-empty page, even a short
                    // one, keeps the row visible, so the end is only found by a request that
                    // returns nothing.
                    protected void appendNextPage(MissionJoinRecordListResult result) {
                        if (result.data == null || result.data.size() == 0) {
                            rlNext.setVisibility(View.GONE);
                        } else {
                            rlNext.setVisibility(View.VISIBLE);
                            joinRecords.addAll(result.data);
                            joinListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        // Confirmation dialog: its cancel button only dismisses it, and its ok button sends the
        // cancel request.
        AlertDialog cancelDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_common_accept)
                .setText(R.id.content, "是否取消任务？").show();
        cancelDialog.setOnClickListener(R.id.btn_cancel, v -> onDialogCancelClick(cancelDialog, v));
        cancelDialog.setOnClickListener(R.id.btn_ok, v -> cancelMissionDialog(cancelDialog, v));
    }

    /**
     * Dismiss handler shared by both confirmation dialogs.
     */
    static final void onDialogCancelClick(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Sends the cancel request and closes the dialog at once, without waiting for the response.
     */
    final void cancelMissionDialog(AlertDialog dialog, View v) {
        cancelMission();
        dialog.dismiss();
    }

    private void cancelMission() {
        HttpEngine.getMissionService().cancelMission(taskId)
                .subscribeOn(Schedulers.io())//在io线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程更新界面
                .subscribe(new MyObserver() {

                    @Override
                    protected void onSuccess200(Object o) {
                        handleConfirmResult((BooleanResult) o);
                    }

                    protected void handleConfirmResult(BooleanResult booleanResult) {
                        // Only a true result posts the cancel event with the launch position and
                        // closes the screen. A false result leaves the screen open and shows no
                        // message.
                        if (booleanResult.data) {
                            int position = getIntent().getIntExtra("extra_task_position", 0);
                            EventBus.getDefault().post(new MissionCancelEvent(position));
                            finish();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_ok)
    public void onBtnOkClicked() {
        // Playback is stopped before the confirm dialog opens.
        stopPlaying();
        AlertDialog confirmDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_common_accept)
                .setText(R.id.content, "是否确认选择？").show();
        confirmDialog.setOnClickListener(R.id.btn_cancel, v -> onDialogCancelClick(confirmDialog, v));
        confirmDialog.setOnClickListener(R.id.btn_ok, v -> confirmSelectDialog(confirmDialog, v));
    }

    final void confirmSelectDialog(AlertDialog dialog, View v) {
        submitSelectedJoins();
        dialog.dismiss();
    }

    /**
     * Collects the ids of the ticked records and sends them together with the mission id.
     */
    private void submitSelectedJoins() {
        stopPlaying();

        // The counter check skips the scan when nothing is ticked, and the list check below
        // refuses to send an empty id list.
        if (selectedCount == 0) {
            showToast("至少选择一名参与者");
            return;
        }
        List<Integer> list = new ArrayList<>();
        for (MissionJoinRecordItemModel item : joinRecords) {
            if (item.isSelected()) {
                list.add(item.getId());
            }
        }
        if (list.size() == 0) {
            showToast("至少选择一名参与者");
            return;
        }
        ConfirmMissionSelectBean queryBean = new ConfirmMissionSelectBean();
        queryBean.id = taskId;
        queryBean.selectJoinIds = list;
        HttpEngine.getMissionService().confirmMissionSelect(queryBean)
                .subscribeOn(Schedulers.io())//在io线程请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程更新界面
                .subscribe(new MyObserver() {

                    @Override
                    protected void onSuccess200(Object o) {
                        handleConfirmResult((BooleanResult) o);
                    }

                    protected void handleConfirmResult(BooleanResult booleanResult) {
                        // On success the screen reloads through initData, so status, counters and
                        // rows come fresh from the server. The confirm event then carries the
                        // launch position.
                        if (booleanResult.data) {
                            showToast("操作成功,已生成对应陪玩订单");
                            initData();
                            int position = getIntent().getIntExtra("extra_task_position", 0);
                            EventBus.getDefault().post(new MissionConfirmEvent(position));
                        }
                    }
                });
    }


    /**
     * Takes either a Uri or a String, and any other type goes through the String cast. Row views
     * are looked up by playPosition, so both that field and currentRecord must be set before the
     * call.
     */
    private void playRecordAudio(Object object) {
        playIcon = ((ImageView) joinListAdapter.getViewByPosition(playPosition, R.id.iv_play_record));
        playMinuteText = ((TextView) joinListAdapter.getViewByPosition(playPosition, R.id.tv_play_record_minute));
        audioDuration = currentRecord.getAudioDuration();
        // playing is set before preparation finishes, so a second tap during preparation already
        // takes the stop path.
        playing = true;
        mediaPlayer = new MediaPlayer();
        try {
            if (object instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) object);
            } else {
                mediaPlayer.setDataSource((String) object);
            }
            // Preparation is asynchronous, so starting the player, the timer and the row animation
            // all happen in the prepared callback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                startProgressTimer();
                playMinuteText.setText("0''");
                // The row's play icon drawable is used as an AnimationDrawable, and it is started
                // only if it is not already running.
                playAnimation = (AnimationDrawable) playIcon.getDrawable();
                if (!playAnimation.isRunning()) {
                    playAnimation.start();
                }
            });
        } catch (IOException e) {
            // If the source cannot be set, the row label returns to the full duration and any
            // animation resets to its first frame.
            playing = false;
            if (currentRecord != null) {
                playMinuteText.setText(currentRecord.getAudioDuration() + "''");
                if (playAnimation != null) {
                    playAnimation.selectDrawable(0);
                    playAnimation.stop();
                }
            }
        }
    }

    /**
     * Counts whole seconds from playback start. Any earlier timer is cancelled, and the first tick
     * comes one second after start, then one every second.
     */
    private void startProgressTimer() {
        if (playTimer != null) {
            playTimer.cancel();
        }
        elapsedSeconds = 0;
        playTimer = new Timer();
        playTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The counter is raised on the Timer thread, while the label and the end check run
                // on the UI thread. With audioDuration 3 the label reads 1'', 2'', 3'', and the
                // third tick calls stopPlaying, which writes 3'' back.
                elapsedSeconds++;
                runOnUiThread(() -> {
                    playMinuteText.setText(elapsedSeconds + "''");
                    if (elapsedSeconds >= audioDuration) {
                        playTimer.cancel();
                        elapsedSeconds = 0;
                        stopPlaying();
                    }
                });
            }
        }, 1000, 1000);
    }

    private void stopPlaying() {
        // Acts only while a player exists, so repeated calls, such as from destroyData after a
        // manual stop, do nothing. currentRecord is always set whenever the player is.
        if (mediaPlayer != null) {
            // The label returns to the full clip length and the icon to its first frame before the
            // player is released.
            playMinuteText.setText(currentRecord.getAudioDuration() + "''");
            if (playAnimation != null) {
                playAnimation.selectDrawable(0);
                playAnimation.stop();
            }

            if (playTimer != null) {
                playTimer.cancel();
            }
            playing = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Binds each join record to a row, and reads the activity's status field to decide whether
     * tick icons appear.
     */
    public class JoinListAdapter extends BaseQuickAdapter<MissionJoinRecordItemModel, BaseViewHolder> {
        public JoinListAdapter(int layoutResId, List<MissionJoinRecordItemModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MissionJoinRecordItemModel item) {
            // Registering child clicks here is what sends avatar and play-area taps to the
            // activity's child-click listener.
            helper.addOnClickListener(R.id.rl_play_record);
            Glide.with(OwnerMissionRecordActivity.this.getContext()).load(item.getSmallHeadImgUrl())
                    .into((ImageView) helper.getView(R.id.civ_header));
            helper.addOnClickListener(R.id.civ_header);
            helper.setText(R.id.tv_nickname, item.getNickName());
            // In this adapter library, setGone with true shows the view. The level badge appears
            // only when the record has tags, and its text uses the play level id.
            if (item.getTags() != null && item.getTags().size() > 0) {
                helper.setGone(R.id.tv_play_level, true);
                helper.setText(R.id.tv_play_level, "P" + item.getPlayLevelId());
            } else {
                helper.setGone(R.id.tv_play_level, false);
            }
            helper.setText(R.id.tv_time, DateUtils.getRelativeTimeOrDate(item.getCreateTime()));
            if (!TextUtils.isEmpty(item.getContent())) {
                helper.setGone(R.id.tv_description, true);
                helper.setText(R.id.tv_description, item.getContent());
            } else {
                helper.setGone(R.id.tv_description, false);
            }
            // The play area appears only for records with an audio URL, labelled with the stored
            // duration in seconds.
            if (!TextUtils.isEmpty(item.getAudioUrl())) {
                helper.setGone(R.id.rl_play_record, true);
                helper.setText(R.id.tv_play_record_minute, item.getAudioDuration() + "''");
            } else {
                helper.setGone(R.id.rl_play_record, false);
            }

            // Tick icons reflect each item's selected flag only while the status is 0; for any
            // other status the icon is hidden.
            if (status == 0) {
                helper.setImageResource(R.id.iv_selected, item.isSelected() ? R.drawable.icon_publish_detail_selected :
                        R.drawable.icon_publish_detail_no_selected);
            } else {
                helper.setGone(R.id.iv_selected, false);
            }
        }
    }
}
