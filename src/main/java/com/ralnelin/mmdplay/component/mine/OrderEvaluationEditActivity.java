/*
 * Lets the user rate a finished order, pick one tag, write text, choose up to three photos and
 * submit the evaluation. Tags for the order's skill type are loaded at start. Submitting checks
 * that the text is not empty, shows a loading state and fetches an upload token. It then hands the
 * photos to ImageUploader, whose result comes back as an EventBus success or failure event. The
 * success handler builds the request from the screen's current state, posts it, and on success
 * returns the order's list position to the caller. Every failing branch hides the loading state.
 */
package com.ralnelin.mmdplay.component.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.adapter.SkillImageAdapter;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.UploadImageFailureEvent;
import com.ralnelin.mmdplay.event.UploadImageSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.order.AddEvaluationBean;
import com.ralnelin.mmdplay.model.beans.skill.EvaluationTagListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.GlideImageEngine;
import com.ralnelin.mmdplay.utils.ImageUploader;
import com.ralnelin.mmdplay.widget.RatingBarView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

public class OrderEvaluationEditActivity extends MyBaseActivity implements EventSubscriber {
    private static final Object TAG = "OrderEvaluationEditActivity";

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rbv_score)
    RatingBarView rbvScore;
    @BindView(R.id.recycler_view)
    RecyclerView rvTags;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_anonymous)
    TextView tvAnonymous;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    /**
     * Shared with TagsAdapter as its backing list, so it is filled in place and never replaced.
     */
    private List<EvaluationTagListResult.EvaluationTagListItem> tagList = new ArrayList<>();
    private TagsAdapter tagsAdapter;

    /**
     * Parallel to imagePaths: index i in both lists is the same photo, so every add and remove
     * must touch both lists to keep them the same size.
     */
    private List<Object> imageList = new ArrayList<>();
    private List<String> imagePaths = new ArrayList<>();
    private SkillImageAdapter imageAdapter;

    /**
     * Remains null until a tag is tapped, and then no tag id is sent with the evaluation.
     */
    private EvaluationTagListResult.EvaluationTagListItem selectedTag;

    // 默认 5.0
    private float score = 5.0f;
    // 默认 1
    private int anonymousFlag = 1;


    @Override
    protected int getContentView() {
        return R.layout.activity_mine_order_evaluation_edit;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("评价")
                .build();
    }

    @Override
    protected void initView() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager();
        // flex layout options for the tag list
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setAlignItems(4);
        rvTags.setLayoutManager(flexboxLayoutManager);
        tagsAdapter = new TagsAdapter(R.layout.item_mine_order_evaluation_tag, tagList);
        // The tapped item is kept for submission, and selectTag updates the highlight flags so
        // that only this tag is drawn as selected.
        tagsAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedTag = tagList.get(position);
            selectTag(position);
        });
        rvTags.setAdapter(tagsAdapter);

        imageAdapter = new SkillImageAdapter(this, imageList, true, 3);
        imageAdapter.setListener(new SkillImageAdapter.OnImageActionListener() {
            @Override
            public void onAdd() {
                // Request code 1 connects this request to cameraSuccess and cameraFailure, which
                // carry requestCode 1; onRequestPermissionsResult forwards the result to
                // PermissionHelper for dispatch.
                PermissionHelper.with(OrderEvaluationEditActivity.this)
                        .requestCode(1)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request();
            }

            @Override
            public void onDelete(int position) {
                removeImage(position);
            }
        });
        rvImage.setLayoutManager(new GridLayoutManager(this, 4));
        rvImage.setAdapter(imageAdapter);

        // Text follows float-to-string formatting: a rating of 4.5 shows "4.5" and 5 shows "5.0".
        rbvScore.setOnRatingBarTouchListener(rating -> {
            score = rating;
            tvScore.setText(score + "");
        });
    }

    private void selectTag(int position) {
        // Clears every other flag rather than just the old one, so the list ends with exactly one
        // selected tag.
        for (int i = 0; i < tagList.size(); i++) {
            if (i == position) {
                tagList.get(i).setSelected(true);
            } else {
                tagList.get(i).setSelected(false);
            }
        }
        tagsAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the same index from both parallel lists; removing from only one would pair the
     * remaining photos with the wrong paths.
     */
    private void removeImage(int position) {
        imageList.remove(position);
        imagePaths.remove(position);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // 0 is sent as the skill type when the caller gives no id.
        int skillTypeId = getIntent().getIntExtra("extra_order_skill_type_id", 0);
        HttpEngine.getSkillService().queryEvaluationTagList(skillTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleTagList((EvaluationTagListResult) result);
                    }

                    protected void handleTagList(EvaluationTagListResult result) {
                        // Replaces the list contents rather than appending, so a repeated load
                        // does not duplicate tags.
                        tagList.clear();
                        tagList.addAll(result.data);
                        tagsAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.tv_anonymous)
    void onAnonymousClick() {
        // Switches the flag between 0 and 1 and shows the matching radio icon; the value is sent
        // unchanged as the request's anonymous field.
        if (anonymousFlag == 0) {
            anonymousFlag = 1;
            tvAnonymous.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_radio_selected), null, null, null);
        } else {
            anonymousFlag = 0;
            tvAnonymous.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_radio_unselected), null, null, null);
        }
    }

    /**
     * 发布评论
     */
    @OnClick(R.id.btn_apply)
    public void onViewClicked() {
        // Only the text is required; score, tag and photos can stay at their defaults.
        if (TextUtils.isEmpty(etDescription.getText().toString())) {
            showToast("请输入评价");
            return;
        }

        // The loading state stays visible until the upload events or the submit request end; only
        // the token failure paths below hide it early.
        showLoading();
        HttpEngine.getConfigService().getQiNiuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleToken((BaseResult<String>) result);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        handleTokenOtherCode((BaseResult<String>) result);
                    }

                    protected void handleToken(BaseResult<String> result) {
                        // The upload runs even when no photos are chosen, because the submit
                        // request is only sent from the success event.
                        ImageUploader.getInstance().uploadImages(OrderEvaluationEditActivity.this.getContext(), imageList, imagePaths, result.data);
                    }

                    protected void handleTokenOtherCode(BaseResult<String> result) {
                        super.onSuccessOtherCode(result);
                        // A non-200 token response ends the flow here, so the loading state must
                        // be hidden or it would stay on screen.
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
        // Order id defaults to 0 and position to -1 when the caller passed none; the position is
        // only returned to the caller, never used here.
        int orderId = getIntent().getIntExtra("extra_edit_order_id", 0);
        int position = getIntent().getIntExtra("extra_order_position", -1);
        AddEvaluationBean evaluationBean = new AddEvaluationBean();
        evaluationBean.orderId = orderId;
        evaluationBean.score = score;
        // Text, score, tag and anonymity are read when the upload finishes, not when the button
        // was pressed.
        evaluationBean.content = etDescription.getText().toString();
        evaluationBean.anonymous = anonymousFlag;
        if (selectedTag != null) {
            evaluationBean.evaluationTagId = selectedTag.getId();
        }
        if (event.getUrls().size() != 0) {
            // Joins the URLs with commas and then drops the trailing one: ["a", "b"] becomes
            // "a,b," and then "a,b". An empty list skips this and sends "".
            StringBuilder images = new StringBuilder();
            for (String url : event.getUrls()) {
                images.append(url).append(",");
            }
            images.deleteCharAt(images.length() - 1);
            evaluationBean.imgUrl = images.toString();
        } else {
            evaluationBean.imgUrl = "";
        }
        HttpEngine.getOrderService().addEvaluation(evaluationBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleSuccess((BooleanResult) result);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        handleOtherCode((BooleanResult) result);
                    }

                    protected void handleSuccess(BooleanResult result) {
                        hideLoading();
                        showToast("感谢您的评价");
                        Intent intent = new Intent();
                        // Returns the position the caller supplied, so the caller can update that
                        // row of its list.
                        intent.putExtra("extra_order_position", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    protected void handleOtherCode(BooleanResult result) {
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
     * Ends the flow without submitting; the typed text and chosen photos stay, so the user can
     * press submit again.
     */
    @Subscribe
    public void onUploadImageFailureEvent(UploadImageFailureEvent event) {
        hideLoading();
        showToast("上传图片失败");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @PermissionSuccess(requestCode = 1)
    private void cameraSuccess() {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        // Allows only the slots still free out of three: with one photo chosen, the picker allows
        // two more.
        int maxSelectable = 3 - imageList.size();
        Matisse.from(this)
                .choose(mimeTypes)
                .countable(true)
                .maxSelectable(maxSelectable)
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .theme(R.style.Matisse_Dracula)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.ralnelin.mmdplay.fileProvider"))
                .forResult(2);
    }

    @PermissionFailure(requestCode = 1)
    private void cameraFailure() {
        showToast("拒绝了拍照和照片读取权限！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 matches the forResult(2) call in cameraSuccess; other results and
        // cancelled picks are ignored.
        if (resultCode == RESULT_OK && requestCode == 2) {
            List<Uri> folderList = Matisse.obtainResult(data);
            for (Uri imageUri : folderList) {
                imageList.add(imageUri);
                // A null path is added for each new URI to keep the two lists the same length.
                imagePaths.add(null);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }


    public class TagsAdapter extends BaseQuickAdapter<EvaluationTagListResult.EvaluationTagListItem, BaseViewHolder> {
        public TagsAdapter(int layoutResId, List<EvaluationTagListResult.EvaluationTagListItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluationTagListResult.EvaluationTagListItem item) {
            helper.setText(R.id.tv_tag_name, item.getEvaluationTagName());
            // Selected tags get the filled background and white text; unselected tags get the grey
            // background and blue text.
            helper.setBackgroundRes(R.id.tv_tag_name, item.isSelected() ? R.drawable.shape_bg_common_btn : R.drawable.shape_bg_common_btn_grey2);
            helper.setTextColor(R.id.tv_tag_name,item.isSelected() ? getResources().getColor(R.color.text_white) : getResources().getColor(R.color.text_blue1));
        }

    }

}
