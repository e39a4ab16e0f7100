/*
 * Collects a real name, an 18-character ID card number and photos of both sides of the card,
 * uploads the photos, then files a real-name authentication record and returns the name to the
 * caller. Tapping either photo slot records which side is being filled and requests camera and
 * storage permission. Once granted, a single-image picker opens and its result fills the chosen
 * slot. Submitting validates the input, fetches an upload token and starts both uploads. Their
 * results arrive as events, and the record is posted only when both URLs are present.
 */
package com.ralnelin.mmdplay.component.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.UploadFailEvent;
import com.ralnelin.mmdplay.event.UploadObjectSuccessEvent;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.user.UserAuthRecordBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.GlideImageEngine;
import com.ralnelin.mmdplay.utils.ImageUploader;
import com.ralnelin.mmdplay.widget.CommonEditText2;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AddUserAuthRecordActivity extends MyBaseActivity implements EventSubscriber {

    @BindView(R.id.cet_username)
    CommonEditText2 cetUsername;
    @BindView(R.id.cet_user_id_card)
    CommonEditText2 cetUserIdCard;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.iv_id_card_reverse)
    ImageView ivIdCardReverse;

    private Uri frontUri;
    private Uri reverseUri;

    /**
     * Tells which slot the next picker result fills: 0 for none yet, 1 for front, 2 for reverse.
     * It is set before the permission request because the result comes back later in
     * onActivityResult.
     */
    private int side = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_add_user_auth_record;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this).setTitle("实名认证").build();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.iv_id_card_front)
    void onFrontClick() {
        side = 1;
        // Request code 1 matches the code on cameraSuccess and cameraFailure.
        PermissionHelper.with(this)
                .requestCode(1)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request();
    }

    @OnClick(R.id.iv_id_card_reverse)
    void onReverseClick() {
        side = 2;
        PermissionHelper.with(this)
                .requestCode(1)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request();
    }

    @OnClick(R.id.btn_add_auth)
    void onAddAuthClick() {
        String userIdCard = cetUserIdCard.getText().toString();
        // Checks run in order and stop at the first failure, so only one toast appears. The ID
        // number is checked by length alone, so a 17-character entry is rejected.
        if (TextUtils.isEmpty(cetUsername.getText().toString())) {
            showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(userIdCard)) {
            showToast("请输入身份证号");
        } else if (userIdCard.length() != 18) {
            showToast("请输入正确的身份证号");
        } else if (frontUri == null || reverseUri == null) {
            showToast("请提交身份证正反面照");
        } else {
            // Loading stays visible across the token request and both uploads. It is hidden by the
            // failure handlers or by the final submit response.
            showLoading();
            HttpEngine.getConfigService()
                    .getQiNiuToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {

                        @Override
                        protected void onSuccess200(Object o) {
                            // The cast assumes the token response is a BaseResult whose data is
                            // the token string passed to each upload.
                            saveIdCardImages((BaseResult<String>) o);
                        }

                        @Override
                        protected void onSuccessOtherCode(Object o) {
                            handleIdCardOtherCode((BaseResult<String>) o);
                        }

                        protected void saveIdCardImages(BaseResult<String> data) {
                            // Both URLs are cleared before uploading so a URL left from an earlier
                            // attempt cannot pair with a single new upload and trigger submission
                            // early.
                            frontImageUrl = "";
                            reverseImageUrl = "";
                            // The tags "front" and "reverse" come back on the upload events and
                            // decide which URL field each result fills.
                            ImageUploader.getInstance().uploadBitmap(getContext(), frontUri, "front", data.data);
                            ImageUploader.getInstance().uploadBitmap(getContext(), reverseUri, "reverse", data.data);
                        }

                        protected void handleIdCardOtherCode(BaseResult<String> data) {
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

    /**
     * Filled by upload success events; the record is submitted only when both are non-empty.
     */
    private String frontImageUrl = "";
    private String reverseImageUrl = "";

    @Subscribe
    public void onUploadObjectSuccessEvent(final UploadObjectSuccessEvent event) {
        if ("front".equals(event.getTag())) {
            frontImageUrl = event.getUrl();
        } else if ("reverse".equals(event.getTag())) {
            reverseImageUrl = event.getUrl();
        }
        // The first of the two upload events stops here. The second, whichever side it is, builds
        // and sends the record.
        if (!TextUtils.isEmpty(frontImageUrl) && !TextUtils.isEmpty(reverseImageUrl)) {
            UserAuthRecordBean beanRequest = new UserAuthRecordBean();
            // Name and ID are read from the inputs now, so any edits made during the upload are
            // what get submitted.
            beanRequest.idCard = cetUserIdCard.getText().toString();
            beanRequest.name = cetUsername.getText().toString();
            beanRequest.idCardFrontImg = frontImageUrl;
            beanRequest.idCardBehindImg = reverseImageUrl;
            HttpEngine.getUserService()
                    .addUserAuthRecord(beanRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object o) {
                            handleAddAuthSuccess((BooleanResult) o);
                        }

                        @Override
                        protected void onSuccessOtherCode(Object o) {
                            handleAddAuthOtherCode((BooleanResult) o);
                        }

                        protected void handleAddAuthSuccess(BooleanResult data) {
                            hideLoading();
                            // If the server answers false, only the loading indicator is hidden
                            // and the screen stays open with no message.
                            if (data.data) {
                                showToast("提交成功，等待审核");
                                Intent intent = new Intent();
                                // The caller receives the entered name under extra_alipay_name.
                                intent.putExtra("extra_alipay_name", cetUsername.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }

                        protected void handleAddAuthOtherCode(BooleanResult data) {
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

    @Subscribe
    public void onUploadObjectFailureEvent(UploadFailEvent event) {
        // A failure of either upload ends the submission. Tapping submit again fetches a new token
        // and uploads both photos again.
        hideLoading();
        showToast("上传证件照失败，请重新上传");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to PermissionHelper with this activity, whose methods carry
        // @PermissionSuccess and @PermissionFailure for request code 1.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @PermissionSuccess(requestCode = 1)
    private void cameraSuccess() {
        // The picker offers only JPEG and PNG, allows one image, can capture a photo through the
        // app's file provider authority, and returns with request code 2.
        HashSet<MimeType> set = new HashSet<>();
        set.add(MimeType.JPEG);
        set.add(MimeType.PNG);

        Matisse.from(this)
                .choose(set)
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(-1)
                .thumbnailScale(0.85F)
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
        // Results for other request codes and cancelled pickers are ignored, so both slots keep
        // their earlier images.
        if (resultCode == RESULT_OK && requestCode == 2) {//2: 图片选择回传
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected != null && mSelected.size() != 0) {
                // Only the first selected URI is used; if side is still 0, the result is dropped.
                if (side == 1) {//正面
                    frontUri = mSelected.get(0);
                    Glide.with(this).load(frontUri).into(ivIdCardFront);
                } else if (side == 2) {//反面
                    reverseUri = mSelected.get(0);
                    Glide.with(this).load(reverseUri).into(ivIdCardReverse);
                }
            }
        }
    }
}
