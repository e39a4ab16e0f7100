/*
 * Shows one community post by id: the post is fetched from the service and bound into the header,
 * description, image grid, audio clip and like count, with a comments page and a likes page below.
 * The comment and like lists reach those pages through EventBus, and after a successful comment
 * the post is fetched and bound again. Mentions go both ways. Picked users are typed into the
 * comment box as "@name " and turned into "@name$[id]" before sending. The same markup in the
 * description is parsed back into "@name " text with clickable spans. Audio playback combines a
 * MediaPlayer, a one-second Timer that updates the label, and a frame animation.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.event.CommentListEvent;
import com.ralnelin.mmdplay.event.EventSubscriber;
import com.ralnelin.mmdplay.event.LikeListEvent;
import com.ralnelin.mmdplay.event.ReplyTargetEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.sns.SaveSnsArticleCommentBean;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleDetailResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.DensityUtil;
import com.ralnelin.mmdplay.utils.KeyboardUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.MentionEditText;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.UserTagsView;
import com.ralnelin.mmdplay.widget.indicator.IndicatorAdapter;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子详情界面
 */
public class CommunityDetailActivity extends MyBaseActivity implements EventSubscriber {
    /**
     * The tab strip and the pager both take their page count from this array's length, so the two
     * stay in step.
     */
    private String[] tabTitles = new String[]{"评论", "点赞"};
    @BindView(R.id.rl_base_root)
    RelativeLayout rl_base_root;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.civ_protect)
    CircleImageView civProtect;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_show_recommend)
    ImageView ivShowRecommend;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.rl_play_record)
    RelativeLayout rlPlayRecord;
    @BindView(R.id.iv_play_record)
    ImageView ivPlayRecord;
    @BindView(R.id.tv_play_record_minute)
    TextView tvPlayRecordMinute;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.user_tags_view)
    UserTagsView userTagsView;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.et_comment)
    MentionEditText etComment;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.trackView)
    TrackIndicatorView trackView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rl_protect)
    RelativeLayout rlProtect;

    /**
     * Compared with currentUserId in showMenu to decide whether the delete row is shown.
     */
    private int authorUserId; //当前动态的作者
    private int currentUserId; //当前登陆的用户
    private int articleId;
    /**
     * 0 means the comment is not a reply; onCommentClicked sends it as null in that case.
     */
    private int replyUserId;
    /**
     * Set on each detail response and read by the click handlers and the audio code; null until
     * the first response arrives.
     */
    private SnsArticleDetailResult articleDetail;

    //评论时,用户输入的@,最后替换成内容,发布评论的时候替换@xxx \s的形式
    private List<UserListBean> mentionedUsers = new ArrayList<>();

    private boolean isPlaying = false;
    /**
     * Clip length in seconds, taken from the post when playback starts; the timer stops playback
     * when playSeconds reaches it.
     */
    private int audioDuration;
    private MediaPlayer mediaPlayer;
    AnimationDrawable playRecordAnimation;
    private Timer playTimer;
    /**
     * Seconds elapsed in the current playback; incremented on the timer thread and reset to 0 by
     * startPlayTimer and when the clip ends.
     */
    private int playSeconds = 0;

    /**
     * The id is stored under "extra_article_id", which initData reads back with 0 as the default
     * if it is missing.
     */
    public static void start(Context context, int articleId) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("extra_article_id", articleId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_community_detail;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setTitle("动态详情")
                .setRightIcon(R.drawable.icon_common_menu)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMenu(v);
                    }
                })
                .build();
    }

    /**
     * Opens a full-width bottom sheet with report, delete and cancel rows; the delete row is shown
     * only when the logged-in user id equals the post author's id.
     */
    final void showMenu(View view) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_discovery_community_detail_menu)
                .fromBottom(true)
                .fullWidth()
                .create();
        dialog.getView(R.id.tv_delete).setVisibility(currentUserId == authorUserId ? View.VISIBLE : View.GONE);
        dialog.setOnClickListener(R.id.tv_report_user, v -> onReportUserClicked(dialog, v));
        dialog.setOnClickListener(R.id.tv_delete, v -> onDeleteMenuClicked(dialog, v));
        dialog.setOnClickListener(R.id.iv_cancel, v -> onCancelClicked(dialog, v));
        dialog.show();
    }

    /**
     * Reporting needs the author's nickname from the loaded post, so before the detail arrives the
     * menu just closes.
     */
    final void onReportUserClicked(AlertDialog dialog, View v) {
        if (articleDetail == null) {
            dialog.dismiss();
            return;
        }
        ReportArticleRecordActivity.start(getContext(), articleId, articleDetail.getSnsArticle().getNickName());
        dialog.dismiss();
    }

    /**
     * The menu is dismissed first, then a separate confirmation dialog opens; only its OK button
     * leads to deleteArticle.
     */
    final void onDeleteMenuClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        final AlertDialog deleteDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_common_accept)
                .setText(R.id.content, "是否删除动态？")
                .setText(R.id.btn_ok, "确认删除")
                .show();
        deleteDialog.setOnClickListener(R.id.btn_cancel, v1 -> onCancelClicked(deleteDialog, v1));
        deleteDialog.setOnClickListener(R.id.btn_ok, v1 -> onDeleteConfirmed(deleteDialog, v1));
    }

    static final void onCancelClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    final void onDeleteConfirmed(AlertDialog dialog, View v) {
        dialog.dismiss();
        deleteArticle();
    }

    /**
     * On a 200 response the screen closes only if the service returns data true; a false result
     * leaves the post open with no message.
     */
    private void deleteArticle() {
        HttpEngine.getSnsService().deleteSnsArticle(articleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>(){

                    @Override
                    protected void onSuccess200(BooleanResult booleanResult) {
                        onDeleteResult(booleanResult);

                    }

                    protected void onDeleteResult(BooleanResult booleanResult) {
                        if (booleanResult.data) {
                            showToast("删除成功 ");
                            finish();
                        }
                    }
                });
    }


    @Override
    protected void initView() {
        initViewPager();
        initTabs();
        // Mention styling uses text_at, the same colour as the clickable mentions in bindArticle.
        etComment.setMentionTextColor(R.color.text_at);
        // A mention here is "@" followed by one or more characters from the pattern's set and
        // ended by whitespace; this is the "@name " form that toMentionMarkup rewrites.
        etComment.setPattern("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s");
        // Request code 1 is handled in onActivityResult, which appends the chosen user's nickname.
        etComment.setOnMentionInputListener(() -> startActivityForResult(new Intent(this, ChooseFollowActivity.class), 1));
    }


    @Override
    protected void initData() {
        // INVISIBLE rather than GONE keeps the layout's size while the post is loading;
        // onDetailResult makes it visible.
        rl_base_root.setVisibility(View.INVISIBLE);
        articleId = getIntent().getIntExtra("extra_article_id", 0);
        currentUserId = PreferenceHelper.getInstance(getContext()).getInt("user_id", 0);
        loadArticleDetail();
        // Runs on every layout pass. heightDifference is the part of the root view below the
        // visible window frame, which grows while the soft keyboard is open. For example, a root
        // of 2000 px with a visible bottom of 1900 gives 100 and resets the reply target. With a
        // visible bottom of 1100 the difference is 900 and the target is kept. The target is also
        // kept whenever the box still has text.
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            etComment.getWindowVisibleDisplayFrame(r);
            int screenHeight = etComment.getRootView().getHeight();
            int heightDifference = screenHeight - (r.bottom);
            if (heightDifference <= 200 && TextUtils.isEmpty(etComment.getText().toString().trim())) {
                replyUserId = 0;
                etComment.setHint("说点什么吧");
            }
        });
    }

    /**
     * Called once from initData and again after each successful comment, so counts and both lists
     * are refreshed from the server.
     */
    private void loadArticleDetail() {
        HttpEngine.getSnsService().querySnsArticleDetail(articleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseResult<SnsArticleDetailResult>>(){

                    @Override
                    protected void onSuccess200(BaseResult<SnsArticleDetailResult> snsArticleDetailResultBaseResult) {
                        onDetailResult(snsArticleDetailResultBaseResult);

                    }

                    protected void onDetailResult(BaseResult<SnsArticleDetailResult> snsArticleDetailResultBaseResult) {
                        // The field is stored before bindArticle runs, because bindArticle posts
                        // the comment and like lists from articleDetail rather than from its
                        // parameter.
                        articleDetail = snsArticleDetailResultBaseResult.data;
                        authorUserId =snsArticleDetailResultBaseResult.data.getSnsArticle().getUserId();
                        rl_base_root.setVisibility(View.VISIBLE);
                        bindArticle(snsArticleDetailResultBaseResult.data);
                    }
                });
    }


    @Override
    protected void destroyData() {
        stopAudio();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            UserListBean userListBean = data.getParcelableExtra("extra_choose_user");
            if (userListBean != null) {
                String lastContent = etComment.getText().toString();
                mentionedUsers.add(userListBean);
                etComment.setText(lastContent + userListBean.getNickName() + " ");
            }
        }
    }

    /**
     * Fills every header view from the post and rebuilds the description spans and image adapter.
     * It then posts the comment and like lists, so each call also refreshes the two pages.
     */
    private void bindArticle(SnsArticleDetailResult articleDetailResult) {
        Glide.with(getContext()).load(articleDetailResult.getSnsArticle().getSmallHeadImgUrl()).into(civHeader);
        // Only the value 1 shows the recommend badge; INVISIBLE keeps its space.
        if(articleDetailResult.getSnsArticle().getRecommend()==1) {
            ivShowRecommend.setVisibility(View.VISIBLE);
        } else {
            ivShowRecommend.setVisibility(View.INVISIBLE);
        }
        // A protect user id of 0 means none; otherwise the protector's avatar is shown and can be
        // tapped.
        if(articleDetailResult.getSnsArticle().getProtectUserId()!=0) {
            rlProtect.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(articleDetailResult.getSnsArticle().getProtectSmallHeadImgUrl()).into(civProtect);
        }else {
            rlProtect.setVisibility(View.INVISIBLE);
        }
        tvNickname.setText(articleDetailResult.getSnsArticle().getNickName());
        tvNickname.setTextColor(Color.parseColor(articleDetailResult.getSnsArticle().getNickNameColorCode()));
        userTagsView.bind(articleDetailResult.getSnsArticle().getSex(), articleDetailResult.getSnsArticle().getAge(),
                articleDetailResult.getSnsArticle().getTags(), articleDetailResult.getSnsArticle().getVipLevelId(), articleDetailResult.getSnsArticle().getPlayLevelId());

        if(TextUtils.isEmpty(articleDetailResult.getSnsArticle().getDescription())) {
            tvDescription.setVisibility(View.GONE);
        }else {
            tvDescription.setVisibility(View.VISIBLE);
            String description = articleDetailResult.getSnsArticle().getDescription();
            // pattern finds the stored markup "@name$[digits]"; pattern1 finds the displayed form
            // "@name " that the first pass produces.
            Pattern pattern = Pattern.compile("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\$\\[[0-9]+\\]");
            Pattern pattern1 = Pattern.compile("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s");
            // This local list shadows the field and holds only users parsed from this description;
            // the second pass links only names found here.
            List<UserListBean> mentionedUsers = new ArrayList<>();
            Matcher matcher = pattern.matcher(description);
            while (matcher.find()) {
                String string = matcher.group();
                // For example "@Tom$[12]" splits into "@Tom" and "12]". substring(1) drops the
                // "@", and trimming the last character leaves the id 12.
                String[] strings = string.split("\\$\\[");
                if (strings.length == 2) {//评论内容有可能输入了相同格式的字符串而被过滤
                    UserListBean user = new UserListBean();
                    user.setNickName(strings[0].substring(1));
                    user.setId(Integer.parseInt(strings[1].substring(0, strings[1].length() - 1)));
                    // The contains check keeps a user who is mentioned several times from being
                    // handled twice. replace already rewrites every occurrence of that user on
                    // the first pass.
                    if (!mentionedUsers.contains(user)) {
                        // Plain text, so any character in a nickname is taken as is. "@Tom$[12]hi"
                        // becomes "@Tom hi".
                        description = description.replace("@" + user.getNickName() + "$[" + user.getId() + "]"
                                , "@" + user.getNickName() + " ");
                        mentionedUsers.add(user);
                    }
                }
            }
            // The spans are built on the rewritten text, so the match indexes from pattern1 line
            // up with what is displayed.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(description);
            ClickableSpan clickableSpan = null;
            Matcher matcher1 = pattern1.matcher(description);
            while (matcher1.find()) {
                String string = matcher1.group();
                if (string != null) {
                    for (UserListBean user : mentionedUsers) {
                        if (("@" + user.getNickName() + " ").equals(string)) {
                            // The span starts at the "@" and covers the whole match including the
                            // trailing space, e.g. "@Tom " at index 4 covers 4 to 9.
                            final int index = matcher1.start();
                            int length = string.length();
                            // Drawn in text_at without an underline; a tap opens the mentioned
                            // user's profile using the id parsed from the markup.
                            clickableSpan = new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(getResources().getColor(R.color.text_at));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    UserDetailActivity.start(getContext(), user.getId());
                                }
                            };
                            spannableString.setSpan(clickableSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Once a span has been set for this match, the remaining users are not
                            // checked.
                            break;
                        }
                    }
                }
            }
            tvDescription.setText(spannableString);
            // ClickableSpan taps are delivered only when the TextView has a LinkMovementMethod.
            tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // A null or empty list hides the grid. Otherwise three columns show the small image URLs,
        // and a tap opens the full-size URL list at the same position, which relies on both lists
        // sharing the same order.
        if(articleDetailResult.getSnsArticle().getImgUrls()==null || articleDetailResult.getSnsArticle().getImgUrls().size()==0) {
            rvImages.setVisibility(View.GONE);
        } else {
            rvImages.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            rvImages.setLayoutManager(gridLayoutManager);
            ImagesAdapter imagesAdapter = new ImagesAdapter(R.layout.item_discovery_sns_topic_image, articleDetailResult.getSnsArticle().getSmallImgUrls());
            imagesAdapter.setOnItemClickListener((adapter, view, position) -> ImageViewActivity.startWithUrls(getContext(),
                    (ArrayList) articleDetailResult.getSnsArticle().getImgUrls(), position));
            rvImages.setAdapter(imagesAdapter);
        }
        if(TextUtils.isEmpty(articleDetailResult.getSnsArticle().getAudioUrl())) {
            rlPlayRecord.setVisibility(View.GONE);
        } else{
            rlPlayRecord.setVisibility(View.VISIBLE);
            // The label shows the bare duration number here; the playback code later writes it
            // with a '' suffix.
            tvPlayRecordMinute.setText(""+articleDetailResult.getSnsArticle().getAudioDuration());
        }
        // Only isLike == 1 counts as liked; onIvLikeClicked uses the same test to choose between
        // liking and unliking.
        ivLike.setImageResource(articleDetailResult.getSnsArticle().getIsLike()==1? R.drawable.icon_discovery_like: R.drawable.icon_discovery_no_like);
        tvLike.setText(""+articleDetailResult.getSnsArticle().getLikeNum());
        tvMessage.setText(""+articleDetailResult.getSnsArticle().getCommentNum());
        // createTime is parsed as a long (Long.valueOf throws on non-numeric text) before being
        // formatted as relative time or a date.
        tvLastTime.setText(DateUtils.getRelativeTimeOrDate(Long.valueOf(articleDetailResult.getSnsArticle().getCreateTime())));
        KeyboardUtils.hideKeyboard((MyBaseActivity) getContext());
        // The lists are handed on through the default EventBus rather than passed to the pager
        // fragments directly, so they are posted again each time the post is rebound.
        EventBus.getDefault().post(new CommentListEvent(articleDetail.getCommentList()));
        EventBus.getDefault().post(new LikeListEvent(articleDetail.getLikeList()));
    }

    /**
     * Grid adapter for the post's image URLs. Each cell loads its URL into siv_image with a
     * rounded-corner transform of 6.
     */
    public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImagesAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertImage(helper, item);
        }

        protected void convertImage(BaseViewHolder helper, String item) {
            RequestOptions options = new RequestOptions()
                    .transform(new RoundedCornerTransformation(CommunityDetailActivity.this.getContext(), 6));
            Glide.with(CommunityDetailActivity.this.getContext()).load(item).apply(options).into((ImageView) helper.getView(R.id.siv_image));

        }

    }

    /**
     * Binds the tab strip to the pager. The selected tab is drawn at 16 bold in text_blue1, the
     * others at 14 normal in text_black3, and the indicator is a 50 by 1 pixel view.
     */
    private void initTabs() {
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
                // 20 dp converted to pixels for the sides, and half of it above and below.
                int padding = DensityUtil.dpToPx(getContext(), 20);
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                return textView;
            }

            @Override
            public View getIndicatorView() {
                View v = new View(getContext());
                v.setLayoutParams(new ViewGroup.LayoutParams(50, 1));
                return v;
            }

            @Override
            public void onItemSelected(View selectedView, int position) {
                TextView textView = (TextView) selectedView;
                textView.setTextSize(16);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(getContext().getResources().getColor(R.color.text_blue1));
            }

            @Override
            public void onItemUnselected(View unselectedView, int position) {
                TextView textView = (TextView) unselectedView;
                textView.setTextSize(14);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(getContext().getResources().getColor(R.color.text_black3));
            }
        }, viewpager);
    }

    private void initViewPager() {
        // Position 0 is the comment list and 1 the like list, both built for articleId; any other
        // position falls back to the comment list.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MyBaseFragment fragment;
                switch (position) {
                    case 0:
                        fragment = CommunityDetailCommentFragment.newInstance(articleId);
                        break;
                    case 1:
                        fragment = CommunityDetailLikeFragment.newInstance(articleId);
                        break;
                    default:
                        fragment = CommunityDetailCommentFragment.newInstance(articleId);
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The comment bar belongs to the comments page only, so it is hidden on the likes
                // page and the keyboard is closed on every page change.
                KeyboardUtils.hideKeyboard((MyBaseActivity) getContext());
                if (position == 0) {
                    rlComment.setVisibility(View.VISIBLE);
                } else {
                    rlComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //点击空白地方取消评论框
    @OnClick({R.id.rl_root, R.id.ll_root})
    public void onHeaderRootClicked() {
        KeyboardUtils.hideKeyboard((MyBaseActivity) getContext());
    }

    @OnClick(R.id.civ_header)
    public void onCivHeaderClicked() {
        // Opens the author's profile; reads articleDetail, so it depends on the detail having been
        // loaded.
        UserDetailActivity.start(getContext(), articleDetail.getSnsArticle().getUserId());
    }

    @OnClick(R.id.civ_protect)
    public void onCivProtectClicked() {
        UserDetailActivity.start(getContext(), articleDetail.getSnsArticle().getProtectUserId());
    }

    @OnClick(R.id.rl_play_record)
    public void onPlayRecordClick() {
        // A String URL is passed, so playAudio takes its setDataSource(String) branch.
        playAudio(articleDetail.getSnsArticle().getAudioUrl());
    }



    @OnClick(R.id.iv_like)
    public void onIvLikeClicked() {
        KeyboardUtils.hideKeyboard((MyBaseActivity) getContext());
        // The current isLike flag decides the action, and the called method flips it locally
        // before the request is sent.
        if(articleDetail.getSnsArticle().getIsLike()==1) {
            unlikeArticle();
        } else {
            likeArticle();
        }
    }

    @OnClick(R.id.tv_comment)
    public void onCommentClicked() {
        // An empty stored token means nobody is logged in, so the login screen opens instead of
        // sending.
        String token = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            String content = etComment.getText().toString();
            // Content that is blank after trimming is rejected before any request is made.
            if (TextUtils.isEmpty(content.trim())) {
                showToast("请输入内容");
            } else {
                SaveSnsArticleCommentBean data = new SaveSnsArticleCommentBean();
                data.articleId = articleId;
                // With no reply target the field is sent as null, not as 0.
                data.replyUserId = replyUserId == 0 ? null : replyUserId;
                // The server receives the "@name$[id]" markup, which bindArticle parses back when
                // the post is shown.
                data.content = toMentionMarkup(content);
                HttpEngine.getSnsService().saveSnsArticleComment(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyObserver<BaseResult<SnsArticleItem.CommentBean>>(){

                            @Override
                            protected void onSuccess200(BaseResult<SnsArticleItem.CommentBean> commentBeanBaseResult) {
                                onCommentResult(commentBeanBaseResult);

                            }

                            protected void onCommentResult(BaseResult<SnsArticleItem.CommentBean> commentBeanBaseResult) {
                                // The box is cleared and the whole post reloaded only when the
                                // response carries a comment; the reply target is left to the
                                // layout listener to reset.
                                if (commentBeanBaseResult.data != null) {
                                    showToast("评论成功");
                                    etComment.setText("");
                                    loadArticleDetail();
                                }
                            }
                        });
            }
        }
    }

    /**
     * 将文本标记成发布评论的语法
     */
    private String toMentionMarkup(String content) {
        // Each mention key from the edit text is trimmed and matched against the picked users by
        // nickname. The first user with that nickname supplies the id, and replace rewrites every
        // occurrence of that mention at once.
        List<String> keys = etComment.getMentionList(true);
        if (keys != null && keys.size() != 0) {
            for (String key : keys) {
                for (UserListBean user : mentionedUsers) {
                    if (user.getNickName().equals(key.trim())) {
                        // This is the reverse of the parsing in bindArticle: "@Tom " becomes
                        // "@Tom$[12]", as plain text.
                        content = content.replace("@" + user.getNickName() + " ", "@" + user.getNickName() + "$[" + user.getId() + "]");
                        break;
                    }
                }
            }
        }
        return content;
    }

    @Subscribe
    public void onCommentToOtherEvent(ReplyTargetEvent event) {
        if (event.getComment() != null) {
            etComment.setText("");
            replyUserId = event.getComment().getUserId();
            etComment.setHint("回复：" + event.getComment().getNickName());
            KeyboardUtils.showKeyboard(etComment, getContext());
        }
    }

    /**
     * Needs a login token like commenting. The count and icon are updated before the request, and
     * the response is not checked, so the screen keeps the new state whatever the server answers.
     */
    private void unlikeArticle() {
        String token = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            articleDetail.getSnsArticle().setLikeNum(articleDetail.getSnsArticle().getLikeNum()-1);
            articleDetail.getSnsArticle().setIsLike(0);
            ivLike.setImageResource(articleDetail.getSnsArticle().getIsLike()==1? R.drawable.icon_discovery_like: R.drawable.icon_discovery_no_like);
            tvLike.setText(""+articleDetail.getSnsArticle().getLikeNum());
            HttpEngine.getSnsService().unLikeArticle(articleDetail.getSnsArticle().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>(){

                        @Override
                        protected void onSuccess200(BooleanResult booleanResult) {
                            onUnlikeResult(booleanResult);

                        }

                        protected void onUnlikeResult(BooleanResult booleanResult) {
                        }
                    });
        }
    }

    /**
     * Mirror of unlikeArticle: adds one to the count, sets isLike to 1 and redraws the icon before
     * sending the like request.
     */
    private void likeArticle() {
        String token = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            articleDetail.getSnsArticle().setLikeNum(articleDetail.getSnsArticle().getLikeNum()+1);
            articleDetail.getSnsArticle().setIsLike(1);
            ivLike.setImageResource(articleDetail.getSnsArticle().getIsLike()==1? R.drawable.icon_discovery_like: R.drawable.icon_discovery_no_like);
            tvLike.setText(""+articleDetail.getSnsArticle().getLikeNum());
            HttpEngine.getSnsService().likeArticle(articleDetail.getSnsArticle().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>(){

                        @Override
                        protected void onSuccess200(BooleanResult booleanResult) {
                            onLikeResult(booleanResult);

                        }

                        protected void onLikeResult(BooleanResult booleanResult) {
                        }
                    });
        }
    }

    /**
     * Any playback already running is stopped first, so tapping again restarts the clip from the
     * beginning. Preparation is asynchronous. Once it finishes, the player starts, the seconds
     * timer begins from 0, and the play icon's AnimationDrawable runs. If setting the source
     * throws IOException, the label goes back to the full duration.
     */
    private void playAudio(final Object audioSource) {
        stopAudio();
        audioDuration = articleDetail.getSnsArticle().getAudioDuration();
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        try {
            if (audioSource instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) audioSource);
            } else {
                mediaPlayer.setDataSource((String) audioSource);
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                startPlayTimer();
                tvPlayRecordMinute.setText("0''");
                // The play icon's drawable is cast to AnimationDrawable, so the layout must give
                // ivPlayRecord an animation drawable.
                playRecordAnimation = (AnimationDrawable) ivPlayRecord.getDrawable();
                if (!playRecordAnimation.isRunning()) {
                    playRecordAnimation.start();
                }
            });
        } catch (IOException e) {
            isPlaying = false;
            if (articleDetail != null) {
                tvPlayRecordMinute.setText(articleDetail.getSnsArticle().getAudioDuration() + "''");
                // the animation is only assigned once playback has been prepared
                if (playRecordAnimation != null) {
                    playRecordAnimation.selectDrawable(0);
                    playRecordAnimation.stop();
                }
            }
        }
    }

    /**
     * Any earlier timer is cancelled and the count reset. The task first fires after 1000 ms and
     * then every 1000 ms on the Timer thread, and posts label updates to the view. For example,
     * with audioDuration 3 the label reads 1'', 2'', 3'' and playback stops on the third tick.
     */
    private void startPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
        }
        playSeconds = 0;
        playTimer = new Timer();
        playTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                playSeconds++;
                tvPlayRecordMinute.post(() -> {
                    tvPlayRecordMinute.setText(playSeconds + "''");
                    if (playSeconds >= audioDuration) {
                        playTimer.cancel();
                        playSeconds = 0;
                        stopAudio();
                    }
                });
            }
        }, 1000, 1000);

    }

    /**
     * Does nothing when no player exists, which keeps repeated calls from destroyData, playAudio
     * and the timer harmless. Otherwise it restores the full-duration label, rewinds the animation
     * to its first frame, cancels the timer, and releases and clears the player.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            tvPlayRecordMinute.setText(articleDetail.getSnsArticle().getAudioDuration() + "''");
            if (playRecordAnimation != null) {
                playRecordAnimation.selectDrawable(0);
                playRecordAnimation.stop();
            }
            if (playTimer != null) {
                playTimer.cancel();
            }
            isPlaying = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
