/*
 * Avatar screen: shows the current avatar from a URL or, if that is empty, from a Uri passed to
 * start, and lets the user replace it with a photo or a picked image cropped to a square. Once
 * storage and camera permissions are granted, a bottom dialog offers camera, gallery or cancel.
 * The chosen path names a fresh cropFile and launches the camera or the picker, and
 * onActivityResult feeds the returned image into cropImage. When the crop result arrives,
 * headerUri points at the cropped file and is displayed, and finishWithResult returns it to the
 * caller under extra_response_header_uri.
 */
package com.ralnelin.mmdplay.component.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.utils.LogUtils;
import com.ralnelin.mmdplay.utils.UriPathUtils;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.rong.photoview.PhotoView;

import java.io.File;

public class PhotoPreviewActivity extends MyBaseActivity {

    @BindView(R.id.photoview)
    PhotoView photoview;

    /**
     * The camera always writes to cameraFile, and the N+ gallery request offers galleryFile as
     * output. cropFile gets a new timestamped name on each dialog use, so earlier crops are kept.
     */
    File cameraFile = null;
    File cropFile = null;
    File galleryFile = null;
    /**
     * Set only when a crop finishes. Until then finishWithResult returns null, since initData
     * reads the passed Uri into a local variable, not this field.
     */
    private Uri headerUri;


    /**
     * context must be a MyBaseActivity, because the cast starts this screen for a result under the
     * caller's request code.
     */
    public static void start(Context context, String headerUrl, Uri headerUri, int REQUEST_CODE_TO_PERVIEW) {
        Intent starter = new Intent(context, PhotoPreviewActivity.class);
        starter.putExtra("extra_header_url", headerUrl);
        starter.putExtra("extra_header_uri", headerUri);
        ((MyBaseActivity) context).startActivityForResult(starter, REQUEST_CODE_TO_PERVIEW);

    }


    @Override
    protected int getContentView() {
        return R.layout.activity_mine_photo_preview;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
        .setTitle("头像")
        .setRightText("修改头像")
        .setRightClickListener(new PhotoPreviewBackClickListener(this))
        .setLeftText("完成")
        .setLeftClickListener(new PhotoPreviewClickListener(this))
        .build();
    }

    /**
     * Request code 1 ties this request to callSuccess and callFailure through their annotations.
     */
    final void requestStoragePermission(View view) {
        PermissionHelper.with(PhotoPreviewActivity.this)
                .requestCode(1)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .request();
    }

    final void finishWithResult(View view) {
        Intent intent = new Intent();
        intent.putExtra("extra_response_header_uri", headerUri);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String headerUrl = this.getIntent().getStringExtra("extra_header_url");
        // This local variable shadows the field, which stays null here.
        Uri headerUri = this.getIntent().getParcelableExtra("extra_header_uri");

        if (!TextUtils.isEmpty(headerUrl)) {
            Glide.with(getContext())
                    .load(headerUrl)
                    .into(photoview);
        } else {
            Glide.with(getContext())
                    .load(headerUri)
                    .into(photoview);
        }

        // Fixed file names in the app's pictures directory, so each new photo replaces the
        // previous cameraFile.
        cameraFile = new File(getPictureDirectory(getContext()), "IMAGE_FILE_NAME.jpg");
        galleryFile = new File(getPictureDirectory(getContext()), "IMAGE_GALLERY_NAME.jpg");
    }

    @Override
    protected void destroyData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so PermissionHelper can invoke the annotated method for request
        // code 1.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    /**
     * Runs once the permissions are granted. The photo and gallery buttons get listeners that hold
     * this activity and the dialog.
     */
    @PermissionSuccess(requestCode = 1)
    private void callSuccess() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_mine_choose_head)
                .fromBottom(true)
                .show();

        dialog.setOnClickListener(R.id.btn_photograph, new PhotoPreviewDialogClickListener(this, dialog));
        // 选择相册中原有图片
        dialog.setOnClickListener(R.id.btn_gallery, new PhotoPreviewConfirmClickListener(this, dialog));
        dialog.setOnClickListener(R.id.btn_cancle, new PhotoPreviewDismissClickListener(dialog));
    }

    /**
     * cropFile must be named before the camera starts, because the crop that follows writes to it
     * and the T_CROP_IMAGE branch reads it back.
     */
    final void takePhotoFromDialog(AlertDialog dialog, View v) {
        cropFile = new File(getPictureDirectory(getContext()), System.currentTimeMillis() + ".jpg");
        takePhoto();
        dialog.dismiss();
    }

    final void pickImageFromDialog(AlertDialog dialog, View v) {
        cropFile = new File(getPictureDirectory(getContext()), System.currentTimeMillis() + ".jpg");
        pickImage();
        dialog.dismiss();
    }

    static final void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    @PermissionFailure(requestCode = 1)
    private void callFailure() {
        showToast("拒绝了文件读写权限！");
    }

    /**
     * Returns the app-specific external pictures directory, or an empty string when that directory
     * is unavailable.
     */
    public static String getPictureDirectory(Context context) {
        File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (file == null) {
            return "";
        }
        return file.getAbsolutePath();
    }


    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        Intent intent_takePhoto = new Intent("android.media.action.IMAGE_CAPTURE");

        // Before Android N a file Uri can go to the camera. From N on it must be a FileProvider
        // content Uri with read and write grants, and the authority must match a provider declared
        // by the app or getUriForFile throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent_takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        } else {
            //如果在Android7.0以上,使用FileProvider获取Uri
            Uri fileUri = FileProvider.getUriForFile(PhotoPreviewActivity.this,
                    "com.ralnelin.mmdplay.fileProvider",
                    cameraFile);
            intent_takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent_takePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent_takePhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent_takePhoto, T_TAKE_PHOTO);
    }

    private void pickImage() {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("image/*");
        // Below N the picked item returns under T_PICK_IMAGE and its Uri is used as is. From N on
        // it returns under T_PICK_IMAGE_SEVEN and is turned into a path and then a FileProvider
        // Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            startActivityForResult(pickIntent, T_PICK_IMAGE);
        } else {
            //如果在Android7.0以上,使用FileProvider获取Uri
            Uri uri = FileProvider.getUriForFile(PhotoPreviewActivity.this,
                    "com.ralnelin.mmdplay.fileProvider",
                    galleryFile);
            pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            pickIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(pickIntent, T_PICK_IMAGE_SEVEN);
        }
    }

    /**
     * Distinct request codes let onActivityResult tell the camera, both picker variants and the
     * crop apart.
     */
    private static final int T_PICK_IMAGE = 100;
    private static final int T_TAKE_PHOTO = 104;
    private static final int T_PICK_IMAGE_SEVEN = 101;
    private static final int T_CROP_IMAGE = 102;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, so the preview keeps the previous image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case T_TAKE_PHOTO: // 拍照
                    // The camera output is already in cameraFile, so the Uri is rebuilt from that
                    // file instead of read from data.
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri fileUri = FileProvider.getUriForFile(this,
                                "com.ralnelin.mmdplay.fileProvider",
                                cameraFile);
                        cropImage(fileUri);
                    } else {
                        Uri uri1 = Uri.fromFile(cameraFile);
                        cropImage(uri1);
                    }

                    break;
                case T_PICK_IMAGE_SEVEN: //相册
                    Uri selectedImage1 = data.getData();

                    // Resolves the picked content Uri to a file path and wraps it in a
                    // FileProvider Uri for the cropper. getUriForFile throws if the path lies
                    // outside the provider's configured paths.
                    Uri uri = FileProvider.getUriForFile(PhotoPreviewActivity.this,
                            "com.ralnelin.mmdplay.fileProvider",
                            new File(UriPathUtils.getPathFromUri(PhotoPreviewActivity.this, selectedImage1)));
                    cropImage(uri);
                    break;
                case T_PICK_IMAGE: //相册
                    if (data != null) {
                        Uri uri_pick = data.getData();
                        cropImage(uri_pick);
                    }
                    break;
                case T_CROP_IMAGE: //剪切
                    // The cropper wrote to cropFile, so that file's content Uri becomes the new
                    // avatar and is shown at once.
                    headerUri = FileProvider.getUriForFile(PhotoPreviewActivity.this,
                            "com.ralnelin.mmdplay.fileProvider",
                            cropFile);
                    Glide.with(getContext())
                            .load(headerUri)
                            .into(photoview);

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 裁剪
     */
    public void cropImage(Uri uri) {
        // A null Uri is logged and no crop is started.
        if (uri == null) {
            LogUtils.error("error", "The uri is not exist.");
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");

        // From API 24 the source Uri is passed directly with grant flags. Below that, on API 19
        // and up, it is first resolved to a file path and passed as a file Uri. Output always
        // targets cropFile as a file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileUri = Uri.fromFile(cropFile);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri fileUri = Uri.fromFile(cropFile);
            if (Build.VERSION.SDK_INT >= 19) {
                String filePath = UriPathUtils.getPathFromUri(this, uri);
                uri = Uri.fromFile(new File(filePath));
                intent.setDataAndType(uri, "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }

        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        // return-data false makes the cropper write the 600 by 600 image to EXTRA_OUTPUT rather
        // than return it in the result Intent, which is why the T_CROP_IMAGE branch reads
        // cropFile.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, T_CROP_IMAGE);
    }

}
