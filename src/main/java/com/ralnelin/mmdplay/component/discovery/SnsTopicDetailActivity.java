/*
 * Shows one SNS topic with a collapsing header (topic image, title and description) and a two-tab
 * pager of hot and newest article fragments tied to a tab indicator. initData fetches the topic
 * detail, fills the header and posts the hot and new article lists on the EventBus; an
 * AddTopicSuccessEvent runs that fetch again. The join button sends users with no stored token to
 * login. Otherwise it opens a bottom dialog for posting text, images or voice to this topic, and
 * voice first requests recording and storage permissions under request code 2. As the app bar
 * collapses, the toolbar background goes from transparent toward the primary colour.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.base_core.statusbar.StatusBarUtil;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.component.mine.VoiceActivity;
import com.ralnelin.mmdplay.event.AddTopicSuccessEvent;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.HotArticlesEvent;
import com.ralnelin.mmdplay.event.NewArticlesEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.sns.SnsTopicDetailResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.indicator.IndicatorAdapter;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SnsTopicDetailActivity extends MyBaseActivity implements EventSubscriber {
    @BindView(R.id.AppFragment_Toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_topic)
    ImageView ivTopic;
    @BindView(R.id.AppFragment_AppBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.trackView)
    TrackIndicatorView trackView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_topic_description)
    TextView tvTopicDescription;

    /**
     * Tab labels. Their count also sets the number of pager pages and indicator items, so the two
     * adapters always have the same length.
     */
    private String[] tabTitles = {"热门", "最新"};

    /**
     * Both are read from the launch intent in initData; topicTitle is later replaced by the title
     * the server returns.
     */
    private int topicId;
    private String topicTitle;

    /**
     * Launches the screen directly. createIntent builds the same intent with the same extra keys
     * for callers that start it themselves.
     */
    public static void start(Context context, int topicId, String topicTitle) {
        Intent starter = new Intent(context, SnsTopicDetailActivity.class);
        starter.putExtra("extra_topic_id", topicId);
        starter.putExtra("extra_topic_title", topicTitle);
        context.startActivity(starter);
    }

    public static Intent createIntent(Context context, int topicId, String topicTitle) {
        Intent starter = new Intent(context, SnsTopicDetailActivity.class);
        starter.putExtra("extra_topic_id", topicId);
        starter.putExtra("extra_topic_title", topicTitle);
        return starter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_sns_topic_detail;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        //状态栏透明
        StatusBarUtil.statusBarTranslucent(this);

        // Maps the collapse distance to toolbar alpha. verticalOffset runs from 0 when expanded to
        // minus the total scroll range when collapsed. With a range of 300, an offset of -150
        // gives ratio 0.5, so a fully opaque primary colour is drawn at alpha 127.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                toolbar.setBackgroundColor(blendColor(getResources().getColor(R.color.colorPrimary),
                        Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
        // The pager adapter is set first, and the indicator is then built over that pager.
        setupViewPager();
        setupTrackIndicator();
    }

    @Override
    protected void initData() {
        // Extras are read here, so every repeat of initData, such as after an add-topic event,
        // uses the same topic id.
        topicId = getIntent().getIntExtra("extra_topic_id", 0);
        topicTitle = getIntent().getStringExtra("extra_topic_title");

        HttpEngine.getSnsService().querySnsTopicDetail(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object o) {
                        // The topic fields fill the header, and the server's title replaces the
                        // one from the intent, so posts started afterwards carry that title.
                        SnsTopicDetailResult result = (SnsTopicDetailResult) o;
                        Glide.with(getContext()).load(result.data.getSnsTopic().getTopicImg()).into(ivTopic);
                        tvTopicDescription.setText(result.data.getSnsTopic().getDescription());
                        tvTitle.setText(result.data.getSnsTopic().getTitle());
                        topicTitle = result.data.getSnsTopic().getTitle();
                        //发送热门和最新文章列表
                        EventBus.getDefault().post(new HotArticlesEvent(result.data.getHotSnsArticleList()));
                        EventBus.getDefault().post(new NewArticlesEvent(result.data.getNewSnsArticleList()));
                    }
                });
    }

    @Override
    protected void destroyData() {

    }

    @OnClick(R.id.iv_finish)
    public void onIvFinishClicked() {
        finish();
    }

    @OnClick(R.id.btn_join)
    public void onBtnJoinClicked() {
        // An empty stored token, including the "" default used when none is saved, is treated as
        // signed out.
        String userToken = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(userToken)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // Each tap builds a new full-width dialog that opens from the bottom. Every option
            // handler dismisses it after acting.
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setContentView(R.layout.dialog_discovery_add_topic)
                    .fromBottom(true)
                    .fullWidth()
                    .create();
            dialog.setOnClickListener(R.id.tv_publish_text, view -> {
                onPublishTextClicked(dialog, view);
            });
            dialog.setOnClickListener(R.id.tv_publish_image, view -> {
                onPublishImageClicked(dialog, view);
            });
            dialog.setOnClickListener(R.id.tv_publish_voice, view -> {
                onPublishVoiceClicked(dialog, view);
            });
            dialog.setOnClickListener(R.id.iv_cancel, view -> {
                onCancelClicked(dialog, view);
            });
            dialog.show();
        }
    }

    /**
     * Passes the current topic id and title to the text editor, then closes the dialog.
     */
    final void onPublishTextClicked(AlertDialog dlg, View view) {
        AddTopicTextActivity.start(getContext(), topicId, topicTitle);
        dlg.dismiss();
    }

    final void onPublishImageClicked(AlertDialog dlg, View view) {
        AddTopicImagesActivity.start(getContext(), topicId, topicTitle);
        dlg.dismiss();
    }

    /**
     * Only requests the permissions here; callSuccess and callFailure carry the same request code
     * 2 and handle the outcome. The dialog closes right after the request.
     */
    final void onPublishVoiceClicked(AlertDialog dlg, View view) {
        PermissionHelper.with(this)
                .requestCode(2)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
        dlg.dismiss();
    }


    /**
     * Static because it needs nothing but the dialog it is given.
     */
    static final void onCancelClicked(AlertDialog dlg, View view) {
        dlg.dismiss();
    }

    /**
     * Passes this activity, the request code and the permissions to PermissionHelper; the
     * annotated callbacks below use the same code 2 as the request in onPublishVoiceClicked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @PermissionSuccess(requestCode = 2)
    private void callSuccess() {
        // Opens the voice screen with the current topic id and title.
        VoiceActivity.start(getContext(), 3, topicId, topicTitle);
    }

    @PermissionFailure(requestCode = 2)
    private void callFailure() {
        showToast("拒绝了录音权限！");
    }

    /**
     * Fetches the topic again after a post succeeds, which refreshes the header and posts both
     * article lists again.
     */
    @Subscribe
    public void onAddTopicSuccessEvent(AddTopicSuccessEvent event) {
        initData();
    }


    /**
     * Builds one text tab per title, blue when selected and dark otherwise, adds a 50 by 1
     * indicator bar, and ties them to the pager.
     */
    private void setupTrackIndicator() {
        trackView.setAdapter(new IndicatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public View createView(int position, @Nullable ViewGroup parent) {
                TextView textView = new TextView(getContext());
                textView.setTextSize(14);
                textView.setText(tabTitles[position]);
                textView.setGravity(Gravity.CENTER);
                // The padding and the indicator size are raw pixel values, not dp.
                textView.setPadding(20, 40, 20, 40);
                return textView;
            }

            @Override
            public View getIndicatorView() {
                View indicator = new View(getContext());
                indicator.setLayoutParams(new ViewGroup.LayoutParams(50, 1));
                return indicator;
            }

            @Override
            public void onItemSelected(View view, int position) {
                TextView textView = (TextView) view;
                textView.setTextColor(getContext().getResources().getColor(R.color.text_blue1));
            }

            @Override
            public void onItemUnselected(View view, int position) {
                TextView textView = (TextView) view;
                textView.setTextColor(getContext().getResources().getColor(R.color.text_black3));
            }
        }, viewpager);
    }

    /**
     * Position 0 gives the hot fragment and 1 the newest fragment for the current topic id. Any
     * other position falls back to hot, though getCount keeps positions at 0 and 1.
     */
    private void setupViewPager() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return SnsTopicDetailHotFragment.newInstance(topicId);
                    case 1:
                        return SnsTopicDetailNewFragment.newInstance(topicId);
                }
                return SnsTopicDetailHotFragment.newInstance(topicId);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }
        });
    }


    /**
     * 按比例缩放颜色的透明度
     *
     * @param color 颜色
     * @param ratio 透明度比例
     * @return 透明度按 ratio 缩放后的颜色
     */
    public int blendColor(int color, float ratio) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        // Keeps red, green and blue and scales only alpha, truncating the result: ratio 0.5 on
        // alpha 255 gives 127, and ratio 0 gives a fully transparent colour.
        return Color.argb((int) (a * ratio), r, g, b);
    }
}
