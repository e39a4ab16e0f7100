/*
 * Hosts the community feed as three pages in a ViewPager under a custom tab indicator, and offers
 * publishing from the title bar. The 发布 action sends users without a stored token to login; for
 * everyone else it opens a bottom dialog with text, image and voice choices. Voice publishing
 * first asks for recording and storage permissions, and PermissionHelper routes the result under
 * request code 2 to callSuccess or callFailure. An intent extra can open the pager on the follow
 * page, and an arriving AddTopicSuccessEvent moves it to the newest page.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.component.mine.VoiceActivity;
import com.ralnelin.mmdplay.event.AddTopicSuccessEvent;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.indicator.IndicatorAdapter;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p>社区</p>
 */

public class CommunityActivity extends MyBaseActivity implements EventSubscriber {

    @BindView(R.id.trackView)
    TrackIndicatorView trackView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Tab labels in pager order; their count sets the page count of both the pager and the
     * indicator.
     */
    private String[] tabTitles = {"热门", "最新", "关注"};

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_community;
    }

    @Override
    protected void initTitle() {

        new TitleBar.Builder(this)
                .setTitle("社区")
                .setRightText("发布")
                .setRightTextColor(R.color.text_blue1)
                .setRightClickListener(this::onPublishClicked)
                .build();
    }

    final void onPublishClicked(View view) {
        // 未登录时先跳转登录
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            showPublishDialog();
        }
    }

    /**
     * Each option closes the dialog after starting its action; the cancel icon only closes it.
     */
    private void showPublishDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_discovery_add_topic)
                .fromBottom(true)
                .fullWidth()
                .create();
        dialog.setOnClickListener(R.id.tv_publish_text, view -> onAddTextTopicClicked(dialog, view));
        dialog.setOnClickListener(R.id.tv_publish_image, view -> onAddImagesTopicClicked(dialog, view));
        dialog.setOnClickListener(R.id.tv_publish_voice, view -> onAddVoiceTopicClicked(dialog, view));
        dialog.setOnClickListener(R.id.iv_cancel, view -> onCancelDialogClicked(dialog, view));
        dialog.show();
    }

    final void onAddTextTopicClicked(AlertDialog dialog, View view) {
        AddTopicTextActivity.start(getContext(), -1, "");
        dialog.dismiss();
    }

    final void onAddImagesTopicClicked(AlertDialog dialog, View view) {
        AddTopicImagesActivity.start(getContext(), -1, "");
        dialog.dismiss();
    }

    /**
     * The dialog closes at once, whatever the user answers; the next step happens in callSuccess
     * or callFailure. Request code 2 here must match the annotations on those two methods.
     */
    final void onAddVoiceTopicClicked(AlertDialog dialog, View view) {
        PermissionHelper.with(this)
                .requestCode(2)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
        dialog.dismiss();
    }

    /**
     * Static because it touches only the dialog it is given.
     */
    final static void onCancelDialogClicked(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionHelper can call the method annotated with the matching
        // request code.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    /**
     * Runs once the permissions under code 2 are granted, and opens VoiceActivity.
     */
    @PermissionSuccess(requestCode = 2)
    private void callSuccess() {
        VoiceActivity.start(getContext(), 3, -1, "");
    }

    @PermissionFailure(requestCode = 2)
    private void callFailure() {
        showToast("拒绝了录音权限！");
    }

    /**
     * The pager gets its adapter before the indicator is attached to it.
     */
    @Override
    protected void initView() {

        setupViewPager();

        setupTrackView();
    }

    /**
     * With extra_show_follow set, the pager opens on index 2, the 关注 page; otherwise it stays on
     * the first page, 热门.
     */
    @Override
    protected void initData() {
        if (getIntent().getBooleanExtra("extra_show_follow", false)) {
            viewpager.setCurrentItem(2);
        }
    }

    @Override
    protected void destroyData() {

    }


    /**
     * After a post is added, switches the pager to index 1, the 最新 page.
     */
    @Subscribe
    public void onAddTopicSuccessEvent(AddTopicSuccessEvent event) {
        viewpager.setCurrentItem(1);
    }


    /**
     * Tabs start at 14 sp in normal text coloured text_black3, and the selected one changes to 16
     * sp, bold and text_blue1. The indicator is a plain 50 by 1 pixel view.
     */
    private void setupTrackView() {
        trackView.setAdapter(new IndicatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public View createView(int position, @Nullable ViewGroup parent) {
                TextView tabView = new TextView(getContext());
                tabView.setTextSize(14);
                tabView.setText(tabTitles[position]);
                tabView.setGravity(Gravity.CENTER);
                tabView.setPadding(20, 40, 20, 40);
                return tabView;
            }

            @Override
            public View getIndicatorView() {
                View indicator = new View(getContext());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(50, 1);
                indicator.setLayoutParams(lp);
                return indicator;
            }

            @Override
            public void onItemSelected(View view, int position) {
                TextView textView = (TextView) view;
                textView.setTextSize(16);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(getContext().getResources().getColor(R.color.text_blue1));
            }

            @Override
            public void onItemUnselected(View view, int position) {
                TextView textView = (TextView) view;
                textView.setTextSize(14);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(getContext().getResources().getColor(R.color.text_black3));
            }
        }, viewpager);

    }


    /**
     * Maps positions 0, 1 and 2 to the hot, new and follow fragments, and any other position falls
     * back to hot. FragmentPagerAdapter asks getItem only for pages it has not yet created.
     */
    private void setupViewPager() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MyBaseFragment fragment;
                switch (position) {
                    case 0:
                        fragment = CommunityHotFragment.newInstance();
                        break;
                    case 1:
                        fragment = CommunityNewFragment.newInstance();
                        break;
                    case 2:
                        fragment = CommunityFollowFragment.newInstance();
                        break;
                    default:
                        fragment = CommunityHotFragment.newInstance();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }
        });
    }

}
