/*
 * Shows the newest articles of one topic as a scrolling list, with paging, likes and voice-clip
 * playback. The first list arrives through NewArticlesEvent and replaces the rows. Scrolling to
 * the end calls loadMore, and its response goes through handleArticlePage to be appended.
 * MyAdapter binds each row: it turns encoded mentions in the description into clickable names and
 * nests image and comment lists. Clips play one at a time: playAudio, startProgressTimer and
 * stopPlaying share the player, timer, row views and counters, and stopPlaying runs on pause, on
 * destroy, when switching clips and when the playing row is rebound to another article.
 */
package com.ralnelin.mmdplay.component.discovery;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.component.discovery.adapter.CommentAdapter;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.event.NewArticlesEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleListResult;
import com.ralnelin.mmdplay.model.beans.sns.TopicNewSnsArticleListBean;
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

import org.greenrobot.eventbus.Subscribe;

//发现-话题的最新列表
public class SnsTopicDetailNewFragment extends MyBaseFragment {

    /**
     * Filled in by the generated view binding, which sets it back to null on unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Initial backing list handed to the adapter; after that the code reads rows through
     * adapter.getData(), not through this field.
     */
    List<SnsArticleItem> articles = new ArrayList<>();

    private MyAdapter adapter;
    /**
     * Starts at 2 because page 1 arrives from outside through NewArticlesEvent; every handled
     * page, empty or not, advances it by one.
     */
    private int pageNo = 2;

    /**
     * Read from the arguments in initData and sent with every loadMore request.
     */
    private int topicId;

    /**
     * Taken from the play icon's drawable once a clip is prepared, and kept afterwards; it stays
     * null until the first clip has been prepared.
     */
    AnimationDrawable playAnimation;
    /**
     * The article whose clip was started last. It is not cleared by stopPlaying, so the click
     * handler checks playing to tell whether a clip is still running.
     */
    private SnsArticleItem playingItem;
    /**
     * Set to true as soon as playback is requested, before preparation finishes, and set back to
     * false by stopPlaying or by a setup error.
     */
    private boolean playing = false;
    /**
     * Adapter position used to look up the playing row's icon and duration views.
     */
    private int playingPosition;
    /**
     * Length in seconds; the progress timer stops playback once playedSeconds reaches it.
     */
    private int audioDuration;
    /**
     * Incremented on the timer thread and read in the runnable posted to the main thread.
     */
    private int playedSeconds = 0;
    private Timer timer;
    /**
     * Non-null from playAudio until stopPlaying releases it; the adapter checks it to detect a
     * reused playing row.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Compared by identity in convertArticle to tell whether a row being bound still holds the
     * playing clip's views.
     */
    private TextView playMinuteText;
    private ImageView playIcon;

    /**
     * Stores the id under the key that initData reads back, so the fragment must be created
     * through this method.
     */
    public static SnsTopicDetailNewFragment newInstance(int topicId) {
        SnsTopicDetailNewFragment fragment = new SnsTopicDetailNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_topic_id", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The isRegistered check avoids a second registration when the view is created again;
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering with the view stops events from reaching a fragment whose list is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_discovery_topic_detail_hot;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAdapter(R.layout.item_discovery_sns_topic_detail, articles);
        // Child clicks come only from the view ids registered in convertArticle. The header opens
        // the author, the play block toggles audio and the heart toggles the like.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.civ_header) {
                UserDetailActivity.start(getContext(), this.adapter.getData().get(position).getSnsArticle().getUserId());
            } else if (view.getId() == R.id.rl_play_record) {
                // Nothing has played yet, or the last clip has ended: start the tapped clip. While
                // a clip is playing, a tap stops it, and a new clip starts only if the tapped
                // article differs. So tapping the playing row just stops it.
                if (playingItem == null) {
                    playingPosition = position;
                    playingItem = this.adapter.getData().get(position);
                    playAudio(playingItem.getSnsArticle().getAudioUrl());
                } else if (!playing) {
                    playingPosition = position;
                    playingItem = this.adapter.getData().get(position);
                    playAudio(playingItem.getSnsArticle().getAudioUrl());
                } else {
                    stopPlaying();
                    if (playingItem.getSnsArticle().getId() != this.adapter.getData().get(position).getSnsArticle().getId()) {
                        playingPosition = position;
                        playingItem = this.adapter.getData().get(position);
                        playAudio(playingItem.getSnsArticle().getAudioUrl());
                    }
                }
            } else if (view.getId() == R.id.iv_like) {
                // An isLike value of 1 means the current user already likes the article.
                if (this.adapter.getData().get(position).getSnsArticle().getIsLike() == 1) {
                    unlike(position);
                } else {
                    like(position);
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CommunityDetailActivity.start(getContext(), this.adapter.getData().get(position).getSnsArticle().getId());
        });
        // Binding gives the adapter the RecyclerView that getViewByPosition uses in the like and
        // playback code; the load-more listener fires loadMore when the list is scrolled to its
        // end.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Requires the arguments set by newInstance; without them getArguments() is null.
        topicId = getArguments().getInt("extra_topic_id");
    }

    @Override
    protected void pauseView() {
        // Leaving the screen ends any clip so audio and the timer do not keep running.
        super.pauseView();
        stopPlaying();
    }

    @Override
    protected void destroyData() {
        stopPlaying();
    }

    /**
     * Uses EventBus's default thread mode, so the handler runs on the posting thread. The event
     * must therefore be posted on the main thread, because it changes the adapter.
     */
    @Subscribe
    public void onNewArticlesEvent(NewArticlesEvent event) {
        // A fresh first page restarts paging at page 2.
        pageNo = 2;
        adapter.setNewData(event.getArticleList());
    }

    /**
     * Without a stored user token the login screen opens instead. On a true response the count
     * drops by one and isLike becomes 0 in the model. The visible row is patched directly; if the
     * row is off screen, getViewByPosition returns null and the next bind shows the updated model.
     */
    private void unlike(int position) {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            SnsArticleItem snsArticleItem = adapter.getData().get(position);
            HttpEngine.getSnsService().unLikeArticle(snsArticleItem.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver() {
                @Override
                protected void onSuccess200(Object object) {
                    BooleanResult response = (BooleanResult) object;

                    handleUnlikeResult(response);
                }

                protected void handleUnlikeResult(BooleanResult response) {
                    if (response.data) {
                        showToast("取消点赞");
                        snsArticleItem.getSnsArticle().setLikeNum(snsArticleItem.getSnsArticle().getLikeNum() - 1);
                        snsArticleItem.getSnsArticle().setIsLike(0);
                        ImageView likeIcon = (ImageView) adapter.getViewByPosition(position, R.id.iv_like);
                        TextView likeText = (TextView) adapter.getViewByPosition(position, R.id.tv_like);
                        if (likeIcon != null && likeText != null) {
                            likeIcon.setImageResource(R.drawable.icon_discovery_no_like);
                            likeText.setText(snsArticleItem.getSnsArticle().getLikeNum() + "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Mirror of unlike: on a true response the count rises by one and isLike becomes 1. A false or
     * failed response leaves the model and row unchanged.
     */
    private void like(int position) {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            SnsArticleItem snsArticleItem = adapter.getData().get(position);
            HttpEngine.getSnsService().likeArticle(snsArticleItem.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver() {
                @Override
                protected void onSuccess200(Object object) {
                    BooleanResult response = (BooleanResult) object;

                    handleLikeResult(response);
                }

                protected void handleLikeResult(BooleanResult response) {
                    if (response.data) {
                        showToast("成功点赞");
                        snsArticleItem.getSnsArticle().setLikeNum(snsArticleItem.getSnsArticle().getLikeNum() + 1);
                        snsArticleItem.getSnsArticle().setIsLike(1);
                        ImageView likeIcon = (ImageView) adapter.getViewByPosition(position, R.id.iv_like);
                        TextView likeText = (TextView) adapter.getViewByPosition(position, R.id.tv_like);
                        if (likeIcon != null && likeText != null) {
                            likeIcon.setImageResource(R.drawable.icon_discovery_like);
                            likeText.setText(snsArticleItem.getSnsArticle().getLikeNum() + "");
                        }
                    }
                }
            });
        }
    }

    /**
     * pageNo advances on every call, even for an empty page. Example: page 2 returns 15 items,
     * which are appended; pageNo becomes 3 and loading completes. Page 3 then returns nothing, so
     * pageNo becomes 4 and loading is ended. A null list counts as size 0.
     */
    private void handleArticlePage(boolean refresh, List<SnsArticleItem> listBeans) {
        pageNo++;
        int size = listBeans == null ? 0 : listBeans.size();
        if (refresh) {
            adapter.setNewData(listBeans);
        } else {
            if (size > 0) {
                adapter.addData(listBeans);
            }
        }
        // An empty page ends load-more. The refresh flag is passed on as loadMoreEnd's argument,
        // and here it is always false.
        if (size == 0)
            adapter.loadMoreEnd(refresh);
        else
            adapter.loadMoreComplete();
    }

    /**
     * Needs at least one row, since lastId comes from the last row's article id; 15 articles are
     * asked for per page.
     */
    private void loadMore() {
        TopicNewSnsArticleListBean bean = new TopicNewSnsArticleListBean();
        bean.pageNo = pageNo;
        bean.pageSize = 15;
        bean.topicId = topicId;
        bean.lastId = adapter.getData().get(adapter.getData().size() - 1).getSnsArticle().getId();
        HttpEngine.getSnsService().queryTopicNewSnsArticleList(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver() {
            @Override
            protected void onSuccess200(Object object) {
                SnsArticleListResult response = (SnsArticleListResult) object;

                handleListSuccess(response);
            }

            @Override
            protected void onSuccessOtherCode(Object object) {
                SnsArticleListResult response = (SnsArticleListResult) object;

                handleListOtherCode(response);
            }

            // Appends the page and then turns load-more back on.
            protected void handleListSuccess(SnsArticleListResult response) {
                handleArticlePage(false, response.data);
                adapter.setEnableLoadMore(true);
            }

            // After MyObserver's default handling of a non-success code, the pending load is
            // marked as failed.
            protected void handleListOtherCode(SnsArticleListResult response) {
                super.onSuccessOtherCode(response);
                adapter.loadMoreFail();
            }

            // A network or parse failure also marks the pending load as failed.
            @Override
            protected void onFailure() {
                super.onFailure();
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * Binds one article per row; each bind rebuilds the nested image and comment adapters from
     * that article.
     */
    public class MyAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SnsArticleItem, BaseViewHolder> {


        public MyAdapter(int layoutResId, @Nullable List<SnsArticleItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SnsArticleItem item) {
            convertArticle(helper, item);
        }

        /**
         * Registering these ids is what routes their taps to the fragment's item-child click
         * listener.
         */
        protected void convertArticle(BaseViewHolder helper, SnsArticleItem item) {
            helper.addOnClickListener(R.id.rl_play_record);
            helper.addOnClickListener(R.id.civ_header);
            helper.addOnClickListener(R.id.iv_like);

            Glide.with(getContext())
                    .load(item.getSnsArticle().getSmallHeadImgUrl())
                    .into((ImageView) helper.getView(R.id.civ_header));

            helper.setText(R.id.tv_nickname, item.getSnsArticle().getNickName());
            ((UserTagsView) helper.getView(R.id.user_tags_view)).bind(item.getSnsArticle().getSex(),
                    item.getSnsArticle().getAge(),
                    item.getSnsArticle().getTags(),
                    item.getSnsArticle().getVipLevelId(),
                    item.getSnsArticle().getPlayLevelId());
            // A description holds mentions encoded as @name$[id]. The first pass collects each
            // name and id and rewrites the text to "@name ". The second pass puts a clickable span
            // on every "@name " that matches a collected name.
            if (TextUtils.isEmpty(item.getSnsArticle().getDescription())) {
                helper.setGone(R.id.tv_description, false);
            } else {
                helper.setGone(R.id.tv_description, true);
                String mTemp = item.getSnsArticle().getDescription();

                // Matches "@", one or more allowed name characters, then "$[digits]".
                Pattern pattern2 = Pattern.compile("@[["
                        + "\\u4e00-\\u9fa5]|\\w|\\-|\\*"
                        + "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]"
                        + "+\\$\\[[0-9]+\\]"
                );
                Matcher matcher2;

                List<UserListBean> atUserTemp = new ArrayList<>();
                matcher2 = pattern2.matcher(mTemp);
                while (matcher2.find()) {
                    // Example: "hi @Amy$[42] ok" gives the match "@Amy$[42]", which splits into
                    // "@Amy" and "42]". That yields the name "Amy" and id 42, and the text becomes
                    // "hi @Amy  ok". A digit run too long for an int makes parseInt throw.
                    String[] aidUid = matcher2.group().split("\\$\\[");
                    if (aidUid.length == 2) {
                        UserListBean u = new UserListBean();
                        u.setNickName(aidUid[0].substring(1));
                        u.setId(Integer.parseInt(aidUid[1].substring(0, aidUid[1].length() - 1)));
                        // Each distinct user is replaced once; replace rewrites every
                        // occurrence of that mention at once, so later duplicates are already gone
                        // from the text.
                        if (!atUserTemp.contains(u)) {
                            mTemp = mTemp.replace(
                                    "@" + u.getNickName() + "$[" + u.getId() + "]",
                                    "@" + u.getNickName() + " ");
                            atUserTemp.add(u);
                        }
                    }
                }

                SpannableStringBuilder builder = new SpannableStringBuilder(mTemp);
                // Same name characters, now followed by whitespace, which is the shape the first
                // pass produced.
                Pattern pattern = Pattern.compile("@[["
                        + "\\u4e00-\\u9fa5]|\\w|\\-|\\*"
                        + "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]"
                        + "+\\s");
                Matcher matcher;

                matcher = pattern.matcher(mTemp);
                while (matcher.find()) {
                    String s = matcher.group();
                    if (s != null) {
                        for (UserListBean id : atUserTemp) {
                            // The span starts at the match. In the example, "@Amy " at index 3
                            // gets the span [3, 8), and a tap opens user 42. Any other "@Amy " in
                            // the text gets linked as well.
                            if (("@" + id.getNickName() + " ").equals(s)) {
                                int startIndex = matcher.start();
                                int endIndex = startIndex + s.length();
                                builder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(getResources().getColor(R.color.text_at));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        UserDetailActivity.start(getContext(), id.getId());
                                    }
                                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            }
                        }
                    }
                }
                TextView textPub = (TextView) helper.getView(R.id.tv_description);
                textPub.setText(builder);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpans.
                textPub.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if ((item.getSnsArticle().getImgUrls() == null || item.getSnsArticle().getImgUrls().size() == 0)) {
                helper.setGone(R.id.rv_images, false);
            } else {
                helper.setGone(R.id.rv_images, true);
                RecyclerView rvImages = (RecyclerView) helper.getView(R.id.rv_images);
                // Thumbnails come from smallImgUrls, but a tap opens imgUrls at the same index, so
                // the two lists must be in the same order.
                rvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
                ImagesAdapter imagesAdapter = new ImagesAdapter(R.layout.item_discovery_sns_topic_image, item.getSnsArticle().getSmallImgUrls());
                imagesAdapter.setOnItemClickListener((adapter, view, position) -> {
                    ImageViewActivity.startWithUrls(getContext(), (ArrayList) item.getSnsArticle().getImgUrls(), position);
                });
                rvImages.setAdapter(imagesAdapter);
            }

            // The playing row's views are being reused for another article, so playback ends here.
            if (mediaPlayer != null && helper.getView(R.id.tv_play_record_minute) == playMinuteText && item != playingItem) {
                stopPlaying();
            }
            // The play block is shown only when the article has an audio URL, with its duration as
            // the initial label.
            if (TextUtils.isEmpty(item.getSnsArticle().getAudioUrl())) {
                helper.setGone(R.id.rl_play_record, false);
            } else {
                helper.setText(R.id.tv_play_record_minute, item.getSnsArticle().getAudioDuration() + "");
                helper.setGone(R.id.rl_play_record, true);
            }
            helper.setImageResource(R.id.iv_like, item.getSnsArticle().getIsLike() == 1 ?
                    R.drawable.icon_discovery_like : R.drawable.icon_discovery_no_like);
            helper.setText(R.id.tv_like, item.getSnsArticle().getLikeNum() + "");
            helper.setText(R.id.tv_message, item.getSnsArticle().getCommentNum() + "");

            helper.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(item.getSnsArticle().getCreateTime()));


            if (item.getCommentList() != null && item.getCommentList().size() > 0) {
                helper.setGone(R.id.ll_comment, true);
                RecyclerView rvComment = (RecyclerView) helper.getView(R.id.rv_comment);
                CommentAdapter commentAdapter = new CommentAdapter(getContext(), item.getCommentList());
                rvComment.setLayoutManager(new LinearLayoutManager(getContext()));

                rvComment.setAdapter(commentAdapter);
                // The "view all N comments" line appears only above 3 comments; for example, a
                // commentNum of 5 shows it with 5.
                if (item.getSnsArticle().getCommentNum() > 3) {
                    helper.setGone(R.id.tv_comment_num, true);
                    helper.setText(R.id.tv_comment_num, "查看全部" + item.getSnsArticle().getCommentNum() + "条评论");
                } else {
                    helper.setGone(R.id.tv_comment_num, false);
                }
            } else {
                helper.setGone(R.id.ll_comment, false);
            }
        }
    }

    /**
     * Loads each thumbnail URL into the cell with rounded corners.
     */
    public class ImagesAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {


        public ImagesAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            loadImage(helper, item);
        }

        protected void loadImage(BaseViewHolder helper, String item) {
            RequestOptions requestOptions = new RequestOptions().transform(new RoundedCornerTransformation(getContext(), 6));
            Glide.with(getContext())
                    .load(item)
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.siv_image));
        }
    }

    /**
     * The row views are looked up first, so the tapped row must be on screen. A new player is
     * created on every call. The animation starts only once preparation completes, and it expects
     * the icon's drawable to be an AnimationDrawable.
     */
    private void playAudio(Object playData) {
        playIcon = (ImageView) adapter.getViewByPosition(playingPosition, R.id.iv_play_record);
        playMinuteText = (TextView) adapter.getViewByPosition(playingPosition, R.id.tv_play_record_minute);
        audioDuration = playingItem.getSnsArticle().getAudioDuration();

        playing = true;
        mediaPlayer = new MediaPlayer();
        try {
            // A Uri is resolved through the context; any other value is cast to a String path or
            // URL.
            if (playData instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) playData);
            } else {
                mediaPlayer.setDataSource((String) playData);
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener((mp) -> {
                mediaPlayer.start();
                startProgressTimer();
                playMinuteText.setText("0''");
                playAnimation = (AnimationDrawable) playIcon.getDrawable();
                if (!playAnimation.isRunning()) {
                    playAnimation.start();
                }
            });
        } catch (IOException e) {
            // A failed data source leaves the row showing its full duration and the icon on its
            // first frame.
            playing = false;
            if (playingItem != null) {
                playMinuteText.setText(playingItem.getSnsArticle().getAudioDuration() + "''");
                // the animation only exists once some audio has been prepared
                if (playAnimation != null) {
                    playAnimation.selectDrawable(0);
                    playAnimation.stop();
                }
            }
        }
    }

    /**
     * Cancels any previous timer and restarts the count at zero. After a one-second delay it ticks
     * once a second on a background thread and posts each update to the main thread through the
     * label. Example: with an audioDuration of 3, the label shows 1'', 2'' and 3'', and then
     * stopPlaying resets it.
     */
    private void startProgressTimer() {
        if (timer != null) {
            timer.cancel();
        }
        playedSeconds = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                playedSeconds++;
                playMinuteText.post(() -> {
                    playMinuteText.setText(playedSeconds + "''");
                    if (playedSeconds >= audioDuration) {
                        timer.cancel();
                        playedSeconds = 0;
                        stopPlaying();
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing when no player exists, so pause, destroy, rebinding and clicks can all call it.
     * It puts the full duration back on the label, resets the animation to its first frame,
     * cancels the timer and releases the player. playingItem keeps its value.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            playMinuteText.setText(playingItem.getSnsArticle().getAudioDuration() + "''");
            // the animation only exists once some audio has been prepared
            if (playAnimation != null) {
                playAnimation.selectDrawable(0);
                playAnimation.stop();
            }
            if (timer != null) {
                timer.cancel();
            }

            playing = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
