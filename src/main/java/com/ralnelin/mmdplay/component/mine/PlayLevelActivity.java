/*
 * Shows the current user's play level: name and avatar come from the launching intent, while
 * level, growth progress and a benefits strip come from the playLevelCentre request. The response
 * is stored in userData, which the title's rules link, the progress bar, the fragment pager and
 * the track indicator all read. Only when the response lists at least one benefit do showLevel,
 * setupPager and showBenefits run, in that order. The indicator and the pager index the same
 * benefits list, so position n on one matches position n on the other.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.user.PlayLevelCentreResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.MmdProgressBar;
import com.ralnelin.mmdplay.widget.indicator.IndicatorAdapter;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 陪玩等级主页
 */
public class PlayLevelActivity extends MyBaseActivity {

    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.mpb_vip_progress)
    MmdProgressBar mpbVipProgress;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_update_next_number)
    TextView tvUpdateNextNumber;
    @BindView(R.id.trackView)
    TrackIndicatorView trackView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * This stays null until a response arrives. The rules click and
     * every pager and indicator callback read it.
     */
    private PlayLevelCentreResult.PlayLevelCentreData userData;

    /**
     * 陪玩等级
     *
     * @param context
     * @param userName 用户名称
     * @param header   头像
     */
    public static void start(Context context, String userName, String header) {
        // The two extras are read back under these same keys in initView, so the keys must stay in
        // step.
        Intent intent = new Intent(context, PlayLevelActivity.class);
        intent.putExtra("extra_user_name", userName);
        intent.putExtra("extra_user_header", header);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_play_level;
    }

    @Override
    protected void initTitle() {
        // The right-hand text 成长规则 is given a PlayLevelClickListener holding this activity.
        new TitleBar.Builder(this)
                .setTitle("陪玩等级")
                .setRightText("成长规则")
                .setRightClickListener(new PlayLevelClickListener(this))
                .build();
    }

    final void onRulesClick(View v) {
        // userData is null until data has loaded, so a click before then does nothing.
        if (userData == null) {
            return;
        }
        // The rules page address comes from the loaded data, and the page title is fixed to 成长规则.
        MyBaseWebActivity.start(getContext(), userData.getPlayCentreUrl(), "成长规则");
    }

    @Override
    protected void initView() {
        // Name and avatar are shown from the intent at once, without waiting for the network data.
        String userName = getIntent().getStringExtra("extra_user_name");
        String header = getIntent().getStringExtra("extra_user_header");
        Glide.with(this).load(header).into(civHeader);
        tvUserName.setText(userName);
    }

    @Override
    protected void initData() {
        // Runs on an io thread and delivers to the main thread, so handleResult may update views
        // directly.
        HttpEngine.getUserService().playLevelCentre()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object t) {
                        handleResult((PlayLevelCentreResult) t);
                    }

                    protected void handleResult(PlayLevelCentreResult r) {
                        // If the response has no benefits, nothing is shown. The level, progress,
                        // pager and indicator keep their layout defaults.
                        userData = r.data;
                        // userData is assigned before this check, so the rules link works even
                        // when the benefits list is empty or null.
                        if (r.data.getUserBenefitsList() != null && r.data.getUserBenefitsList().size() > 0) {
                            showLevel();
                            // The pager gets its adapter here, before showBenefits hands the same
                            // viewpager to the indicator.
                            setupPager();
                            showBenefits();
                        }
                    }
                });
    }

    @Override
    protected void destroyData() {

    }

    private void showLevel() {
        // The level label is the letter P followed by the level code, e.g. code 3 shows P3.
        tvLevel.setText("P" + userData.getLastPlayLevelCode());
        // A gap of 0 takes the full-bar branch, which also avoids a zero divisor when the growth
        // value is 0 too.
        if (userData.getGapPlayGrowthValue() == 0) {
            // nothing left to the next level
            mpbVipProgress.setProgress(100);
        } else {
            // Progress is the share reached out of growth plus gap: growth 30 and gap 70 give 30 *
            // 100 / (70 + 30) = 30.
            mpbVipProgress.setProgress(userData.getPlayGrowthValue() * 100 / (userData.getGapPlayGrowthValue() + userData.getPlayGrowthValue()));
        }
        // The remaining gap is shown as it is, e.g. a gap of 70 gives 距离下一等级还差70.
        tvUpdateNextNumber.setText("距离下一等级还差" + userData.getGapPlayGrowthValue());
    }

    private void showBenefits() {
        // Each benefit becomes one indicator item, and viewpager is passed along with the adapter.
        trackView.setAdapter(new IndicatorAdapter() {
            @Override
            public int getCount() {
                // Null-guarded so the count is 0 rather than a crash if userData or its list is
                // missing.
                return userData != null && userData.getUserBenefitsList() != null ? userData.getUserBenefitsList().size() : 0;
            }

            @Override
            public View createView(final int index, @Nullable ViewGroup parent) {
                // Each item starts with its unselected image; getGet() of 0 shows the unlock
                // level, e.g. level code 5 gives P5获得 in text_black4, while any other value shows
                // 已获得 in text_blue2.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_vip_track, parent, false);
                ((TextView) v.findViewById(R.id.tv_benefitsName)).setText(userData.getUserBenefitsList().get(index).getBenefitsName());
                ((TextView) v.findViewById(R.id.tv_is_get)).setText(userData.getUserBenefitsList().get(index).getGet() == 0 ?
                        "P" + userData.getUserBenefitsList().get(index).getLevelCode() + "获得" : "已获得");
                ((TextView) v.findViewById(R.id.tv_is_get)).setTextColor(userData.getUserBenefitsList().get(index).getGet() == 0 ? getResources().getColor(R.color.text_black4) : getResources().getColor(R.color.text_blue2));
                Glide.with(getContext()).load(userData.getUserBenefitsList().get(index).getUnselectedImg()).into((ImageView) v.findViewById(R.id.iv_benefits));
                return v;
            }

            @Override
            public View getIndicatorView() {
                // The arrow indicator is a fixed 50 by 25 view in pixels, since
                // ViewGroup.LayoutParams sizes are pixel values.
                ImageView iv = new ImageView(getContext());
                iv.setBackgroundResource(R.drawable.icon_mine_up_arrow);
                iv.setLayoutParams(new ViewGroup.LayoutParams(50, 25));
                return iv;
            }

            @Override
            public void onItemSelected(View v, int index) {
                // Selection swaps in the selected image; onItemUnselected puts back the unselected
                // one, which matches the image set in createView.
                Glide.with(getContext()).load(userData.getUserBenefitsList().get(index).getSelectImg()).into((ImageView) v.findViewById(R.id.iv_benefits));
            }

            @Override
            public void onItemUnselected(View v, int index) {
                Glide.with(getContext()).load(userData.getUserBenefitsList().get(index).getUnselectedImg()).into((ImageView) v.findViewById(R.id.iv_benefits));
            }
        }, viewpager);
    }

    private void setupPager() {
        // One VipDescriptionFragment per benefit, built from that benefit's description; getCount
        // reads the list without a null check because setupPager only runs after handleResult has
        // seen a non-empty list.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return userData.getUserBenefitsList().size();
            }

            @Override
            public Fragment getItem(int position) {
                return VipDescriptionFragment.newInstance(userData.getUserBenefitsList().get(position).getDescription());
            }
        });
    }
}
