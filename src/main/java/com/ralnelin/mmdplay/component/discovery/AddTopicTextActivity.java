/*
 * Text-only version of the post editor: the text with its mentions and an optional topic go
 * straight to addSnsArticle, with no upload step. Mentions are picked in ChooseFollowActivity,
 * kept in mentionedUsers and rewritten by formatMentions when publishing. The topic comes from the
 * start extras or a ChooseTopicEvent, and can be removed. Every response path of the single
 * request hides the loading indicator that publish shows.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.event.AddTopicSuccessEvent;
import com.ralnelin.mmdplay.event.ChooseTopicEvent;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.sns.AddSnsArticleBean;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.MentionEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddTopicTextActivity extends MyBaseActivity implements EventSubscriber {
    /**
     * Used only for the follow picker's activity result.
     */
    private static final int REQUEST_CODE_MENTION = 1;

    @BindView(R.id.tv_topic_name)
    TextView tvTopicName;
    @BindView(R.id.rl_topic)
    RelativeLayout rlTopic;
    @BindView(R.id.et_text)
    MentionEditText etText;

    /**
     * Appended on each pick and never pruned; formatMentions matches these against the mentions
     * still in the text.
     */
    private List<UserListBean> mentionedUsers = new ArrayList<>();
    /**
     * Null after removal and -1 when the intent had no id; both publish as no topic.
     */
    private Integer topicId;
    private String topicName;

    public static void start(Context context, int topicId, String topicName) {
        Intent intent = new Intent(context, AddTopicTextActivity.class);
        intent.putExtra("extra_topic_id", topicId);
        intent.putExtra("extra_topic_name", topicName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_add_topic_text;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("发布动态")
                .setRightText("发布")
                .setRightTextColor(R.color.text_blue1)
                .setRightClickListener(new AddTopicTextClickListener(this))
                .build();
    }

    final void publish(View view) {
        // TextUtils.isEmpty checks only length, so text made only of spaces is accepted.
        if (TextUtils.isEmpty(etText.getText().toString())) {// 没有输入文字
            showToast("请输入内容");
        } else {
            showLoading();
            AddSnsArticleBean addSnsArticleBean = new AddSnsArticleBean();
            addSnsArticleBean.description = formatMentions(etText.getText().toString());
            // topicId 8 sends 8, while -1 or null sends null.
            addSnsArticleBean.topicId = topicId != null && topicId != -1 ? topicId : null;
            HttpEngine.getSnsService()
                    .addSnsArticle(addSnsArticleBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {

                        @Override
                        protected void onSuccess200(BooleanResult result) {
                            onPublishSuccess(result);
                        }

                        @Override
                        protected void onSuccessOtherCode(BooleanResult result) {
                            onPublishError(result);
                        }

                        protected void onPublishSuccess(BooleanResult result) {
                            hideLoading();
                            // data false hides the indicator and leaves the editor open without a
                            // message.
                            if (result.data) {
                                showToast("发布成功");
                                // Broadcast to subscribers before the activity closes.
                                EventBus.getDefault().post(new AddTopicSuccessEvent());
                                finish();
                            }
                        }
                        protected void onPublishError(BooleanResult result) {
                            // Keeps MyObserver's non-200 handling, then hides the indicator so the
                            // user can try again.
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
    }

    @Override
    protected void initView() {
        etText.setMentionTextColor(R.color.text_at);
        // Under this pattern a mention ends at whitespace, which is why a space follows each
        // picked nickname.
        etText.setPattern("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*" +
                "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]" +
                "|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s");
        // The picked user is read back in onActivityResult.
        etText.setOnMentionInputListener(() -> {
            startActivityForResult(new Intent(this, ChooseFollowActivity.class), REQUEST_CODE_MENTION);
        });
    }

    @Override
    protected void initData() {
        // -1 marks a missing topic id.
        topicId = getIntent().getIntExtra("extra_topic_id", -1);
        topicName = getIntent().getStringExtra("extra_topic_name");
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

    /**
     * 选择@的用户后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MENTION &&
                resultCode == RESULT_OK) {
            UserListBean userListBean = data.getParcelableExtra("extra_choose_user");
            if (userListBean != null) {
                String text = etText.getText().toString();
                mentionedUsers.add(userListBean);
                // Added at the end of the text; the space ends the mention and yields the "@nick "
                // form that formatMentions replaces.
                etText.setText(text + userListBean.getNickName() + " ");
            }
        }
    }

    /**
     * 格式化@符号
     */
    private String formatMentions(String text) {
        List<String> mentions = etText.getMentionList(true);
        // With no mentions, the text is sent as typed.
        if (mentions == null || mentions.size() == 0) return text;
        for (String mention : mentions) {
            // break keeps the first user with a matching nickname, so repeat picks change nothing;
            // replace rewrites every occurrence of that mention.
            for (UserListBean user : mentionedUsers) {
                if (user.getNickName().equals(mention.trim())) {
                    // Plain text on both sides, e.g. "@tom " with id 3 becomes "@tom$[3]".
                    text = text.replace("@" + user.getNickName() + " ", "@" +
                            user.getNickName() + "$[" + user.getId() + "]");
                    break;
                }
            }
        }
        return text;
    }

    @Subscribe
    public void onChooseTopicSuccessEvent(ChooseTopicEvent event) {
        rlTopic.setVisibility(View.VISIBLE);
        // Overrides any topic passed in the intent.
        topicId = event.getTopic().getId();
        topicName = event.getTopic().getTitle();
        tvTopicName.setText(topicName);
    }
    @OnClick(R.id.iv_topic_delete)
    public void onIvTopicDeleteClicked() {
        rlTopic.setVisibility(View.GONE);
        // null marks a removed topic.
        topicId = null;
        topicName = "";
    }
    @OnClick(R.id.tv_choose_topic)
    public void onTvChooseTopicClicked() {
        // No result is read; the topic returns through onChooseTopicSuccessEvent.
        startActivity(new Intent(getContext(), ChooseTopicActivity.class));
    }
}
