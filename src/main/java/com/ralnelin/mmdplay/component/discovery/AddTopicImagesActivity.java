/*
 * Lets the user write a post with text, up to nine images and an optional topic, then publishes it
 * in two stages. publish fetches an upload token and hands the selected images to ImageUploader.
 * The upload result is handled by the @Subscribe methods for UploadImageSuccessEvent and
 * UploadImageFailureEvent; on success, the article is built and sent to addSnsArticle. The loading
 * indicator shown in publish stays up until a token, upload or publish callback hides it. Mentions
 * are picked in ChooseFollowActivity and rewritten with user ids by formatMentions when the post
 * is sent. The topic comes from the start extras or from a ChooseTopicEvent.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.adapter.SkillImageAdapter;
import com.ralnelin.mmdplay.event.AddTopicSuccessEvent;
import com.ralnelin.mmdplay.event.ChooseTopicEvent;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.UploadImageFailureEvent;
import com.ralnelin.mmdplay.event.UploadImageSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.sns.AddSnsArticleBean;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.GlideImageEngine;
import com.ralnelin.mmdplay.utils.ImageUploader;
import com.ralnelin.mmdplay.widget.MentionEditText;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发布带图片的动态，可附带话题
 */
public class AddTopicImagesActivity extends MyBaseActivity implements EventSubscriber {

    private static final Object TAG = "AddTopicImagesActivity";
    /**
     * Request code 1 serves both the follow picker's activity result and the storage and camera
     * permission request. Each goes through its own callback: onActivityResult, or the
     * PermissionHelper annotations.
     */
    private static final int REQUEST_CODE_MENTION = 1;
    private static final int REQUEST_CODE_IMAGE = 2;
    /**
     * Caps the images attached to one post; passed to the adapter and used to work out how many
     * more the picker may return.
     */
    private static final int MAX_SIZE = 9;

    @BindView(R.id.et_text)
    MentionEditText etText;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rl_topic)
    RelativeLayout rlTopic;
    @BindView(R.id.tv_topic_name)
    TextView tvTopicName;

    /**
     * Each user picked from ChooseFollowActivity is appended here and never removed, even if the
     * name is later erased. formatMentions only uses entries whose nickname still appears in the
     * mention list.
     */
    private List<UserListBean> mentionedUsers = new ArrayList<>();
    /**
     * Selected image Uris, kept index-aligned with imageUrls: each added Uri appends a null to
     * imageUrls, and removeImage deletes the same index from both.
     */
    private List<Object> mImages = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    private SkillImageAdapter imageAdapter;
    /**
     * Null (topic removed) and -1 (no id in the start intent) both mean no topic.
     */
    private Integer topicId;
    private String topicName;

    /**
     * Pass -1 and an empty name to open the editor without a topic; initData then hides the topic
     * row.
     */
    public static void start(Context context, int topicId, String topicName) {
        Intent intent = new Intent(context, AddTopicImagesActivity.class);
        intent.putExtra("extra_topic_id", topicId);
        intent.putExtra("extra_topic_name", topicName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_add_topic_images;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("发布动态")
                .setRightText("发布")
                .setRightTextColor(R.color.text_blue1)
                .setRightClickListener(new AddTopicImagesClickListener(this))
                .build();
    }

    final void publish(View view) {
        // Text or images alone are enough; the post is rejected only when both are missing.
        if (TextUtils.isEmpty(etText.getText().toString()) && mImages.size() == 0) {// 没有输入文字且没选择图片
            showToast("请输入内容或选择图片");
        } else {
            // Hidden only by the token, upload and publish callbacks, so each failure path below
            // calls hideLoading.
            showLoading();
            HttpEngine.getConfigService()
                    .getQiNiuToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BaseResult<String>>() {

                        @Override
                        protected void onSuccess200(BaseResult<String> result) {
                            onTokenReceived(result);
                        }

                        @Override
                        protected void onSuccessOtherCode(BaseResult<String> result) {
                            onTokenError(result);
                        }

                        protected void onTokenReceived(BaseResult<String> result) {
                            // Passes the token together with both parallel lists; no article is
                            // sent here, only after the upload success event arrives.
                            ImageUploader.getInstance().uploadImages(AddTopicImagesActivity.this.getContext(), mImages, imageUrls, result.data);
                        }

                        protected void onTokenError(BaseResult<String> result) {
                            // Keeps MyObserver's own handling of a non-200 code, then dismisses
                            // the indicator; no upload is started.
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

    /**
     * 七牛上传图片成功后的回调
     */
    @Subscribe
    public void onUploadImageSuccessEvent(UploadImageSuccessEvent event) {
        AddSnsArticleBean addSnsArticleBean = new AddSnsArticleBean();
        addSnsArticleBean.description = formatMentions(etText.getText().toString());
        // Both null and -1 send a null topicId: topicId 5 sends 5, while -1 sends null.
        addSnsArticleBean.topicId = topicId != null && topicId != -1 ? topicId : null;
        // URLs are joined with commas and the trailing comma is trimmed: [a, b] builds "a,b," and
        // becomes "a,b". The size check guards deleteCharAt, which would throw on an empty
        // builder.
        if (event.getUrls().size() != 0) {
            // 多张图片地址以逗号拼接
            StringBuilder builder = new StringBuilder();
            for (String url : event.getUrls()) {
                builder.append(url).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            addSnsArticleBean.imgUrl = builder.toString();
        } else {
            addSnsArticleBean.imgUrl = "";
        }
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
                        // A 200 response with data false hides the indicator but leaves the screen
                        // open without any message.
                        if (result.data) {
                            showToast("发布成功");
                            // Broadcast to AddTopicSuccessEvent subscribers before the activity
                            // closes.
                            EventBus.getDefault().post(new AddTopicSuccessEvent());
                            finish();
                        }
                    }

                    protected void onPublishError(BooleanResult result) {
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
     * 七牛上传图片失败后的回调
     */
    @Subscribe
    public void onUploadImageFailureEvent(UploadImageFailureEvent event) {
        // Only the indicator and a toast; the text and selected images stay, so publish can be
        // pressed again.
        hideLoading();
        showToast("上传图片失败");
    }

    @Override
    protected void initView() {
        etText.setMentionTextColor(R.color.text_at);
        // A mention is an @ followed by one or more characters from the class and ended by
        // whitespace. The class covers CJK, word characters, hyphen, asterisk and several emoji
        // and symbol ranges. This is why each picked nickname gets a trailing space.
        etText.setPattern("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*" +
                "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]" +
                "|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s");
        // The user picked in the follow picker is read back in onActivityResult under
        // REQUEST_CODE_MENTION.
        etText.setOnMentionInputListener(() -> {
            startActivityForResult(new Intent(this, ChooseFollowActivity.class), REQUEST_CODE_MENTION);
        });
        imageAdapter = new SkillImageAdapter(this, mImages, true, MAX_SIZE);
        imageAdapter.setListener(new SkillImageAdapter.OnImageActionListener() {

            @Override
            public void onAdd() {
                // Tapping the add tile first asks for storage and camera access. A grant opens the
                // picker through cameraSuccess; a denial shows a toast through cameraFailure.
                PermissionHelper.with(AddTopicImagesActivity.this)
                        .requestCode(REQUEST_CODE_MENTION)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request();
            }

            @Override
            public void onDelete(int position) {
                removeImage(position);
            }
        });
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.setAdapter(imageAdapter);
    }

    /**
     * position must be valid in both lists, or List.remove throws IndexOutOfBoundsException;
     * removing the same index from each keeps them aligned.
     */
    private void removeImage(int position) {
        mImages.remove(position);
        imageUrls.remove(position);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // -1 marks a missing id; publish turns it into a null topicId.
        topicId = getIntent().getIntExtra("extra_topic_id", -1);
        topicName = getIntent().getStringExtra("extra_topic_name");
        // The topic row is shown only when a non-empty name was passed.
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
     * 选择@的用户或图片后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null user extra is ignored, so cancelling or an empty pick leaves the text unchanged.
        if (requestCode == REQUEST_CODE_MENTION && resultCode == RESULT_OK) {
            UserListBean userListBean = data.getParcelableExtra("extra_choose_user");
            if (userListBean != null) {
                String text = etText.getText().toString();
                mentionedUsers.add(userListBean);
                // The nickname and a space are added at the end of the whole text, not at the
                // cursor. The space closes the mention for the pattern and forms the "@nick " that
                // formatMentions replaces.
                etText.setText(text + userListBean.getNickName() + " ");
            }
        } else if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            // Each new Uri gets a null placeholder in imageUrls so both lists grow together.
            List<Uri> selected = Matisse.obtainResult(data);
            for (Uri uri : selected) {
                mImages.add(uri);
                imageUrls.add(null);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 格式化@符号
     */
    private String formatMentions(String text) {
        List<String> mentions = etText.getMentionList(true);
        // With no mentions, the text is returned exactly as typed.
        if (mentions == null || mentions.size() == 0) return text;
        // For each mention, the first user with a matching nickname wins, so picking the same user
        // twice changes nothing. String.replace rewrites every occurrence of that mention.
        for (String mention : mentions) {
            for (UserListBean user : mentionedUsers) {
                if (user.getNickName().equals(mention.trim())) {
                    // Rewrites "@nick " as "@nick$[id]", as plain text. E.g. "@a*b " with id 7
                    // becomes "@a*b$[7]".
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
        // Replaces any current topic, including one passed in the start intent.
        rlTopic.setVisibility(View.VISIBLE);
        topicId = event.getTopic().getId();
        topicName = event.getTopic().getTitle();
        tvTopicName.setText(topicName);
    }

    /**
     * 删除话题
     */
    @OnClick(R.id.iv_topic_delete)
    public void onIvTopicDeleteClicked() {
        rlTopic.setVisibility(View.GONE);
        // null, not -1, marks a removed topic; publish sends null for both.
        topicId = null;
        topicName = "";
    }
    @OnClick(R.id.tv_choose_topic)
    public void onTvChooseTopicClicked() {
        // Started without requesting a result; the chosen topic returns only through
        // onChooseTopicSuccessEvent.
        startActivity(new Intent(getContext(), ChooseTopicActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the outcome so PermissionHelper can call the method annotated for this request
        // code.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @PermissionSuccess(requestCode = REQUEST_CODE_MENTION)
    private void cameraSuccess() {
        HashSet<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        // Remaining slots: with 4 images already picked, the picker may return at most 5, keeping
        // the total within MAX_SIZE.
        int canSelectSize = MAX_SIZE - mImages.size();
        // capture(true) adds a camera entry, and the CaptureStrategy authority must match a
        // FileProvider declared for the app. Picked Uris arrive in onActivityResult under
        // REQUEST_CODE_IMAGE.
        Matisse.from(this)
                .choose(mimeTypes)
                .countable(true)
                .maxSelectable(canSelectSize)
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .theme(R.style.Matisse_Dracula)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,
                        "com.ralnelin.mmdplay.fileProvider"))
                .forResult(REQUEST_CODE_IMAGE);
    }

    @PermissionFailure(requestCode = REQUEST_CODE_MENTION)
    private void cameraFailure() {
        showToast("拒绝了拍照和照片读取权限！");
    }
}
