/*
 * Screen where a user enters text to join a mission whose id arrives in the launching Intent. The
 * title bar's right action is given a JoinMissionTextClickListener for this activity.
 * onSubmitClick checks the text, sends a JoinMissionBean through the mission service off the main
 * thread, and handles the reply on the main thread. A true result shows a toast, posts
 * JoinMissionTextSuccessEvent on the default EventBus and closes the screen.
 */
package com.ralnelin.mmdplay.component.publish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.event.JoinMissionTextSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.mission.JoinMissionBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class JoinMissionTextActivity extends MyBaseActivity {

  @BindView(R.id.et_text)
  EditText etText;

  public static void start(Context context, int missionId) {

    Intent intent = new Intent(context, JoinMissionTextActivity.class);
    // This key is the one onSubmitClick reads back, so the two must stay in step.
    intent.putExtra("extra_voice_mission_id", missionId);
    context.startActivity(intent);
  }

  @Override
  protected int getContentView() {

    return R.layout.activity_publish_join_mission_text;
  }

  @Override
  protected void initTitle() {

    new TitleBar.Builder(this).setTitle("参与任务")
        .setRightText("参与")
        .setRightTextColor(R.color.text_blue1)
        .setRightClickListener(new JoinMissionTextClickListener(this))
        .build();
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {

  }

  /**
   * 提交参与任务
   */
  final void onSubmitClick(View view) {

    // The loading indicator is shown before the empty check, so the empty-text branch hides it.
    showLoading();
    if (TextUtils.isEmpty(etText.getText().toString())) {
      hideLoading();
      showToast("请输入内容");
    }
    else {
      // A missing extra falls back to mission id 0.
      int missionId = getIntent().getIntExtra("extra_voice_mission_id", 0);
      JoinMissionBean joinMissionBean = new JoinMissionBean();
      joinMissionBean.content = etText.getText().toString();
      joinMissionBean.missionId = missionId;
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

              hideLoading();
              if (result.data) {
                showToast("参与成功");

                EventBus.getDefault().post(new JoinMissionTextSuccessEvent());

                finish();
              }
            }

            protected void showJoinError(BooleanResult result) {

              // Runs the base observer's handling of a non-200 reply before hiding the loading
              // indicator.
              super.onSuccessOtherCode(result);
              hideLoading();
            }

            @Override
            protected void onFailure() {

              // Same pattern for a failed request: base handling first, then the loading indicator
              // is hidden.
              super.onFailure();
              hideLoading();
            }
          });
    }
  }

  @Override
  protected void destroyData() {

  }
}
