/*
 * Shows the signed-in user's own posts in a paged, pull-to-refresh list, lets them like or unlike
 * a post, and plays a post's audio clip. refreshArticles and loadMoreArticles send the same list
 * query with a page size of 15. Both pass the result to onArticlesLoaded, which replaces or
 * appends the adapter data and tells the adapter whether more pages may follow. Playback state is
 * shared by startPlayback, startPlayTimer, stopPlayback and the adapter's bind step: the player,
 * the playing item and its row position, that row's icon and duration text, and a one-second
 * timer. Likes change the row on screen first and then send the request; without a saved token the
 * login screen opens instead.
 */
package com.ralnelin.mmdplay.component.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.component.discovery.CommunityDetailActivity;
import com.ralnelin.mmdplay.component.discovery.adapter.CommentAdapter;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.UserTagsView;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的动态
 */

public class MyDynamicActivity extends MyBaseActivity{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * List handed to the adapter when it is built; every other read and write of rows in this
     * class goes through adapter.getData() and the adapter's data methods.
     */
    List<SnsArticleItem> articles = new ArrayList<>();


    private MyAdapter adapter;
    /**
     * Next page number to request. refreshArticles sets it to 1 and each completed load adds one,
     * so after a refresh the first load-more asks for page 2. A failed load leaves it unchanged.
     */
    private int pageNo = 0;

    /**
     * Null until a clip is started; stopPlayback releases it and sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set true as soon as a clip is requested, before preparing ends, so a second tap while
     * preparing takes the stop branch in the click handler.
     */
    private boolean isPlaying = false;
    private Timer playTimer;
    /**
     * Seconds counted by playTimer ticks since playback began; shown in the row as N''.
     */
    private int playedSeconds = 0;

    /**
     * Post whose clip was last started. It is kept after stopping, because the click handler
     * compares ids against it.
     */
    private SnsArticleItem currentItem;
    private int playingPosition;
    private int audioDurationSec;
    /**
     * Views of the playing row, captured in startPlayback. bindItem compares playMinuteText with a
     * rebound row's view to tell when that row now shows another post.
     */
    private ImageView playIcon;
    private TextView playMinuteText;
    /**
     * Only assigned once a clip has prepared, so it stays null if preparing never completed.
     */
    AnimationDrawable playAnimation;

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_dynamic;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(this::onBackClick)
                .setTitle("我的动态")
                .build();
    }

    final void onBackClick(View view){
        finish();
    }

    @Override
    protected void initView() {

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAdapter(R.layout.item_discovery_sns_topic_detail, articles);
        // Child views registered in bindItem report here: avatar, audio area and like icon.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.civ_header) {
                // Avatar tap opens the author's profile by user id.
                UserDetailActivity.start(getContext(), ((SnsArticleItem) adapter.getData().get(position)).getSnsArticle().getUserId());
            } else if (view.getId() == R.id.rl_play_record) {
                /*
                这里点击语言需要处理三种情况
                1.点击的正是当前已经播放的那条，则先判断该语言器语言是否为暂停状态时，如果播放，直接暂停
                2.点击的不是当前播放的那条，但是当前是在播放中的，就先停止当前播放，播放当前这新一条
                3.首先点击的是当前正在播放的语言记录，但是语言播放器里还没有语言
                 */
                if (currentItem == null) {
                    // Nothing has been played yet, so record this row and item and start its clip.
                    playingPosition = position;
                    currentItem = ((SnsArticleItem) adapter.getData().get(position));
                    startPlayback(currentItem.getSnsArticle().getAudioUrl());
                } else {
                    if (!isPlaying) {//停止播放中，直接播放点击的这条
                        playingPosition = position;
                        currentItem = ((SnsArticleItem) adapter.getData().get(position));
                        startPlayback(currentItem.getSnsArticle().getAudioUrl());
                    } else {//播放中，停止当前播放，
                        // Stopping first makes a second tap on the playing post act as a pause.
                        // Only a different post id then starts the new clip.
                        stopPlayback();
                        if (currentItem.getSnsArticle().getId() != ((SnsArticleItem) adapter.getData().get(position)).getSnsArticle().getId()) {
                            playingPosition = position;
                            currentItem = ((SnsArticleItem) adapter.getData().get(position));
                            startPlayback(currentItem.getSnsArticle().getAudioUrl());
                        }
                    }
                }
            } else if (view.getId() == R.id.iv_like) {
                // isLike of 1 means the user already likes the post, so the icon toggles it off;
                // any other value toggles it on.
                if (((SnsArticleItem) adapter.getData().get(position)).getSnsArticle().getIsLike() == 1) {//取消点赞
                    unlikeAt(position);
                } else {
                    likeAt(position);
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping anywhere else on a row opens that post's detail screen.
            CommunityDetailActivity.start(getContext(), ((SnsArticleItem) adapter.getData().get(position)).getSnsArticle().getId());
        });
        adapter.bindToRecyclerView(recyclerView);
        // The adapter calls loadMoreArticles when the list is scrolled to its end while loading
        // more is enabled.
        adapter.setOnLoadMoreListener(this::loadMoreArticles, recyclerView);

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this::refreshArticles);
        // Shows the spinner for the first load started by initData; each refresh outcome hides it
        // again.
        swipeRefreshLayout.setRefreshing(true);

    }

    @Override
    protected void initData() {
        refreshArticles();
    }

    @Override
    protected void destroyData() {
        // Releases the player and cancels the tick timer when the screen is torn down; does
        // nothing if no clip is loaded.
        stopPlayback();
    }

    /**
     * Turns a like off in place: the count drops by one (5 becomes 4), isLike becomes 0 and the
     * visible row's icon and count are set directly. The request is sent afterwards, and its
     * response does not change the row.
     */
    private void unlikeAt(int position) {
        String token = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        // An empty token means no signed-in user, so the login screen opens and nothing is
        // changed.
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            SnsArticleItem item = (SnsArticleItem) adapter.getData().get(position);
            item.getSnsArticle().setLikeNum(item.getSnsArticle().getLikeNum() - 1);
            item.getSnsArticle().setIsLike(0);
            ImageView view1 = (ImageView) adapter.getViewByPosition(position, R.id.iv_like);
            TextView view2 = (TextView) adapter.getViewByPosition(position, R.id.tv_like);
            view1.setImageResource(R.drawable.icon_discovery_no_like);
            view2.setText(item.getSnsArticle().getLikeNum() + "");

            HttpEngine.getSnsService().unLikeArticle(item.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {

                        @Override
                        protected void onSuccess200(Object result) {
                            onLikeResult((BooleanResult) result);
                        }

                        protected void onLikeResult(BooleanResult result){

                        }

                    });
        }
    }

    /**
     * Mirror of unlikeAt: the count goes up by one (5 becomes 6), isLike becomes 1 and the row
     * shows the liked icon before the request is sent.
     */
    private void likeAt(int position) {
        String token = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            SnsArticleItem item = (SnsArticleItem) adapter.getData().get(position);
            item.getSnsArticle().setLikeNum(item.getSnsArticle().getLikeNum() + 1);
            item.getSnsArticle().setIsLike(1);
            ImageView view1 = (ImageView) adapter.getViewByPosition(position, R.id.iv_like);
            TextView view2 = (TextView) adapter.getViewByPosition(position, R.id.tv_like);
            view1.setImageResource(R.drawable.icon_discovery_like);
            view2.setText(item.getSnsArticle().getLikeNum() + "");

            HttpEngine.getSnsService().likeArticle(item.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {

                        @Override
                        protected void onSuccess200(Object result) {
                            onLikeResult((BooleanResult) result);
                        }

                        protected void onLikeResult(BooleanResult result){

                        }

                    });
        }
    }

    /**
     * Shared handler for both queries. A null list counts as size 0. A refresh replaces all rows;
     * a load-more appends only when rows arrived. An empty page ends loading, passing refresh so
     * an empty first page is flagged differently from an empty later page. Otherwise the footer
     * goes back to idle. Example: 15 posts after a refresh gives setNewData, loadMoreComplete and
     * pageNo 2.
     */
    private void onArticlesLoaded(boolean refresh, List<SnsArticleItem> list) {
        // Counts the page as consumed even when it came back empty.
        pageNo = pageNo + 1;
        int size = (list == null ? 0 : list.size());
        if (refresh) {
            adapter.setNewData(list);
        } else {
            if (size > 0)
                adapter.addData(list);
        }
        if (size == 0) {
            adapter.loadMoreEnd(refresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Asks for the next page, using the id of the last shown post as a cursor. It reads the last
     * row, so it relies on at least one post being loaded already.
     */
    private void loadMoreArticles() {
        PageBean bean = new PageBean();
        bean.pageNo = pageNo;
        bean.pageSize = 15;
        bean.lastId = adapter.getData().get(adapter.getData().size()-1).getSnsArticle().getId();

        HttpEngine.getSnsService().queryMineSnsArticleList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        onListLoaded((SnsArticleListResult) result);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        onOtherCodeResult((SnsArticleListResult) result);
                    }

                    protected void onListLoaded(SnsArticleListResult result) {
                        // Appends, then turns load-more back on and clears any refresh spinner.
                        onArticlesLoaded(false, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void onOtherCodeResult(SnsArticleListResult result) {
                        // Lets the base observer handle the non-200 code, then marks the load-more
                        // footer as failed.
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
     * Restarts from page 1 with lastId 0 (no cursor). Load-more is turned off until this request
     * ends, so both queries do not run at once.
     */
    private void refreshArticles() {
        pageNo = 1;
        adapter.setEnableLoadMore(false);
        PageBean bean = new PageBean();
        bean.pageNo = pageNo;
        bean.pageSize = 15;
        bean.lastId = 0;

        HttpEngine.getSnsService().queryMineSnsArticleList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        onListLoaded((SnsArticleListResult) result);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        onOtherCodeResult((SnsArticleListResult) result);
                    }

                    protected void onListLoaded(SnsArticleListResult result) {
                        onArticlesLoaded(true, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void onOtherCodeResult(SnsArticleListResult result) {
                        super.onSuccessOtherCode(result);
                        // Every outcome, success or not, turns load-more back on and hides the
                        // spinner, so the list never stays locked.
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
     * Accepts either a Uri or a String source; the click handler always passes the post's audio
     * URL. Row views and the duration are captured from playingPosition before the asynchronous
     * prepare. When preparing finishes, the prepared callback starts the player, the tick timer
     * and the icon animation.
     */
    private void startPlayback(Object sourceObj) {
        // Looked up now, while playingPosition still names the tapped row.
        playIcon = (ImageView) adapter.getViewByPosition(playingPosition, R.id.iv_play_record);
        playMinuteText = (TextView) adapter.getViewByPosition(playingPosition, R.id.tv_play_record_minute);
        audioDurationSec = currentItem.getSnsArticle().getAudioDuration();
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        try {
            if (sourceObj instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) sourceObj);
            } else {
                mediaPlayer.setDataSource((String) sourceObj);
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> {
                mediaPlayer.start();
                startPlayTimer();
                // Resets the row text so counting starts from 0''.
                playMinuteText.setText("0''");
                // The row's play icon must hold an AnimationDrawable for this cast to succeed.
                playAnimation = ((AnimationDrawable) playIcon.getDrawable());
                if(!playAnimation.isRunning()) {
                    playAnimation.start();
                }
            });
        } catch (IOException e) {
            // Setting the source failed: the row is marked not playing and shows the full duration
            // again.
            isPlaying = false;
            if (currentItem != null) {
                playMinuteText.setText(currentItem.getSnsArticle().getAudioDuration() + "''");
                // the animation is only set once playback has been prepared
                if (playAnimation != null) {
                    playAnimation.selectDrawable(0);
                    playAnimation.stop();
                }
            }
        }
    }

    /**
     * Any earlier timer is cancelled and the count starts again at 0. The first tick comes after
     * 1000 ms and then one tick every 1000 ms. Each tick runs on the timer's thread, so the count
     * is shown by posting to the row's view. Playback ends when the count reaches the post's
     * stated duration, not when the player reports completion.
     */
    private void startPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
        }
        playedSeconds = 0;
        playTimer = new Timer();
        playTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                playedSeconds++;
                playMinuteText.post(() -> {
                    playMinuteText.setText(playedSeconds + "''");
                    // With a duration of 8, the eighth tick shows 8'' and then stops playback,
                    // which shows 8'' again as the full length.
                    if (playedSeconds >= audioDurationSec) {
                        playTimer.cancel();
                        playedSeconds = 0;
                        stopPlayback();
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing when no player exists, so repeated calls, such as one from destroyData, have no
     * effect. Otherwise it shows the full duration, rewinds the icon animation to its first frame,
     * cancels the timer and releases the player.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            playMinuteText.setText(currentItem.getSnsArticle().getAudioDuration() + "''");
            // the animation is only set once playback has been prepared
            if (playAnimation != null) {
                playAnimation.selectDrawable(0);
                playAnimation.stop();
            }
            if (playTimer != null) {
                playTimer.cancel();
            }
            isPlaying = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Inner class so that bindItem can read and stop the activity's playback state while binding
     * rows.
     */
    public class MyAdapter extends BaseQuickAdapter<SnsArticleItem, com.chad.library.adapter.base.BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<SnsArticleItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, SnsArticleItem item) {
            bindItem(helper, item);
        }

        /**
         * Fills one post row and hides the parts that have no content. Across this method,
         * setGone's flag is true to show a view and false to hide it.
         */
        protected void bindItem(com.chad.library.adapter.base.BaseViewHolder helper, SnsArticleItem item){
            // These ids are the child clicks handled by the listener in initView.
            helper.addOnClickListener(R.id.rl_play_record);
            helper.addOnClickListener(R.id.civ_header);
            helper.addOnClickListener(R.id.iv_like);

            Glide.with(getContext()).load(item.getSnsArticle().getSmallHeadImgUrl())
                    .into((ImageView) helper.getView(R.id.civ_header));
            helper.setText(R.id.tv_nickname, item.getSnsArticle().getNickName());
            ((UserTagsView) helper.getView(R.id.user_tags_view)).bind(item.getSnsArticle().getSex(), item.getSnsArticle().getAge(), item.getSnsArticle().getTags(), item.getSnsArticle().getVipLevelId(), item.getSnsArticle().getPlayLevelId());
            if (TextUtils.isEmpty(item.getSnsArticle().getDescription())) {
                helper.setGone(R.id.tv_description, false);
            } else {
                helper.setGone(R.id.tv_description, true);
                helper.setText(R.id.tv_description, item.getSnsArticle().getDescription());
            }
            if (item.getSnsArticle().getImgUrls() == null || item.getSnsArticle().getImgUrls().size() == 0) {
                helper.setGone(R.id.rv_images, false);
            } else {
                helper.setGone(R.id.rv_images, true);
                RecyclerView rv_image = ((RecyclerView) helper.getView(R.id.rv_images));
                // Thumbnails use a three-column grid. A new image adapter is built on every bind.
                rv_image.setLayoutManager(new GridLayoutManager(getContext(), 3));
                ImagesAdapter adapter = new ImagesAdapter(R.layout.item_discovery_sns_topic_image, item.getSnsArticle().getSmallImgUrls());
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    // Opens the full-size image list at the tapped index; the small thumbnails are
                    // only for the grid.
                    ImageViewActivity.startWithUrls(getContext(), (ArrayList<String>) item.getSnsArticle().getImgUrls(), position);
                });
                rv_image.setAdapter(adapter);
            }

            // The playing row's views are being reused for another article, so playback ends here.
            if (mediaPlayer != null && helper.getView(R.id.tv_play_record_minute) == playMinuteText && item != currentItem) {
                stopPlayback();
            }
            if (TextUtils.isEmpty(item.getSnsArticle().getAudioUrl())) {
                helper.setGone(R.id.rl_play_record, false);
            } else {
                // Shows the bare number of seconds; playback later writes it with the '' mark.
                helper.setText(R.id.tv_play_record_minute, item.getSnsArticle().getAudioDuration() + "");
                helper.setGone(R.id.rl_play_record, true);
            }

            // The like icon and count are rebuilt from the model here, so changes made by likeAt
            // and unlikeAt survive scrolling.
            helper.setImageResource(R.id.iv_like, item.getSnsArticle().getIsLike() == 1 ? R.drawable.icon_discovery_like : R.drawable.icon_discovery_no_like);
            helper.setText(R.id.tv_like, item.getSnsArticle().getLikeNum() + "");
            helper.setText(R.id.tv_message, item.getSnsArticle().getCommentNum() + "");
            helper.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(item.getSnsArticle().getCreateTime()));
            if (item.getCommentList() != null && item.getCommentList().size() > 0) {
                helper.setGone(R.id.ll_comment, true);
                RecyclerView rv_comment = ((RecyclerView) helper.getView(R.id.rv_comment));
                CommentAdapter adapter = new CommentAdapter(getContext(), item.getCommentList());
                rv_comment.setLayoutManager(new LinearLayoutManager(getContext()));
                rv_comment.setAdapter(adapter);
                // The "see all" label appears only when the post has more than 3 comments: 5 shows
                // it with 5, while 3 hides it.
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
     * Grid adapter for a post's thumbnail URLs; each image is loaded with rounded corners of
     * radius 6.
     */
    public class ImagesAdapter extends BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> {

        public ImagesAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, String item) {
            bindImage(helper, item);
        }

        protected void bindImage(com.chad.library.adapter.base.BaseViewHolder helper, String item){
            RequestOptions options = new RequestOptions().transform(new RoundedCornerTransformation(getContext(), 6));
            Glide.with(getContext()).load(item).apply(options).into((ImageView) helper.getView(R.id.siv_image));
        }
    }
}
