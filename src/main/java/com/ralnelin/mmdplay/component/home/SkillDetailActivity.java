/*
 * Shows the details of one user's play skill: banner images, name, level, price, order count,
 * description, evaluation tags, average score and the first evaluations. initData loads these with
 * querySkillDetail, and bindSkillDetail binds them. Callers open the screen through start, which
 * packs the user, skill and gift extras. initView reads those extras to decide which action
 * buttons show, and stores userId for the later request and click handlers. The gift flow runs
 * from the gift button through an account query, a gift grid dialog and a quantity dialog that
 * share giftList and giftNumber, then ends in sendGift, which reloads the page on success.
 */
package com.ralnelin.mmdplay.component.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.component.mine.PayPlatformActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.gift.SendGiftBean;
import com.ralnelin.mmdplay.model.beans.skill.SkillDetailResult;
import com.ralnelin.mmdplay.model.beans.user.UserAccountInfoResult;
import com.ralnelin.mmdplay.model.beans.user.UserDetailResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.NumberFormatUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.utils.rongim.RongImHelper;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.UserScoreView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩法技能详情
 */
public class SkillDetailActivity extends MyBaseActivity {

    /**
     * The extra keys written here must match the ones read in initView, initData and
     * onRlAddOrderClicked. The play type key differs in case from the rest. A mismatched int key
     * is read back as 0, and skillBean is read back with getSerializableExtra.
     */
    public static void start(Context context
            , int userId, int skillTypeId, int playType, String userNickName
            , String userHeaderUrl, ArrayList<UserDetailResult.UserDetailData.GiftConfBean> giftList
            , UserDetailResult.UserDetailData.UserPlaySkillListBean skillBean) {
        Intent intent = new Intent(context, SkillDetailActivity.class);
        intent.putExtra("extra_user_id", userId);
        intent.putExtra("extra_skill_type_id", skillTypeId);
        intent.putExtra("EXTRA_SKILL_PLAY_TYPE", playType);
        intent.putExtra("extra_user_nick_name", userNickName);
        intent.putExtra("extra_user_header_url", userHeaderUrl);
        intent.putParcelableArrayListExtra("extra_skill_gift_list", giftList);
        intent.putExtra("extra_skill_model", skillBean);
        context.startActivity(intent);
    }

    @BindView(R.id.banner)
    MZBannerView bannerView;
    @BindView(R.id.tv_skill_name)
    TextView tvSkillName;
    @BindView(R.id.tv_skill_level_name)
    TextView tvSkillLevelName;
    @BindView(R.id.tv_skill_price)
    TextView tvSkillPrice;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_skill_content)
    TextView tvSkillContent;
    @BindView(R.id.rv_tags)
    TagFlowLayout rvTags;
    @BindView(R.id.tv_evaluation_score)
    TextView tvEvaluationScore;
    @BindView(R.id.tv_evaluation_size)
    TextView tvEvaluationSize;
    @BindView(R.id.btn_go_all_evaluation)
    TextView btn_go_all_evaluation;
    @BindView(R.id.rv_evaluations)
    RecyclerView rvEvaluations;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_buttons) LinearLayout llButtons;
    @BindView(R.id.rl_gift) RelativeLayout rlGift;
    @BindView(R.id.rl_chat) RelativeLayout rlChat;
    @BindView(R.id.rl_add_order) RelativeLayout rlAddOrder;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Quantity in the send dialog. The two step handlers keep it between 1 and 99, and
     * showGiftSendDialog resets it to 1 each time it opens.
     */
    private int giftNumber = 1;
    private String userNickName;
    private int userId;
    private int skillTypeId;
    /**
     * Filled by the account query in onRlGiftClicked just before showGiftDialog shows it.
     */
    private double balance;

    /**
     * The same list instance backs the banner pages and the full-screen viewer. It is cleared and
     * refilled in place, so the click listener always sees the current images. The ArrayList cast
     * in the listener holds because the list is created as an ArrayList.
     */
    private List<String> skillImages = new ArrayList<>();
    /**
     * Handed to EvaluationsAdapter as its data. bindSkillDetail refills it in place and then
     * notifies the adapter, so the adapter never needs a new list.
     */
    private List<SkillDetailResult.SkillDetailData.EvaluationListBean> evaluationList = new ArrayList<>();
    /**
     * Comes from the intent and may be null. The gift dialogs change the selected flags on these
     * items directly.
     */
    private List<UserDetailResult.UserDetailData.GiftConfBean> giftList;
    private EvaluationsAdapter evaluationsAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_home_skill_detail;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("服务详情")
                .build();
    }

    @Override
    protected void initView() {
        // Stays hidden until a 200 response reaches handleSuccess. On any other code or a failure
        // the page stays invisible and only the loading indicator is removed.
        llRoot.setVisibility(View.INVISIBLE);

        // If neither the stored id nor the extra is present, both default to 0 and match, so the
        // action buttons are hidden as for the user's own skill.
        int myUserId = PreferenceHelper.getInstance(getContext()).getInt("user_id", 0);
        userId = getIntent().getIntExtra("extra_user_id", 0);
        int playType = getIntent().getIntExtra("EXTRA_SKILL_PLAY_TYPE", 0);

        if (myUserId == userId) {
            viewLine.setVisibility(View.GONE);
            llButtons.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
            llButtons.setVisibility(View.VISIBLE);
        }

        // Play type 1 shows all three buttons. Any other value, including a missing extra read as
        // 0, hides only the order button.
        if (playType == 1) {
            rlChat.setVisibility(View.VISIBLE);
            rlAddOrder.setVisibility(View.VISIBLE);
            rlGift.setVisibility(View.VISIBLE);
        } else {
            rlChat.setVisibility(View.VISIBLE);
            rlAddOrder.setVisibility(View.GONE);
            rlGift.setVisibility(View.VISIBLE);
        }

        // position is an index into skillImages, so the viewer opens on the page that was tapped.
        bannerView.setBannerPageClickListener((view, position) -> {
            ImageViewActivity.startWithUrls(getContext(), (ArrayList<String>) skillImages, position);
        });
        // Pages auto-advance every 3000 ms once bindSkillDetail calls start.
        bannerView.setDelayedTime(3000);
        bannerView.setIndicatorRes(R.drawable.icon_home_banner_unselected, R.drawable.icon_home_banner_selected);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        rvEvaluations.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list scrolls with the outer page, and auto-measure lets
        // it grow to show every row.
        rvEvaluations.setHasFixedSize(true);
        rvEvaluations.setNestedScrollingEnabled(false);
        evaluationsAdapter = new EvaluationsAdapter(R.layout.item_home_skill_detail_evaluations, evaluationList);
        rvEvaluations.setAdapter(evaluationsAdapter);
    }

    @Override
    protected void initData() {
        // Each observer branch (200, other code, failure) calls hideLoading, so the indicator
        // never stays up. This method runs again after a gift is sent, which rebinds everything
        // with fresh data.
        showLoading();

        userNickName = getIntent().getStringExtra("extra_user_nick_name");
        skillTypeId = getIntent().getIntExtra("extra_skill_type_id", 0);
        giftList = getIntent().getParcelableArrayListExtra("extra_skill_gift_list");

        // userId was set by initView. The request runs on the io scheduler, and results come back
        // on the main thread so the callbacks can touch views.
        HttpEngine.getSkillService()
                .querySkillDetail(userId, skillTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object data) {
                        handleSuccess((SkillDetailResult) data);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object data) {
                        handleOtherCode((SkillDetailResult) data);
                    }

                    protected void handleSuccess(SkillDetailResult data) {
                        hideLoading();
                        llRoot.setVisibility(View.VISIBLE);
                        bindSkillDetail(data);
                    }

                    protected void handleOtherCode(SkillDetailResult data) {
                        // Keeps MyObserver's default handling for non-200 codes, then removes the
                        // indicator.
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

    /**
     * Runs on the first load and again after each successful gift. The banner, text fields and
     * evaluation list are replaced in full each time. The evaluation list from the response must
     * not be null, because it is passed straight to addAll and size.
     */
    private void bindSkillDetail(SkillDetailResult data) {
        // 1、展示用户的服务下信息
        skillImages.clear();
        skillImages.addAll(data.data.getUserPlaySkill().getSkillImgs());
        bannerView.setPages(skillImages, BannerHolder::new);
        bannerView.start();
        tvSkillName.setText(data.data.getUserPlaySkill().getSkillName());
        tvSkillLevelName.setText(data.data.getUserPlaySkill().getSkillTypeLevelName());
        // The price goes through NumberFormatUtils and is followed by "M币/" and the unit. For
        // example, a unit of "hour" gives "<price>M币/hour".
        tvSkillPrice.setText(NumberFormatUtils.formatTwoDecimals(data.data.getUserPlaySkill().getPrice()) + "M币/" + data.data.getUserPlaySkill().getUnit());
        tvOrderCount.setText("接单" + data.data.getUserPlaySkill().getOrderCount() + "次");
        tvSkillContent.setText(data.data.getUserPlaySkill().getSkillContent());
        // The total is wrapped in parentheses, so 15 evaluations show as "(15)".
        tvEvaluationSize.setText("(" + data.data.getEvaluationTotalSize() + ")");
        tvEvaluationScore.setText(NumberFormatUtils.formatOneDecimal(data.data.getEvaluationAvgScore()));

        List<SkillDetailResult.SkillDetailData.UserPlaySkillBean.EvaluationTagListBean> tags = data.data.getUserPlaySkill().getEvaluationTagList();
        // If the tag list is null or empty, no adapter is set, so the flow layout keeps whatever
        // it showed before.
        if (tags != null && tags.size() > 0) {
            rvTags.setAdapter(new TagAdapter<SkillDetailResult.SkillDetailData.UserPlaySkillBean.EvaluationTagListBean>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, SkillDetailResult.SkillDetailData.UserPlaySkillBean.EvaluationTagListBean model) {
                    // Inflated with attachToRoot false, because TagFlowLayout adds the returned
                    // view itself.
                    TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_home_skill_detail_evaluation_tag, rvTags, false);
                    // Each chip reads name(count). For example, a tag "Fast" counted 3 times shows
                    // "Fast(3)".
                    tagView.setText(model.getEvaluationTagName() + "(" + model.getEvaluationTagCount() + ")");
                    return tagView;
                }
            });
        }

        evaluationList.clear();
        evaluationList.addAll(data.data.getEvaluationList());
        evaluationsAdapter.notifyDataSetChanged();

        // The see-all button shows only when the response holds at least 3 evaluations: 2 hides
        // it, and 3 shows it.
        if (data.data.getEvaluationList().size() < 3) {
            btn_go_all_evaluation.setVisibility(View.GONE);
        } else {
            btn_go_all_evaluation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void destroyData() {
    }

    /**
     * createView stores the ImageView in the holder, and onBind then loads that page's URL into
     * it. This depends on createView running before onBind for the same holder.
     */
    public static class BannerHolder implements com.zhouwei.mzbanner.holder.MZViewHolder<String> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the root layout params from the XML are not applied
            // here.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_home_skill_detail_banner, null);
            imageView = view.findViewById(R.id.iv_header);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            Glide.with(context)
                    .load(data)
                    .into(imageView);
        }
    }

    public class EvaluationsAdapter extends BaseQuickAdapter<SkillDetailResult.SkillDetailData.EvaluationListBean, BaseViewHolder> {

        public EvaluationsAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SkillDetailResult.SkillDetailData.EvaluationListBean model) {
            bindEvaluationItem(baseViewHolder, model);
        }

        /**
         * Binds the avatar, nickname, optional colour, VIP label, relative time, content, score
         * and image grid for one evaluation.
         */
        protected void bindEvaluationItem(BaseViewHolder baseViewHolder, SkillDetailResult.SkillDetailData.EvaluationListBean model) {
            Glide.with(getContext())
                    .load(model.getSmallHeadImgUrl())
                    .into((ImageView) baseViewHolder.getView(R.id.civ_header));
            baseViewHolder.setText(R.id.tv_nickname, model.getNickName());
            // Color.parseColor throws when the code is not a valid color string; without a code the
            // layout's colour stays.
            if (!TextUtils.isEmpty(model.getNickNameColorCode())) {
                baseViewHolder.setTextColor(R.id.tv_nickname, Color.parseColor(model.getNickNameColorCode()));
            }
            // The VIP label is toggled by whether the evaluation's tag list is non-empty. When
            // shown, it reads "VIP" plus the level id, for example "VIP3".
            if (model.getTags() != null && model.getTags().size() > 0) {
                baseViewHolder.setGone(R.id.tv_vip_level, true);
                baseViewHolder.setText(R.id.tv_vip_level, "VIP" + model.getVipLevelId());
            } else {
                baseViewHolder.setGone(R.id.tv_vip_level, false);
            }

            baseViewHolder.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(model.getCreateTime()));
            baseViewHolder.setText(R.id.tv_evaluation_content, model.getContent());

            ((UserScoreView) baseViewHolder.getView(R.id.user_score)).setScore(model.getScore());

            RecyclerView rvImage = baseViewHolder.getView(R.id.rv_image);
            // Each bind creates a new 3-column grid and ImagesAdapter for the evaluation's
            // thumbnails.
            rvImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
            ImagesAdapter imagesAdapter = new ImagesAdapter(R.layout.item_mine_order_evaluation_image, model.getSmallImgUrls());
            imagesAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The grid shows small image URLs, but a tap opens getImgUrls at the same
                    // position. Both lists are therefore used as the same length and order, and
                    // the cast needs getImgUrls to be an ArrayList.
                    ImageViewActivity.startWithUrls(getContext(), (ArrayList<String>) model.getImgUrls(), position);
                }
            });
            rvImage.setAdapter(imagesAdapter);
        }
    }

    public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImagesAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String url) {
            bindImage(baseViewHolder, url);
        }

        protected void bindImage(BaseViewHolder baseViewHolder, String url) {
            // Builds a new RequestOptions for every thumbnail, which rounds its corners with a
            // radius of 6.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new RoundedCornerTransformation(getContext(), 6));
            Glide.with(getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into((ImageView) baseViewHolder.getView(R.id.siv_image));
        }
    }

    @OnClick(R.id.btn_go_all_evaluation)
    public void onGoAllEvaluationClicked() {
        // Opens the full evaluation list for the same user and skill type as this page.
        SkillEvaluationListActivity.start(getContext(), userId, skillTypeId);
    }

    @OnClick(R.id.rl_chat)
    public void onRlChatClicked() {
        // An empty stored token sends the user to login. Otherwise a private chat opens with the
        // target user's id as a string and the nickname from the intent.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            RongImHelper.startPrivateChat(this, String.valueOf(userId), userNickName);
        }
    }

    @OnClick(R.id.rl_add_order)
    public void onRlAddOrderClicked() {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // The header URL and skill model are read from the intent at click time rather than
            // stored in fields.
            String userHeaderUrl = getIntent().getStringExtra("extra_user_header_url");
            UserDetailResult.UserDetailData.UserPlaySkillListBean model
                    = (UserDetailResult.UserDetailData.UserPlaySkillListBean) getIntent().getSerializableExtra("extra_skill_model");
            AddOrderActivity.launch(getContext(), userId, userNickName, userHeaderUrl, model);
        }
    }

    @OnClick(R.id.rl_gift)
    public void onRlGiftClicked() {
        // Without a token the user goes to login. With one, the balance is fetched first, and only
        // a 200 response goes on to the gift dialog. Other codes and failures get only
        // MyObserver's default handling.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // 赠送礼物
            HttpEngine.getUserService()
                    .queryUserAccountInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object data) {
                            handleAccountInfo((UserAccountInfoResult) data);
                        }

                        protected void handleAccountInfo(UserAccountInfoResult data) {
                            balance = data.data.getBalance();
                            showGiftDialog();
                        }
                    });
        }
    }

    private void showGiftDialog() {
        // Does nothing when the gift list is null or empty. Otherwise it preselects the first gift
        // on every open, so with 4 gifts index 0 is selected and indexes 1 to 3 are cleared.
        if (giftList != null && giftList.size() != 0) {
            for (int i = 0; i < giftList.size(); i++) {
                if (i == 0) {
                    giftList.get(i).setSelected(true);
                } else {
                    giftList.get(i).setSelected(false);
                }
            }

            // The balance text is fixed when the dialog is built, from the value the account query
            // just stored.
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setContentView(R.layout.dialog_home_gift_list)
                    .fromBottom(true)
                    .setText(R.id.tv_balance, NumberFormatUtils.formatTwoDecimals(balance))
                    .fullWidth()
                    .create();
            dialog.setOnClickListener(R.id.iv_cancel, v -> dialog.dismiss());
            RecyclerView rvGift = (RecyclerView) dialog.getView(R.id.rv_gift);
            rvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
            GiftAdapter giftAdapter = new GiftAdapter(R.layout.item_home_user_detail_gift, giftList);
            // Keeps exactly one gift selected: the tapped position becomes true and every other
            // becomes false. The full refresh then redraws all the selection backgrounds.
            giftAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                for (int i = 0; i < giftList.size(); i++) {
                    if (i == position) {
                        giftList.get(i).setSelected(true);
                    } else {
                        giftList.get(i).setSelected(false);
                    }
                }
                baseQuickAdapter.notifyDataSetChanged();
            });
            rvGift.setAdapter(giftAdapter);

            // Opens the payment screen and leaves the gift dialog open behind it.
            dialog.setOnClickListener(R.id.tv_to_pay, this::openPayPlatformOnClick);

            // Confirming in the list dialog hands the selected gift on to the quantity dialog.
            dialog.setOnClickListener(R.id.rl_gift, view -> onDialogActionClick(dialog, view));
            dialog.show();
        }
    }

    void openPayPlatformOnClick(View view) {
        PayPlatformActivity.start(getContext());
    }

    private void showGiftSendDialog(UserDetailResult.UserDetailData.GiftConfBean gift) {
        // Resets the quantity so that the tv_gift_price set below, the single unit price, matches
        // a count of 1.
        giftNumber = 1;

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_home_gift_send)
                .fromBottom(true)
                .fullWidth()
                .setText(R.id.tv_gift_name, gift.getGiftName() + NumberFormatUtils.formatTwoDecimals(gift.getGiftAmount()) + "M币")
                .setText(R.id.tv_gift_price, NumberFormatUtils.formatTwoDecimals(gift.getGiftAmount()) + "M币")
                .setText(R.id.tv_gift_intimacy, "+" + gift.getIntimacyValue() + "亲密度")
                .create();
        Glide.with(getContext()).load(gift.getGiftLogoImg()).into((ImageView) dialog.getView(R.id.iv_gift));
        dialog.setOnClickListener(R.id.iv_cancel, view -> dialog.dismiss());
        // Both text views are captured by the step handlers, which rewrite them in place on each
        // tap.
        TextView tvGiftNumber = (TextView) dialog.getView(R.id.tv_gift_number);
        TextView tvGiftPrice = (TextView) dialog.getView(R.id.tv_gift_price);
        dialog.setOnClickListener(R.id.tv_gift_subtract, view -> onGiftItemClick(tvGiftNumber, tvGiftPrice, gift, view));
        dialog.setOnClickListener(R.id.tv_gift_add, view -> onGiftActionClick(tvGiftNumber, tvGiftPrice, gift, view));
        // The confirm button sends the gift with the current giftNumber.
        dialog.setOnClickListener(R.id.btn_protect, view -> onGiftDialogClick(gift, dialog, view));
        dialog.show();
    }

    final void onDialogActionClick(AlertDialog dialog, View view) {
        // showGiftDialog preselects index 0 and the item listener always leaves one gift selected,
        // so the loop finds a gift whenever this dialog could open. The quantity dialog opens
        // before the list dialog closes.
        UserDetailResult.UserDetailData.GiftConfBean giftConfBean = null;
        for (UserDetailResult.UserDetailData.GiftConfBean data : giftList) {
            if (data.isSelected()) {
                giftConfBean = data;
                break;
            }
        }

        showGiftSendDialog(giftConfBean);

        dialog.dismiss();
    }

    final void onGiftItemClick(TextView tvGiftNumber, TextView tvGiftPrice, UserDetailResult.UserDetailData.GiftConfBean gift, View view) {
        // Never lets the count drop below 1: from 1, 0 is not above 0, so it stays 1, and from 5
        // it becomes 4. The total is then unit price times count, so a 2.5 gift at 4 shows 10.00
        // formatted.
        if (giftNumber - 1 <= 0) {
            giftNumber = 1;
        } else {
            giftNumber--;
        }

        tvGiftNumber.setText(String.valueOf(giftNumber));
        tvGiftPrice.setText(NumberFormatUtils.formatTwoDecimals(gift.getGiftAmount() * giftNumber) + "M币");
    }

    final void onGiftActionClick(TextView tvGiftNumber, TextView tvGiftPrice, UserDetailResult.UserDetailData.GiftConfBean gift, View view) {
        // Caps the count at 99: from 98 it becomes 99, and from 99 the next value 100 hits the
        // limit, so it stays 99.
        if (giftNumber + 1 >= 100) {
            giftNumber = 99;
        } else {
            giftNumber++;
        }

        tvGiftNumber.setText(String.valueOf(giftNumber));
        tvGiftPrice.setText(NumberFormatUtils.formatTwoDecimals(gift.getGiftAmount() * giftNumber) + "M币");
    }

    final void onGiftDialogClick(UserDetailResult.UserDetailData.GiftConfBean gift, AlertDialog dialog, View view) {
        // fromUserId is set to this page's userId, along with the gift's config id and the chosen
        // quantity.
        SendGiftBean model = new SendGiftBean();
        model.fromUserId = userId;
        model.giftConfId = gift.getId();
        model.giftNum = giftNumber;

        HttpEngine.getGiftService()
                .sendGift(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object data) {
                        handleSendResult((BooleanResult) data);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object data) {
                        handleSendOtherCode((BooleanResult) data);
                    }

                    protected void handleSendResult(BooleanResult data) {
                        // Only a 200 response whose data is true shows a toast, closes the dialog
                        // and reloads the page through initData. A false result leaves the dialog
                        // open with no message.
                        if (data.data) {
                            showToast("赠送成功");
                            dialog.dismiss();

                            initData();
                        }
                    }

                    protected void handleSendOtherCode(BooleanResult data) {
                        // After MyObserver's default handling, code 7004 also opens the payment
                        // screen. Any other code does nothing more here.
                        super.onSuccessOtherCode(data);
                        if (data.code == 7004) {
                            PayPlatformActivity.start(getContext());
                        }
                    }
                });
    }

    static final void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    // 礼物列表适配
    public class GiftAdapter extends BaseQuickAdapter<UserDetailResult.UserDetailData.GiftConfBean, BaseViewHolder> {

        public GiftAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserDetailResult.UserDetailData.GiftConfBean model) {
            bindGiftItem(baseViewHolder, model);
        }

        /**
         * The price is cut to an int, so 9.9 shows as "9M币". The background follows each item's
         * selected flag, which the gift dialog's click listener updates.
         */
        protected void bindGiftItem(BaseViewHolder baseViewHolder, UserDetailResult.UserDetailData.GiftConfBean model) {
            Glide.with(getContext()).load(model.getGiftLogoImg()).into((ImageView) baseViewHolder.getView(R.id.iv_gift));
            baseViewHolder.setText(R.id.tv_gift_price, model.getGiftName() + "\n" + (int) model.getGiftAmount() + "M币");
            baseViewHolder.setText(R.id.tv_gift_number, "+" + model.getIntimacyValue() + "亲密度");

            if (model.isSelected()) {
                baseViewHolder.setBackgroundRes(R.id.rl_gift_root, R.drawable.shape_bg_home_user_detail_protect_selected);
            } else {
                baseViewHolder.setBackgroundRes(R.id.rl_gift_root, R.drawable.shape_bg_home_user_detail_protect_no_selected);
            }
        }
    }

}
