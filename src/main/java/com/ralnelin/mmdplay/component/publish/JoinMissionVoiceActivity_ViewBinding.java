/*
 * Attaches JoinMissionVoiceActivity's three views from the source layout and routes clicks on
 * R.id.rl_play_record to onViewClicked, then undoes all of it in unbind. The clickable view is
 * kept in playRecordView because the activity has no field for it, so unbind can still remove its
 * listener.
 */
package com.ralnelin.mmdplay.component.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class JoinMissionVoiceActivity_ViewBinding implements Unbinder {
    private JoinMissionVoiceActivity target;
    private View playRecordView;

    @UiThread
    public JoinMissionVoiceActivity_ViewBinding(JoinMissionVoiceActivity target, View source) {
        this.target = target;

        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.tvPlayRecordMinute = Utils.findRequiredViewAsType(source, R.id.tv_play_record_minute, "field 'tvPlayRecordMinute'", TextView.class);
        target.ivPlayRecord = Utils.findRequiredViewAsType(source, R.id.iv_play_record, "field 'ivPlayRecord'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.rl_play_record, "method 'onViewClicked'");
        playRecordView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself,
        // so a quick double tap does not toggle playback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinMissionVoiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etText = null;
        target.tvPlayRecordMinute = null;
        target.ivPlayRecord = null;

        // Removing the listener drops the view's hold on the anonymous listener, which keeps a
        // reference to target.
        playRecordView.setOnClickListener(null);
        playRecordView = null;
    }
}
