/*
 * Shows one user's feed of articles in a pull-to-refresh, endlessly loading list, and lets the
 * viewer like them, open them, open the author's profile, view their images and play their voice
 * recordings. Data comes from the user-filtered query: refresh loads the first page and replaces
 * the list, loadMore appends the page after the last article shown, and both pass through
 * applyPage, which moves pageNo forward and tells the adapter whether more pages remain. Recording
 * playback is held in shared fields (current item, row views, MediaPlayer, timer), and
 * stopPlayback resets them.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.component.discovery.adapter.CommentAdapter;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.sns.QuerySnsArticleByUserIdBean;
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
 * 动态页面
 */
public class DynamicActivity extends MyBaseActivity {

    /**
     * Only the adapter's starting list; once setNewData swaps in a new list, the code reads rows
     * through adapter.getData() instead of this field.
     */
    List<SnsArticleItem> articles = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private int userId;
    private MyAdapter adapter;
    /**
     * Page to request next; refresh sets it to 1 and applyPage adds one after each answer.
     */
    private int pageNo = 0;

    /**
     * Puts the user id and nickname into the extras that initTitle reads back.
     */
    public static void start(Context context, int userId, String nickname) {
        Intent intent = new Intent(context, DynamicActivity.class);
        intent.putExtra("extra_user_id", userId);
        intent.putExtra("extra_user_name", nickname);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discovery_dynamic;
    }

    @Override
    protected void initTitle() {
        String nickname = getIntent().getStringExtra("extra_user_name");
        // Missing extras give userId 0. The id read here is what refresh and loadMore send, so it
        // must be set before either runs.
        userId = getIntent().getIntExtra("extra_user_id", 0);
        new TitleBar.Builder(this)
                .setLeftClickListener(this::onBackClicked)
                .setTitle(nickname)
                .build();
    }

    final void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void initView() {
        // Starts the spinner at once, so it is already turning while the first refresh request is
        // out.
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MyAdapter(R.layout.item_discovery_sns_topic_detail, articles);

        // Handles taps on the avatar, the recording area and the like icon inside a row. For the
        // recording: with nothing played yet, play the tapped one. While something plays, stop it,
        // then play the tapped article only if its id differs, so tapping the playing one just
        // stops it. When stopped, play the tapped one.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.civ_header) {
                UserDetailActivity.start(getContext(), adapter.getData().get(position).getSnsArticle().getUserId());
            } else if (view.getId() == R.id.rl_play_record) {
                if (playingItem == null) {
                    playingPosition = position;
                    playingItem = adapter.getData().get(position);
                    playAudio(playingItem.getSnsArticle().getAudioUrl());
                } else {
                    if (isPlaying) {
                        stopPlayback();
                        if (playingItem.getSnsArticle().getId() != adapter.getData().get(position).getSnsArticle().getId()) {//当前点击不是正在播放的
                            playingPosition = position;
                            playingItem = adapter.getData().get(position);
                            playAudio(playingItem.getSnsArticle().getAudioUrl());
                        }
                    } else {
                        playingPosition = position;
                        playingItem = adapter.getData().get(position);
                        playAudio(playingItem.getSnsArticle().getAudioUrl());
                    }
                }
            } else if (view.getId() == R.id.iv_like) {
                if (adapter.getData().get(position).getSnsArticle().getIsLike() == 1) {
                    unlikeItem(position);
                } else {
                    likeItem(position);
                }
            }
        });

        // A tap anywhere else on the row opens the article's detail page by article id.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CommunityDetailActivity.start(getContext(), adapter.getData().get(position).getSnsArticle().getId());
        });

        // The adapter is bound to the RecyclerView before the load-more listener is set, and the
        // listener is given the same RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        //显示最新数据
        refresh();
    }

    @Override
    protected void destroyData() {
        stopPlayback();
    }

    /**
     * The like count and icon are updated locally before the request is sent. With no stored
     * token, the user is sent to login and nothing changes.
     */
    private void unlikeItem(final int position) {
        PreferenceHelper helper = PreferenceHelper.getInstance(getContext());
        String token = helper.getString("user_token", "");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            SnsArticleItem item = adapter.getData().get(position);
            // Lowers the count in the data item as well, so a row that binds again shows the new
            // value.
            item.getSnsArticle().setLikeNum(item.getSnsArticle().getLikeNum() - 1);
            item.getSnsArticle().setIsLike(0);
            // Changes the visible row directly, because the data item was edited without telling
            // the adapter.
            ImageView ivLike = (ImageView) adapter.getViewByPosition(position, R.id.iv_like);
            TextView tvLike = (TextView) adapter.getViewByPosition(position, R.id.tv_like);
            ivLike.setImageResource(R.drawable.icon_discovery_no_like);
            tvLike.setText(item.getSnsArticle().getLikeNum() + "");
            HttpEngine.getSnsService().unLikeArticle(item.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object o) {
                            handleResult((BooleanResult) o);
                        }

                        protected void handleResult(BooleanResult result) {

                        }
                    });
        }
    }

    /**
     * Mirrors unlikeItem: checks the token, raises the count by one, sets isLike to 1, redraws the
     * row's icon and count, then sends the like request.
     */
    private void likeItem(final int position) {
        PreferenceHelper helper = PreferenceHelper.getInstance(getContext());
        String token = helper.getString("user_token", "");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            SnsArticleItem item = adapter.getData().get(position);
            item.getSnsArticle().setLikeNum(item.getSnsArticle().getLikeNum() + 1);
            item.getSnsArticle().setIsLike(1);
            ImageView ivLike = (ImageView) adapter.getViewByPosition(position, R.id.iv_like);
            TextView tvLike = (TextView) adapter.getViewByPosition(position, R.id.tv_like);
            ivLike.setImageResource(R.drawable.icon_discovery_like);
            tvLike.setText(item.getSnsArticle().getLikeNum() + "");
            HttpEngine.getSnsService().likeArticle(item.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object o) {
                            handleResult((BooleanResult) o);
                        }

                        protected void handleResult(BooleanResult result) {

                        }
                    });
        }
    }

    /**
     * 应用分页数据
     */
    private void applyPage(boolean isRefresh, List<SnsArticleItem> articles) {
        // Runs before anything else, so a refresh (pageNo 1) leaves pageNo at 2, and the first
        // loadMore asks for page 2.
        pageNo++;
        // A null list counts as an empty page.
        int size = articles == null ? 0 : articles.size();
        if (isRefresh) {
            // On refresh the new list replaces the data even when it is empty or null, which
            // clears the old rows.
            adapter.setNewData(articles);
        } else {
            if (size > 0) {
                adapter.addData(articles);
            }
        }
        // An empty page ends paging; loadMoreEnd gets isRefresh as its flag, so an empty first
        // page and a run-out later page are reported with different values.
        if (size == 0) {//数据加载完成
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 加载数据
     */
    private void loadMore() {
        // Asks for the next 15 articles of this user, giving the id of the last article shown as
        // lastId so the server can continue after it.
        QuerySnsArticleByUserIdBean query = new QuerySnsArticleByUserIdBean();
        query.pageNo = pageNo;
        query.pageSize = 15;
        // Reads the last row of the adapter's data, so at least one row must already be loaded.
        query.lastId = adapter.getData().get(adapter.getData().size() - 1).getSnsArticle().getId();
        query.userId = userId;
        HttpEngine.getSnsService().querySnsArticleByUserId(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object o) {
                        handleResult((SnsArticleListResult) o);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object o) {
                        handleOtherCode((SnsArticleListResult) o);
                    }

                    protected void handleResult(SnsArticleListResult result) {
                        applyPage(false, result.data);
                        // Re-enables load-more and stops the pull spinner once the appended page
                        // is in.
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(SnsArticleListResult o) {
                        super.onSuccessOtherCode(o);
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
     * 刷新界面
     */
    private void refresh() {
        // Load-more is turned off while the refresh request is out, so a scroll to the bottom
        // can't send a loadMore at the same time.
        pageNo = 1;
        adapter.setEnableLoadMore(false);
        QuerySnsArticleByUserIdBean query = new QuerySnsArticleByUserIdBean();
        query.pageNo = pageNo;
        query.pageSize = 15;
        // lastId 0 asks for the newest articles.
        query.lastId = 0;
        query.userId = userId;
        HttpEngine.getSnsService().querySnsArticleByUserId(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object o) {
                        handleResult((SnsArticleListResult) o);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object o) {
                        handleOtherCode((SnsArticleListResult) o);
                    }

                    protected void handleResult(SnsArticleListResult result) {
                        applyPage(true, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // On a non-success code or on failure, only load-more and the spinner are
                    // restored, and the current list stays as it is.
                    protected void handleOtherCode(SnsArticleListResult o) {
                        super.onSuccessOtherCode(o);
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
     * Grid cell adapter for an article's thumbnails: each URL is loaded with Glide into siv_image,
     * with RoundedCornerTransformation (argument 6) applied.
     */
    public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public ImagesAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertImage(helper, item);
        }

        protected void convertImage(BaseViewHolder helper, String item) {
            RequestOptions options = new RequestOptions()
                    .transform(new RoundedCornerTransformation(DynamicActivity.this.getContext(), 6));
            Glide.with(DynamicActivity.this.getContext())
                    .load(item)
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.siv_image));
        }
    }

    /**
     * Row adapter for articles; convert fills one row from one SnsArticleItem each time a view
     * holder is bound or reused.
     */
    public class MyAdapter extends BaseQuickAdapter<SnsArticleItem, BaseViewHolder> {


        public MyAdapter(int layoutResId, List<SnsArticleItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SnsArticleItem item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder helper, SnsArticleItem item) {
            // Registers the three child views whose taps go to the listener set in initView.
            helper.addOnClickListener(R.id.rl_play_record);
            helper.addOnClickListener(R.id.civ_header);
            helper.addOnClickListener(R.id.iv_like);
            Glide.with(DynamicActivity.this.getContext()).load(item.getSnsArticle().getSmallHeadImgUrl()).into((ImageView) helper.getView(R.id.civ_header));
            helper.setText(R.id.tv_nickname, item.getSnsArticle().getNickName());
            UserTagsView userTagsView = helper.getView(R.id.user_tags_view);
            userTagsView.bind(item.getSnsArticle().getSex(), item.getSnsArticle().getAge(), item.getSnsArticle().getTags(), item.getSnsArticle().getVipLevelId(), item.getSnsArticle().getPlayLevelId());
            //描述
            if (TextUtils.isEmpty(item.getSnsArticle().getDescription())) {
                // setGone(id, visible) shows the view when true and hides it when false, so an
                // empty description removes the text view.
                helper.setGone(R.id.tv_description, false);
            } else {
                helper.setGone(R.id.tv_description, true);
                helper.setText(R.id.tv_description, item.getSnsArticle().getDescription());
            }
            //图片
            if (item.getSnsArticle().getImgUrls() != null && item.getSnsArticle().getImgUrls().size() != 0) {
                helper.setGone(R.id.rv_images, true);
                RecyclerView rvImages = helper.getView(R.id.rv_images);
                // A new three-column layout manager and adapter are made on every bind, since the
                // row views may have held another article's images.
                rvImages.setLayoutManager(new GridLayoutManager(DynamicActivity.this.getContext(), 3));
                ImagesAdapter imagesAdapter = new ImagesAdapter(R.layout.item_discovery_sns_topic_image, item.getSnsArticle().getSmallImgUrls());
                imagesAdapter.setOnItemClickListener((clickedAdapter, view, pos) -> {
                    ImageViewActivity.startWithUrls(DynamicActivity.this.getContext(), (ArrayList) item.getSnsArticle().getImgUrls(), pos);
                });
                rvImages.setAdapter(imagesAdapter);
            } else {
                helper.setGone(R.id.rv_images, false);
            }
            // The playing row's views are being reused for another article, so playback ends here.
            if (mediaPlayer != null && helper.getView(R.id.tv_play_record_minute) == playRecordMinute && item != playingItem) {
                stopPlayback();
            }
            //录音
            if (TextUtils.isEmpty(item.getSnsArticle().getAudioUrl())) {
                helper.setGone(R.id.rl_play_record, false);
            } else {
                // Shows the duration as a bare number here; playback code later writes it with the
                // '' suffix.
                helper.setText(R.id.tv_play_record_minute, item.getSnsArticle().getAudioDuration() + "");
                helper.setGone(R.id.rl_play_record, true);
            }
            //点赞
            helper.setImageResource(R.id.iv_like, item.getSnsArticle().getIsLike() == 1 ? R.drawable.icon_discovery_like : R.drawable.icon_discovery_no_like);
            helper.setText(R.id.tv_like, item.getSnsArticle().getLikeNum() + "");
            helper.setText(R.id.tv_message, item.getSnsArticle().getCommentNum() + "");
            //时间
            helper.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(item.getSnsArticle().getCreateTime()));
            //评论
            if (item.getCommentList() != null && item.getCommentList().size() > 0) {
                helper.setGone(R.id.ll_comment, true);
                RecyclerView rvComment = helper.getView(R.id.rv_comment);
                CommentAdapter commentAdapter = new CommentAdapter(DynamicActivity.this.getContext(), item.getCommentList());
                rvComment.setLayoutManager(new LinearLayoutManager(DynamicActivity.this.getContext()));
                rvComment.setAdapter(commentAdapter);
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
     * Playback state, kept between the click handler, playAudio, the timer and stopPlayback;
     * stopPlayback only acts while mediaPlayer is set.
     */
    private SnsArticleItem playingItem;
    private int playingPosition;
    private ImageView playRecordIcon;
    private TextView playRecordMinute;
    AnimationDrawable frameAnimation;
    private MediaPlayer mediaPlayer;
    private boolean isPlaying = false;
    /**
     * Length in seconds that ends playback, taken from the article rather than from the player.
     */
    private int audioDuration;

    /**
     * 播放录音
     */
    private void playAudio(Object dataSource) {
        // Takes the visible row's icon and minute views at playingPosition, so the row must be on
        // screen when playback starts.
        playRecordIcon = (ImageView) adapter.getViewByPosition(playingPosition, R.id.iv_play_record);
        playRecordMinute = (TextView) adapter.getViewByPosition(playingPosition, R.id.tv_play_record_minute);
        audioDuration = playingItem.getSnsArticle().getAudioDuration();
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        try {
            // Accepts either a Uri, resolved through the context, or a String path or URL.
            if (dataSource instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) dataSource);
            } else {
                mediaPlayer.setDataSource((String) dataSource);
            }
            // Preparation is asynchronous; the player, the timer and the icon animation start only
            // in the prepared callback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                startProgressTimer();
                playRecordMinute.setText("0''");
                // The icon's drawable is expected to be an AnimationDrawable; it is kept so
                // stopPlayback can reset it to its first frame.
                frameAnimation = (AnimationDrawable) playRecordIcon.getDrawable();
                if (!frameAnimation.isRunning()) {
                    frameAnimation.start();
                }
            });

        } catch (IOException e) {
            // If the source can't be set, the row's label goes back to the full duration and the
            // animation is reset, with no player started.
            isPlaying = false;
            if (playingItem != null) {
                playRecordMinute.setText(playingItem.getSnsArticle().getAudioDuration() + "''");
                if (frameAnimation != null) {
                    frameAnimation.selectDrawable(0);
                    frameAnimation.stop();
                }
            }

        }
    }


    private Timer progressTimer;// 播放进度计时器
    private int elapsedSeconds = 0;

    /**
     * 启动播放进度定时器
     */
    private void startProgressTimer() {
        // Cancels any earlier timer so two timers never count the same playback.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        elapsedSeconds = 0;
        progressTimer = new Timer();
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                // Counts on the timer thread; the text update and the end check are posted to the
                // view's UI thread.
                elapsedSeconds += 1;

                playRecordMinute.post(() -> {
                    playRecordMinute.setText(elapsedSeconds + "''");
                    // With audioDuration 5, for example, ticks show 1'' to 5'', and on the fifth
                    // tick playback stops and the label goes back to 5''.
                    if (elapsedSeconds >= audioDuration) {
                        progressTimer.cancel();
                        elapsedSeconds = 0;
                        stopPlayback();
                    }
                });
            }
        };
        // First tick after one second, then one each second.
        progressTimer.schedule(t, 1000, 1000);
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // Does nothing when no player exists, so calling it more than once, on destroy or on
        // rebind, is harmless.
        if (mediaPlayer != null) {
            // playAudio sets playingItem and playRecordMinute before the player, so both are
            // present whenever this branch runs.
            playRecordMinute.setText(playingItem.getSnsArticle().getAudioDuration() + "''");
            // 准备完成前动画尚未获取
            if (frameAnimation != null) {
                frameAnimation.selectDrawable(0);
                frameAnimation.stop();
            }
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            isPlaying = false;
            // Releases the player and clears the field, which is what later checks against null
            // depend on.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
