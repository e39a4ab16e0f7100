/*
 * Shows one or more images full screen in a swipeable pager, and lets the user long-press a remote
 * image to save it to shared storage. One of three static starters puts a URL list with a start
 * index, a single URL, or a Uri into the Intent. initView turns whichever is present into the
 * images list, which the inner adapter pages through, and keeps a "current/total" counter in step
 * with the page. A long press on a URL image stores it in pendingImageUrl and asks for storage
 * permission. Once that is granted, saveImage downloads the image through Glide on an io thread,
 * copies it into an "mmdplay" folder and asks the media scanner to index it.
 */
package com.ralnelin.mmdplay.component;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.facebook.stetho.common.LogUtil;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.base_core.statusbar.StatusBarUtil;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.widget.HackyViewPager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:图片预览
 */
public class ImageViewActivity extends MyBaseActivity {

    @BindView(R.id.hvp_image)
    HackyViewPager hvpImage;
    @BindView(R.id.tv_image_num)
    TextView tvImageNum;

    /**
     * Holds either String URLs or a single Uri. The adapter's page count and Glide loads both come
     * from here, and only String entries can be saved.
     */
    private List<Object> images = new ArrayList<>();
    /**
     * Starting page. It is read from the Intent only when a URL list is passed; otherwise it stays
     * 0.
     */
    private int position = 0;
    /**
     * Carries the long-pressed URL across the asynchronous permission request; the success handler
     * saves whatever value was stored here last.
     */
    private String pendingImageUrl;

    /**
     * The list opens at position; for example, 5 URLs with position 2 shows the third image and
     * the counter "3/5".
     */
    public static void startWithUrls(Context mContext, ArrayList<String> images, int position) {
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putStringArrayListExtra("extra_image_urls", images);
        intent.putExtra("extra_image_position", position);
        mContext.startActivity(intent);
    }

    public static void startWithUrl(Context mContext, String url) {
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putExtra("extra_image_url", url);
        mContext.startActivity(intent);
    }

    /**
     * Uri entries are displayed, but the long-press save path refuses them as already local.
     */
    public static void startWithUri(Context mContext, Uri uri) {
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putExtra("extra_image_uri", uri);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_base_image_view;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.statusBarTranslucent(this);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("extra_image_urls");
        String imageUrl = getIntent().getStringExtra("extra_image_url");
        Uri imageUri = getIntent().getParcelableExtra("extra_image_uri");
        // Cleared so the list holds only what this Intent carries.
        images.clear();

        // A non-empty URL list wins over a single URL, which wins over the Uri.
        if (imageUrls != null && imageUrls.size() > 0) {
            position = getIntent().getIntExtra("extra_image_position", 0);
            images.addAll(imageUrls);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            images.add(imageUrl);
        } else {
            images.add(imageUri);
        }
        hvpImage.setAdapter(new ImagePagerAdapter());
        // The counter is written by hand here because the listener is added after this call, so
        // the page-change callback only covers later swipes.
        hvpImage.setCurrentItem(position);
        tvImageNum.setText((position + 1) + "/" + images.size());
        hvpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the callback's page index, which shadows the field; the field itself is not
                // updated.
                tvImageNum.setText((position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages the images list. Each page is a full-screen PhotoView created on demand, and the view
     * itself serves as the page key object, which is why isViewFromObject is an identity check and
     * destroyItem just removes the view from the container.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public View createPhotoView(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(getResources().getColor(R.color.bg_black));
            // A tap on the picture closes the viewer; taps outside the picture do nothing.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
            //图片的长按保存
            photoView.setOnLongClickListener(it -> {
                // position is the page index captured when this view was built, so each page saves
                // its own image.
                Object image = images.get(position);
                if (image instanceof String) {
                    pendingImageUrl = (String) image;
                    // Saving waits for storage permission; request code 1 ties the result to the
                    // two handlers tagged with that code below.
                    requestStoragePermission(1);
                } else {
                    showToast("已经存在本地，不需要保存");
                }
                return false;
            });

            // Glide loads either a URL String or the Uri from the same list entry.
            Glide.with(getContext()).load(images.get(position)).into(photoView);

            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }

    private void requestStoragePermission(int requestCode) {
        PermissionHelper.with(this)
                .requestCode(requestCode)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionHelper, the link between the request above and the
        // handlers tagged with request code 1.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    /**
     * Runs on grant and saves the URL stored by the last long press.
     */
    @PermissionSuccess(requestCode = 1)
    private void callMeiziListSuccess() {
        saveImage(pendingImageUrl);
    }

    @PermissionFailure(requestCode = 1)
    private void callMeiziListFailure() {
        showToast("请在系统中允许读写SD卡权限");
    }

    /**
     * Does nothing for a null or empty URL. Otherwise it shows loading, which both onNext and
     * onError hide again.
     */
    public void saveImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            showLoading();
            // subscribeOn(io) makes the emit and the blocking Glide get() run off the main thread.
            // Integer.MIN_VALUE for both sizes asks Glide for the original size, and the result is
            // the downloaded cache file.
            Observable.create(emitter -> emitter.onNext(imageUrl))
                    .map(url -> {
                        //这里是耗时操作，一定要放到子线程中来执行
                        return (File) Glide.with(getContext())
                                .load(imageUrl)
                                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .get();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(file -> {
                        // The copy goes to an "mmdplay" folder at the root of external storage,
                        // created on first use. The file name is the current time in milliseconds,
                        // so each save creates a new file rather than overwriting.
                        File parentDir = Environment.getExternalStorageDirectory().getAbsoluteFile();
                        File targetDir = new File(parentDir, "mmdplay");
                        if (!targetDir.exists()) {
                            targetDir.mkdirs();
                        }
                        //这里统一traget为jpg类型，实际应用中要根据url的类型去识别是那种文件的类型
                        File targetFile = new File(targetDir, System.currentTimeMillis() + ".jpg");
                        copyFile(getContext(), file, targetFile);
                        return true;
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    hideLoading();
                    showToast("保存成功");
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    LogUtil.e("saveMeizi", e.toString());
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    //将Glide下载的缓存文件复制到指定位置，并通知媒体库扫描
    private static void copyFile(Context context, File src, File target) throws IOException {
        // Channels are closed in finally, so a failed transfer still releases both files; the
        // IOException still propagates to the caller.
        FileChannel inStream = null, outStream = null;
        try {
            inStream = new FileInputStream(src).getChannel();
            outStream = new FileOutputStream(target).getChannel();
            // Copies the whole source, from byte 0 for inStream.size() bytes, into the target,
            // which FileOutputStream has created or truncated.
            outStream.transferFrom(inStream, 0, inStream.size());
        } finally {
            if (inStream != null) {
                inStream.close();
            }
            if (outStream != null) {
                outStream.close();
            }
        }
        // Runs only after a successful copy. Declaring image/jpeg matches the .jpg name chosen in
        // saveImage, and the completion callback is empty.
        MediaScannerConnection
                .scanFile(context,
                        new String[]{target.getAbsolutePath()},
                        new String[]{"image/jpeg"}, (s, uri) -> {
                        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }
}
