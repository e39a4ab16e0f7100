/*
 * Shows a paged list of a topic's hot articles, with @-mentions, image grids, comments, likes and
 * one voice clip that can play at a time. The first page arrives through an EventBus
 * HotArticlesEvent, and scrolling to the end asks the server for later pages through
 * requestHotArticles and showArticles. Playback state is shared across playAudio,
 * startProgressTimer, stopPlayback and the row binder, so that only one MediaPlayer exists and the
 * playing row's counter and animation stay in step. Liking and unliking update the row at once and
 * send the request afterwards, but only after a login check.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.ralnelin.mmdplay.event.HotArticlesEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleListResult;
import com.ralnelin.mmdplay.model.beans.sns.TopicNewSnsArticleListBean;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.UserTagsView;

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

public class SnsTopicDetailHotFragment extends MyBaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; setNewData and addData replace or extend the data the
     * adapter holds.
     */
    List<SnsArticleItem> articleList = new ArrayList<>();

    private MyAdapter adapter;

    private int topicId;
    /**
     * Next page to request. It starts at 2 because page 1 comes in through HotArticlesEvent, and
     * showArticles adds one after each load.
     */
    private int pageNo = 2;

    /**
     * True from playAudio until stopPlayback or a data-source error; the tap handler reads it to
     * decide between start, stop and switch.
     */
    private boolean isPlaying = false;
    private MediaPlayer mediaPlayer;
    /**
     * Stays set after playback stops, so stopPlayback and the tap handler can still read the last
     * article.
     */
    private SnsArticleItem playingItem;
    private int playingPosition;
    /**
     * playIcon, playTimeView and playAnimation belong to the row that was playing when playAudio
     * ran, not to whatever row is bound now.
     */
    private ImageView playIcon;
    private TextView playTimeView;
    AnimationDrawable playAnimation;
    private Timer timer;
    /**
     * Seconds counted by the timer thread since playback began; it is compared against
     * audioDuration to end playback.
     */
    private int elapsedSeconds = 0;
    private int audioDuration;

    /**
     * The topic id travels in the fragment arguments, so it survives re-creation; initData reads
     * it back.
     */
    public static SnsTopicDetailHotFragment newInstance(int topicId) {
        SnsTopicDetailHotFragment fragment = new SnsTopicDetailHotFragment();
        Bundle args = new Bundle();
        args.putInt("extra_topic_id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_discovery_topic_detail_hot;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MyAdapter(R.layout.item_discovery_sns_topic_detail, articleList);
        // Child clicks are only reported for the views registered with addOnClickListener in
        // bindItem.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.civ_header) {
                UserDetailActivity.start(getContext(), adapter.getData().get(position).getSnsArticle().getUserId());
            } else if (view.getId() == R.id.rl_play_record) {
                // Nothing has played yet, so start the tapped clip.
                if (playingItem == null) {
                    playingPosition = position;
                    playingItem = adapter.getData().get(position);
                    playAudio(playingItem.getSnsArticle().getAudioUrl());
                } else {
                    // The previous clip has already stopped, so start the tapped one, even if it
                    // is the same clip.
                    if (!isPlaying) {
                        playingPosition = position;
                        playingItem = adapter.getData().get(position);
                        playAudio(playingItem.getSnsArticle().getAudioUrl());
                    } else {
                        // While something is playing, a tap always stops it. A tap on the same
                        // article acts as a stop toggle, and a tap on a different article switches
                        // to it.
                        stopPlayback();
                        if (playingItem.getSnsArticle().getId() != adapter.getData().get(position).getSnsArticle().getId()) {
                            playingPosition = position;
                            playingItem = adapter.getData().get(position);
                            playAudio(playingItem.getSnsArticle().getAudioUrl());
                        }
                    }
                }
            } else if (view.getId() == R.id.iv_like) {
                // The isLike value of 1 means liked, so the tap flips the current state.
                if (adapter.getData().get(position).getSnsArticle().getIsLike() == 1) {
                    unlikeItem(position);
                } else {
                    likeItem(position);
                }
            }
        });
        adapter.setOnItemClickListener((quickAdapter, view, position) -> CommunityDetailActivity.start(getContext(), adapter.getData().get(position).getSnsArticle().getId()));
        adapter.bindToRecyclerView(recyclerView);
        // Fires when the list is scrolled to its end; requestHotArticles reports back through
        // showArticles or loadMoreFail.
        adapter.setOnLoadMoreListener(() -> requestHotArticles(), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // This must run before any load-more, because requestHotArticles sends topicId.
        topicId = getArguments().getInt("extra_topic_id");
    }

    @Override
    protected void pauseView() {
        super.pauseView();
        // Leaving the screen ends the clip and releases the MediaPlayer.
        stopPlayback();
    }

    @Override
    protected void destroyData() {
        stopPlayback();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These checks prevent a second registration, which EventBus would reject, when the view
        // is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Replaces the whole list with the first page from the event and resets paging, so the next
     * load-more asks for page 2.
     */
    @Subscribe
    public void onHotArticlesEvent(HotArticlesEvent event) {
        pageNo = 2;
        adapter.setNewData(event.getArticles());
    }

    public class MyAdapter extends BaseQuickAdapter<SnsArticleItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<SnsArticleItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SnsArticleItem item) {
            bindItem(helper, item);
        }

        /**
         * Rows are recycled, so every branch sets visibility in both directions; otherwise a
         * reused row would keep the state of its last article.
         */
        protected void bindItem(BaseViewHolder holder, SnsArticleItem item) {
            holder.addOnClickListener(R.id.rl_play_record);
            holder.addOnClickListener(R.id.civ_header);
            holder.addOnClickListener(R.id.iv_like);

            Glide.with(getContext()).load(item.getSnsArticle().getSmallHeadImgUrl()).into((ImageView) holder.getView(R.id.civ_header));
            holder.setText(R.id.tv_nickname, item.getSnsArticle().getNickName());
            UserTagsView userTagsView = holder.getView(R.id.user_tags_view);
            userTagsView.bind(item.getSnsArticle().getSex(),
                    item.getSnsArticle().getAge(),
                    item.getSnsArticle().getTags(),
                    item.getSnsArticle().getVipLevelId(),
                    item.getSnsArticle().getPlayLevelId());

            if (TextUtils.isEmpty(item.getSnsArticle().getDescription())) {
                holder.setGone(R.id.tv_description, false);
            } else {
                holder.setGone(R.id.tv_description, true);

                String description = item.getSnsArticle().getDescription();
                // The first pattern finds stored mentions of the form @name$[id]; pattern2 finds
                // the rewritten @name tokens, which end in whitespace.
                Pattern pattern = Pattern.compile("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\$\\[[0-9]+\\]");
                Pattern pattern2 = Pattern.compile("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s");
                List<UserListBean> needReplaceUser = new ArrayList<>();
                Matcher m = pattern.matcher(description);
                while (m.find()) {
                    // Example: the match "@Ann$[42]" splits into "@Ann" and "42]", giving nickname
                    // "Ann" (leading @ dropped) and id 42 (trailing bracket dropped). The text
                    // then reads "@Ann " instead.
                    String[] strs = m.group().split("\\$\\[");
                    if (strs.length == 2) {
                        UserListBean user = new UserListBean();
                        user.setNickName(strs[0].substring(1));
                        user.setId(Integer.parseInt(strs[1].substring(0, strs[1].length() - 1)));

                        // contains() depends on UserListBean equality; each distinct user is
                        // rewritten once with replace, which covers every occurrence.
                        if (!needReplaceUser.contains(user)) {
                            // Plain text, so any character in a nickname is taken as is.
                            description = description.replace("@" + user.getNickName() + "$[" + user.getId() + "]", "@" + user.getNickName() + " ");
                            needReplaceUser.add(user);
                        }
                    }
                }

                // The spans are placed on the rewritten text, so the offsets from pattern2 line up
                // with what is displayed.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(description);
                Matcher matcher = pattern2.matcher(description);
                while (matcher.find()) {
                    String temp = matcher.group();
                    if (temp != null) {
                        for (UserListBean u : needReplaceUser) {
                            // A token becomes a link only when it matches a mention found in the
                            // first pass; other @words stay plain text.
                            if (("@" + u.getNickName() + " ").equals(temp)) {
                                int start = matcher.start();
                                int end = start + temp.length();
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(getResources().getColor(R.color.text_at));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        // u is captured per span, so each link opens the profile
                                        // of its own mentioned user.
                                        UserDetailActivity.start(getContext(), u.getId());
                                    }
                                };
                                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Only the first matching user is used; this stops one token from
                                // getting two spans.
                                break;
                            }
                        }
                    }
                }

                TextView descriptionTextView = holder.getView(R.id.tv_description);
                descriptionTextView.setText(spannableString);
                // Without LinkMovementMethod, the ClickableSpans are drawn but do not respond to
                // taps.
                descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (item.getSnsArticle().getImgUrls() != null && item.getSnsArticle().getImgUrls().size() != 0) {
                holder.setGone(R.id.rv_images, true);
                RecyclerView recyclerView = holder.getView(R.id.rv_images);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                // The grid shows the small image URLs, while a tap passes the full-size URL list
                // and the tapped index to the image viewer.
                ImagesAdapter imagesAdapter = new ImagesAdapter(R.layout.item_discovery_sns_topic_image, item.getSnsArticle().getSmallImgUrls());
                imagesAdapter.setOnItemClickListener((adapter, view, position) -> ImageViewActivity.startWithUrls(getContext(), (ArrayList<String>) item.getSnsArticle().getImgUrls(), position));
                recyclerView.setAdapter(imagesAdapter);
            } else {
                holder.setGone(R.id.rv_images, false);
            }

            // The playing row's views are being reused for another article, so playback ends here.
            if (mediaPlayer != null && holder.getView(R.id.tv_play_record_minute) == playTimeView && item != playingItem) {
                stopPlayback();
            }
            if (TextUtils.isEmpty(item.getSnsArticle().getAudioUrl())) { //判断音频url是否为空
                holder.setGone(R.id.rl_play_record, false);
            } else {
                // The duration is shown as plain seconds while idle. Playback changes this text to
                // the counter format with two quotes, and stopPlayback restores the duration.
                holder.setText(R.id.tv_play_record_minute, "" + item.getSnsArticle().getAudioDuration());
                holder.setGone(R.id.rl_play_record, true);
            }

            holder.setImageResource(R.id.iv_like, item.getSnsArticle().getIsLike() == 1 ? R.drawable.icon_discovery_like : R.drawable.icon_discovery_no_like);
            holder.setText(R.id.tv_like, "" + item.getSnsArticle().getLikeNum());
            holder.setText(R.id.tv_message, "" + item.getSnsArticle().getCommentNum());
            holder.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(Long.valueOf(item.getSnsArticle().getCreateTime())));

            if (item.getCommentList() != null && item.getCommentList().size() > 0) {
                holder.setGone(R.id.ll_comment, true);
                RecyclerView rvComment = holder.getView(R.id.rv_comment);
                CommentAdapter commentAdapter = new CommentAdapter(getContext(), item.getCommentList());
                rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
                rvComment.setAdapter(commentAdapter);
                // The nested list holds the comments in getCommentList; when the total count is
                // above 3, a "view all N comments" line is added under it.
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

    private void unlikeItem(int position) {
        // An empty stored user_token means the user is not logged in, so a tap opens the login
        // screen and changes nothing.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            SnsArticleItem item = adapter.getData().get(position);
            // The count and icon change before the request is sent; the response is not used to
            // change them again.
            item.getSnsArticle().setLikeNum(item.getSnsArticle().getLikeNum() - 1);
            item.getSnsArticle().setIsLike(0);
            // Visible row views are updated directly instead of rebinding the row, so that
            // bindItem's playback check is not triggered.
            ImageView ivLike = (ImageView) adapter.getViewByPosition(position, R.id.iv_like);
            TextView tvLike = (TextView) adapter.getViewByPosition(position, R.id.tv_like);
            ivLike.setImageResource(R.drawable.icon_discovery_no_like);
            tvLike.setText("" + item.getSnsArticle().getLikeNum());
            HttpEngine.getSnsService().unLikeArticle(item.getSnsArticle().getId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult result) {
                            // the like state was already updated locally
                        }
                    });
        }
    }

    private void likeItem(int position) {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            SnsArticleItem item = adapter.getData().get(position);
            // Same local-first update as unlikeItem, with the count raised by one and isLike set
            // to 1.
            item.getSnsArticle().setLikeNum(item.getSnsArticle().getLikeNum() + 1);
            item.getSnsArticle().setIsLike(1);
            ImageView ivLike = (ImageView) adapter.getViewByPosition(position, R.id.iv_like);
            TextView tvLike = (TextView) adapter.getViewByPosition(position, R.id.tv_like);
            ivLike.setImageResource(R.drawable.icon_discovery_like);
            tvLike.setText("" + item.getSnsArticle().getLikeNum());
            HttpEngine.getSnsService().likeArticle(item.getSnsArticle().getId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {
                        @Override
                        protected void onSuccess200(BooleanResult result) {
                            // the like state was already updated locally
                        }
                    });
        }
    }

    /**
     * Fills one cell of an article's image grid with a rounded-corner thumbnail.
     */
    public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImagesAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            loadImage(helper, item);
        }

        protected void loadImage(BaseViewHolder holder, String imageUrl) {
            // The transform is passed the context and 6, and applied to each thumbnail before it
            // goes into the cell.
            RequestOptions transform = new RequestOptions().transform(new RoundedCornerTransformation(getContext(), 6));
            Glide.with(getContext()).load(imageUrl).apply(transform).into((ImageView) holder.getView(R.id.siv_image));
        }
    }

    /**
     * Callers pass the article's audio URL string. A Uri goes through the Context overload of
     * setDataSource, and anything else is cast to String.
     */
    private void playAudio(Object data) {
        // The row at playingPosition has just been tapped, so it is on screen, and its views can
        // be fetched from the adapter.
        playIcon = (ImageView) adapter.getViewByPosition(playingPosition, R.id.iv_play_record);
        playTimeView = (TextView) adapter.getViewByPosition(playingPosition, R.id.tv_play_record_minute);
        playAnimation = (AnimationDrawable) playIcon.getDrawable();
        audioDuration = playingItem.getSnsArticle().getAudioDuration();
        isPlaying = true;
        // A new player is made for each clip; stopPlayback releases the previous one, so it has to
        // run before a switch.
        mediaPlayer = new MediaPlayer();
        try {
            if (data instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) data);
            } else {
                mediaPlayer.setDataSource((String) data);
            }
            // Preparation runs in the background; the counter and animation start only once the
            // clip is ready to play.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                startProgressTimer();
                playTimeView.setText("0''");
                if (!playAnimation.isRunning()) {
                    playAnimation.start();
                }
            });


        } catch (IOException e) {
            // If the data source cannot be set, the UI flag and row display are reset, but no
            // player is started or released here.
            isPlaying = false;
            if (playingItem != null) {
                playTimeView.setText(playingItem.getSnsArticle().getAudioDuration() + "''");
                playAnimation.selectDrawable(0);
                playAnimation.stop();
            }
        }
    }

    private void startProgressTimer() {
        // Cancelling any earlier timer keeps only one counter updating playTimeView.
        if (timer != null) {
            timer.cancel();
        }
        elapsedSeconds = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, so the view update is posted to the UI thread.
                elapsedSeconds++;
                playTimeView.post(() -> {
                    playTimeView.setText(elapsedSeconds + "''");
                    // Example: with audioDuration 5, the fifth tick shows 5'' and then calls
                    // stopPlayback, which puts the duration text back.
                    if (elapsedSeconds >= audioDuration) {
                        timer.cancel();
                        elapsedSeconds = 0;
                        stopPlayback();
                    }
                });
            }
        }, 1000, 1000);
    }

    private void stopPlayback() {
        // The null check makes repeated calls harmless; pauseView, destroyData, the timer and the
        // row binder can all reach this method.
        if (mediaPlayer != null) {
            playTimeView.setText(playingItem.getSnsArticle().getAudioDuration() + "''");
            // Going back to frame 0 leaves the icon in its idle look instead of a frame from the
            // middle of the animation.
            playAnimation.selectDrawable(0);
            playAnimation.stop();
            if (timer != null) {
                timer.cancel();
            }
            isPlaying = false;
            // Releasing the player and setting the field to null marks that nothing is playing;
            // the row binder's check depends on this.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showArticles(boolean isRefresh, List<SnsArticleItem> data) {
        // The page counter advances after every response, even one that returns no items.
        pageNo++;
        // A null list counts as empty, so it ends paging and does not reach addData.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size == 0) {
            // An empty page ends load-more. The flag is BaseQuickAdapter's hide-footer option, and
            // it is false on the only call, from requestHotArticles.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void requestHotArticles() {
        TopicNewSnsArticleListBean bean = new TopicNewSnsArticleListBean();
        bean.pageNo = pageNo;
        // Each load-more asks for 15 articles of this topic, from page pageNo.
        bean.pageSize = 15;
        bean.topicId = topicId;
        HttpEngine.getSnsService().queryTopicHotSnsArticleList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SnsArticleListResult>() {
                    @Override
                    protected void onSuccess200(SnsArticleListResult result) {
                        onArticleListResult(result);
                    }

                    @Override
                    protected void onSuccessOtherCode(SnsArticleListResult result) {
                        super.onSuccessOtherCode(result);
                        onOtherCodeResult(result);
                    }

                    protected void onArticleListResult(SnsArticleListResult result) {
                        showArticles(false, result.data);
                        // Load-more is switched back on after each successful page, so the next
                        // scroll to the end can fetch again.
                        adapter.setEnableLoadMore(true);
                    }

                    protected void onOtherCodeResult(SnsArticleListResult result) {
                        // A non-200 code and a network failure both mark the load as failed;
                        // BaseQuickAdapter then shows its failed footer, and a tap on it retries.
                        adapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.loadMoreFail();
                    }
                });
    }
}
