/*
 * Lets the user edit their profile: nickname, birthday, city, signature, header image, up to four
 * figure images, a video and a voice clip. initView fills the screen from two serialized extras,
 * and each edit lands in updateBean or in a local source field. Saving checks the video size,
 * fetches an upload token and uploads the images through ImageUploader. The image success event
 * then uploads the pending video, voice and header one at a time, each writing its URL into
 * updateBean, and updateUser sends updateBean last. Voice playback pairs a MediaPlayer with a
 * one-second Timer that drives the seconds label and the play animation.
 */
package com.ralnelin.mmdplay.component.mine;

import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.UploadFailEvent;
import com.ralnelin.mmdplay.event.UploadImageFailureEvent;
import com.ralnelin.mmdplay.event.UploadImageSuccessEvent;
import com.ralnelin.mmdplay.event.UploadObjectSuccessEvent;
import com.ralnelin.mmdplay.event.VoiceRecordingEvent;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.adapter.SkillImageAdapter;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.login.UserBean;
import com.ralnelin.mmdplay.model.beans.login.UserDetailBean;
import com.ralnelin.mmdplay.model.beans.user.UpdateUserDetailBean;
import com.ralnelin.mmdplay.model.config.AssetsHelper;
import com.ralnelin.mmdplay.model.config.RegionModel;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.FileUtils;
import com.ralnelin.mmdplay.utils.GlideImageEngine;
import com.ralnelin.mmdplay.utils.ImageUploader;
import com.ralnelin.mmdplay.utils.LogUtils;
import com.ralnelin.mmdplay.utils.MediaUtils;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.CommonTextItem4;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class UserEditActivity extends MyBaseActivity implements EventSubscriber {

    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.cet_nickname)
    CommonTextItem4 cetNickname;
    @BindView(R.id.cti_birthday)
    CommonTextItem4 ctiBirthday;
    @BindView(R.id.cti_city)
    CommonTextItem4 ctiCity;
    @BindView(R.id.cet_sign)
    CommonTextItem4 cetSign;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.iv_play_record)
    ImageView ivPlayRecord;
    @BindView(R.id.tv_play_record_minute)
    TextView tvPlayRecordMinute;
    @BindView(R.id.iv_play_record_close)
    ImageView ivPlayRecordClose;
    @BindView(R.id.rl_play_record)
    RelativeLayout rlPlayRecord;
    @BindView(R.id.iv_video_status)
    ImageView ivVideoStatus;
    @BindView(R.id.tv_video_status)
    TextView tvVideoStatus;
    @BindView(R.id.iv_video_playing_status)
    ImageView ivVideoPlayingStatus;
    @BindView(R.id.rl_video_status)
    RelativeLayout rlVideoStatus;

    /**
     * Set only from the header preview result (request code 6); a non-null value means a new
     * header image must be uploaded before updateUser runs.
     */
    private Uri headerUri;
    /**
     * Full-size URL of the existing header, which the preview screen shows; cleared when a new
     * local header is chosen so the preview shows the Uri instead.
     */
    private String headerUrl;
    /**
     * Collects only the fields changed on this screen and is sent by updateUser. Deleting the
     * video or voice writes an empty string into its URL field.
     */
    private UpdateUserDetailBean updateBean = new UpdateUserDetailBean();
    private SkillImageAdapter imageAdapter;
    /**
     * Holds server URL strings for existing images and Uri values for newly picked ones, in
     * display order.
     */
    private List<Object> imageSources = new ArrayList<>();
    /**
     * Kept index-aligned with imageSources: the entry is the existing URL, or null for a newly
     * picked Uri. removeImage and onActivityResult change both lists together so positions keep
     * matching.
     */
    private List<String> figureUrls = new ArrayList<>();
    private int videoAuditStatus = 3;//0-待审核；1-通过；2-不通过;3-无视频
    /**
     * A String when it is the server's existing video URL, a Uri when a new one was picked; only a
     * Uri is size-checked and uploaded at save.
     */
    private Object videoSource = null;
    /**
     * Like videoSource: only a Uri is uploaded at save, and playRecord accepts either type.
     */
    private Object voiceSource = null;

    private String nickName;
    private Long birthday;
    private String sign;

    /**
     * Index i of provinceNames and cityNames matches index i of regionModels, so the city picker's
     * positions map straight back to regionModels.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();    //所有省
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();    //所有城市
    private ArrayList<RegionModel.RegionModelsBean> regionModels;
    private AnimationDrawable recordAnimation;
    private MediaPlayer mediaPlayer;
    private boolean playing = false;
    /**
     * Clip length in seconds; the play timer stops playback once playedSeconds reaches it.
     */
    private int voiceDuration = 0;
    private int playedSeconds = 0;
    private Timer playTimer;
    /**
     * Fetched at the start of each save and reused for every upload in that save's chain.
     */
    private String qiniuToken;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_user_edit;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("编辑资料").build();
    }

    @Override
    protected void initView() {
        // Both extras are dereferenced without a null check, so the activity must be opened
        // through start(), which supplies both.
        UserDetailBean userDetailBean = (UserDetailBean) getIntent().getSerializableExtra("extra_user_detail");
        UserBean userBean = (UserBean) getIntent().getSerializableExtra("extra_user");
        // The small URL is only tested and shown in the circle; the full-size URL is kept for the
        // preview screen.
        if (!TextUtils.isEmpty(userBean.getSmallHeadImgUrl())) {
            headerUrl = userBean.getHeadImgUrl();
            Glide.with(getContext()).load(userBean.getSmallHeadImgUrl()).into(civHeader);
        }
        if (!TextUtils.isEmpty(userBean.getNickName())) {
            this.nickName = userBean.getNickName();
            cetNickname.setRightText(userBean.getNickName(), R.color.text_black3);
        }
        // A birthday of 0 counts as unset: the field stays null, and the picker then opens at 1
        // January 1991.
        if (userBean.getBirthday() != 0) {
            this.birthday = userBean.getBirthday();
            ctiBirthday.setRightText(DateUtils.formatDate(userBean.getBirthday()), R.color.text_black3);
        }
        if (!TextUtils.isEmpty(userDetailBean.getCityName())) {
            ctiCity.setRightText(userDetailBean.getCityName(), R.color.text_black3);
        }
        if (!TextUtils.isEmpty(userDetailBean.getSign())) {
            this.sign = userDetailBean.getSign();
            cetSign.setRightText(userDetailBean.getSign(), R.color.text_black3);
        }
        this.videoAuditStatus = userDetailBean.getVideoAuditStatus();
        // Statuses 0 and 2 show the badge icon and text, 1 shows the playing indicator instead,
        // and 3 hides the whole panel; any other value leaves the layout as inflated.
        switch (userDetailBean.getVideoAuditStatus()) {
            case 0:
                rlVideoStatus.setVisibility(View.VISIBLE);
                ivVideoStatus.setVisibility(View.VISIBLE);
                tvVideoStatus.setVisibility(View.VISIBLE);
                ivVideoPlayingStatus.setVisibility(View.INVISIBLE);
                ivVideoStatus.setImageResource(R.drawable.icon_mine_check_status_ing);
                tvVideoStatus.setText("待审核");
                videoSource = userDetailBean.getVideoUrl();
                loadPreview(videoSource, ivVideo);
                break;
            case 1:
                rlVideoStatus.setVisibility(View.VISIBLE);
                ivVideoStatus.setVisibility(View.INVISIBLE);
                tvVideoStatus.setVisibility(View.INVISIBLE);
                ivVideoPlayingStatus.setVisibility(View.VISIBLE);
                videoSource = userDetailBean.getVideoUrl();
                loadPreview(videoSource, ivVideo);
                break;
            case 2:
                rlVideoStatus.setVisibility(View.VISIBLE);
                ivVideoStatus.setVisibility(View.VISIBLE);
                tvVideoStatus.setVisibility(View.VISIBLE);
                ivVideoPlayingStatus.setVisibility(View.INVISIBLE);
                ivVideoStatus.setImageResource(R.drawable.icon_mine_check_status_failure);
                tvVideoStatus.setText("审核失败");
                videoSource = userDetailBean.getVideoUrl();
                loadPreview(videoSource, ivVideo);
                break;
            case 3:
                rlVideoStatus.setVisibility(View.INVISIBLE);
                break;
        }
        if (TextUtils.isEmpty(userDetailBean.getVoiceUrl())) {
            ivRecord.setVisibility(View.VISIBLE);
            rlPlayRecord.setVisibility(View.GONE);
        } else {
            // The existing server URL becomes the voice source, so playback streams it and save
            // does not upload it again.
            voiceSource = userDetailBean.getVoiceUrl();
            ivRecord.setVisibility(View.GONE);
            rlPlayRecord.setVisibility(View.VISIBLE);
            voiceDuration = userDetailBean.getVoiceDuration();
            // Seconds followed by two apostrophes, e.g. a 12-second clip shows 12''.
            tvPlayRecordMinute.setText(voiceDuration + "''");
        }
        // imageSources gets the URL list, while figureUrls is split from the comma-joined string,
        // e.g. "a,b" gives ["a","b"]; both must yield the same count and order for position-based
        // removal to stay aligned.
        if (userDetailBean.getFigureImgUrls() != null && userDetailBean.getFigureImgUrls().size() > 0) {
            imageSources.addAll(userDetailBean.getFigureImgUrls());
            figureUrls.addAll(Arrays.asList(userDetailBean.getFigureImgUrl().split(",")));
        }
        imageAdapter = new SkillImageAdapter(this, imageSources, true, 4);
        imageAdapter.setListener(new SkillImageAdapter.OnImageActionListener() {
            @Override
            public void onAdd() {
                // Request code 1 ties this request to cameraSuccess and cameraFailure through
                // their annotations.
                PermissionHelper.with(UserEditActivity.this)
                        .requestCode(1)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request();
            }

            @Override
            public void onDelete(int position) {
                removeImage(position);
            }
        });
        // A four-column grid.
        rvImage.setLayoutManager(new GridLayoutManager(this, 4));
        rvImage.setAdapter(imageAdapter);
    }

    /**
     * Emits the path on an io thread, extracts a frame with MediaUtils.loadVideoFrame, then loads
     * the bitmap into the view on the main thread; errors are only printed.
     */
    private void loadPreview(Object path, ImageView iv_preview) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> emitter.onNext(path))
                .map(o -> MediaUtils.loadVideoFrame(o, 3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap1 -> Glide.with(getContext()).load(bitmap1).into(iv_preview), Throwable::printStackTrace);
    }

    private void removeImage(int position) {
        // Removing from both lists at the same position keeps figureUrls aligned with
        // imageSources.
        imageSources.remove(position);
        figureUrls.remove(position);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // loadRegionData builds the picker name lists from these models on a background thread.
        this.regionModels = AssetsHelper.setConfiguration(this).getRegionModels();
        loadRegionData();
    }

    private void loadRegionData() {
        // Builds one province name and one city-name list per region, in regionModels order, so
        // picker indices match regionModels.
        new Thread(() -> {
            /* 添加地区数据 */
            for (int i = 0; i < regionModels.size(); i++) {
                provinceNames.add(regionModels.get(i).getProvinceName());    //添加省份
                ArrayList<String> tempCityNames = new ArrayList<String>();    //临时存放城市数据
                /* 遍历该省份的所有城市 */
                for (int j = 0; j < regionModels.get(i).getCitys().size(); j++) {
                    tempCityNames.add(((RegionModel.RegionModelsBean.CitysBean) regionModels.get(i).getCitys().get(j)).getCityName());
                }
                cityNames.add(tempCityNames);    //添加城市
            }
        }).start();
    }

    @Override
    protected void destroyData() {
        // Releases the player and cancels the play timer if a clip is playing when the screen
        // closes.
        stopPlayback();
    }

    @OnClick(R.id.civ_header)
    public void onCivHeaderClicked() {
        // The chosen header comes back to onActivityResult under request code 6.
        PhotoPreviewActivity.start(getContext(), headerUrl, headerUri, 6);
    }

    @OnClick(R.id.iv_video)
    public void onIvVideoClicked() {
        // Opens the system content picker for any video type; the result comes back under request
        // code 3.
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.rl_video_status)
    public void onVideoStatusClicked() {
        // A bottom sheet whose buttons depend on the audit status: pending (0) shows only play and
        // cancel, rejected (2) hides delete, and every other status shows all four.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_mine_user_edit_video).fromBottom(true).create();
        alertDialog.setOnClickListener(R.id.btn_video_choose, view -> chooseVideo(alertDialog, view));
        alertDialog.setOnClickListener(R.id.btn_video_play, view -> playVideo(alertDialog, view));
        alertDialog.setOnClickListener(R.id.btn_video_delete, view -> deleteVideo(alertDialog, view));
        alertDialog.setOnClickListener(R.id.btn_cancle, view -> dismissDialog(alertDialog, view));
        if (videoAuditStatus == 0) {
            alertDialog.setVisibility(R.id.btn_video_choose, View.GONE);
            alertDialog.setVisibility(R.id.btn_video_delete, View.GONE);
        } else if (videoAuditStatus == 2) {
            alertDialog.setVisibility(R.id.btn_video_delete, View.GONE);
        }
        alertDialog.show();
    }

    /**
     * Reopens the video picker and closes the sheet.
     */
    final void chooseVideo(AlertDialog alertDialog, View view) {
        onIvVideoClicked();
        alertDialog.dismiss();
    }

    final void playVideo(AlertDialog alertDialog, View view) {
        // A server URL goes as the string argument; a local Uri is passed with an empty string.
        if (videoSource != null) {
            if (videoSource instanceof String)
                VideoActivity.start(getContext(), (String) videoSource, null, nickName);
            else if (videoSource instanceof Uri)
                VideoActivity.start(getContext(), "", (Uri) videoSource, nickName);
        }
        alertDialog.dismiss();
    }

    /**
     * Clears the video locally and in updateBean; status 3 hides the panel, so this sheet can't be
     * opened again until a new video is picked.
     */
    final void deleteVideo(AlertDialog alertDialog, View view) {
        updateBean.videoUrl = "";
        videoSource = null;
        ivVideo.setImageDrawable(null);
        videoAuditStatus = 3;
        rlVideoStatus.setVisibility(View.INVISIBLE);
        alertDialog.dismiss();
    }

    final static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    @OnClick(R.id.cet_nickname)
    public void onCetNicknameClicked() {
        // The new nickname returns in extra_body under request code 4.
        ChangeNickNameActivity.start(getContext(), nickName, "请输入昵称", 15, 4);
    }

    @OnClick(R.id.cti_birthday)
    public void onCtiBirthdayClicked() {
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            // A future date is clamped to now, e.g. picking tomorrow stores the current time in
            // milliseconds.
            if (date.getTime() > System.currentTimeMillis())
                birthday = System.currentTimeMillis();
            else
                birthday = date.getTime();
            updateBean.birthday = birthday;
            ctiBirthday.setRightText(DateUtils.formatDate(birthday), R.color.text_black3);

        }).build();
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so the fallback is 1 January 1991.
        if (birthday != null)
            calendar.setTimeInMillis(birthday);
        else
            calendar.set(1991, 0, 1);
        pvTime.setDate(calendar);
        pvTime.show();
    }

    @OnClick(R.id.cti_city)
    public void onCtiCityClicked() {
        // options1 is the province index and options2 the city index within it; the third level is
        // ignored. Only the city id goes into updateBean, while the label shows province and city.
        if (regionModels != null) {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                updateBean.cityId = ((RegionModel.RegionModelsBean.CitysBean) regionModels.get(options1).getCitys().get(options2)).getId();
                ctiCity.setRightText(regionModels.get(options1).getProvinceName() + " " + ((RegionModel.RegionModelsBean.CitysBean) regionModels.get(options1).getCitys().get(options2)).getCityName(), R.color.text_black3);
            }).build();

            // A two-level picker over the lists built by loadRegionData.
            pvOptions.setPicker(provinceNames, cityNames);
            pvOptions.show();
        }
    }

    @OnClick(R.id.cet_sign)
    public void onCetSignClicked() {
        // The new signature returns in extra_body under request code 5.
        ChangeSignActivity.start(getContext(), sign, "请输入签名", 20, 5);
    }

    @OnClick(R.id.iv_record)
    public void onIvRecordClicked() {
        // Request code 2 routes the result to callSuccess or callFailure; a finished recording
        // comes back as a VoiceRecordingEvent.
        PermissionHelper.with(this)
                .requestCode(2)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper dispatches to the methods annotated with the matching request code.
        PermissionHelper.onRequestPermissionsResult(UserEditActivity.this, requestCode, permissions);
    }

    @PermissionSuccess(requestCode = 2)
    private void callSuccess() {
        VoiceActivity.start(getContext(), 1, 0);
    }

    @PermissionFailure(requestCode = 2)
    private void callFailure() {
        showToast("拒绝了录音权限！");
    }

    //获取权限成功
    @PermissionSuccess(requestCode = 1)
    private void cameraSuccess() {
        Set<MimeType> types = new HashSet<>();
        types.add(MimeType.JPEG);
        types.add(MimeType.PNG);
        // Remaining slots out of four, e.g. one existing image allows up to three more picks; the
        // result returns under request code 2.
        int resCount = 4 - imageSources.size();
        Matisse.from(this).choose(types).countable(true)
                .maxSelectable(resCount)//设置图片的选择数量
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .theme(R.style.Matisse_Dracula)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.ralnelin.mmdplay.fileProvider"))
                .forResult(2);
    }

    //获取权限失败
    @PermissionFailure(requestCode = 1)
    private void cameraFailure() {
        showToast("拒绝了拍照和照片读取权限！");
    }

    @OnClick(R.id.rl_play_record)
    public void onIvPlayRecordClicked() {
        // Each tap toggles playback: when idle it starts the animation and the clip and resets the
        // label to 0''; while playing it returns the animation to its first frame, stops the clip
        // and shows the full duration again.
        if (voiceSource != null) {
            if (recordAnimation == null)
                recordAnimation = (AnimationDrawable) ((ImageView) ivPlayRecord).getDrawable();
            if (!playing) {
                recordAnimation.start();
                playRecord(voiceSource);
                tvPlayRecordMinute.setText("0''");
            } else {
                if (recordAnimation.isRunning()) {
                    recordAnimation.selectDrawable(0);
                    recordAnimation.stop();
                }
                stopPlayback();
                tvPlayRecordMinute.setText(voiceDuration + "''");
            }
        }
    }

    @OnClick(R.id.iv_play_record_close)
    public void onIvRecordCloseClicked() {
        // Clears the voice locally and in updateBean and brings back the record button.
        updateBean.voiceUrl = "";
        voiceSource = null;
        ivRecord.setVisibility(View.VISIBLE);
        rlPlayRecord.setVisibility(View.GONE);
    }

    @Subscribe
    public void onVoiceRecordingEvent(VoiceRecordingEvent event) {
        // Shows the player row for the new clip; its source is uploaded at save only if it is a
        // Uri.
        ivRecord.setVisibility(View.GONE);
        rlPlayRecord.setVisibility(View.VISIBLE);
        tvPlayRecordMinute.setText(event.getDuration() + "''");
        voiceDuration = event.getDuration();
        voiceSource = event.getSource();
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {
        // 10 << 20 is 10,485,760 bytes, so a larger local video stops the save with a toast; if
        // the file can't be read, the save stops after logging.
        if (videoSource != null && videoSource instanceof Uri) {
            try {
                if (FileUtils.getFileFromUri(getContext(), (Uri) videoSource).length() > 10 << 20) {
                    showToast("视频大小不能超过10M");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // The loading state lasts until updateUser finishes or any step of the chain fails.
        showLoading();
        HttpEngine.getConfigService().getQiNiuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseResult<String>>() {
                    @Override
                    protected void onSuccess200(BaseResult<String> tBaseResult) {
                        uploadWithToken(tBaseResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(BaseResult<String> tBaseResult) {
                        handleTokenOtherCode(tBaseResult);
                    }

                    protected void uploadWithToken(BaseResult<String> result) {
                        qiniuToken = result.data;
                        // The image result arrives as an UploadImageSuccessEvent or
                        // UploadImageFailureEvent, and those handlers continue or end the save.
                        ImageUploader.getInstance().uploadImages(getContext(), imageSources, figureUrls, qiniuToken);
                    }

                    protected void handleTokenOtherCode(BaseResult<String> result) {
                        // A non-200 code gets the default handling and ends the save here, before
                        // any upload.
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
     * The last step of the save chain; it sends whatever updateBean has collected.
     */
    private void updateUser() {
        HttpEngine.getUserService().updateUserDetail(updateBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult booleanResult) {
                        handleSaveResult(booleanResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(BooleanResult booleanResult) {
                        handleSaveOtherCode(booleanResult);
                    }

                    protected void handleSaveResult(BooleanResult result) {
                        hideLoading();
                        // The screen closes only when the server returns true; otherwise loading
                        // hides and the user stays on the screen.
                        if (result.data) {
                            showToast("保存成功");
                            finish();
                        }
                    }

                    protected void handleSaveOtherCode(BooleanResult result) {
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

    @Subscribe
    public void onUploadImageSuccessEvent(UploadImageSuccessEvent event) {
        // Joins the URLs with commas and drops the trailing one, e.g. ["a","b"] gives "a,b"; an
        // empty list sends an empty string.
        if (event.getUrls().size() > 0) {
            StringBuilder strBuilder = new StringBuilder();
            for (String url : event.getUrls()) {
                strBuilder.append(url).append(",");
            }
            strBuilder.deleteCharAt(strBuilder.length() - 1);
            updateBean.figureImgUrl = strBuilder.toString();
        } else {
            updateBean.figureImgUrl = "";
        }
        // The chain runs video, then voice, then header, starting with the first one still
        // pending; if none is pending the profile is sent right away.
        if (videoSource != null && videoSource instanceof Uri) {
            ImageUploader.getInstance().uploadFile(getContext(), (Uri) videoSource, "video", qiniuToken);
        } else if (voiceSource != null && voiceSource instanceof Uri) {
            ImageUploader.getInstance().uploadFile(getContext(), (Uri) voiceSource, "voice", qiniuToken);
        } else if (headerUri != null) {
            ImageUploader.getInstance().uploadBitmap(getContext(), headerUri, "header", qiniuToken);
        } else
            updateUser();
    }

    @Subscribe
    public void onUploadObjectSuccessEvent(UploadObjectSuccessEvent event) {
        // Continues from the finished upload's place in the chain: after video comes voice then
        // header, after voice comes header, and after header the profile is sent. Any other type
        // sends the profile directly.
        if ("video".equals(event.getType())) {
            updateBean.videoUrl = event.getUrl();
            if (voiceSource != null && voiceSource instanceof Uri) {
                ImageUploader.getInstance().uploadFile(getContext(), (Uri) voiceSource, "voice", qiniuToken);
            } else if (headerUri != null) {
                ImageUploader.getInstance().uploadBitmap(getContext(), headerUri, "header", qiniuToken);
            } else
                updateUser();
        } else if ("voice".equals(event.getType())) {
            updateBean.voiceUrl = event.getUrl();
            // The duration is sent only together with a newly uploaded clip.
            updateBean.voiceDuration = voiceDuration;
            if (headerUri != null) {
                ImageUploader.getInstance().uploadBitmap(getContext(), headerUri, "header", qiniuToken);
            } else {
                updateUser();
            }
        } else if ("header".equals(event.getType())) {
            updateBean.headImgUrl = event.getUrl();
            updateUser();
        } else
            updateUser();
    }

    @Subscribe
    public void onUploadObjectFailureEvent(UploadFailEvent event) {
        // Ends the save; fields already written to updateBean stay, and the next save starts again
        // from the token fetch. A failed header upload only hides loading, with no toast.
        hideLoading();
        if ("video".equals(event.getType())) {
            showToast("上传视频失败");
        } else if ("voice".equals(event.getType())) {
            showToast("上传语音失败");
        }
    }

    @Subscribe
    public void onUploadImageFailureEvent(UploadImageFailureEvent event) {
        hideLoading();
        showToast("上传图片失败");
    }

    /**
     * playing is set before preparing so a second tap is treated as a stop. It is reset if the
     * source cannot be opened. A Uri is a fresh local recording and a String is a server URL.
     */
    private void playRecord(Object o) {
        playing = true;
        // Each play creates a new player; the earlier one was released by stopPlayback.
        mediaPlayer = new MediaPlayer();
        try {
            if (o instanceof Uri)
                mediaPlayer.setDataSource(getContext(), (Uri) o);
            else
                mediaPlayer.setDataSource((String) o);
            // A server URL buffers off the UI thread; playback starts once it is ready.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                startPlayTimer();
            });
            // The prepared listener starts the clip and the seconds timer, so the label doesn't
            // count before audio begins.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtils.error("UserEditActivity", "setDataSource() failed");
            playing = false;
        }
    }

    /**
     * Replaces any earlier timer and ticks every second after a one-second delay. With a 3-second
     * clip the label shows 1'', 2'', 3'', then playback stops and the label settles back to 3''.
     */
    private void startPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
        }
        playedSeconds = 0;
        playTimer = new Timer();
        playTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                playedSeconds++;
                // TimerTask runs on the timer's own thread, so view updates are posted to the UI
                // thread.
                tvPlayRecordMinute.post(() -> tvPlayRecordMinute.setText(playedSeconds + "''"));
                // With a duration of 0, playback stops at the first tick, one second in.
                if (playedSeconds >= voiceDuration) {
                    playTimer.cancel();
                    playedSeconds = 0;
                    stopPlayback();
                    tvPlayRecordMinute.post(() -> {
                        if (recordAnimation != null && recordAnimation.isRunning()) {
                            recordAnimation.selectDrawable(0);
                            recordAnimation.stop();
                        }
                        tvPlayRecordMinute.setText(voiceDuration + "''");
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing when no player exists, so the timer is cancelled only alongside a live player.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            if (playTimer != null)
                playTimer.cancel();
            playing = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK are ignored, leaving the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                for (Uri uri : Matisse.obtainResult(intent)) {
                    imageSources.add(uri);
                    // The null placeholder keeps figureUrls the same length as imageSources for
                    // newly picked images.
                    figureUrls.add(null);
                }
                imageAdapter.notifyDataSetChanged();
            } else if (requestCode == 3) {
                // The picked Uri replaces any server video and is later size-checked and uploaded
                // at save.
                videoSource = intent.getData();
                showPendingVideo(intent.getData());
            } else if (requestCode == 4) {
                String str = intent.getStringExtra("extra_body");
                nickName = str;
                updateBean.nickName = str;
                cetNickname.setRightText(str, 0);
            } else if (requestCode == 5) {
                String str = intent.getStringExtra("extra_body");
                sign = str;
                updateBean.sign = str;
                cetSign.setRightText(str, R.color.text_black3);
            } else if (requestCode == 6) {
                // The header is replaced only when the preview screen returns a Uri; clearing
                // headerUrl makes later previews show the new image.
                if (intent.getParcelableExtra("extra_response_header_uri") != null) {
                    headerUri = intent.getParcelableExtra("extra_response_header_uri");
                    headerUrl = null;
                    Glide.with(getContext()).load(headerUri).into(civHeader);
                }
            }
        }
    }

    /**
     * Shows the same pending badge and text as audit status 0, with a frame of the local video as
     * the preview.
     */
    private void showPendingVideo(Uri uri) {
        rlVideoStatus.setVisibility(View.VISIBLE);
        ivVideoStatus.setVisibility(View.VISIBLE);
        tvVideoStatus.setVisibility(View.VISIBLE);
        ivVideoPlayingStatus.setVisibility(View.INVISIBLE);
        ivVideoStatus.setImageResource(R.drawable.icon_mine_check_status_ing);
        loadPreview(uri, ivVideo);
        tvVideoStatus.setText("待审核");
    }

    /**
     * 进入编辑用户界面
     */
    public static void start(Context context, UserDetailBean userDetailBean, UserBean userBean) {
        // Both beans travel as serializable extras under the keys initView reads back.
        Intent intent = new Intent(context, UserEditActivity.class);
        intent.putExtra("extra_user_detail", userDetailBean);
        intent.putExtra("extra_user", userBean);
        context.startActivity(intent);
    }
}
