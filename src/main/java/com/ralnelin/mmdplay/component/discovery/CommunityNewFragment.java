/*
 * Shows a paged, pull-to-refresh feed of community articles where the user can open authors, like
 * posts and play one attached voice clip at a time. refreshArticles and loadMoreArticles fetch a
 * page off the main thread and pass the result to showArticles, which replaces or appends the
 * adapter data and advances pageNo. MyAdapter.bindArticle fills each row: it turns "@name$[id]"
 * mentions and a leading topic title into tappable text, and lays images out in a three-column
 * grid. Playback state lives in fragment fields shared by the row click handler, startPlay, the
 * timer and stopPlay. Pausing, destroying, and recycling the playing row's views all end playback.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.component.discovery.adapter.CommentAdapter;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleListResult;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.UserTagsView;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommunityNewFragment extends MyBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyAdapter adapter;
    /**
     * The adapter is built over this list, but setNewData swaps in the list from the server on
     * each refresh, so rows are read through adapter.getData().
     */
    List<SnsArticleItem> articles = new ArrayList<>();
    /**
     * Next page number to request. refreshArticles sets it to 1 and every showArticles call adds
     * one, so the first load-more after a refresh asks for page 2.
     */
    private int pageNo = 0;
    /**
     * Article whose clip was last started, with its adapter position. It is kept after playback
     * stops so that stopPlay and the next tap can compare against it.
     */
    private SnsArticleItem playingItem;
    private int playingPosition;
    /**
     * Views of the playing row, captured by startPlay through getViewByPosition. The timer and
     * stopPlay write to these views directly.
     */
    private ImageView playRecordIcon;
    private TextView playRecordMinute;
    /**
     * Frame animation taken from the play icon once the player is prepared. On stop it is reset to
     * frame 0 and halted.
     */
    AnimationDrawable playAnimation;
    private MediaPlayer mediaPlayer;
    /**
     * Set by startPlay and cleared by stopPlay or by a data-source error. The click handler uses
     * it to choose between starting, switching and stopping.
     */
    private boolean playing = false;
    /**
     * Seconds counted by the timer since playback began. They are compared with audioDuration, the
     * clip length in seconds read from the article.
     */
    private int elapsedSeconds = 0;
    private int audioDuration;
    /**
     * Ticks once a second while a clip plays. Each startTimer call replaces it.
     */
    private Timer timer;

    public static CommunityNewFragment newInstance() {
        CommunityNewFragment fragment = new CommunityNewFragment();
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_discovery_community;
    }

    /**
     * Wires row clicks, child clicks, load-more and pull-to-refresh. The spinner is switched on
     * here and switched off by whichever refresh or load-more callback finishes.
     */
    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAdapter(R.layout.item_discovery_sns_community, articles);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // Child taps arrive here only for the ids that bindArticle registers with
            // addOnClickListener.
            if (view.getId() == R.id.civ_header) {
                UserDetailActivity.start(getContext(), adapter.getData().get(position).getSnsArticle().getUserId());
            } else if (view.getId() == R.id.rl_play_record) {
                // Nothing has played yet, so the tapped row is remembered and its clip starts.
                if (playingItem == null) {
                    playingPosition = position;
                    playingItem = adapter.getData().get(position);
                    startPlay(playingItem.getSnsArticle().getAudioUrl());
                } else if (!playing) {
                    playingPosition = position;
                    playingItem = adapter.getData().get(position);
                    startPlay(playingItem.getSnsArticle().getAudioUrl());
                } else {
                    // Something is playing, so it is stopped first. The tapped row starts only if
                    // it is a different article, which makes a second tap on the playing row act
                    // as a stop toggle.
                    stopPlay();
                    if (playingItem.getSnsArticle().getId() != adapter.getData().get(position).getSnsArticle().getId()) {
                        playingPosition = position;
                        playingItem = adapter.getData().get(position);
                        startPlay(playingItem.getSnsArticle().getAudioUrl());
                    }
                }
            } else if (view.getId() == R.id.iv_like) {
                // The choice uses the cached isLike flag, where 1 means already liked.
                if (adapter.getData().get(position).getSnsArticle().getIsLike() == 1) {
                    unlikeArticle(position);
                } else {
                    likeArticle(position);
                }
            } else if (view.getId() == R.id.rl_protect) {
                UserDetailActivity.start(getContext(), adapter.getData().get(position).getSnsArticle().getProtectUserId());
            }
        });
        // Taps anywhere else on the row open the article's detail screen.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            CommunityDetailActivity.start(getContext(), adapter.getData().get(position).getSnsArticle().getId());
        });
        // The adapter is bound to the RecyclerView before setOnLoadMoreListener, which takes the
        // same view.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> {
            loadMoreArticles();
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshArticles();
        });
        // Shows the spinner at once; the first fetch is started by resumeView.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {

    }

    /**
     * Reloads the first page each time the fragment resumes, which resets paging and replaces the
     * list.
     */
    @Override
    protected void resumeView() {
        super.resumeView();
        refreshArticles();
    }

    /**
     * Playback ends whenever the fragment is paused.
     */
    @Override
    protected void pauseView() {
        super.pauseView();
        stopPlay();

    }

    @Override
    protected void destroyData() {
        stopPlay();
    }

    /**
     * With no stored user token, this opens the login screen and changes nothing. Otherwise
     * likeNum drops by one, isLike becomes 0 and the visible row is redrawn, all before the
     * request is sent. The response handler makes no change to the row.
     */
    private void unlikeArticle(int position) {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            SnsArticleItem item = adapter.getData().get(position);
            item.getSnsArticle().setLikeNum(item.getSnsArticle().getLikeNum() - 1);
            item.getSnsArticle().setIsLike(0);

            // The tapped row is on screen, so getViewByPosition finds its views. They are updated
            // in place instead of rebinding the row.
            ImageView likeIcon = (ImageView) adapter.getViewByPosition(position, R.id.iv_like);
            TextView likeNum = (TextView) adapter.getViewByPosition(position, R.id.tv_like);
            likeIcon.setImageResource(R.drawable.icon_discovery_no_like);
            likeNum.setText("" + item.getSnsArticle().getLikeNum());

            HttpEngine.getSnsService().unLikeArticle(item.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        @SuppressWarnings("unchecked")
                        protected void onSuccess200(Object resultBean) {
                            handleResult((BooleanResult) resultBean);
                        }

                        protected void handleResult(BooleanResult result) {
                        }
                    });
        }
    }

    /**
     * Mirrors unlikeArticle: it checks for a login, then adds one to likeNum, sets isLike to 1 and
     * redraws the row before sending the request.
     */
    private void likeArticle(int position) {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            SnsArticleItem item = adapter.getData().get(position);
            item.getSnsArticle().setLikeNum(item.getSnsArticle().getLikeNum() + 1);
            item.getSnsArticle().setIsLike(1);

            ImageView likeIcon = (ImageView) adapter.getViewByPosition(position, R.id.iv_like);
            TextView likeNum = (TextView) adapter.getViewByPosition(position, R.id.tv_like);

            likeIcon.setImageResource(R.drawable.icon_discovery_like);
            likeNum.setText("" + item.getSnsArticle().getLikeNum());
            HttpEngine.getSnsService().likeArticle(item.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        @SuppressWarnings("unchecked")
                        protected void onSuccess200(Object resultBean) {
                            handleResult((BooleanResult) resultBean);
                        }

                        protected void handleResult(BooleanResult result) {

                        }
                    });
        }
    }

    /**
     * Applies one page. A refresh replaces the list even when the page is empty, while a load-more
     * appends only a non-empty page. An empty page ends paging, and isRefresh is passed as
     * loadMoreEnd's gone flag, so the end footer is hidden after a refresh but shown after a
     * load-more. pageNo rises on every call. Example: a refresh returning 15 items gives 15 rows,
     * pageNo 2 and loadMoreComplete; a following load-more returning 0 calls loadMoreEnd(false).
     */
    private void showArticles(boolean isRefresh, List articles) {
        pageNo++;
        // A null list is treated as an empty page.
        int size = articles == null ? 0 : articles.size();
        if (isRefresh) {
            adapter.setNewData(articles);
        } else {
            if (size > 0) {
                adapter.addData(articles);
            }
        }
        if (size == 0) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Requests page pageNo with 15 items and sends the id of the last shown article as lastId, so
     * at least one article must already be loaded. A non-200 code or a failed request calls
     * loadMoreFail, which leaves the footer in its retry state.
     */
    private void loadMoreArticles() {
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = adapter.getData().get(adapter.getData().size() - 1).getSnsArticle().getId();
        HttpEngine.getSnsService().queryNewSnsArticleList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    @SuppressWarnings("unchecked")
                    protected void onSuccess200(Object resultBean) {
                        handleMoreArticles((SnsArticleListResult) resultBean);
                    }

                    protected void handleMoreArticles(SnsArticleListResult result) {
                        showArticles(false, result.data);
                        // Also turns off the pull-to-refresh spinner.
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object resultBean) {
                        handleMoreOtherCode((SnsArticleListResult) resultBean);
                    }

                    protected void handleMoreOtherCode(SnsArticleListResult result) {
                        super.onSuccessOtherCode(result);
                        adapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Restarts paging at page 1 with lastId 0. Load-more stays disabled until a response arrives,
     * so reaching the bottom cannot fire a load-more against the list being replaced. Success,
     * another code and failure each re-enable load-more and hide the spinner.
     */
    private void refreshArticles() {
        pageNo = 1;
        adapter.setEnableLoadMore(false);
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;
        pageBean.lastId = 0;
        HttpEngine.getSnsService().queryNewSnsArticleList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    @SuppressWarnings("unchecked")
                    protected void onSuccess200(Object resultBean) {
                        handleRefreshedArticles((SnsArticleListResult) resultBean);
                    }

                    protected void handleRefreshedArticles(SnsArticleListResult result) {
                        showArticles(true, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object resultBean) {
                        handleRefreshFailed((SnsArticleListResult) resultBean);
                    }

                    protected void handleRefreshFailed(SnsArticleListResult result) {
                        // Runs MyObserver's own handling of a non-200 code before the list
                        // controls are restored.
                        super.onSuccessOtherCode(result);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Captures the playing row's icon and minute label, marks playback as on, and prepares a new
     * MediaPlayer asynchronously from either a Uri or a string source. Once prepared, playback,
     * the one-second timer, the "0''" label and the icon animation start together. If setting the
     * source throws IOException, playing is cleared and the label shows the full duration again.
     * Callers set playingPosition and playingItem first.
     */
    private void startPlay(Object dataSource) {
        playRecordIcon = (ImageView) adapter.getViewByPosition(playingPosition, R.id.iv_play_record);
        playRecordMinute = (TextView) adapter.getViewByPosition(playingPosition, R.id.tv_play_record_minute);
        // Clip length in seconds; the timer uses it to decide when to stop.
        audioDuration = playingItem.getSnsArticle().getAudioDuration();
        playing = true;
        mediaPlayer = new MediaPlayer();
        try {
            if (dataSource instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) dataSource);
            } else {
                mediaPlayer.setDataSource((String) dataSource);
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                startTimer();
                playRecordMinute.setText("0''");
                // The play icon's drawable is cast to an AnimationDrawable; the animation starts
                // only if it is not already running.
                playAnimation = (AnimationDrawable) playRecordIcon.getDrawable();
                if (!playAnimation.isRunning()) playAnimation.start();
            });
        } catch (IOException e) {
            playing = false;
            if (playingItem != null) {
                playRecordMinute.setText(playingItem.getSnsArticle().getAudioDuration() + "''");
                // the animation only exists once a player has been prepared
                if (playAnimation != null) {
                    playAnimation.selectDrawable(0);
                    playAnimation.stop();
                }
            }
        }
    }

    /**
     * Cancels any earlier timer, zeroes the counter, then ticks every 1000 ms after an initial
     * 1000 ms delay. Each tick runs on the Timer thread, so the label update and the end check are
     * posted to the label's UI thread. Example: with audioDuration 3 the label shows 1'', 2'',
     * 3'', and the third tick stops playback.
     */
    private void startTimer() {
        if (timer != null) timer.cancel();
        elapsedSeconds = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;
                playRecordMinute.post(() -> {
                    playRecordMinute.setText(elapsedSeconds + "''");
                    // Playback ends on this count reaching the article's duration, not on the
                    // player's own completion.
                    if (elapsedSeconds >= audioDuration) {
                        timer.cancel();
                        elapsedSeconds = 0;
                        stopPlay();
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing when no player exists, so repeated calls from pause, destroy, recycling and the
     * timer have no further effect. Otherwise it restores the duration label and the first
     * animation frame, cancels the timer, clears playing and releases the player. playingItem is
     * left in place.
     */
    private void stopPlay() {
        if (mediaPlayer != null) {
            playRecordMinute.setText(playingItem.getSnsArticle().getAudioDuration() + "''");
            // the animation only exists once a player has been prepared
            if (playAnimation != null) {
                playAnimation.selectDrawable(0);
                playAnimation.stop();
            }
            if (timer != null) timer.cancel();
            playing = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Binds one article per feed row. Child views registered here send their clicks to the
     * listener set in initView.
     */
    public class MyAdapter extends BaseQuickAdapter<SnsArticleItem, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<SnsArticleItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SnsArticleItem item) {
            bindArticle(baseViewHolder, item);
        }


        /**
         * Fills every part of a row from the article on each bind: avatars, badges, name and tags,
         * description spans, image grid, voice clip, like and comment counts, and a comment
         * preview. Because rows are reused, each optional part is shown or hidden explicitly.
         */
        protected void bindArticle(BaseViewHolder holder, SnsArticleItem item) {
            holder.addOnClickListener(R.id.rl_play_record);
            holder.addOnClickListener(R.id.civ_header);
            holder.addOnClickListener(R.id.iv_like);
            holder.addOnClickListener(R.id.rl_protect);
            Glide.with(getContext())
                    .load(item.getSnsArticle().getSmallHeadImgUrl())
                    .into((ImageView) holder.getView(R.id.civ_header));
            // The recommended badge appears only when recommend equals 1.
            if (item.getSnsArticle().getRecommend() == 1) {
                holder.setVisible(R.id.iv_show_recommend, true);
            } else {
                holder.setVisible(R.id.iv_show_recommend, false);
            }
            // A non-zero protectUserId shows a second avatar, and tapping it opens that user.
            if (item.getSnsArticle().getProtectUserId() != 0) {
                holder.setVisible(R.id.rl_protect, true);
                Glide.with(getContext())
                        .load(item.getSnsArticle().getProtectSmallHeadImgUrl())
                        .into((ImageView) holder.getView(R.id.civ_protect));
            } else {
                holder.setVisible(R.id.rl_protect, false);
            }
            holder.setText(R.id.tv_nickname, item.getSnsArticle().getNickName());
            // The name color comes from the article as a color string parsed by Color.parseColor.
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(item.getSnsArticle().getNickNameColorCode()));
            ((UserTagsView) holder.getView(R.id.user_tags_view)).bind(
                    item.getSnsArticle().getSex(),
                    item.getSnsArticle().getAge(),
                    item.getSnsArticle().getTags(),
                    item.getSnsArticle().getVipLevelId(),
                    item.getSnsArticle().getPlayLevelId()
            );
            // In this adapter library setGone(id, true) shows the view and setGone(id, false)
            // hides it, so an empty description hides the text view.
            if (TextUtils.isEmpty(item.getSnsArticle().getDescription())) {
                holder.setGone(R.id.tv_description, false);
            } else {
                holder.setGone(R.id.tv_description, true);
                String description;
                // A topic title is prefixed with one space, so its span later covers characters 0
                // to the title's length.
                if (TextUtils.isEmpty(item.getSnsArticle().getTopicTitle())) {
                    description = item.getSnsArticle().getDescription();
                } else {
                    description = item.getSnsArticle().getTopicTitle() + " " + item.getSnsArticle().getDescription();
                }

                // p finds mention tokens made of "@", a run of name characters and "$[digits]". p2
                // finds the "@name" form that the first pass leaves behind, followed by one
                // whitespace character.
                Pattern p = Pattern.compile("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\$\\[[0-9]+\\]");
                Pattern p2 = Pattern.compile("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s");
                List<UserListBean> atUsers = new ArrayList<>();
                Matcher m = p.matcher(description);
                while (m.find()) {
                    // Splitting on "$[" separates the name from the id. For "@Ann$[42]" the parts
                    // are "@Ann" and "42]", which give nickname "Ann" and id 42.
                    String[] users = m.group().split("\\$\\[");
                    if (users.length == 2) {
                        UserListBean user = new UserListBean();
                        user.setNickName(users[0].substring(1));
                        user.setId(Integer.parseInt(users[1].substring(0, users[1].length() - 1)));
                        if (!atUsers.contains(user)) {
                            // Replaces every "@name$[id]" with "@name ", as plain text.
                            // Duplicates are rewritten only once, through the contains check.
                            description = description.replace("@" + user.getNickName() + "$[" + user.getId() + "]", "@" + user.getNickName() + " ");
                            atUsers.add(user);
                        }
                    }
                }

                // The second pass runs on the rewritten text. Example: "hi @Ann$[42] ok" became
                // "hi @Ann  ok". p2 matches "@Ann " at index 3, which equals "@" + "Ann" + " ", so
                // a clickable span covers 3 to 8 and opens user 42.
                SpannableStringBuilder style = new SpannableStringBuilder(description);
                Matcher m2 = p2.matcher(description);
                while (m2.find()) {
                    String result = m2.group();
                    // Only a match equal to a recorded mention gets a span; any other "@word "
                    // stays plain text. The break stops at the first user that matches.
                    if (result != null) {
                        for (UserListBean user : atUsers) {
                            if (("@" + user.getNickName() + " ").equals(result)) {
                                int start = m2.start();
                                int end = start + result.length();
                                style.setSpan(new ClickableSpan() { //设置文字的单击事件
                                    @Override
                                    public void onClick(View view) {
                                        UserDetailActivity.start(getContext(), user.getId());
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {//对TextPaint进行相关设置
                                        super.updateDrawState(ds);
                                        ds.setColor(getResources().getColor(R.color.text_at));
                                        ds.setUnderlineText(false);  //去除下划线
                                    }
                                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            }
                        }
                    }
                }

                // The topic title at the start of the text is colored and opens the topic's detail
                // screen.
                if (!TextUtils.isEmpty(item.getSnsArticle().getTopicTitle())) {
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            SnsTopicDetailActivity.start(getContext(), item.getSnsArticle().getTopicId(), item.getSnsArticle().getTopicTitle());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);  //去除超链接的下划线
                        }
                    }, 0, item.getSnsArticle().getTopicTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue1)), 0,
                            item.getSnsArticle().getTopicTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                TextView description2 = holder.getView(R.id.tv_description);
                description2.setText(style);
                // LinkMovementMethod lets the ClickableSpans receive taps.
                description2.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Whether the grid appears depends on the full-size list, but the grid shows the
            // thumbnails from getSmallImgUrls.
            if (item.getSnsArticle().getImgUrls() == null || item.getSnsArticle().getImgUrls().size() == 0) {
                holder.setGone(R.id.rv_images, false);
            } else {
                List<String> images = item.getSnsArticle().getSmallImgUrls();
                // Pads the thumbnail list with nulls to a multiple of three so the three-column
                // grid fills every row. For example, 4 images become 6 cells and 5 images become
                // 6.
                if (images.size() % 3 == 1) {
                    images.add(null);
                    images.add(null);
                } else if (images.size() % 3 == 2) {
                    images.add(null);
                }
                holder.setGone(R.id.rv_images, true);
                RecyclerView rvImages = holder.getView(R.id.rv_images);
                rvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
                ImagesAdapter imagesAdapter = new ImagesAdapter(R.layout.item_discovery_sns_topic_image, images);
                // A null padding cell opens the article. A real cell opens the full-size list at
                // the same position, which lines up because padding goes only after the real
                // images.
                imagesAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    if (imagesAdapter.getData().get(position) == null) {
                        CommunityDetailActivity.start(getContext(), item.getSnsArticle().getId());
                    } else {
                        ImageViewActivity.startWithUrls(getContext(), (ArrayList<String>) item.getSnsArticle().getImgUrls(), position);
                    }
                });
                rvImages.setAdapter(imagesAdapter);
            }
            // The playing row's views are being reused for another article, so playback ends here.
            if (mediaPlayer != null && holder.getView(R.id.tv_play_record_minute) == playRecordMinute && item != playingItem) {
                stopPlay();
            }
            // The voice row is hidden when there is no audio URL. Otherwise it shows the clip's
            // duration.
            if (TextUtils.isEmpty(item.getSnsArticle().getAudioUrl())) {
                holder.setGone(R.id.rl_play_record, false);
            } else {
                holder.setText(R.id.tv_play_record_minute, "" + item.getSnsArticle().getAudioDuration());
                holder.setGone(R.id.rl_play_record, true);
            }

            // Like icon and counts are drawn from the cached article values, so liking or unliking
            // survives a rebind.
            holder.setImageResource(R.id.iv_like, item.getSnsArticle().getIsLike() == 1 ? R.drawable.icon_discovery_like : R.drawable.icon_discovery_no_like);
            holder.setText(R.id.tv_like, "" + item.getSnsArticle().getLikeNum());
            holder.setText(R.id.tv_message, "" + item.getSnsArticle().getCommentNum());
            holder.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(item.getSnsArticle().getCreateTime()));

            // Shows up to the returned comments, and tapping any of them opens the article. The
            // "view all N comments" label appears only when commentNum is above 3.
            if (item.getCommentList() != null && item.getCommentList().size() > 0) {
                holder.setGone(R.id.ll_comment, true);
                RecyclerView rvComment = holder.getView(R.id.rv_comment);
                CommentAdapter commentAdapter = new CommentAdapter(getContext(), item.getCommentList(), true);
                commentAdapter.setOnItemClickListener((view, position) -> {
                    CommunityDetailActivity.start(getContext(), item.getSnsArticle().getId());
                });
                rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
                rvComment.setAdapter(commentAdapter);
                if (item.getSnsArticle().getCommentNum() > 3) {
                    holder.setGone(R.id.tv_comment_num, true);
                    holder.setText(R.id.tv_comment_num, "查看全部" + item.getSnsArticle().getCommentNum() + "条评论");
                } else {
                    holder.setGone(R.id.tv_comment_num, false);
                }
            } else {
                holder.setGone(R.id.ll_comment, false);
            }
        }
    }

    /**
     * Binds one grid cell per thumbnail, loading it with Glide through a
     * RoundedCornerTransformation given the value 6.
     */
    public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImagesAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String image) {
            bindImage(baseViewHolder, image);
        }

        protected void bindImage(BaseViewHolder holder, String image) {
            RequestOptions options = new RequestOptions().transform(new RoundedCornerTransformation(getContext(), 6));
            Glide.with(getContext())
                    .load(image)
                    .apply(options)
                    .into((ImageView) holder.getView(R.id.siv_image));
        }
    }
}
