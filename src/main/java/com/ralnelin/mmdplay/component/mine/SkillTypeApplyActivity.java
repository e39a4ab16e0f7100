/*
 * Lets a user view, fill in, submit or delete an application for one skill type passed in through
 * the launching intent. The item's apply status sets the mode: status 0 is read-only, any other
 * status adds a submit action, and status 1 also shows a delete button. Picked images live in two
 * index-matched lists, sources in selectedImages and uploaded URLs in imageUrls. Submitting
 * fetches an upload token, hands both lists to ImageUploader, and continues in the upload event
 * handlers, which post the record and close the screen on success.
 */
package com.ralnelin.mmdplay.component.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.component.mine.adapter.SkillImageAdapter;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.UploadImageFailureEvent;
import com.ralnelin.mmdplay.event.UploadImageSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.skill.AddSkillApplyRecordBean;
import com.ralnelin.mmdplay.model.beans.skill.SkillTypeApplyListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.GlideImageEngine;
import com.ralnelin.mmdplay.utils.ImageUploader;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

public class SkillTypeApplyActivity extends MyBaseActivity implements EventSubscriber {


    @BindView(R.id.et_skill_description)
    EditText etSkillDescription;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.btn_delete)
    TextView btnDelete;


    /**
     * Image sources shown by the adapter, which shares this list: Uri entries from the picker or
     * the item's existing images, capped at four by the picker limit.
     */
    private List<Object> selectedImages = new ArrayList<>();
    /**
     * Uploaded URL for each entry of selectedImages, matched by index; picker additions get a null
     * placeholder, and ImageUploader receives both lists together.
     */
    private List<String> imageUrls = new ArrayList<>();
    private SkillImageAdapter imageAdapter;

    /**
     * Item being applied for, read from the intent in initTitle; its status picks read-only,
     * editable or deletable mode and its id drives deletion.
     */
    private SkillTypeApplyListResult.SkillTypeApplyItem applyItem;

    /**
     * Starts the screen with the item as a Serializable extra; the key must match the one
     * initTitle reads back.
     */
    public static void start(Context context, SkillTypeApplyListResult.SkillTypeApplyItem item) {
        Intent intent = new Intent(context, SkillTypeApplyActivity.class);
        intent.putExtra("extra_skill_item", item);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_mine_skill_type_apply;
    }

    @Override
    protected void initTitle() {
        // Assigned here because initView, initData and every handler below read applyItem, so this
        // hook has to run before them.
        applyItem = (SkillTypeApplyListResult.SkillTypeApplyItem) getIntent().getSerializableExtra("extra_skill_item");
        // Status 0 gets a title only, with no submit action; any other status adds the right-hand
        // submit text and its click handler.
        if (applyItem.getApplyStatus() == 0) {
            new TitleBar.Builder(this)
                    .setTitle(String.format("申请%s服务", applyItem.getSkillName()))
                    .build();
        } else {
            new TitleBar.Builder(this)
                    .setTitle(String.format("申请%s服务", applyItem.getSkillName()))
                    .setRightText("提交")
                    .setRightTextColor(R.color.text_blue1)
                    .setRightClickListener(new SkillTypeApplyClickHandler(SkillTypeApplyActivity.this))
                    .build();
        }

    }

    /**
     * 提交申请
     */
    final void submit(View v) {
        // Both checks run before any network call; an empty description or no images only shows a
        // toast and sends nothing.
        if (TextUtils.isEmpty(etSkillDescription.getText().toString())) {
            showToast("请输入服务介绍");
            return;
        }
        if (selectedImages.size() == 0) {
            showToast("请上传服务介绍图");
            return;
        }
        // The loading indicator stays up across token fetch, image upload and record submission;
        // each failure branch along that chain hides it.
        showLoading();
        HttpEngine.getConfigService()
                .getQiNiuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleToken((BaseResult<String>) result);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        hideLoading();
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        super.onSuccessOtherCode(result);
                        hideLoading();
                    }

                    protected void handleToken(BaseResult<String> result) {
                        // The token in result.data goes along with both image lists; nothing waits
                        // for the upload here, and the flow continues through the upload events
                        // handled below.
                        ImageUploader.getInstance().uploadImages(getContext(), selectedImages, imageUrls, result.data);
                    }
                });
    }


    @Subscribe
    public void onUploadImageSuccessEvent(UploadImageSuccessEvent event) {

        // Builds the apply record from the uploaded URLs and the current description text, then
        // posts it.
        AddSkillApplyRecordBean record = new AddSkillApplyRecordBean();
        record.skillTypeId = applyItem.getSkillTypeId();
        // URLs are joined with commas and the trailing comma dropped, so ["a", "b"] gives "a,b,",
        // then "a,b"; an empty list leaves skillImg unset.
        if (event.getImageUrls().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String img : event.getImageUrls()) {
                sb.append(img).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            record.skillImg = sb.toString();
        }
        record.skillContent = etSkillDescription.getText().toString();

        HttpEngine.getSkillService()
                .addSkillApplyRecord(record)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleApplyResult((BooleanResult) result);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        super.onSuccessOtherCode(result);
                        hideLoading();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        hideLoading();
                    }

                    protected void handleApplyResult(BooleanResult applyResult) {
                        // A false result hides the loading indicator and keeps the screen open.
                        hideLoading();
                        if (applyResult.data) {
                            finish();
                        } else {
                            showToast("提交失败");
                        }
                    }
                });
    }

    @Subscribe
    public void onUploadImageFailureEvent(UploadImageFailureEvent event) {
        // Ends the submit flow begun in submit, since its loading indicator is still showing at
        // this point.
        hideLoading();
        showToast("上传图片失败");
    }

    @Override
    protected void initView() {

        // The adapter shares selectedImages, so changes only need a notify; the flag is true
        // unless status is 0, and 4 matches the picker limit and the grid's column count.
        imageAdapter = new SkillImageAdapter(this, selectedImages, applyItem.getApplyStatus() != 0,4);
        imageAdapter.setListener(new SkillImageAdapter.OnImageActionListener() {
            @Override
            public void onAdd() {
                // Request code 1 ties this request to cameraSuccess and cameraFailure, which carry
                // the same code in their annotations.
                PermissionHelper.with(SkillTypeApplyActivity.this)
                        .requestCode(1)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request();
            }

            @Override
            public void onDelete(int position) {
                removeImage(position);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(imageAdapter);
    }

    /**
     * Removes the same index from both lists so that image and URL still line up for the next
     * upload.
     */
    private void removeImage(int position) {
        selectedImages.remove(position);
        imageUrls.remove(position);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

        // Prefills the saved description and puts the cursor after its last character.
        if (!TextUtils.isEmpty(applyItem.getSkillContent())) {
            etSkillDescription.setText(applyItem.getSkillContent());
            etSkillDescription.setSelection(applyItem.getSkillContent().length());
        }
        // Status 0 blocks editing of the description as well as the submit action left out in
        // initTitle.
        if (applyItem.getApplyStatus() == 0) {
            etSkillDescription.setFocusable(false);
            etSkillDescription.setFocusableInTouchMode(false);
        }

        if (applyItem.getApplyStatus() == 1) {
            btnDelete.setVisibility(View.VISIBLE);
        }

        tvDescription.setText(applyItem.getApplyDescription());

        // URLs come from the comma-separated getSkillImg while displayed sources come from
        // getSkillImgs; removeImage expects both lists to hold the same count.
        if (applyItem.getSkillImgs() != null && applyItem.getSkillImgs().size() != 0) {
            String [] imgs = applyItem.getSkillImg().split(",");
            imageUrls.addAll(Arrays.asList(imgs));
            // Cleared first so the item's images replace anything already in the shared list.
            selectedImages.clear();
            selectedImages.addAll(applyItem.getSkillImgs());
            imageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.tv_example)
    void onExampleClick() {
        // Opens the item's example image by URL in the image viewer.
        ImageViewActivity.startWithUrl(getContext(), applyItem.getApplyExampleImg());
    }

    @OnClick(R.id.btn_delete)
    void onDeleteClick() {
        // Asks for confirmation; cancel and confirm get separate handlers, the confirm one holding
        // both this activity and the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_common_accept)
                .setText(R.id.content, "是否删除？")
                .show();

        dialog.setOnClickListener(R.id.btn_cancel, new SkillTypeApplyDialogClickHandler(dialog));

        dialog.setOnClickListener(R.id.btn_ok, new SkillTypeApplyConfirmClickHandler(SkillTypeApplyActivity.this,dialog));
    }

    /**
     * Deletes the application by the item's id; the dialog closes right after subscribing, without
     * waiting for the reply, and the screen closes only when the server returns true.
     */
    final void confirmDelete(final AlertDialog dialog, View v) {
        HttpEngine.getSkillService()
                .deleteUserPlaySkill(applyItem.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleDeleteResult((BooleanResult) result);
                    }

                    protected void handleDeleteResult(BooleanResult deleteResult) {
                        if (deleteResult.data) {
                            finish();
                        }
                    }
                });

        dialog.dismiss();
    }

    static final void dismissDialog(final AlertDialog dialog, View v) {
        // Closes the given dialog and does nothing else; the view argument is not read.
        dialog.dismiss();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to PermissionHelper lets it reach the methods annotated with request
        // code 1.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @PermissionSuccess(requestCode = 1)
    private void cameraSuccess() {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        // Picker limit is what remains of four slots, e.g. one image already chosen allows three
        // more; results come back under request code 2.
        int select = 4 - selectedImages.size();
        Matisse.from(this)
                .choose(mimeTypes)
                .countable(true)
                .maxSelectable(select)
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
        // Only picker results with code 2 and RESULT_OK are taken; each new Uri gets a null URL so
        // the two lists keep the same length.
        if (resultCode == RESULT_OK && requestCode == 2) {
            List<Uri> uris = Matisse.obtainResult(data);
            for (Uri uri : uris) {
                selectedImages.add(uri);
                imageUrls.add(null);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }
}
