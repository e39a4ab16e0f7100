/*
 * Plays one video in a JZVideoPlayerStandard, taken either from a URL string or from a content
 * Uri. start packs the URL, Uri and nickname into intent extras, and initData reads them back. A
 * non-empty URL is played at once. With only a Uri, storage permission is requested first, and the
 * Uri is turned into a file path in the success callback. Playback is released on pause, and the
 * back key goes to the player before the activity.
 */
package com.ralnelin.mmdplay.component.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.utils.UriPathUtils;

public class VideoActivity extends MyBaseActivity {
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;

    private String url;

    private Uri uri;
    private String nickname;

    /**
     * Either url or uri may be absent. A non-empty url wins over uri, and nickname is passed to
     * the player together with whichever source is used.
     */
    public static void start(Context context, String url, Uri uri, String nickname) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("extra_video_url", url);
        intent.putExtra("extra_video_uri", uri);
        intent.putExtra("extra_video_nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_video;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("extra_video_url");
        uri = getIntent().getParcelableExtra("extra_video_uri");
        nickname = getIntent().getStringExtra("extra_video_nickname");

        // When url is null or empty and uri is also null, neither branch runs and the player is
        // never set up.
        if (!TextUtils.isEmpty(url)) {
            videoplayer.setUp(url, 0, nickname);
        } else if (uri != null) {
            // 动态申请读写权限
            PermissionHelper.with(this)
                    .requestCode(1)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        }
    }

    @Override
    protected void destroyData() {

    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the key itself. Only when it returns
        // false does the activity close.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback when the screen leaves the foreground.
        // Coming back does not set the video up again.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to PermissionHelper, which dispatches to the method annotated
        // with the matching requestCode, either callSuccess or callFailure.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    /**
     * Request code 1 must match the code used in initData, or this method is never reached.
     */
    @PermissionSuccess(requestCode = 1)
    private void callSuccess() {
        // The Uri is resolved to a file path only after the permission is granted, and that path
        // is what the player gets.
        String path = UriPathUtils.getPathFromUri(getContext(), uri);
        videoplayer.setUp(path, 0, nickname);
    }

    @PermissionFailure(requestCode = 1)
    private void callFailure() {
        // On denial the user only sees a toast. The player stays without a source.
        showToast("拒绝了文件读写权限！");
    }
}
