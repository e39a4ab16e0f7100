/*
 * Records one voice clip to an .m4a file in the cache folder, then passes its Uri and length in
 * seconds to the next step chosen by type. The record button toggles: with no recorder it calls
 * startRecording, otherwise stopRecording, so a non-null recorder means recording is in progress.
 * While recording, tick reschedules itself every second on the main thread to show the seconds
 * elapsed since startTime. stopRecording finishes the file, then handOn delivers it and the screen
 * closes.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.discovery.AddTopicVoiceActivity;
import com.ralnelin.mmdplay.component.publish.JoinMissionVoiceActivity;
import com.ralnelin.mmdplay.event.VoiceRecordingEvent;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 录音: records a voice clip with the microphone (the caller has already been granted RECORD_AUDIO)
 * and hands the clip on by type: 1 profile voice (VoiceRecordingEvent), 2 joining task id
 * (JoinMissionVoiceActivity), 3 a post in topic id / title (AddTopicVoiceActivity).
 */
public class VoiceActivity extends MyBaseActivity {

    private TextView tvRecordTime;
    private Button btnRecord;

    /**
     * Filled from the intent in initData. A missing type extra gives 0, which matches no branch in
     * handOn.
     */
    private int type;
    private int id;
    private String title;

    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rounds down to whole seconds, so after 2.7 s it shows 2''. It posts itself again each time
     * until stopRecording or destroyData removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tvRecordTime.setText((SystemClock.elapsedRealtime() - startTime) / 1000 + "''");
            handler.postDelayed(this, 1000);
        }
    };

    public static void start(Context context, int type, int id) {
        // The short form passes an empty title.
        start(context, type, id, "");
    }

    public static void start(Context context, int type, int id, String title) {
        Intent intent = new Intent(context, VoiceActivity.class);
        intent.putExtra("extra_voice_type", type);
        intent.putExtra("extra_voice_id", id);
        intent.putExtra("extra_voice_title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_voice;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("录音").build();
    }

    @Override
    protected void initView() {
        tvRecordTime = findViewById(R.id.tv_record_time);
        btnRecord = findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(v -> {
            if (recorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        });
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("extra_voice_type", 0);
        id = getIntent().getIntExtra("extra_voice_id", 0);
        title = getIntent().getStringExtra("extra_voice_title");
        tvRecordTime.setText("0''");
    }

    @Override
    protected void destroyData() {
        handler.removeCallbacks(tick);
        // Leaving in the middle of a recording releases the recorder without stop, and nothing is
        // handed on.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void startRecording() {
        // Falls back to the internal cache when there is no external cache dir. The time in the
        // name gives each attempt its own file.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        voiceFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, file, then prepare and start;
        // out-of-order calls throw.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing and nulling on failure leaves the button in its start state, so the next
            // tap tries again with a new file.
            recorder.release();
            recorder = null;
            showToast("录音失败");
            return;
        }
        // startTime is taken only after start succeeds, so the timer and the duration count from
        // actual recording.
        startTime = SystemClock.elapsedRealtime();
        btnRecord.setText("停止录音");
        handler.post(tick);
    }

    private void stopRecording() {
        handler.removeCallbacks(tick);
        // Computed before stop, so the time stop takes is not counted. It rounds to the nearest
        // second: 2.6 s gives 3, and 0.4 s gives 0, which is raised to 1 when handed on.
        int duration = Math.round((SystemClock.elapsedRealtime() - startTime) / 1000f);
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when no audio was captured yet.
            recorded = false;
        }
        // The recorder is released whether or not stop succeeded.
        recorder.release();
        recorder = null;
        btnRecord.setText("开始录音");
        if (!recorded) {
            // The failed clip's file is removed and the screen stays open for another try.
            voiceFile.delete();
            tvRecordTime.setText("0''");
            showToast("录音时间太短");
            return;
        }
        handOn(Uri.fromFile(voiceFile), Math.max(duration, 1));
        // Closes after every successful recording, even when type matched nothing in handOn.
        finish();
    }

    private void handOn(Uri uri, int duration) {
        // Type 1 posts to the default EventBus for any subscriber, while types 2 and 3 start the
        // next screen with the clip.
        if (type == 1) {
            EventBus.getDefault().post(new VoiceRecordingEvent(duration, uri));
        } else if (type == 2) {
            JoinMissionVoiceActivity.start(getContext(), uri, duration, id);
        } else if (type == 3) {
            AddTopicVoiceActivity.start(getContext(), uri, duration, id, title);
        }
    }
}
