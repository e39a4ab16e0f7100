/*
 * Collects the optional profile step of registration (nickname, sex, city, birthday, head image)
 * and submits it with the mobile, pin, password and invite code passed in through the Intent.
 * Getting a head image takes several steps: a permission request, a bottom dialog, then the camera
 * or a content picker, then the system crop activity, whose output file becomes headImageUri.
 * Registering without an image calls the register service directly. With an image, it first
 * fetches an upload token and uploads the image, and registers only when an
 * UploadObjectSuccessEvent of type "header" arrives. Every successful registration saves the
 * session and posts LoginSuccessEvent, which finishes this screen.
 */
package com.ralnelin.mmdplay.component.login;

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
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.LoginSuccessEvent;
import com.ralnelin.mmdplay.event.UploadFailEvent;
import com.ralnelin.mmdplay.event.UploadObjectSuccessEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;
import com.ralnelin.mmdplay.model.beans.login.RegisterBean;
import com.ralnelin.mmdplay.model.config.AssetsHelper;
import com.ralnelin.mmdplay.model.config.RegionModel;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.ImageUploader;
import com.ralnelin.mmdplay.utils.LogUtils;
import com.ralnelin.mmdplay.utils.UriPathUtils;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.CommonTextItem;
import com.ralnelin.mmdplay.widget.TextLengthFilter;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class RegisterInfoActivity extends MyBaseActivity implements EventSubscriber{


    /**
     * Values handed over by launch and read back in initData; they are sent unchanged in every
     * register request.
     */
    private String mobile;
    private String password;
    private String inviteMmdCode;
    private String pin;
    /**
     * Birthday in epoch milliseconds and the selected city id; both stay null until the user picks
     * them, and null is then sent as is.
     */
    private Long birthday;
    private Integer cityId;
    /**
     * Region tree from AssetsHelper; positions in it match the picker positions used in
     * onCityClick.
     */
    private ArrayList<RegionModel.RegionModelsBean> regionModels;

    /**
     * Parallel picker data filled by loadRegionData: cityNames.get(i) holds the city names of
     * provinceNames.get(i), the shape setPicker needs for a linked two-column picker.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * Content URI of the cropped head image; null means register without uploading an image.
     */
    private Uri headImageUri;


    /**
     * Starts this screen; the extra keys written here must match the ones read in initData.
     */
    public static void launch(Context context, String mobile, String password, String inviteMmdCode, String pin) {
        Intent intent = new Intent(context, RegisterInfoActivity.class);
        intent.putExtra("extra_mobile", mobile);
        intent.putExtra("extra_password", password);
        intent.putExtra("extra_invitemmdcode", inviteMmdCode);
        intent.putExtra("extra_pin", pin);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_register_info;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(view -> onBackClick(view))
                .setRightText("跳过")
                .setRightClickListener(view -> onSkipClick(view))
                .setTitle("完善信息")
                .build();
    }

    final void onBackClick(View view) {
        finish();
    }

    /**
     * Skip still registers: it sends whatever has been entered so far, with the nickname untrimmed
     * and no head image URL, even if an image was already cropped.
     */
    final void onSkipClick(View view) {
        RegisterBean reqBody = new RegisterBean();
        reqBody.mobile = mobile;
        reqBody.pin = pin;
        reqBody.password = password;
        reqBody.nickName = cetNickname.getText().toString();
        // Sex is 1 only when the male button is checked; a pair with neither checked also yields
        // 0.
        reqBody.sex = rbMan.isChecked() ? 1 : 0;
        reqBody.cityId = cityId;
        reqBody.headImgUrl = null;
        reqBody.birthday = birthday;
        reqBody.inviteMmdCode = inviteMmdCode;
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the observer may touch views and show toasts.
        HttpEngine.getLoginService().register(reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleLoginResult(((LoginResult) result));
                    }

                    // Stores token, user id, play type, nickname and small head image URL, then
                    // posts LoginSuccessEvent, which the onLoginSuccessEvent handlers here and in
                    // RegisterPwdActivity answer with finish().
                    protected void handleLoginResult(LoginResult loginResult) {
                        UserSession.saveUserSession(
                                loginResult.data.getToken(),
                                loginResult.data.getUser().getId(),
                                loginResult.data.getUser().getPlayType(),
                                loginResult.data.getUser().getNickName(),
                                loginResult.data.getUser().getSmallHeadImgUrl());
                        RegisterInfoActivity.this.showToast("注册成功");
                        EventBus.getDefault().post(new LoginSuccessEvent());
                    }
                });
    }

    @Override
    protected void initView() {
        // Limits the nickname input with TextLengthFilter set to 20.
        cetNickname.getEdittext().setFilters(new InputFilter[]{new TextLengthFilter(20)});
    }

    @Override
    protected void initData() {
        mobile = getIntent().getStringExtra("extra_mobile");
        password = getIntent().getStringExtra("extra_password");
        inviteMmdCode = getIntent().getStringExtra("extra_invitemmdcode");
        pin = getIntent().getStringExtra("extra_pin");

        // The region list must be loaded before loadRegionData, which iterates it.
        regionModels = AssetsHelper.setConfiguration(this).getRegionModels();
        loadRegionData();

        // Fixed files in the app's pictures directory: the camera writes to cameraFile, and
        // pickPhoto offers galleryFile as output on API 24 and above.
        cameraFile = new File(getPicturesDir(getContext()),
                "IMAGE_FILE_NAME.jpg");
        galleryFile = new File(getPicturesDir(getContext()),
                "IMAGE_GALLERY_NAME.jpg");

    }

    /**
     * Builds the picker lists on a background thread, walking the region tree once and adding one
     * province name and one city-name list per entry, so both lists keep the same index order.
     */
    private void loadRegionData() {
        new Thread(() -> {
            for (int promot = 0; promot < regionModels.size(); promot++) {
                //添加省名称
                provinceNames.add(regionModels.get(promot).getProvinceName());
                //添加城市集合数据
                ArrayList<String> cityList = new ArrayList<>(); //该省的城市列表（第二级）
                for (int city = 0; city < regionModels.get(promot).getCitys().size(); city++) {
                    String CityName = regionModels.get(promot).getCitys().get(city).getCityName();
                    cityList.add(CityName);
                }
                cityNames.add(cityList);
            }
        }).start();
    }

    @Override
    protected void destroyData() {
    }

    /**
     * These fields are assigned by RegisterInfoActivity_ViewBinding, which also wires the click
     * handlers below.
     */
    @BindView(R.id.cet_nickname)
    CommonEditText cetNickname;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.cti_city)
    CommonTextItem ctiCity;
    @BindView(R.id.cti_birthday)
    CommonTextItem ctiBirthday;
    @BindView(R.id.iv_header)
    ImageView ivHeader;

    /**
     * Both the avatar image and its label request storage and camera permissions under code 1; the
     * outcome reaches callSuccess or callFailure through their matching annotations.
     */
    @OnClick({R.id.iv_header, R.id.tv_header})
    void onHeaderClick() {
        PermissionHelper.with(this)
                .requestCode(1)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result so PermissionHelper can call the method annotated with the
        // same request code.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @PermissionSuccess(requestCode = 1)
    private void callSuccess() {
        // Shows a bottom sheet with photograph, gallery and cancel buttons; each handler dismisses
        // the dialog itself.
        final AlertDialog dialog = new AlertDialog
                .Builder(getContext())
                .setContentView(R.layout.dialog_mine_choose_head)
                .fromBottom(true)
                .show();

        dialog.setOnClickListener(R.id.btn_photograph, view -> onTakePhotoClick(dialog, view));

        dialog.setOnClickListener(R.id.btn_gallery, view -> onPickPhotoClick(dialog, view));

        dialog.setOnClickListener(R.id.btn_cancle, view -> onDialogCancelClick(dialog, view));
    }

    final void onTakePhotoClick(AlertDialog dialog, View view) {
        // A new timestamp-named file receives the crop output, so cropImage and the
        // REQUEST_IMAGE_CROP branch both depend on this same photoFile.
        photoFile = new File(getPicturesDir(getContext()),System.currentTimeMillis()+".jpg");

        takePhoto();
        dialog.dismiss();
    }

    final void onPickPhotoClick(AlertDialog dialog, View view) {
        // As on the camera path, the crop output file is chosen before the picker starts.
        photoFile = new File(getPicturesDir(getContext()),System.currentTimeMillis()+".jpg");

        pickPhoto();
        dialog.dismiss();
    }

    static final void onDialogCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    @PermissionFailure(requestCode = 1)
    private void callFailure() {
        showToast("拒绝了拍照和照片读取权限！");
    }

    @OnClick(R.id.cti_city)
    void onCityClick() {
        // Does nothing until AssetsHelper has supplied regions.
        if (regionModels != null) {
            OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the province index and option2 the city index inside it; for
                    // example options1 = 2, option2 = 0 stores the id of the first city of the
                    // third province and shows its name.
                    cityId = regionModels.get(options1).getCitys().get(option2).getId();
                    ctiCity.setRightText(regionModels.get(options1).getCitys().get(option2).getCityName(), R.color.text_black3);
                }
            }).build();
            optionsPickerView.setPicker(provinceNames, cityNames);
            optionsPickerView.show();
        }
    }


    @OnClick(R.id.cti_birthday)
    void onBirthdayClick() {
        TimePickerView pickerView = new TimePickerBuilder(this, (date, view) -> {
            // A future date is replaced by the current time, so picking tomorrow stores now and
            // shows today.
            if (date.getTime() > System.currentTimeMillis()) { //时间不能超过今天
                birthday = System.currentTimeMillis();
            } else {
                birthday = date.getTime();
            }
            ctiBirthday.setRightText(DateUtils.formatDate(birthday), R.color.text_black3);
        }).build();
        Calendar calendar = Calendar.getInstance();
        // Opens at the previous choice, otherwise at the fixed default below; Calendar months are
        // zero-based, so 0 is January.
        if (birthday != null)
            calendar.setTimeInMillis(birthday);
        else {
            calendar.set(1991, 0, 1);
        }
        pickerView.setDate(calendar);
        pickerView.show();
    }

    @OnClick(R.id.btn_register)
    void onRegisterClick() {
        // Without a cropped image the register call goes out at once with a trimmed nickname and
        // no head image URL.
        if(headImageUri == null){
            RegisterBean reqBody = new RegisterBean();
            reqBody.mobile = mobile;
            reqBody.pin = pin;
            reqBody.password = password;
            reqBody.nickName = cetNickname.getText().toString().trim();
            reqBody.sex = rbMan.isChecked() ? 1 : 0;
            reqBody.cityId = cityId;
            reqBody.birthday = birthday;
            reqBody.inviteMmdCode = inviteMmdCode;
            HttpEngine.getLoginService().register(reqBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object result) {
                            handleLoginResult(((LoginResult) result));
                        }

                        protected void handleLoginResult(LoginResult loginResult) {
                            UserSession.saveUserSession(
                                    loginResult.data.getToken(),
                                    loginResult.data.getUser().getId(),
                                    loginResult.data.getUser().getPlayType(),
                                    loginResult.data.getUser().getNickName(),
                                    loginResult.data.getUser().getSmallHeadImgUrl());
                            RegisterInfoActivity.this.showToast("注册成功");
                            EventBus.getDefault().post(new LoginSuccessEvent());
                        }
                    });
        }else{
            // With an image, loading stays visible across the token request and the upload; it is
            // hidden here only on token errors, otherwise by the upload event handlers.
            showLoading();
            HttpEngine.getConfigService().getQiNiuToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object result) {
                            // A 200 result carries the upload token in data.
                            uploadHeadImage(((BaseResult<String>)result));
                        }

                        @Override
                        protected void onSuccessOtherCode(Object result) {
                            onQiniuTokenFailure(((BaseResult<String>)result));
                        }
                        protected void uploadHeadImage(BaseResult<String> result){
                            String token = result.data;
                            // The upload result comes back as an UploadObjectSuccessEvent or
                            // UploadFailEvent; the "header" tag lets onUploadObjectSuccessEvent
                            // pick out this upload.
                            ImageUploader.getInstance().uploadBitmap(RegisterInfoActivity.this.getContext(),headImageUri,"header",token);
                        }

                        // A non-200 reply falls back to the base observer's handling and hides
                        // loading.
                        protected void onQiniuTokenFailure(BaseResult<String> result) {
                            super.onSuccessOtherCode(result);
                            RegisterInfoActivity.this.hideLoading();
                        }

                        @Override
                        protected void onFailure() {
                            super.onFailure();
                            RegisterInfoActivity.this.hideLoading();
                        }
                    });

        }
    }

    /**
     * Second half of the image path: registers with the uploaded image URL; success events of any
     * other type only hide loading.
     */
    @Subscribe
    public void onUploadObjectSuccessEvent(UploadObjectSuccessEvent event) {
        hideLoading();
        if("header".equals(event.getType())){
            RegisterBean reqBody = new RegisterBean();
            reqBody.mobile = mobile;
            reqBody.pin = pin;
            reqBody.password = password;
            reqBody.nickName = cetNickname.getText().toString();
            reqBody.sex = rbMan.isChecked() ? 1 : 0;
            reqBody.cityId = cityId;
            reqBody.headImgUrl = event.getHeadImageUrl();
            reqBody.birthday = birthday;
            reqBody.inviteMmdCode = inviteMmdCode;
            HttpEngine.getLoginService().register(reqBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object result) {
                            handleLoginResult(((LoginResult) result));
                        }

                        protected void handleLoginResult(LoginResult loginResult) {
                            UserSession.saveUserSession(
                                    loginResult.data.getToken(),
                                    loginResult.data.getUser().getId(),
                                    loginResult.data.getUser().getPlayType(),
                                    loginResult.data.getUser().getNickName(),
                                    loginResult.data.getUser().getSmallHeadImgUrl());
                            RegisterInfoActivity.this.showToast("注册成功");
                            EventBus.getDefault().post(new LoginSuccessEvent());
                        }
                    });
        }

    }

    /**
     * Nothing is registered here, so the user can press register again with the same image.
     */
    @Subscribe
    public void onUploadObjectFailureEvent(UploadFailEvent event) {
        hideLoading();
        showToast("上传图片失败，请重新提交！");
    }


    /**
     * Posted by each successful registration in this class.
     */
    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        finish();
    }



    /**
     * cameraFile and galleryFile are fixed in initData; photoFile is replaced on each dialog
     * choice and receives the crop output.
     */
    File cameraFile = null;
    File photoFile = null;
    File galleryFile = null;

    /**
     * Returns the app-specific pictures directory, or an empty string when getExternalFilesDir
     * gives null.
     */
    public static String getPicturesDir(Context context) {
        File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (file == null) {
            return "";
        }
        return file.getAbsolutePath();
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 a file URI cannot be handed to another app, so the camera gets a
        // FileProvider URI with temporary read and write grants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.ralnelin.mmdplay.fileProvider", cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        startActivityForResult(intent,REQUEST_IMAGE_CAPTURE);
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // On API 24 and above the picker result is handled under REQUEST_IMAGE_PICK_ANDROID_FILE,
        // on older versions under REQUEST_IMAGE_PICK.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(this, "com.ralnelin.mmdplay.fileProvider", galleryFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            startActivityForResult(intent, REQUEST_IMAGE_PICK_ANDROID_FILE);
        } else {
            startActivityForResult(intent, REQUEST_IMAGE_PICK);
        }
    }

    /**
     * Distinct request codes tell onActivityResult which step has finished.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 104;
    private static final int REQUEST_IMAGE_PICK = 100;
    private static final int REQUEST_IMAGE_PICK_ANDROID_FILE = 101;
    private static final int REQUEST_IMAGE_CROP = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed steps are ignored, leaving any earlier head image in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_PICK:
                    if (data != null) {
                        cropImage(data.getData());
                    }
                    break;
                case REQUEST_IMAGE_PICK_ANDROID_FILE:
                    // The picked content URI is turned into a file path and wrapped in a
                    // FileProvider URI before cropping.
                    String fileSrc = UriPathUtils.getPathFromUri(this, data.getData()) ;
                    File picture = new File(fileSrc);
                    Uri returnUri = FileProvider.getUriForFile(this, "com.ralnelin.mmdplay.fileProvider", picture) ;
                    cropImage(returnUri);
                    break;
                case REQUEST_IMAGE_CROP:
                    // Crop finished: the preview loads from photoFile, which the crop wrote to,
                    // and a non-null headImageUri makes onRegisterClick take the upload path.
                    headImageUri = FileProvider.getUriForFile(this, "com.ralnelin.mmdplay.fileProvider", photoFile);
                    Glide.with(getContext()).load(headImageUri).into(ivHeader);
                    break;
                case REQUEST_IMAGE_CAPTURE:
                    // The camera wrote to cameraFile; the URI kind used for cropping follows the
                    // same API 24 split as takePhoto.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropImage(FileProvider.getUriForFile(this, "com.ralnelin.mmdplay.fileProvider", cameraFile));
                    } else {
                        cropImage(Uri.fromFile(cameraFile));
                    }
                    break;
                default:
                    break;
            }
        }
    }


    public void cropImage(Uri uri) {
        // A null URI is logged and no crop starts.
        if (uri == null) {
            LogUtils.error("error", "The uri is not exist.");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri outputUri;

        //通过Content Uri来获取真实文件路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputUri= Uri.fromFile(photoFile);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            outputUri = Uri.fromFile(photoFile);
            // On API 19 to 23 the input URI is resolved to a real file path and passed on as a
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String path = UriPathUtils.getPathFromUri(this, uri);
                intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }

        // Requests a square crop scaled to 600 by 600, written to outputUri rather than returned
        // in the result Intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, REQUEST_IMAGE_CROP);
    }
}
