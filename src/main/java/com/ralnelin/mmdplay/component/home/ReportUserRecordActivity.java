/*
 * Collects and sends a report against one user. The screen shows the user's name in a highlighted
 * heading, a three-column single-choice grid of six reasons, a detail text box and up to three
 * picked images. On submit it fetches an upload token and gives the images to ImageUploader. The
 * report request itself is sent from the upload-success event, with the image URLs joined by
 * commas, and an upload-failure event ends the wait. selectedImages and imagePaths are kept
 * index-aligned; each add or remove touches both.
 */
package com.ralnelin.mmdplay.component.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.UploadImageFailureEvent;
import com.ralnelin.mmdplay.event.UploadImageSuccessEvent;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.mine.adapter.SkillImageAdapter;
import com.ralnelin.mmdplay.component.mine.bean.MineItemBean;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.user.ReportUserRecordBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.GlideImageEngine;
import com.ralnelin.mmdplay.utils.ImageUploader;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 举报用户
 */
public class ReportUserRecordActivity extends MyBaseActivity implements EventSubscriber {

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rv_report_title)
    RecyclerView rvReportTitle;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    private List<MineItemBean> titleItems;
    /**
     * Always points at the reason whose selected flag is true; it starts at the first reason.
     */
    private MineItemBean selectedTitle;

    private SkillImageAdapter imageAdapter;
    private List<Object> selectedImages = new ArrayList<>();
    private List<String> imagePaths = new ArrayList<>();

    /**
     * The user being reported, read from the "userId" extra; it is 0 if the extra is absent.
     */
    private int userId;

    /**
     * The extra keys written here must match the ones read in initView.
     */
    public static void start(Context context, int userId, String userName) {
        Intent intent = new Intent(context, ReportUserRecordActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName",userName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home_report_user_record;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("举报")
                .build();
    }

    @Override
    protected void initView() {
        userId = getIntent().getIntExtra("userId", 0);
        String userName =  getIntent().getStringExtra("userName");
        String  title = "举报"+userName+"原因";
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // 设置局部字体颜色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_blue1));
        // The heading starts with two characters before the name, so the colour span starts at
        // index 2. For the name "Ann", the title "举报Ann原因" gets the span over indexes 2 to 5,
        // exactly "Ann".
        builder.setSpan(blueSpan, 2, userName.length()+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNickname.setText(builder);
        titleItems = buildReportTitles();
        // Matches buildReportTitles, which marks the first reason as selected, so a report always
        // has a reason.
        selectedTitle = titleItems.get(0);
        rvReportTitle.setLayoutManager(new GridLayoutManager(getContext(), 3));
        MyAdapter titleAdapter = new MyAdapter(R.layout.item_home_report_title, titleItems);
        rvReportTitle.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Walks every reason so exactly one keeps selected = true, and selectedTitle follows
            // the tapped position.
            for (int i = 0; i < titleItems.size(); i++) {
                if (i == position) {
                    selectedTitle = titleItems.get(i);
                }
                titleItems.get(i).selected = (i == position);
                titleAdapter.notifyDataSetChanged();
            }
        });

        imageAdapter = new SkillImageAdapter(this, selectedImages, true, 3);
        imageAdapter.setListener(new SkillImageAdapter.OnImageActionListener() {
            @Override
            public void onAdd() {
                // Request code 1 routes the result to cameraSuccess or cameraFailure, which carry
                // the same code.
                PermissionHelper.with(ReportUserRecordActivity.this)
                        .requestCode(1)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request();
            }

            @Override
            public void onDelete(int index) {
                // The index comes from the adapter and is used on both parallel lists.
                removeImage(index);
            }
        });
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.setAdapter(imageAdapter);
    }

    @Override
    protected void initData() {
        // do nothing
    }

    @Override
    protected void destroyData() {
        // do nothing
    }

    @OnClick(R.id.btn_report)
    public void onBtnReportClicked() {
        // Only the detail text is checked here; a reason is always preselected and no image count
        // is required.
        if (TextUtils.isEmpty(etDetail.getText().toString())) {
            showToast("请输入要补充的内容");
            return;
        }
        // The loading state stays on past the token call. The upload event handlers hide it, as do
        // the error branches below.
        showLoading();
        HttpEngine.getConfigService().getQiNiuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseResult<String>>() {
                    @Override
                    protected void onSuccess200(BaseResult<String> result) {
                        // The result comes back through UploadImageSuccessEvent or
                        // UploadImageFailureEvent, not through this callback.
                        ImageUploader.getInstance().uploadImages(getContext(), selectedImages, imagePaths, result.data);
                    }

                    @Override
                    protected void onSuccessOtherCode(BaseResult<String> result) {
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

    @Subscribe
    public void onUploadImageSuccessEvent(UploadImageSuccessEvent event) {
        // Reads the selected reason and the detail text when the upload finishes, so edits made
        // during the upload are included.
        ReportUserRecordBean bean = new ReportUserRecordBean();
        bean.reportUserId = userId;
        bean.reportReason = selectedTitle.title;
        bean.description = etDetail.getText().toString();
        // Joins the URLs with commas and trims the trailing one. For example, ["a","b"] becomes
        // "a,b," and then "a,b". An empty list sends an empty string.
        if(event.getImageUrls().size() != 0){
            StringBuilder sb = new StringBuilder();
            for (String item : event.getImageUrls()) {
                sb.append(item)
                        .append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            bean.reportImg = sb.toString();
        }else{
            bean.reportImg = "";
        }
        HttpEngine.getUserService().addReportUserRecord(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult result) {
                        hideLoading();
                        // The screen closes only when the server answers true; false just ends the
                        // loading state.
                        if (result.data) {
                            showToast("举报成功");
                            finish();
                        }
                    }

                    @Override
                    protected void onSuccessOtherCode(BooleanResult result) {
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

    @Subscribe
    public void onUploadImageFailureEvent(UploadImageFailureEvent event) {
        hideLoading();
        showToast("上传图片失败");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionHelper, which calls the method annotated with the
        // matching request code.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @PermissionSuccess(requestCode = 1)
    private void cameraSuccess() {
        //权限获取成功后打开图片选择，限制类型和剩余数量
        HashSet<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        // Limits the picker to the free slots out of three; with one image already chosen, up to
        // two more can be picked.
        int remaining = 3 - selectedImages.size();
        // The request code passed to forResult (2) is the one handled in onActivityResult.
        Matisse.from(this)
                .choose(mimeTypes)
                .countable(true)
                .maxSelectable(remaining)
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .theme(R.style.Matisse_Dracula)
                .capture(true)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.ralnelin.mmdplay.fileProvider"))
                .forResult(2);
    }

    @PermissionFailure(requestCode = 1)
    private void cameraFailure() {
        showToast("拒绝了拍照和照片读取权限！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Appends each picked image and a null path. imagePaths stays the same length
                    // as selectedImages, so index i names the same image in both.
                    List<Uri> results = Matisse.obtainResult(data);
                    for (Uri uri : results) {
                        selectedImages.add(uri);
                        imagePaths.add(null);
                    }
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void removeImage(int index) {
        // Removes the same index from both lists to keep them aligned.
        selectedImages.remove(index);
        imagePaths.remove(index);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Six reasons in a fixed display order; only the first starts selected.
     */
    private List<MineItemBean> buildReportTitles() {
        List<MineItemBean> items = new ArrayList<>();
        MineItemBean item1 = new MineItemBean();
        item1.selected = true;
        item1.title = "诈骗";

        MineItemBean item2 = new MineItemBean();
        item2.selected = false;
        item2.title = "政治";

        MineItemBean item3 = new MineItemBean();
        item3.selected = false;
        item3.title = "侵权举报";

        MineItemBean item4 = new MineItemBean();
        item4.selected = false;
        item4.title = "侮辱诋毁";

        MineItemBean item5 = new MineItemBean();
        item5.selected = false;
        item5.title = "色情";

        MineItemBean item6 = new MineItemBean();
        item6.selected = false;
        item6.title = "广告";

        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);

        return items;
    }

    /**
     * Draws each reason with a radio icon chosen from its selected flag.
     */
    public class MyAdapter extends BaseQuickAdapter<MineItemBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<MineItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MineItemBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, MineItemBean item) {
            holder.setImageResource(R.id.iv_is_select, item.selected ? R.drawable.icon_radio_selected : R.drawable.icon_radio_unselected);
            holder.setText(R.id.tv_report_title, item.title);
        }
    }
}
