/*
 * Lets the user publish a post made of optional text, @mentions, an optional topic and an optional
 * recorded voice clip, and lets them play that clip back before sending. publish first fetches an
 * upload token. With no voice clip it posts the text directly. With a clip it starts an upload
 * tagged "voice", and onUploadObjectSuccessEvent then posts the text together with the returned
 * audio URL and the duration. A successful post broadcasts AddTopicSuccessEvent and closes the
 * screen. Mentions come back from ChooseFollowActivity through onActivityResult and are rewritten
 * by formatMentions just before sending. Playback shares mediaPlayer, timer, isPlaying and
 * elapsedSeconds across startPlayback, startTimer and stopPlayback.
 */
package com.ralnelin.mmdplay.component.discovery;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.UploadFailEvent;
import com.ralnelin.mmdplay.event.UploadObjectSuccessEvent;
import com.ralnelin.mmdplay.event.AddTopicSuccessEvent;
import com.ralnelin.mmdplay.event.ChooseTopicEvent;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.sns.AddSnsArticleBean;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.ImageUploader;
import com.ralnelin.mmdplay.widget.MentionEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * 发布动态-语音页面
 */

public class AddTopicVoiceActivity extends MyBaseActivity implements EventSubscriber {

    /**
     * Intent keys written by start and read back in initData; both sides must use the same
     * constants.
     */
    private static final String EXTRA_VOICE_URI = "extra_voice_uri";
    private static final String EXTRA_VOICE_DURATION = "extra_voice_duration";
    private static final String EXTRA_VOICE_TOPIC_ID = "extra_voice_topic_id";
    private static final String EXTRA_TOPIC_NAME = "extra_topic_name";
    @BindView(R.id.et_text)
    MentionEditText etText;
    @BindView(R.id.tv_play_record_minute)
    TextView tvPlayRecordMinute;
    @BindView(R.id.iv_play_record)
    ImageView ivPlayRecord;
    @BindView(R.id.tv_topic_name)
    TextView tvTopicName;
    @BindView(R.id.rl_topic)
    RelativeLayout rlTopic;
    private Uri voiceUri;
    /**
     * Clip length in whole seconds, taken from the intent; it is sent as audioDuration and also
     * marks when the playback timer stops.
     */
    private int voiceDuration = 0;

    private AnimationDrawable playAnimation;
    private boolean isPlaying = false;
    private MediaPlayer mediaPlayer;
    private Timer timer;

    private String qiniuToken;
    private int elapsedSeconds = 0;
    /**
     * Null or -1 both mean "no topic": -1 is the intent default and null is set by the delete
     * button, and both are sent as a null topicId.
     */
    private Integer topicId;
    private String topicName;
    //话题钟选择的关注用户
    private List<UserListBean> mentionedUsers = new ArrayList<>();

    /**
     * A missing topic should be passed as -1 and an empty name, which initData treats as "no
     * topic" and hides the topic row for.
     */
    public static void start(Context context, Uri filePath, int voiceDuration, int voiceTopicId, String voiceTopicName) {
        Intent intent = new Intent(context, AddTopicVoiceActivity.class);
        intent.putExtra(EXTRA_VOICE_URI, filePath);
        intent.putExtra(EXTRA_VOICE_DURATION, voiceDuration);
        intent.putExtra(EXTRA_VOICE_TOPIC_ID, voiceTopicId);
        intent.putExtra(EXTRA_TOPIC_NAME, voiceTopicName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_add_topic_voice;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("发布动态")
                .setRightText("发布")
                .setRightTextColor(R.color.text_blue1)
                .setRightClickListener(new AddTopicVoiceClickListener(this))
                .build();
    }


    /**
     * Loading stays visible until one of the branches below ends: an empty-input toast, a failure,
     * a publish result, or (for voice) an upload event.
     */
    final void publish(View v) {
        showLoading();
        //获取七牛token
        HttpEngine.getConfigService().getQiNiuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseResult<String>>() {
                    @Override
                    protected void onSuccess200(BaseResult<String> data) {
                        handleQiniuToken(data);
                    }

                    @Override
                    protected void onSuccessOtherCode(BaseResult<String> data) {
                        handleQiniuTokenOtherCode(data);
                    }

                    protected void handleQiniuToken(BaseResult<String> data) {
                        qiniuToken = data.data;
                        // Publishing needs at least text or a voice clip; with both missing,
                        // nothing is sent.
                        if (TextUtils.isEmpty(etText.getText().toString()) && voiceUri == null) {
                            hideLoading();
                            showToast("请输入内容");
                        } else if (voiceUri != null) {
                            //开始上传语音
                            ImageUploader.getInstance().uploadFile(getContext(), voiceUri, "voice", qiniuToken);
                        } else {
                            //开始发布文字
                            AddSnsArticleBean bean = new AddSnsArticleBean();
                            bean.description = formatMentions(etText.getText().toString());
                            // Example: with topicId -1 from an intent without a topic, the request
                            // carries null rather than -1.
                            bean.topicId = topicId == null || topicId == -1 ? null : topicId;
                            HttpEngine.getSnsService().addSnsArticle(bean)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MyObserver<BooleanResult>() {
                                        @Override
                                        protected void onSuccess200(BooleanResult data) {
                                            handlePublishResult(data);
                                        }

                                        @Override
                                        protected void onSuccessOtherCode(BooleanResult data) {
                                            handlePublishOtherCode(data);
                                        }

                                        protected void handlePublishResult(BooleanResult data) {
                                            hideLoading();
                                            // When data.data is false, loading is hidden but the
                                            // screen stays open with no toast.
                                            if (data.data) {
                                                showToast("发布成功");
                                                EventBus.getDefault().post(new AddTopicSuccessEvent());
                                                finish();
                                            }
                                        }

                                        protected void handlePublishOtherCode(BooleanResult data) {
                                            super.onSuccessOtherCode(data);
                                            hideLoading();
                                        }

                                        @Override
                                        protected void onFailure() {
                                            super.onFailure();
                                            hideLoading();
                                        }
                                    });
                        }
                    }

                    protected void handleQiniuTokenOtherCode(BaseResult<String> data) {
                        super.onSuccessOtherCode(data);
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
     * Second half of the voice publish path: it builds the same request as the text-only branch,
     * plus the uploaded URL and voiceDuration.
     */
    @Subscribe
    public void onUploadObjectSuccessEvent(UploadObjectSuccessEvent event) {
        if ("voice".equals(event.getType())) {
            //发布语音
            AddSnsArticleBean bean = new AddSnsArticleBean();
            bean.description = formatMentions(etText.getText().toString());
            bean.topicId = topicId == null || topicId == -1 ? null : topicId;
            bean.audioUrl = event.getUrl();
            bean.audioDuration = voiceDuration;
            HttpEngine.getSnsService().addSnsArticle(bean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult data) {
                            handlePublishResult(data);
                        }

                        @Override
                        protected void onSuccessOtherCode(BooleanResult data) {
                            handlePublishOtherCode(data);
                        }

                        protected void handlePublishResult(BooleanResult data) {
                            hideLoading();
                            if (data.data) {
                                showToast("发布成功");
                                EventBus.getDefault().post(new AddTopicSuccessEvent());
                                finish();
                            }
                        }

                        protected void handlePublishOtherCode(BooleanResult data) {
                            super.onSuccessOtherCode(data);
                            hideLoading();
                        }

                        @Override
                        protected void onFailure() {
                            super.onFailure();
                            hideLoading();
                        }
                    });
        } else {
            // An upload of another type still ends the loading started by publish.
            hideLoading();
        }
    }

    @Subscribe
    public void onUploadObjectFailureEvent(UploadFailEvent event) {
        hideLoading();
        if ("voice".equals(event.getType())) {
            showToast("上传语音失败");
        }
    }


    @Override
    protected void initView() {
        etText.setMentionTextColor(R.color.text_at);
        // A mention is an "@", then one or more characters from the listed set (CJK, word
        // characters, "-", "*" and several emoji and symbol ranges), then one whitespace
        // character. That trailing space is why onActivityResult appends a space after each picked
        // nickname.
        etText.setPattern("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s");
        etText.setOnMentionInputListener(() -> {
            // Request code 1 is checked again in onActivityResult.
            startActivityForResult(new Intent(this, ChooseFollowActivity.class), 1);
        });
    }


    @Override
    protected void initData() {

        topicId = getIntent().getIntExtra(EXTRA_VOICE_TOPIC_ID, -1);
        voiceUri = getIntent().getParcelableExtra(EXTRA_VOICE_URI);
        voiceDuration = getIntent().getIntExtra(EXTRA_VOICE_DURATION, 0);
        // Shows the full length as seconds, e.g. 12 becomes "12''"; playback later counts up from
        // "0''" and the display returns to this value.
        tvPlayRecordMinute.setText(voiceDuration + "''");

        topicName = getIntent().getStringExtra(EXTRA_TOPIC_NAME);
        if (TextUtils.isEmpty(topicName)) {
            rlTopic.setVisibility(View.GONE);
        } else {
            rlTopic.setVisibility(View.VISIBLE);
            tvTopicName.setText(topicName);
        }
    }

    @Override
    protected void destroyData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Appends the picked user's nickname and a space to the current text and remembers the
        // user; choosing the same user twice adds two identical entries.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            UserListBean userItem = data.getParcelableExtra("extra_choose_user");
            if (userItem != null) {
                String text = etText.getText().toString();
                mentionedUsers.add(userItem);
                etText.setText(text + userItem.getNickName() + " ");
            }
        }
    }

    /**
     * 把选择的关注转换成标准的mention格式
     */
    private String formatMentions(String text) {
        // For each mention name found in the field, the first remembered user whose nickname
        // equals the trimmed name supplies the id. Example: text "hi @abc " with user abc of id 42
        // becomes "hi @abc$[42]". A name with no matching user is left unchanged.
        List<String> nameList = etText.getMentionList(true);
        if (nameList == null || nameList.size() == 0) return text;
        for (String mention : nameList) {
            for (UserListBean itemBean : mentionedUsers) {
                if (itemBean.getNickName().equals(mention.trim())) {
                    // Plain text on both sides, so any character in a nickname is taken as is.
                    text = text.replace("@" + itemBean.getNickName() + " ", "@" + itemBean.getNickName() + "$[" + itemBean.getId() + "]");
                    break;
                }
            }
        }
        return text;
    }

    @Subscribe
    public void onChooseTopicSuccessEvent(ChooseTopicEvent event) {
        rlTopic.setVisibility(View.VISIBLE);
        // A topic chosen in ChooseTopicActivity arrives here as an event, not as an activity
        // result, and replaces any current topic.
        topicId = event.getTopic().getId();
        topicName = event.getTopic().getTitle();
        tvTopicName.setText(topicName);
    }

    @OnClick(R.id.iv_topic_delete)
    public void onIvTopicDeleteClicked() {
        // Deleting the topic also stops any voice playback in progress.
        stopPlayback();
        rlTopic.setVisibility(View.GONE);
        topicId = null;
        topicName = "";
    }

    @OnClick(R.id.tv_choose_topic)
    public void onTvChooseTopicClicked() {
        startActivity(new Intent(getContext(), ChooseTopicActivity.class));
    }

    @OnClick(R.id.iv_play_record_close)
    public void onRecordClosezClicked() {
        // Clearing voiceUri makes publish send text only; the voice row goes with it.
        stopPlayback();
        findViewById(R.id.ll_play_record).setVisibility(View.GONE);
        voiceUri = null;
    }

    @OnClick(R.id.rl_play_record)
    public void onViewClicked() {
        // Toggles playback. The first tap caches the image's drawable, which has to be an
        // AnimationDrawable for the cast to work. Stopping rewinds the animation to frame 0 and
        // puts the full duration back in the label.
        if (voiceUri != null) {
            if (playAnimation == null) {
                playAnimation = (AnimationDrawable) ivPlayRecord.getDrawable();
            }

            if (isPlaying) {
                if (playAnimation.isRunning()) {
                    playAnimation.selectDrawable(0);
                    playAnimation.stop();
                }
                stopPlayback();
                tvPlayRecordMinute.setText(voiceDuration + "''");
            } else {
                playAnimation.start();
                startPlayback(voiceUri);
                tvPlayRecordMinute.setText("0''");
            }
        }
    }

    /**
     * Accepts either a content Uri or a String path. prepare blocks until the source is ready. An
     * IOException leaves isPlaying false, so the next tap tries to start again.
     */
    private void startPlayback(Object voice) {
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        try {
            if (voice instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) voice);
            } else {
                mediaPlayer.setDataSource((String) voice);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            startTimer();
        } catch (IOException ex) {
            isPlaying = false;
        }
    }

    /**
     * Any earlier timer is cancelled so only one counter runs. The first tick is after one second
     * and then once a second. Ticks run on the Timer's own thread, so label changes are posted to
     * the view.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        elapsedSeconds = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;

                tvPlayRecordMinute.post(() -> {
                    tvPlayRecordMinute.setText(elapsedSeconds + "''");
                });
                // Example: with voiceDuration 3, ticks show 1'', 2'', 3''; on the third tick the
                // player is released, the animation is reset and the label shows 3'' again.
                if (elapsedSeconds >= voiceDuration) {
                    timer.cancel();
                    elapsedSeconds = 0;
                    stopPlayback();
                    //最后录音时间和播放时间长短进行转换
                    tvPlayRecordMinute.post(() -> {
                        if (playAnimation != null && playAnimation.isRunning()) {
                            playAnimation.selectDrawable(0);
                            playAnimation.stop();
                        }
                        tvPlayRecordMinute.setText(voiceDuration + "''");
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing unless a player exists. It cancels the timer first so no further ticks update
     * the label once the player is released.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            if (timer != null) {
                timer.cancel();
            }
            isPlaying = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
