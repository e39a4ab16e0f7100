/*
 * Shows one user's profile screen. initData fetches the details, and handleDetailSuccess copies
 * the parts the click handlers need into fields (userDetailResult, videoUrl, voiceUrl, playType,
 * followStatus). fillUserDetail then fills the banner, the tags, the voice row and the skill,
 * article and intimacy lists. Most handlers dereference userDetailResult, which is set only after
 * a successful load, and the root layout stays invisible until then. The gift and protect flows
 * build dialogs over config lists taken from that response, keep exactly one entry selected, post
 * the choice to a service, and reload the page with initData on success. The voice intro pairs a
 * MediaPlayer with a one-second Timer whose ticks post label and progress updates to the UI
 * thread.
 */
package com.ralnelin.mmdplay.component.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.base_core.statusbar.StatusBarUtil;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.component.discovery.CommunityDetailActivity;
import com.ralnelin.mmdplay.component.discovery.DynamicActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.component.mine.PayPlatformActivity;
import com.ralnelin.mmdplay.component.mine.VideoActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.gift.SendGiftBean;
import com.ralnelin.mmdplay.model.beans.protect.ProtectBean;
import com.ralnelin.mmdplay.model.beans.user.UserAccountInfoResult;
import com.ralnelin.mmdplay.model.beans.user.UserDetailResult;
import com.ralnelin.mmdplay.model.beans.user.UserDetailResult.UserDetailData.GiftConfBean;
import com.ralnelin.mmdplay.model.beans.user.UserDetailResult.UserDetailData.ProtectConfBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.utils.LogUtils;
import com.ralnelin.mmdplay.utils.rongim.RongImHelper;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.UserTagsView;
import com.zhouwei.mzbanner.MZBannerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户主页
 *
 */
public class UserDetailActivity extends MyBaseActivity {

    /**
     * Set INVISIBLE in initView and made VISIBLE only in handleDetailSuccess, so nothing shows
     * before the first successful load.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Pages come from portraitList through BannerHolder; they are rebuilt on every load in
     * fillUserDetail.
     */
    @BindView(R.id.banner)
    MZBannerView bannerView;
    /**
     * Hidden when the user is already followed or when the profile is the viewer's own; a
     * successful follow also hides it.
     */
    @BindView(R.id.tv_is_follow)
    TextView tvIsFollow;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_mmd_id)
    TextView tvMmdId;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_user_last_time)
    TextView tvUserLastTime;


    /**
     * Bound once per load with sex, age, tags, VIP level and play level from the detail bean.
     */
    @BindView(R.id.user_tags_view)
    UserTagsView userTagsView;

    /**
     * Shown only when the user has more than three skills; tapping it swaps skillList between the
     * first three skills and all of them.
     */
    @BindView(R.id.tv_skill_unfold)
    TextView tvSkillUnfold;

    /**
     * Holds the chat, order and gift actions; hidden together with viewLine when the viewer is
     * looking at their own profile.
     */
    @BindView(R.id.ll_buttons)
    LinearLayout llButtons;

    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Shows either the total voice length or the elapsed seconds, each formatted by
     * formatVoiceTime, plus a start or stop icon on its left.
     */
    @BindView(R.id.tv_voice_play)
    TextView tvVoicePlay;

    /**
     * Holds a whole-number percentage from 0 to 100, written by the voice timer and reset to 0 on
     * stop.
     */
    @BindView(R.id.pb_voice)
    ProgressBar pbVoice;

    /**
     * Shown and hidden together with rlVoice, depending on whether the user has a voice URL.
     */
    @BindView(R.id.view_voice)
    View viewVoice;


    /**
     * Vertical skill list backed by skillList; nested scrolling is off so it moves with the page.
     */
    @BindView(R.id.rv_user_skill)
    RecyclerView rvUserSkill;

    /**
     * Horizontal strip of article images backed by articleList.
     */
    @BindView(R.id.rv_sns_article)
    RecyclerView rvSnsArticle;

    /**
     * Horizontal ranking of users by intimacy, backed by intimacyList.
     */
    @BindView(R.id.rv_user_intimacy)
    RecyclerView rvUserIntimacy;

    /**
     * Container for the skill section; GONE when the response has no skills.
     */
    @BindView(R.id.rl_play_skill_list)
    LinearLayout rlPlaySkillList;

    @BindView(R.id.rl_sns_article_list)
    LinearLayout rlSnsArticleList;

    @BindView(R.id.rl_user_intimacy_list)
    LinearLayout rlUserIntimacyList;

    /**
     * Filled with the protector's small head image only when that URL is non-empty.
     */
    @BindView(R.id.civ_protect)
    CircleImageView civProtect;

    /**
     * Visible when a protector exists; tapping it opens the protector's own profile.
     */
    @BindView(R.id.rl_protect)
    RelativeLayout rlProtect;

    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;

    /**
     * Shown in place of rlProtect when there is no protector; tapping it opens the protect package
     * dialog.
     */
    @BindView(R.id.iv_no_protect)
    ImageView ivNoProtect;

    @BindView(R.id.rl_chat)
    RelativeLayout rlChat;

    /**
     * Visible only when playType is 1; the chat and gift buttons show for every play type.
     */
    @BindView(R.id.rl_add_order)
    RelativeLayout rlAddOrder;

    @BindView(R.id.rl_gift)
    RelativeLayout rlGift;

    /**
     * Id of the profile being shown, read from the "extra_user_id" extra; it is 0 when the extra
     * is missing.
     */
    private int userId;
    /**
     * Logged-in user's id from preferences, 0 when none is stored; when both ids are 0 the page is
     * treated as the viewer's own.
     */
    private int currentUserId;
    /**
     * Copied from the response and passed on to SkillDetailActivity.
     */
    private int playType;

    /**
     * Voice intro URL; null until the first load, which is what onPlayVoiceClicked checks.
     */
    private String voiceUrl;
    /**
     * Played by the banner's click handler for any portrait item of type 0.
     */
    private String videoUrl;
    /**
     * The banner's page list; cleared and refilled on each load, and read by position in the
     * banner click handler.
     */
    private List<UserDetailResult.UserDetailData.UserDetailBean.PortraitListBean> portraitList = new ArrayList<>();
    private UserSkillAdapter skillAdapter;
    /**
     * Backs skillAdapter, so it must be changed in place and followed by notifyDataSetChanged; it
     * holds either the first three skills or all of them.
     */
    private List<UserDetailResult.UserDetailData.UserPlaySkillListBean> skillList = new ArrayList<>();
    /**
     * True while every skill is listed; toggled only by onViewClicked.
     */
    private boolean skillExpanded = false;


    private SnsArticleAdapter snsArticleAdapter;
    /**
     * Backs snsArticleAdapter and is refilled only when the response has articles.
     */
    private List<UserDetailResult.UserDetailData.ArticleHeadImgListBean> articleList = new ArrayList<>();

    private UserIntimacyAdapter intimacyAdapter;
    /**
     * Backs intimacyAdapter; the list index is also the shown rank.
     */
    private List<UserDetailResult.UserDetailData.UserIntimacyListBean> intimacyList = new ArrayList<>();

    /**
     * Latest detail response; null until the first successful load, and replaced on each reload
     * after a gift or protect.
     */
    private UserDetailResult userDetailResult;
    /**
     * Read by onFollowClick, which sends a follow request only when this is 0.
     */
    private int followStatus; //关注状态
    /**
     * Quantity in the send-gift dialog, kept between 1 and 99 and reset to 1 each time that dialog
     * opens.
     */
    private int giftNumber = 1;

    /**
     * Filled from the account info request right before the gift dialog opens, then shown with two
     * decimals.
     */
    private double balance; //账户余额

    /**
     * Non-null only between playVoice and stopVoice; stopVoice releases it and sets it back to
     * null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Length of the voice clip in seconds, used for the idle label and as the tick count at which
     * the timer stops playback.
     */
    private int voiceDuration; //语音总时长
    /**
     * Set true as soon as playVoice begins, and cleared by stopVoice or by a failed setDataSource.
     */
    private boolean playing = false;
    /**
     * Ticks once per second while a clip plays; cancelled in startVoiceTimer, in stopVoice and at
     * the end of the clip.
     */
    private Timer voiceTimer;
    /**
     * Incremented on the Timer thread and read inside the posted UI updates.
     */
    private int playedSeconds = 0; //播放中的秒数


    /**
     * Only the user id travels in the intent; everything else is fetched again by initData.
     */
    public static void start(Context ctx, int userId) {
        Intent starter = new Intent(ctx, UserDetailActivity.class);
        starter.putExtra("extra_user_id", userId);
        ctx.startActivity(starter);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_home_user_detail;
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Prepares views and adapters before any data arrives; the adapters hold the shared list
     * fields, so later loads only refill those lists.
     */
    @Override
    protected void initView() {
        StatusBarUtil.statusBarTranslucent(this);
        // Keeps the half-built page hidden until handleDetailSuccess makes it visible.
        llRoot.setVisibility(View.INVISIBLE);

        // Both ids fall back to 0, so the own-profile check below compares whatever is present.
        currentUserId = PreferenceHelper.getInstance(getContext()).getInt("user_id",0);
        userId = getIntent().getIntExtra("extra_user_id", 0);

        // The action row makes no sense on one's own profile, so it and its divider are removed.
        if (currentUserId == userId) {
            viewLine.setVisibility(View.GONE);
            llButtons.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
            llButtons.setVisibility(View.VISIBLE);
        }


        // Items of type 0 play the profile-level videoUrl, not the item's own URL; every other
        // type opens the item's URL as a full image.
        bannerView.setBannerPageClickListener((view, position) -> {
            if (portraitList.get(position).getType() == 0) {
                VideoActivity.start(getContext(), videoUrl, null, userDetailResult.data.getUserDetail().getNickName());
            } else {
                ImageViewActivity.startWithUrl(getContext(),portraitList.get(position).getUrl());
            }
        });
        // Delay in milliseconds between automatic page turns.
        bannerView.setDelayedTime(3000);
        bannerView.setIndicatorRes(R.drawable.icon_home_banner_unselected, R.drawable.icon_home_banner_selected);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvUserSkill.setLayoutManager(linearLayoutManager);
        // With nesting off and auto-measure on, the list takes the full height of its rows inside
        // the outer scroll.
        rvUserSkill.setHasFixedSize(true);
        rvUserSkill.setNestedScrollingEnabled(false);
        skillAdapter = new UserSkillAdapter(R.layout.item_home_user_detail_skill, skillList);
        // Copies the gift config into a new ArrayList, left empty when the response has none, so
        // the next screen gets a list rather than null.
        skillAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<GiftConfBean> arrayList = new ArrayList<>();
            if (userDetailResult.data.getGiftConf() != null) {
                arrayList.addAll(userDetailResult.data.getGiftConf());
            }
            SkillDetailActivity.start(getContext(),
                    userId,
                    skillList.get(position).getSkillTypeId(),
                    playType,
                    userDetailResult.data.getUserDetail().getNickName(),
                    userDetailResult.data.getUserDetail().getSmallHeadImgUrl(),
                    arrayList,
                    skillList.get(position));
        });
        rvUserSkill.setAdapter(skillAdapter);

        LinearLayoutManager linearLayoutManagerArticleHead = new LinearLayoutManager(getContext());
        linearLayoutManagerArticleHead.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSnsArticle.setLayoutManager(linearLayoutManagerArticleHead);
        snsArticleAdapter = new SnsArticleAdapter(R.layout.item_home_user_detail_sns_article, articleList);
        // Reads from the adapter's data, which is the same articleList object handed to it above.
        snsArticleAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommunityDetailActivity.start(getContext(),
                    snsArticleAdapter.getData().get(position).getId());
        });
        rvSnsArticle.setAdapter(snsArticleAdapter);

        LinearLayoutManager linearLayoutManagerIntimacy = new LinearLayoutManager(getContext());
        linearLayoutManagerIntimacy.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUserIntimacy.setLayoutManager(linearLayoutManagerIntimacy);
        intimacyAdapter = new UserIntimacyAdapter(R.layout.item_home_user_detail_user_intimacy, intimacyList);
        // Opens another instance of this screen for the tapped user.
        intimacyAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserDetailActivity.start(getContext(),intimacyList.get(position).getUserId());
        });
        rvUserIntimacy.setAdapter(intimacyAdapter);

    }

    /**
     * Loads the profile on an IO thread and handles the result on the main thread; it runs again
     * after each successful gift or protect.
     */
    @Override
    protected void initData() {
        // Every path below hides the loader again: success, other codes and failure.
        showLoading();
        HttpEngine.getUserService().queryUserDetail(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<UserDetailResult>() {
                    @Override
                    protected void onSuccess200(UserDetailResult userDetailResult) {
                        handleDetailSuccess(userDetailResult);
                    }

                    // Keeps the base handling for non-200 codes and then only hides the loader, so
                    // the page stays invisible.
                    @Override
                    protected void onSuccessOtherCode(UserDetailResult userDetailResult) {
                        super.onSuccessOtherCode(userDetailResult);
                        handleOtherCode(userDetailResult);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        hideLoading();
                    }

                    //处理用户主页成功返回
                    protected void handleDetailSuccess(UserDetailResult data){
                        // Loader off and page shown before filling, so the views are visible once
                        // their data arrives.
                        hideLoading();
                        llRoot.setVisibility(View.VISIBLE);
                        // Fields are stored before fillUserDetail runs, because its later paths
                        // and the click handlers read them.
                        userDetailResult = data;
                        videoUrl = data.data.getUserDetail().getVideoUrl();
                        voiceUrl = data.data.getUserDetail().getVoiceUrl();
                        playType = data.data.getUserDetail().getPlayType();
                        followStatus = userDetailResult.data.getUserDetail().getIsFollow(); //关注状态
                        fillUserDetail(data);
                        // Passes the user's id, nickname and small head image to the chat helper.
                        RongImHelper.refreshUserInfo(data.data.getUserDetail().getId(),
                                data.data.getUserDetail().getNickName(),
                                data.data.getUserDetail().getSmallHeadImgUrl());
                    }

                    //处理其他返回码
                    protected void handleOtherCode(UserDetailResult userDetailResult) {
                        // The page root is left invisible for any non-200 code.
                        hideLoading();
                    }
                });
    }

    //填充用户信息
    private void fillUserDetail(UserDetailResult data) {
        // Cleared first because the banner list is shared and refilled on every load.
        portraitList.clear();
        // With no portrait list, a single image page (type 1) built from the head image URL stands
        // in, so the banner always has at least one page in that case.
        if (data.data.getUserDetail().getPortraitList() == null) {
            UserDetailResult.UserDetailData.UserDetailBean.PortraitListBean portraitListBean = new UserDetailResult.UserDetailData.UserDetailBean.PortraitListBean();
            portraitListBean.setType(1);
            portraitListBean.setUrl(data.data.getUserDetail().getHeadImgUrl());
            portraitList.add(portraitListBean);
        } else {
            portraitList.addAll(data.data.getUserDetail().getPortraitList());
        }
        // Looping is turned off only when there is exactly one page; for example the head-image
        // fallback gives one page and no loop.
        bannerView.setCanLoop(portraitList.size()!=1);
        // The holder is created by constructor reference, one per page view.
        bannerView.setPages(portraitList, BannerHolder::new);
        bannerView.start();


        // Both branches show chat and gift; only the order button depends on playType being 1.
        if (data.data.getUserDetail().getPlayType()==1) {
            rlChat.setVisibility(View.VISIBLE);
            rlAddOrder.setVisibility(View.VISIBLE);
            rlGift.setVisibility(View.VISIBLE);
        } else {
            rlChat.setVisibility(View.VISIBLE);
            rlAddOrder.setVisibility(View.GONE);
            rlGift.setVisibility(View.VISIBLE);
        }

        tvNickname.setText(data.data.getUserDetail().getNickName());

        // An empty colour code keeps the layout's colour; a non-empty one must be a string
        // Color.parseColor accepts, such as "#RRGGBB", or it throws.
        if (!TextUtils.isEmpty(data.data.getUserDetail().getNickNameColorCode())) {
            tvNickname.setTextColor(Color.parseColor(data.data.getUserDetail().getNickNameColorCode()));
        }

        // Hidden when already followed (1) or on one's own profile, visible in every other case.
        tvIsFollow.setVisibility(data.data.getUserDetail().getIsFollow()==1||userId==currentUserId?View.GONE:View.VISIBLE);
        tvMmdId.setText("ID: " + data.data.getUserDetail().getMmdCode());
        userTagsView.bind(data.data.getUserDetail().getSex(),data.data.getUserDetail().getAge(),
                         data.data.getUserDetail().getTags(),data.data.getUserDetail().getVipLevelId(),
                         data.data.getUserDetail().getPlayLevelId());
        tvDescription.setText(data.data.getUserDetail().getSign());
        // The last active time is shown as a relative string built by DateUtils.
        tvUserLastTime.setText(DateUtils.getRelativeTime(data.data.getUserDetail().getLastTime()));
        // An empty protector image URL means no protector: the placeholder takes the spot and
        // rlProtect becomes INVISIBLE, keeping its space.
        if (TextUtils.isEmpty(data.data.getUserDetail().getProtectSmallHeadImgUrl())) {
            rlProtect.setVisibility(View.INVISIBLE);
            ivNoProtect.setVisibility(View.VISIBLE);
        }else {
            rlProtect.setVisibility(View.VISIBLE);
            ivNoProtect.setVisibility(View.INVISIBLE);
            Glide.with(getContext()).load(data.data.getUserDetail().getProtectSmallHeadImgUrl()).into(civProtect);
        }

        tvCity.setText(data.data.getUserDetail().getProvinceName() + " " + data.data.getUserDetail().getCityName());

        //语音自我介绍
        if (TextUtils.isEmpty(data.data.getUserDetail().getVoiceUrl())) {
            // No voice URL removes the row, so onPlayVoiceClicked cannot be reached then.
            rlVoice.setVisibility(View.GONE);
            viewVoice.setVisibility(View.GONE);
        } else {
            rlVoice.setVisibility(View.VISIBLE);
            viewVoice.setVisibility(View.VISIBLE);
            // The duration is kept for the timer and for resetting the label after stop.
            voiceDuration = data.data.getUserDetail().getVoiceDuration();
            tvVoicePlay.setText(formatVoiceTime(voiceDuration));
        }

        //技能
        if (data.data.getUserPlaySkillList() == null || data.data.getUserPlaySkillList().size() == 0) {
            // With no skills the section is removed and skillList keeps its earlier contents.
            rlPlaySkillList.setVisibility(View.GONE);
        } else {
            // Up to three skills are all shown with no toggle; with more, for example five, the
            // first three show and the unfold toggle appears.
            if (data.data.getUserPlaySkillList().size() <= 3) {
                rlPlaySkillList.setVisibility(View.VISIBLE);
                tvSkillUnfold.setVisibility(View.GONE);
                skillList.clear();
                skillList.addAll(data.data.getUserPlaySkillList());
            } else {
                rlPlaySkillList.setVisibility(View.VISIBLE);
                tvSkillUnfold.setVisibility(View.VISIBLE);

                skillList.clear();
                // subList is only a view; addAll copies its three elements into skillList.
                skillList.addAll(data.data.getUserPlaySkillList().subList(0,3));
            }
            // skillExpanded is not reset here, so after a reload the toggle's text and icon come
            // from its last use.
            skillAdapter.notifyDataSetChanged();
        }

        //动态
        if(data.data.getArticleHeadImgList()!=null&&data.data.getArticleHeadImgList().size()>0){
            // Replaced only when the response has articles; a null or empty list leaves what an
            // earlier load put there.
            articleList.clear();
            articleList.addAll(data.data.getArticleHeadImgList());
            snsArticleAdapter.notifyDataSetChanged();
        }

        //用户亲密度列表
        if(data.data.getUserIntimacyList()!=null&&data.data.getUserIntimacyList().size()>0){
            // Same rule as the articles: an empty response list keeps the earlier entries.
            intimacyList.clear();
            intimacyList.addAll(data.data.getUserIntimacyList());
            intimacyAdapter.notifyDataSetChanged();
        }

    }

    //处理语音时间
    private String formatVoiceTime(int voiceDuration) {
        // Caps the label at one minute. Examples: 7 gives "00:07''", 42 gives "00:42''", and 75
        // gives "01:00''".
        if (voiceDuration > 59) {
            return "01:00''";
        }
        if (voiceDuration < 10) {
            return "00:0" + voiceDuration + "''";
        } else {
            return "00:" + voiceDuration + "''";
        }
    }

    /**
     * Stops playback when the screen is torn down, releasing the player and cancelling the timer.
     */
    @Override
    protected void destroyData() {
        stopVoice();
    }

    @OnClick(R.id.iv_finish)
    void onFinishClick(){
        finish();
    }

    /**
     * Bottom sheet with a report action and a cancel button.
     */
    @OnClick(R.id.iv_menu)
    void onMenuClick(){
        final AlertDialog dialogMenu = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_home_user_detail_menu)
                .fromBottom(true)
                .fullWidth()
                .create();
        // The dialog is handed to the handler so it can be dismissed after opening the report
        // screen.
        dialogMenu.setOnClickListener(R.id.tv_report_user, v -> onReportClick(dialogMenu, v));
        dialogMenu.setOnClickListener(R.id.iv_cancel, v -> {
            dialogMenu.dismiss();
        });
        dialogMenu.show();
    }

    /**
     * Needs userDetailResult for the nickname, so it assumes the detail load has succeeded.
     */
    final void onReportClick(AlertDialog dialogMenu, View v) {
        ReportUserRecordActivity.start(getContext(), userId,userDetailResult.data.getUserDetail().getNickName());
        dialogMenu.dismiss();
    }

    /**
     * Closes the given dialog; the view argument is not used.
     */
    static final void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Acts only when followStatus is 0. Without a stored user token it opens login instead; with
     * one it posts a follow request.
     */
    @OnClick(R.id.tv_is_follow)
    void onFollowClick(){
        if (followStatus == 0) {
            String userToken = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
            if (TextUtils.isEmpty(userToken)) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                HttpEngine.getUserService().follow(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyObserver<BooleanResult>() {
                            @Override
                            protected void onSuccess200(BooleanResult booleanResult) {
                                handleFollowSuccess(booleanResult);
                            }

                            protected void handleFollowSuccess(BooleanResult data) {
                                // A true result hides the follow button; followStatus itself keeps
                                // its old value until the next load.
                                if (data.data) {
                                    showToast("关注成功");
                                    tvIsFollow.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Login is required first; the chat is keyed by the profile's id taken from the response, as a
     * string.
     */
    @OnClick(R.id.rl_chat)
    public void onRlChatClicked() {
        String userToken = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(userToken)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            RongImHelper.startPrivateChat(this,
                    String.valueOf(userDetailResult.data.getUserDetail().getId()),
                    userDetailResult.data.getUserDetail().getNickName());
        }
    }


    @OnClick(R.id.rl_add_order)
    public void onRlAddOrderClicked() {
        String userToken = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(userToken)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // The last argument is passed as null.
            AddOrderActivity.launch(getContext(),
                    userId,
                    userDetailResult.data.getUserDetail().getNickName(),
                    userDetailResult.data.getUserDetail().getSmallHeadImgUrl(),
                    null);
        }
    }

    /**
     * The balance has to be fetched before the gift dialog opens, because the dialog shows it; the
     * dialog appears only after a 200 response.
     */
    @OnClick(R.id.rl_gift)
    public void onRlGiftClicked() {
        String userToken = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(userToken)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            HttpEngine.getUserService().queryUserAccountInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<UserAccountInfoResult>() {
                        @Override
                        protected void onSuccess200(UserAccountInfoResult userAccountInfoResult) {
                            handleAccountInfo(userAccountInfoResult);
                        }

                        protected void handleAccountInfo(UserAccountInfoResult userAccountInfoResult) {
                            balance = userAccountInfoResult.data.getBalance();
                            showGiftDialog();
                        }
                    });
        }
    }


    //礼物对话框
    private void showGiftDialog() {
        // Returns without showing anything when the response has no gift config.
        List<GiftConfBean> giftConf = userDetailResult.data.getGiftConf();
        if (giftConf == null || giftConf.size() ==0) {
            return;
        }
        // Selection flags live on the response's own beans and survive between openings, so each
        // opening selects the first gift again.
        for (int i = 0; i < giftConf.size(); i++) {
            if (i == 0) {
                giftConf.get(i).setSelected(true);
            } else {
                giftConf.get(i).setSelected(false);
            }
        }

        // The balance text is set while the dialog is built, using the value just fetched.
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_home_gift_list)
                .fromBottom(true)
                .setText(R.id.tv_balance, NumberFormatUtils.formatTwoDecimals(balance))
                .fullWidth()
                .create();
        dialog.setOnClickListener(R.id.iv_cancel, v -> {dialog.dismiss();});
        RecyclerView rvGift = (RecyclerView) dialog.getView(R.id.rv_gift);
        // Four gifts per row; the adapter shares giftConf, so flag changes show after
        // notifyDataSetChanged.
        rvGift.setLayoutManager(new GridLayoutManager(getContext(),4));
        GiftAdapter giftAdapter = new GiftAdapter(R.layout.item_home_user_detail_gift,giftConf);
        // Single choice: the tapped gift is flagged and every other one is cleared, so exactly one
        // stays selected.
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < giftConf.size(); i++) {
                if (i == position) {
                    giftConf.get(i).setSelected(true);
                } else {
                    giftConf.get(i).setSelected(false);
                }
            }
            giftAdapter.notifyDataSetChanged();
        });
        rvGift.setAdapter(giftAdapter);

        // Opens the payment screen and leaves the gift dialog open.
        dialog.setOnClickListener(R.id.tv_to_pay, v -> onPayClick(v));
        //发送礼物对话框
        dialog.setOnClickListener(R.id.rl_gift, v -> onDialogActionClick(dialog, v));
        dialog.show();
    }

    /**
     * The view argument is not used.
     */
    final void onPayClick(View v) {
        PayPlatformActivity.start(getContext());
    }

    /**
     * Picks the first selected bean in the response's gift list, the same objects the gift dialog
     * flags; showGiftDialog and its item clicks leave exactly one selected.
     */
    final void onDialogActionClick(AlertDialog dialog, View v) {
        GiftConfBean giftConfBean = null;
        for (GiftConfBean bean : userDetailResult.data.getGiftConf()) {
            if (bean.isSelected()) {
                giftConfBean = bean;
                break;
            }
        }
        showSendGiftDialog(giftConfBean);
        // The send dialog is shown before this one is dismissed.
        dialog.dismiss();
    }

    //送礼
    private void showSendGiftDialog(GiftConfBean selectedGiftConfBean) {
        // Every send dialog starts at a quantity of 1, whatever the last dialog used.
        giftNumber = 1;

        //送礼物选择数量,金额等
        final AlertDialog dialogSendGift = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_home_gift_send)
                .fromBottom(true)
                .fullWidth()
                .setText(R.id.tv_gift_name, selectedGiftConfBean.getGiftName()+
                                               NumberFormatUtils.formatTwoDecimals(selectedGiftConfBean.getGiftAmount())+
                                               "M币")

                .setText(R.id.tv_gift_price,NumberFormatUtils.formatTwoDecimals(selectedGiftConfBean.getGiftAmount())+"M币")
                .setText(R.id.tv_gift_intimacy,"+"+selectedGiftConfBean.getIntimacyValue()+"亲密度" )
                .create();
        // The gift logo is loaded into the dialog's image once the dialog is built.
        Glide.with(getContext()).load(selectedGiftConfBean.getGiftLogoImg()).into((ImageView) dialogSendGift.getView(R.id.iv_gift));
        dialogSendGift.setOnClickListener(R.id.iv_cancel, v -> {dialogSendGift.dismiss();});

        // Both text views are captured so the minus and plus handlers can rewrite the quantity and
        // the total.
        TextView tvGiftNumber = (TextView) dialogSendGift.getView(R.id.tv_gift_number);
        TextView tvGiftPrice = (TextView) dialogSendGift.getView(R.id.tv_gift_price);
        // The minus and plus handlers share giftNumber, which the confirm action reads when it
        // sends.
        dialogSendGift.setOnClickListener(R.id.tv_gift_subtract, v -> onGiftItemClick(tvGiftNumber, tvGiftPrice, selectedGiftConfBean, v));//减
        dialogSendGift.setOnClickListener(R.id.tv_gift_add, v -> onGiftActionClick(tvGiftNumber, tvGiftPrice, selectedGiftConfBean, v));//加
        // Sends the bean chosen in the previous dialog with the quantity shown at that moment.
        dialogSendGift.setOnClickListener(R.id.btn_protect, v -> {
            sendGift3(selectedGiftConfBean,dialogSendGift, v);
        });

        dialogSendGift.show();
    }

    /**
     * Decreases the quantity but never below 1: at 1 it stays 1, at 5 it becomes 4. The total is
     * the unit amount times the count, so 2.5 at 4 shows "10.00M币".
     */
    final void onGiftItemClick(TextView tvGiftNumber, TextView tvGiftPrice, GiftConfBean selectedGiftConfBean, View v) {
        if (giftNumber - 1 <= 0) {
            giftNumber = 1;
        } else {
            giftNumber--;
        }
        tvGiftNumber.setText(String.valueOf(giftNumber));
        tvGiftPrice.setText(NumberFormatUtils.formatTwoDecimals(selectedGiftConfBean.getGiftAmount()*giftNumber) + "M币");
    }

    /**
     * Increases the quantity up to 99: 98 becomes 99 and 99 stays 99, because 99 + 1 reaches 100.
     */
    final void onGiftActionClick(TextView tvGiftNumber, TextView tvGiftPrice, GiftConfBean selectedGiftConfBean, View v) {
        if (giftNumber + 1 >= 100) {
            giftNumber = 99;
        } else {
            giftNumber++;
        }
        tvGiftNumber.setText(String.valueOf(giftNumber));
        tvGiftPrice.setText(NumberFormatUtils.formatTwoDecimals(selectedGiftConfBean.getGiftAmount()*giftNumber) + "M币");
    }



    //送礼物
    void sendGift3(GiftConfBean giftConfBean,AlertDialog dialog, View v) {
        // The request body holds the profile's userId, the gift config id and the current
        // quantity.
        SendGiftBean body = new SendGiftBean();
        body.fromUserId = userId;
        body.giftConfId = giftConfBean.getId();
        // giftNumber is read here, at send time, so it matches what the dialog showed.
        body.giftNum = giftNumber;

        HttpEngine.getGiftService().sendGift(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult booleanResult) {
                        handleGiftSent(booleanResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(BooleanResult booleanResult) {
                        // The base handling runs first; the code-specific step follows.
                        super.onSuccessOtherCode(booleanResult);
                        handleGiftOtherCode(booleanResult);
                    }

                    protected void handleGiftSent(BooleanResult data) {
                        // Only a true result closes the dialog and reloads the profile, which
                        // refreshes intimacy and protector data from the server.
                        if (data.data) {
                            showToast("赠送成功");
                            dialog.dismiss();
                            initData();
                        }
                    }

                    protected void handleGiftOtherCode(BooleanResult data) {
                        // Response code 7004 opens the payment screen; any other non-200 code only
                        // gets the base handling.
                        if (data.code == 7004) {
                            PayPlatformActivity.start(getContext());
                        }
                    }
                });
    }

    @OnClick(R.id.rl_protect)
    public void onRlProtectClicked() {
        // Opens this same screen for the protector's user id from the response.
        UserDetailActivity.start(getContext(), userDetailResult.data.getUserDetail().getProtectUserId());
    }

    //点击我要守护
    @OnClick(R.id.iv_no_protect)
    public void onIvNoProtectClicked() {
        // No protect dialog on one's own profile.
        if (currentUserId == userId) {
            return;
        }
        String userToken = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(userToken)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // The protect packages come from the last detail response; with none, the tap does
            // nothing.
            List<ProtectConfBean> protectList =  userDetailResult.data.getProtectConf();
            if (protectList == null || protectList.size() ==0) {
                return;
            }
            // Like the gift list, the flags persist on the response beans, so each opening selects
            // the first package again.
            for (int i = 0; i < protectList.size(); i++) {
                if (i == 0) {
                    protectList.get(i).setSelected(true);
                } else {
                    protectList.get(i).setSelected(false);
                }
            }
            final AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setContentView(R.layout.dialog_home_protect)
                    .fromBottom(true)
                    .fullWidth()
                    .create();
            dialog.setOnClickListener(R.id.iv_cancel, v -> {dialog.dismiss();});
            // The confirm button reads the flags on protectList, which the grid below changes.
            dialog.setOnClickListener(R.id.btn_protect, v -> onProtectConfirmClick(protectList, dialog, v));

            RecyclerView rvProtect = (RecyclerView) dialog.getView(R.id.rv_protect);
            // Three packages per row.
            rvProtect.setLayoutManager(new GridLayoutManager(getContext(),3));
            ProtectAdapter protectAdapter = new ProtectAdapter(R.layout.item_home_user_detail_protect,protectList);
            protectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: exactly one package stays flagged after each tap.
                    for (int i = 0; i < protectList.size(); i++) {
                        if (i == position) {
                            protectList.get(i).setSelected(true);
                        } else {
                            protectList.get(i).setSelected(false);
                        }
                    }
                    protectAdapter.notifyDataSetChanged();
                }
            });
            rvProtect.setAdapter(protectAdapter);
            dialog.show();
        }
    }

    /**
     * Finds the first flagged package; the dialog setup and item clicks keep exactly one flagged,
     * so one is found.
     */
    final void onProtectConfirmClick(List<ProtectConfBean> protectList, AlertDialog dialog, View v) {
        ProtectConfBean protectConfBean = null;
        for (ProtectConfBean bean : protectList) {
            if (bean.isSelected()) {
                protectConfBean = bean;
                break;
            }
        }
        ProtectBean body = new ProtectBean();
        body.fromUserId = userId;
        // The body carries the profile's userId and the chosen package id.
        body.protectConfId = protectConfBean.getId();
        HttpEngine.getProtectService().protect(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult booleanResult) {
                        handleProtectSent(booleanResult);
                    }

                    @Override
                    protected void onSuccessOtherCode(BooleanResult booleanResult) {
                        super.onSuccessOtherCode(booleanResult);
                        handleProtectOtherCode(booleanResult);
                    }

                    protected void handleProtectSent(BooleanResult data) {
                        // Only a true result closes the dialog and reloads the page, so the new
                        // protector appears.
                        if (data.data) {
                            showToast("守护成功");
                            dialog.dismiss();
                            initData();
                        }
                    }

                    protected void handleProtectOtherCode(BooleanResult data) {
                        // Response code 7004 opens the payment screen, the same way the gift flow
                        // does.
                        if (data.code == 7004) {
                            PayPlatformActivity.start( getContext());
                        }
                    }
                });
    }


    //播放语音
    @OnClick(R.id.rl_voice)
    public void onPlayVoiceClicked() {
        // Ignores taps before the details have loaded, while voiceUrl is still null.
        if (voiceUrl == null) {
            return;
        }
        // playing turns true as soon as playVoice starts, so a tap while the clip is still
        // buffering also stops it.
        if (playing) { //停止播放
            stopVoice();
            // After stopping, the label goes back to the total length and the icon back to start.
            tvVoicePlay.setText(formatVoiceTime(voiceDuration));
            pbVoice.setProgress(0);
            tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_user_detail_voice_start), null, null, null);
        } else { //开始播放
            // The label and bar are reset now, and the timer counts up from here once the player
            // is prepared.
            playVoice(voiceUrl);
            pbVoice.setProgress(0);
            tvVoicePlay.setText("00:00''");
            tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_user_detail_voice_stop), null, null, null);

        }
    }

    /**
     * Reachable only while the toggle is visible, which needs more than three skills, so
     * subList(0,3) stays in range.
     */
    @OnClick(R.id.tv_skill_unfold)
    public void onViewClicked() {
        // Cleared first; both branches refill the list from the response.
        skillList.clear();
        if (skillExpanded) {
            skillExpanded = false;
            skillList.addAll(userDetailResult.data.getUserPlaySkillList().subList(0,3));
            tvSkillUnfold.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_common_enter_down), null);
            tvSkillUnfold.setText("展开");
        }else {
            skillExpanded = true;
            skillList.addAll(userDetailResult.data.getUserPlaySkillList());
            tvSkillUnfold.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_common_enter_up), null);
            tvSkillUnfold.setText("收起");
        }
        skillAdapter.notifyDataSetChanged();
    }

    /**
     * The arrow and the text open the same full article list.
     */
    @OnClick({R.id.iv_sns_article_enter, R.id.tv_sns_article_enter})
    public void onSnsMoreClicked(View view) {
        DynamicActivity.start(getContext(), userDetailResult.data.getUserDetail().getId(), userDetailResult.data.getUserDetail().getNickName());
    }

    /**
     * Both the arrow and the text open the full intimacy list for this user.
     */
    @OnClick({R.id.iv_user_intimacy_enter, R.id.tv_user_intimacy_enter})
    public void onIntimacyMoreClicked(View view) {
        UserDetailIntimacyListActivity.start(getContext(),userId);
    }

    /**
     * One holder per banner page: createView inflates the page and keeps its two image views, and
     * onBind fills them, so onBind assumes createView ran first on the same holder.
     */
    public static class BannerHolder implements com.zhouwei.mzbanner.holder.MZViewHolder<UserDetailResult.UserDetailData.UserDetailBean.PortraitListBean> {
        private ImageView ivHeader;
        private ImageView ivShowVideo;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_user_detail_banner, null);
            // Stored in fields because onBind uses them later.
            ivHeader = (ImageView) view.findViewById(R.id.iv_header);
            ivShowVideo = (ImageView) view.findViewById(R.id.iv_show_video);
            return view;
        }

        @Override
        public void onBind(Context context, int position, UserDetailResult.UserDetailData.UserDetailBean.PortraitListBean portraitListBean) {
            // 数据绑定
            Glide.with(context).load(portraitListBean.getUrl()).into(ivHeader);
            // Type 0 pages get the video badge; every other type hides it but keeps its space.
            if (portraitListBean.getType()==0){
                ivShowVideo.setVisibility(View.VISIBLE);
            }else {
                ivShowVideo.setVisibility(View.INVISIBLE);
            }
        }
    }

    //动态图片
    public class SnsArticleAdapter extends BaseQuickAdapter<UserDetailResult.UserDetailData.ArticleHeadImgListBean,BaseViewHolder> {

        public SnsArticleAdapter(int layoutResId, List<UserDetailResult.UserDetailData.ArticleHeadImgListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserDetailResult.UserDetailData.ArticleHeadImgListBean item) {
            bindSnsArticle(helper, item);
        }

        /**
         * Loads the article's head image with corners rounded by a radius of 6 through the project
         * transformation.
         */
        protected void bindSnsArticle(BaseViewHolder helper, UserDetailResult.UserDetailData.ArticleHeadImgListBean item) {
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new RoundedCornerTransformation(UserDetailActivity.this.getContext(), 6));
            Glide.with(UserDetailActivity.this.getContext())
                    .load(item.getHeadImgUrl())
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.siv_image));
        }

    }

    //用户亲密度
    public class UserIntimacyAdapter extends BaseQuickAdapter<UserDetailResult.UserDetailData.UserIntimacyListBean,BaseViewHolder> {

        public UserIntimacyAdapter(int layoutResId, List<UserDetailResult.UserDetailData.UserIntimacyListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserDetailResult.UserDetailData.UserIntimacyListBean item) {
            bindIntimacy(helper, item);
        }

        /**
         * The rank comes from the row's layout position, not from a field of the item, so it
         * follows list order.
         */
        protected void bindIntimacy(BaseViewHolder helper, UserDetailResult.UserDetailData.UserIntimacyListBean item) {
            int position = helper.getLayoutPosition();
            Glide.with(UserDetailActivity.this.getContext())
                    .load(item.getSmallHeadImgUrl())
                    .into((ImageView) helper.getView(R.id.civ_image));

            // Positions are zero-based, so the row at position 4 reads "NO.5".
            helper.setText(R.id.tv_raking,"NO." + (position+1));

            // The first three rows get their own medal and badge background; every other row hides
            // the medal and uses a fourth background.
            if (position == 0) {
                helper.setVisible(R.id.iv_ranking,true);
                helper.setImageResource(R.id.iv_ranking,R.drawable.icon_home_user_detail_raking_1);
                helper.setBackgroundRes(R.id.tv_raking,R.drawable.shape_bg_raking_1);
            }else if (position==1) {
                helper.setVisible(R.id.iv_ranking,true);
                helper.setImageResource(R.id.iv_ranking,R.drawable.icon_home_user_detail_raking_2);
                helper.setBackgroundRes(R.id.tv_raking,R.drawable.shape_bg_raking_2);
            }else if (position==2) {
                helper.setVisible(R.id.iv_ranking,true);
                helper.setImageResource(R.id.iv_ranking,R.drawable.icon_home_user_detail_raking_3);
                helper.setBackgroundRes(R.id.tv_raking,R.drawable.shape_bg_raking_3);
            }else {
                // Rows are recycled, so a row at rank four or lower must hide the medal it may
                // still show from an earlier top-three binding.
                helper.setVisible(R.id.iv_ranking,false);
                helper.setBackgroundRes(R.id.tv_raking,R.drawable.shape_bg_raking_4);
            }

        }

    }

    //技能数据展示
    public class UserSkillAdapter extends BaseQuickAdapter<UserDetailResult.UserDetailData.UserPlaySkillListBean,BaseViewHolder> {

        public UserSkillAdapter(int layoutResId, List<UserDetailResult.UserDetailData.UserPlaySkillListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserDetailResult.UserDetailData.UserPlaySkillListBean item) {
            bindSkill(helper, item);
        }

        /**
         * Binds one skill row: logo, name, level, prices and order count, plus a nested list of
         * evaluation tags.
         */
        protected void bindSkill(BaseViewHolder helper, UserDetailResult.UserDetailData.UserPlaySkillListBean evaluationTagListBean) {

            RequestOptions requestOptions = new RequestOptions()
                    .transform(new RoundedCornerTransformation(UserDetailActivity.this.getContext(), 6));
            Glide.with(UserDetailActivity.this.getContext())
                    .load(evaluationTagListBean.getSkillLogoImg())
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.iv_skill));
            helper.setText(R.id.tv_skill_name, evaluationTagListBean.getSkillName());
            helper.setText(R.id.tv_skill_level_name, evaluationTagListBean.getSkillTypeLevelName());

            // When the discount field is 1, only the current price is written. Otherwise the
            // original price is also written and struck through, and the setGone calls switch that
            // text and its badge between the two cases.
            if (evaluationTagListBean.getSkillTypePriceDiscount()==1){
                helper.setGone(R.id.tv_price_special_img,false);
                helper.setGone(R.id.tv_price_normal,false);
                helper.setText(R.id.tv_price_special, NumberFormatUtils.formatTwoDecimals(evaluationTagListBean.getPrice()) + "M币" + "/" + evaluationTagListBean.getUnit());
            }else {
                helper.setGone(R.id.tv_price_special_img,true);
                helper.setGone(R.id.tv_price_normal,true);
                helper.setText(R.id.tv_price_normal, NumberFormatUtils.formatTwoDecimals(evaluationTagListBean.getOriginalPrice()) + "M币" + "/" + evaluationTagListBean.getUnit());
                // setFlags replaces all of the paint's flags with the strike-through flag alone.
                helper.<TextView>getView(R.id.tv_price_normal).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_price_special, NumberFormatUtils.formatTwoDecimals(evaluationTagListBean.getPrice()) + "M币" + "/" + evaluationTagListBean.getUnit());
            }

            // Shows the order count between the two fixed words.
            helper.setText(R.id.tv_order_count, "接单" + evaluationTagListBean.getOrderCount() + "次");

            RecyclerView recyclerView = helper.getView(R.id.item_recycler_view);
            // A new layout manager and tag adapter are made on every bind, so recycled rows never
            // keep an earlier skill's tags.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
            layoutManager.setFlexWrap(1);
            layoutManager.setAlignItems(4);
            recyclerView.setLayoutManager(layoutManager);

            TagsAdapter tagsAdapter = new TagsAdapter(R.layout.item_home_user_detail_evaluation_tag, evaluationTagListBean.getEvaluationTagList());

            // Tapping a tag opens the same skill detail screen as tapping the row, with the same
            // copied gift list.
            tagsAdapter.setOnItemClickListener((adapter, view, position) -> {
                ArrayList<GiftConfBean> arrayList = new ArrayList<>();
                if (userDetailResult.data.getGiftConf() != null) {
                    arrayList.addAll(userDetailResult.data.getGiftConf());
                }
                SkillDetailActivity.start(UserDetailActivity.this.getContext(),
                        userId,
                        evaluationTagListBean.getSkillTypeId(),
                        playType,
                        userDetailResult.data.getUserDetail().getNickName(),
                        userDetailResult.data.getUserDetail().getSmallHeadImgUrl(),
                        arrayList,
                        evaluationTagListBean);
            });
            recyclerView.setAdapter(tagsAdapter);
        }
    }

    //评论标签
    public class TagsAdapter extends BaseQuickAdapter<UserDetailResult.UserDetailData.UserPlaySkillListBean.EvaluationTagListBean,BaseViewHolder> {

        public TagsAdapter(int layoutResId, List<UserDetailResult.UserDetailData.UserPlaySkillListBean.EvaluationTagListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserDetailResult.UserDetailData.UserPlaySkillListBean.EvaluationTagListBean item) {
            bindTag(helper, item);
        }

        /**
         * Each tag cell shows only the tag's name.
         */
        protected void bindTag(BaseViewHolder helper, UserDetailResult.UserDetailData.UserPlaySkillListBean.EvaluationTagListBean item) {
            helper.setText(R.id.tv_tag_name, item.getEvaluationTagName());
        }
    }

    //播放语音
    private void playVoice(Object objectVoice) {
        // The flag is set before preparing so that a second tap while the clip buffers is treated
        // as a stop. It is cleared again if loading the source fails.
        playing = true;
        // A new player is made for each play; the toggle calls stopVoice before any replay, so the
        // old one is released first.
        mediaPlayer = new MediaPlayer();
        try {
            // Accepts either a Uri or a String; onPlayVoiceClicked passes voiceUrl, so the String
            // branch is the one used here.
            if (objectVoice instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) objectVoice);
            }else {
                mediaPlayer.setDataSource((String) objectVoice);
            }
            // A remote voice URL buffers off the UI thread; playback starts once it is ready.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                startVoiceTimer();
            });
            // prepareAsync returns at once; the listener above starts playback and the timer once
            // the player is ready.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Clearing the flag lets the next tap try again instead of being treated as a stop.
            LogUtils.error("UserDetailActivity", "setDataSource() failed");
            playing = false;
        }
    }

    /**
     * Restarts the second counter at 0 and ticks every 1000 ms after a first delay of 1000 ms. The
     * ticks run on the Timer's own thread, so view changes are posted to tvVoicePlay.
     */
    private void startVoiceTimer() {
        // Cancels any earlier timer so two timers never count at once.
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        playedSeconds = 0;
        voiceTimer = new Timer();
        voiceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Incremented before the post, so the posted update may read a later value than
                // this tick.
                playedSeconds++;
                tvVoicePlay.post(()->{
                    tvVoicePlay.setText(formatVoiceTime(playedSeconds));
                    // Progress is a percentage in whole numbers: with a duration of 8 seconds,
                    // after 2 seconds it shows 2*100/8 = 25. A duration of 0 counts as 1.
                    pbVoice.setProgress(playedSeconds*100/Math.max(voiceDuration, 1));
                });

                // Stops on the tick that reaches the duration. With 8 seconds, playback ends on
                // the eighth tick, about eight seconds after start; a duration of 0 ends it on the
                // first tick.
                if (playedSeconds >= voiceDuration) {
                    // Cancelling from inside run stops later ticks once this run returns.
                    voiceTimer.cancel();
                    playedSeconds = 0;
                    // Runs on the Timer thread here; the visual reset that follows is posted to
                    // the UI thread.
                    stopVoice();
                    tvVoicePlay.post(()->{
                        pbVoice.setProgress(0);
                        tvVoicePlay.setText(formatVoiceTime(voiceDuration));
                        tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_user_detail_voice_start), null, null, null);
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing when no player exists, so the end of a clip followed by destroyData causes no
     * second release.
     */
    private void stopVoice() {
        if (mediaPlayer != null) {
            if (voiceTimer != null) {
                voiceTimer.cancel();
            }
            // The flag is cleared together with the release, so the next tap starts a new play.
            playing = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //选择礼物 列表适配器
    public class GiftAdapter extends BaseQuickAdapter<GiftConfBean, BaseViewHolder> {

        public GiftAdapter(int layoutResId, List<GiftConfBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftConfBean item) {
            bindGift(helper, item);
        }

        //绑定礼物数据
        protected void bindGift(BaseViewHolder helper, GiftConfBean item) {
            // The cast to int cuts off the fraction, so an amount of 9.9 shows as "9M币" here,
            // while the send dialog shows two decimals.
            Glide.with(UserDetailActivity.this.getContext()).load(item.getGiftLogoImg()).into((ImageView) helper.getView(R.id.iv_gift));
            helper.setText(R.id.tv_gift_price, item.getGiftName() + "\n" + (int) item.getGiftAmount() + "M币");
            helper.setText(R.id.tv_gift_number, "+"+item.getIntimacyValue()+"亲密度");
            // Uses the same selected and unselected backgrounds as the protect packages; only the
            // flagged gift gets the selected one.
            if (item.isSelected()) {
                helper.setBackgroundRes(R.id.rl_gift_root, R.drawable.shape_bg_home_user_detail_protect_selected);
            } else {
                helper.setBackgroundRes(R.id.rl_gift_root, R.drawable.shape_bg_home_user_detail_protect_no_selected);
            }
        }
    }


    //守护套餐 列表适配器
    public class ProtectAdapter extends BaseQuickAdapter<ProtectConfBean, BaseViewHolder> {

        public ProtectAdapter(int layoutResId, List<ProtectConfBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProtectConfBean item) {
            bindProtect(helper, item);
        }

        //绑定守护套餐数据
        protected void bindProtect(BaseViewHolder helper, ProtectConfBean item) {
            // The label joins the package's day count and amount between the fixed words.
            Glide.with(UserDetailActivity.this.getContext()).load(item.getProtectLogoImg()).into((ImageView) helper.getView(R.id.iv_protect));
            helper.setText(R.id.tv_protect, "守护" + item.getProtectDay() + "天" + item.getProtectAmount() + "M币");
            // The background follows the selection flag that onIvNoProtectClicked and the item
            // clicks keep unique.
            if (item.isSelected()) {
                helper.setBackgroundRes(R.id.rl_protect_root, R.drawable.shape_bg_home_user_detail_protect_selected);
            } else{
                helper.setBackgroundRes(R.id.rl_protect_root, R.drawable.shape_bg_home_user_detail_protect_no_selected);
            }
        }

    }

}
