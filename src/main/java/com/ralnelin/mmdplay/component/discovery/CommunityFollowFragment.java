/*
 * Shows a paged, pull-to-refresh feed of articles from followed users, where each row can play an
 * attached voice clip, toggle a like, and open profiles, topics, images and the article detail.
 * When the tab becomes visible, the code checks for a login token and then calls refreshArticles.
 * That method loads the first page, and scrolling to the end calls loadMoreArticles; both hand
 * their results to applyPageData. Voice playback state lives in fragment fields (player, timer,
 * captured row views, playing item) that the click handler, the adapter's bind step and
 * stopPlayback all share, so one clip plays at a time. Likes change the row on screen first and
 * then send the request.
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
import com.ralnelin.mmdplay.base.MyBaseApplication;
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

public class CommunityFollowFragment extends MyBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Initial list given to the adapter; the handlers below read rows through adapter.getData() so
     * indexes match what is on screen.
     */
    List<SnsArticleItem> articles = new ArrayList<>();

    private MyAdapter adapter;

    /**
     * Page number sent with the next request: refreshArticles sets it to 1 and applyPageData adds
     * one per loaded page, so after a successful refresh the first load-more asks for page 2.
     */
    private int pageNo = 0;     //页码

    //播放相关变量
    private boolean isPlaying = false;
    /**
     * Non-null from startPlayback until stopPlayback releases it; stopPlayback uses this as its
     * "something is loaded" test.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Counted up once per timer tick and compared with audioDuration to end playback.
     */
    private int elapsedSeconds = 0;  //已播放时长
    /**
     * Length of the playing clip in whole seconds, as the timer counts; reaching it stops playback
     * instead of a completion listener.
     */
    private int audioDuration;  //音频总时长
    private Timer playTimer;
    /**
     * Views of the playing row, captured when playback starts so later updates do not need to look
     * the row up again.
     */
    private ImageView playRecordIcon;
    private TextView playMinuteView;
    private int playingPosition;   //正在播放的item索引
    /**
     * Stays set after playback stops, so the click handler can tell a replay or a switch to
     * another article.
     */
    private SnsArticleItem playingItem;
    /**
     * Taken from the play icon only once preparation finishes, so it is null for a clip that is
     * still buffering.
     */
    AnimationDrawable playAnimation;

    public static CommunityFollowFragment newInstance() {
        return new CommunityFollowFragment();
    }
    
   @Override
    protected int getContentView() {
        return R.layout.fragment_discovery_community;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MyAdapter(R.layout.item_discovery_sns_community, articles);
        // Child taps are told apart by view id; ids reach this listener only because bindArticle
        // registers them with addOnClickListener.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                List data = CommunityFollowFragment.this.adapter.getData();
                if(view.getId() == R.id.civ_header){
                    UserDetailActivity.start(getContext(), ((SnsArticleItem) data.get(i)).getSnsArticle().getUserId());
                }else if(view.getId() == R.id.rl_play_record){
                    // Nothing has been played yet in this fragment, so the tapped row simply
                    // starts.
                    if(playingItem == null){
                        playingPosition = i;
                        playingItem = (SnsArticleItem) data.get(i);
                        startPlayback(playingItem.getSnsArticle().getAudioUrl());
                    }else{
                        // A tap while playing always stops the current clip; the tapped clip then
                        // starts only if it is a different article, so tapping the playing row
                        // acts as a stop.
                        if(isPlaying){
                            stopPlayback();
                            // Rows are compared by article id, not by position.
                            if(playingItem.getSnsArticle().getId() != ((SnsArticleItem) data.get(i)).getSnsArticle().getId()){
                                playingPosition = i;
                                playingItem = (SnsArticleItem) data.get(i);
                                startPlayback(playingItem.getSnsArticle().getAudioUrl());
                            }
                        }else{
                            playingPosition = i;
                            playingItem = (SnsArticleItem) data.get(i);
                            startPlayback(playingItem.getSnsArticle().getAudioUrl());
                        }
                    }
                }else if(view.getId() == R.id.iv_like){
                    // isLike is 1 for liked, so the tap toggles the state.
                    if(((SnsArticleItem) data.get(i)).getSnsArticle().getIsLike() == 1){
                        unlikeItem(i);
                    }else{
                        likeItem(i);
                    }
                }else if(view.getId() == R.id.rl_protect){
                    UserDetailActivity.start(getContext(), ((SnsArticleItem) data.get(i)).getSnsArticle().getProtectUserId());
                }
            }
        });
        // A tap anywhere else on the row opens the article detail.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                CommunityDetailActivity.start(getContext(),
                        ((SnsArticleItem) CommunityFollowFragment.this.adapter.getData().get(i)).getSnsArticle().getId());
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        // Fires when the list is scrolled to its end and asks for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreArticles();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            //下拉刷新

            refreshArticles();
        });
    }

    @Override
    protected void initData() {
        // The pager may show this tab before its view exists; the first load then runs here.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Called by the pager as tabs change; the getView check skips calls made before the view and
     * adapter exist, which initData later covers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            //判断是否登录，没有就跳转到登录页面
            String token = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
            if(TextUtils.isEmpty(token)){
                // The application context is not an activity, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(MyBaseApplication.instance, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyBaseApplication.instance.startActivity(intent);
            }else{
                // A logged-in user gets a fresh first page each time the tab is shown.
                refreshArticles();
            }
        }
    }

    @Override
    protected void pauseView() {
        super.pauseView();
        // Leaving the screen stops any clip; stopPlayback does nothing when no player exists.
        stopPlayback();
    }

    @Override
    protected void destroyData() {
        // Releases the player and cancels the timer so neither outlives the fragment.
        stopPlayback();
    }

    /**
     * Without a token, the user is sent to login and nothing changes. Otherwise the count drops by
     * one and the flag clears on the model, the row's two views are patched directly instead of
     * rebinding the row, and the request is sent; the success callback takes no further action.
     */
    private void unlikeItem(int index){
        String token = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if(TextUtils.isEmpty(token)){
            startActivity(new Intent(getContext(), LoginActivity.class));
        }else{
            SnsArticleItem article = (SnsArticleItem) adapter.getData().get(index);
            article.getSnsArticle().setLikeNum(article.getSnsArticle().getLikeNum()- 1);
            article.getSnsArticle().setIsLike(0);

            //局部刷新
            ImageView iv = (ImageView) adapter.getViewByPosition(index, R.id.iv_like);
            TextView tv = (TextView) adapter.getViewByPosition(index, R.id.tv_like);
            iv.setImageResource(R.drawable.icon_discovery_no_like);
            // The int is turned into a String because setText(int) would treat it as a resource
            // id.
            tv.setText(article.getSnsArticle().getLikeNum() +"");

            HttpEngine.getSnsService().unLikeArticle(article.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {

                        @Override
                        protected void onSuccess200(BooleanResult t) {
                            onUnlikeResult(t);
                        }

                        protected void onUnlikeResult(BooleanResult t) {

                        }
                    });
        }
    }

    /**
     * Mirror of unlikeItem: with a token, adds one to the count, sets the flag to 1, patches the
     * icon and count in place, then sends the like request.
     */
    private void likeItem(int i){
        String token = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if(TextUtils.isEmpty(token)){
            startActivity(new Intent(getContext(), LoginActivity.class));
        }else{
            SnsArticleItem article = (SnsArticleItem) adapter.getData().get(i);
            article.getSnsArticle().setLikeNum(article.getSnsArticle().getLikeNum()+1);
            article.getSnsArticle().setIsLike(1);

            //局部刷新
            ImageView iv = (ImageView) adapter.getViewByPosition(i, R.id.iv_like);
            TextView tv = (TextView) adapter.getViewByPosition(i, R.id.tv_like);
            iv.setImageResource(R.drawable.icon_discovery_like);
            tv.setText(article.getSnsArticle().getLikeNum()+"");

            HttpEngine.getSnsService().likeArticle(article.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<BooleanResult>() {

                        @Override
                        protected void onSuccess200(BooleanResult t) {
                            onLikeResult(t);
                        }

                        protected void onLikeResult(BooleanResult t) {
                        }
                    });
        }
    }

    /**
     * Shared by refresh and load-more. pageNo goes up on every call, even for an empty page.
     * Example: a refresh returning 15 items replaces the list, moves pageNo from 1 to 2 and resets
     * the footer; a later load-more returning 0 items adds nothing, moves pageNo to 3 and ends
     * load-more.
     */
    private void applyPageData(boolean refresh, List dataList) {
        pageNo++;
        int datasize = dataList == null ? 0 : dataList.size();
        if (refresh) {

            // A refresh replaces the list even with an empty or null page, clearing the old rows.
            adapter.setNewData(dataList);
        } else {
            if (datasize > 0) {
                adapter.addData(dataList);
            }
        }

        // An empty or null page ends load-more; otherwise the footer is reset so the next scroll
        // to the end can request again.
        if (datasize == 0)
            adapter.loadMoreEnd(refresh);
        else {
            adapter.loadMoreComplete();
        }
    }

    //加载更多
    private void loadMoreArticles(){
        PageBean page = new PageBean();
        page.pageNo = pageNo;
        page.pageSize = 15;
        // The id of the last shown row goes with the page number so the server can continue after
        // it.
        page.lastId = ((SnsArticleItem) adapter.getData().get(adapter.getData().size() - 1)).getSnsArticle().getId();
        // The request runs on an io thread and results come back on the main thread, because the
        // handlers touch views.
        HttpEngine.getSnsService().queryFollowSnsArticleList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SnsArticleListResult>() {

                    @Override
                    protected void onSuccess200(SnsArticleListResult t) {
                        handleSuccess(t);
                    }

                    @Override
                    protected void onSuccessOtherCode(SnsArticleListResult t) {
                        handleOtherCode(t);
                    }

                    protected void handleSuccess(SnsArticleListResult t){
                        applyPageData(false, (List) t.data);
                        // Load-more is turned back on and the refresh spinner hidden, since a
                        // refresh disables the one and shows the other.
                        adapter.setEnableLoadMore(true);

                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(SnsArticleListResult t){
                        super.onSuccessOtherCode(t);
                        // A non-200 answer marks the load-more footer as failed after the base
                        // handling.
                        adapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        adapter.loadMoreFail();
                    }
                });
    }
    //下拉刷新
    private void refreshArticles(){
        // The spinner is shown here too, not only on a pull, since tab visibility also calls this
        // method.
        swipeRefreshLayout.setRefreshing(true);
        pageNo = 1;
        // Load-more is off while page 1 loads, so a scroll to the end cannot request a page for
        // the list being replaced.
        adapter.setEnableLoadMore(false);
        PageBean page = new PageBean();
        page.pageNo = pageNo;
        page.pageSize = 15;
        // Zero as lastId marks a request with no previous row.
        page.lastId = 0;
        HttpEngine.getSnsService().queryFollowSnsArticleList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SnsArticleListResult>() {

                    @Override
                    protected void onSuccess200(SnsArticleListResult t) {
                        handleSuccess(t);
                    }

                    @Override
                    protected void onSuccessOtherCode(SnsArticleListResult t) {
                        handleOtherCode(t);
                    }

                    protected void handleSuccess(SnsArticleListResult t){
                        applyPageData(true, (List) t.data);
                        adapter.setEnableLoadMore(true);

                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // On a non-200 answer the current rows stay; every outcome below turns
                    // load-more back on and hides the spinner, so neither is left stuck.
                    protected void handleOtherCode(SnsArticleListResult t){
                        super.onSuccessOtherCode(t);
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
     * 开始播放
     * @param uriOrPath uri或者文件路径
     */
    private void startPlayback(Object uriOrPath) {

        //获取播放图标和时长控件
        playRecordIcon = (ImageView) adapter.getViewByPosition(playingPosition, R.id.iv_play_record);
        // Row views are captured now. If they are reused for another article, the adapter stops
        // this playback.
        playMinuteView = (TextView) adapter.getViewByPosition(playingPosition, R.id.tv_play_record_minute);

        // Duration comes from the article data, not from the player.
        audioDuration = this.playingItem.getSnsArticle().getAudioDuration();

        // Set before buffering completes, so a second tap during preparation takes the stop branch
        // in the click handler.
        isPlaying = true;
        // A fresh player per clip; stopPlayback releases it and clears the field.
        mediaPlayer = new MediaPlayer();
        try {
            if (uriOrPath instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) uriOrPath);
            } else {
                mediaPlayer.setDataSource((String) uriOrPath);
            }
            // 异步缓冲，方法调用后立即返回，不会等到流真正缓冲完
            mediaPlayer.prepareAsync();
            // 准备完成后在回调里开始播放
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();

                // The timer starts only once audio actually starts, so buffering time is not
                // counted.
                startProgressTimer();

                playMinuteView.setText("0''");

                //播放动画
                playAnimation = (AnimationDrawable) playRecordIcon.getDrawable();

                // Avoids restarting an animation that is already running.
                if(!playAnimation.isRunning()){
                    playAnimation.start();
                }
            });
        } catch (IOException e) {
            // Reached when setDataSource fails; the row's label goes back to the full duration.
            isPlaying = false;

            if(playingItem != null){
                playMinuteView.setText(playingItem.getSnsArticle().getAudioDuration() + "''");
                if(playAnimation != null){
                    playAnimation.selectDrawable(0);
                    playAnimation.stop();
                }
            }
        }
    }

    /**
     * 启动播放进度定时器
     */
    private void startProgressTimer() {
        //播放时间
        if(playTimer != null){
            // Cancels any earlier timer so two timers never tick at once.
            playTimer.cancel();
        }
        elapsedSeconds = 0;
        // Timer runs its tasks on a background thread, which is why each tick posts its view
        // update to the label.
        playTimer = new Timer();
        // First tick after one second, then one per second. Example: audioDuration 5 gives ticks 1
        // to 5; at 5 the label shows 5'' and stopPlayback runs, which sets it to the full duration
        // again.
        playTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;

                //写在UI方法里更新UI
                playMinuteView.post(() -> {
                    playMinuteView.setText(elapsedSeconds + "''");

                    //触发自动播放结束
                    if (elapsedSeconds >= audioDuration) {
                        playTimer.cancel();
                        elapsedSeconds = 0;

                        // stopPlayback cancels the timer again; a second cancel on a Timer has no
                        // effect.
                        stopPlayback();
                    }
                });
            }
        }, 1000, 1000);
    }


    /**
     * Does nothing when no player exists, so pause, destroy and bindArticle can call it at any
     * time. playingItem is left set for the click handler.
     */
    private void stopPlayback() {
        if(mediaPlayer != null){

            // The label goes back from elapsed seconds to the clip's full length.
            playMinuteView.setText(playingItem.getSnsArticle().getAudioDuration() + "''");
            //准备完成前动画尚未获取
            if(playAnimation != null){
                // Frame 0 brings back the idle icon before the animation stops.
                playAnimation.selectDrawable(0);
                playAnimation.stop();
            }
            //停止定时器
            if(playTimer != null){
                playTimer.cancel();
            }

            isPlaying = false;
            // Releasing frees the player's resources; nulling the field marks that nothing is
            // playing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Inner class, so binding can reach the fragment's playback fields and context; every item is
     * an SnsArticleItem.
     */
    public class MyAdapter extends BaseQuickAdapter {

        public MyAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Object o) {
            bindArticle(helper, (SnsArticleItem) o);
        }

        /**
         * Binds one article row: header, recommend badge, protector avatar, name and tags,
         * description with clickable mentions and topic, image grid, voice clip, likes, time and
         * comment preview.
         */
        protected void bindArticle(BaseViewHolder holder, final SnsArticleItem t) {
            // Registering these ids routes their taps to the fragment's child-click listener.
            holder.addOnClickListener(R.id.rl_play_record);
            holder.addOnClickListener(R.id.civ_header);
            holder.addOnClickListener(R.id.iv_like);
            holder.addOnClickListener(R.id.rl_protect);

            Glide.with(getContext()).load(t.getSnsArticle().getSmallHeadImgUrl()).into((ImageView) holder.getView(R.id.civ_header));
            if(t.getSnsArticle().getRecommend() == 1){
                holder.setVisible(R.id.iv_show_recommend, true);
            }else{
                holder.setVisible(R.id.iv_show_recommend, false);
            }
            // A protectUserId of 0 means there is no protector, so that block is hidden.
            if(t.getSnsArticle().getProtectUserId() != 0){
                holder.setVisible(R.id.rl_protect, true);
                Glide.with(getContext()).load(t.getSnsArticle().getProtectSmallHeadImgUrl()).into((ImageView) holder.getView(R.id.civ_protect));
            }else{
                holder.setVisible(R.id.rl_protect, false);

            }
            holder.setText(R.id.tv_nickname, t.getSnsArticle().getNickName());
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(t.getSnsArticle().getNickNameColorCode()));
            ((UserTagsView) holder.getView(R.id.user_tags_view)).bind(t.getSnsArticle().getSex(), t.getSnsArticle().getAge(), t.getSnsArticle().getTags(), t.getSnsArticle().getVipLevelId(), t.getSnsArticle().getPlayLevelId());
            if(TextUtils.isEmpty(t.getSnsArticle().getDescription())){
                // setGone's flag means visible: false hides the view and true shows it.
                holder.setGone(R.id.tv_description, false);
            }else{
                holder.setGone(R.id.tv_description, true);
                String description;
                if(TextUtils.isEmpty(t.getSnsArticle().getTopicTitle())){
                    description = t.getSnsArticle().getDescription();
                }else{
                    // The topic title goes first, followed by a space, so the topic span later can
                    // run from 0 to the title's length.
                    description = t.getSnsArticle().getTopicTitle() + " " + t.getSnsArticle().getDescription();
                }

                //@的正则
                String regex = "@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\$\\[[0-9]+\\]";
                Pattern idPattern = Pattern.compile(regex);

                // Matches the rewritten mention form: "@", a run of name characters, then one
                // whitespace character.
                String regex1 = "@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s";
                Pattern nicknamePattern = Pattern.compile(regex1);

                List<UserListBean> users = new ArrayList<>();
                Matcher  m = idPattern.matcher(description); //@userId位置
                // The matcher keeps scanning the text it was created with, even though description
                // is reassigned inside the loop.
                while(m.find()){
                    //分隔出id和昵称
                    String[] idAndNickname = m.group().split("\\$\\[");
                    if(idAndNickname.length == 2){
                        UserListBean temp = new UserListBean();
                        temp.setNickName(idAndNickname[0].substring(1));
                        temp.setId(Integer.parseInt(idAndNickname[1].substring(0, idAndNickname[1].length() - 1)));
                        // A mention already collected is skipped, as judged by UserListBean's
                        // equals.
                        if(!users.contains(temp)){
                            // Plain text, so any character in a nickname is taken as is. The
                            // replace rewrites every repeat of the same mention in one pass.
                            description = description.replace("@" + temp.getNickName() + "$[" + temp.getId() + "]", "@" + temp.getNickName() + " ");
                            users.add(temp);
                        }
                    }
                }

                // Built from the rewritten text, so the offsets found by the second matcher line
                // up with it.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(description);

                Matcher m1 = nicknamePattern.matcher(description); //@nickname位置
                while(m1.find()){
                    String name = m1.group();
                    if(name != null){
                        for(UserListBean temp : users){
                            // Only "@name " runs that belong to a collected mention get a span;
                            // other text starting with "@" stays plain.
                            if(("@" + temp.getNickName() + " ").equals(name)){
                                int start = m1.start();
                                // The span covers the trailing space as well as the name.
                                int end = start + name.length();

                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(getResources().getColor(R.color.text_at));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        //点击@
                                        UserDetailActivity.start(getContext(),temp.getId());
                                    }
                                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // The first matching user wins for this occurrence.
                                break;
                            }
                        }
                    }
                }

                // Spans 0 to the title's length cover exactly the title, because it was placed at
                // the start of the text.
                if(!TextUtils.isEmpty(t.getSnsArticle().getTopicTitle())){
                    //开头的话题标题可点击
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            //点击#
                            SnsTopicDetailActivity.start(getContext(), t.getSnsArticle().getTopicId(), t.getSnsArticle().getTopicTitle());
                        }
                    }, 0, t.getSnsArticle().getTopicTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue1)), 0, t.getSnsArticle().getTopicTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                TextView textView = (TextView) holder.getView(R.id.tv_description);
                textView.setText(spannableString);
                // LinkMovementMethod is needed for taps on the ClickableSpans to be delivered.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            //话题的图片
            if (t.getSnsArticle().getImgUrls() == null || t.getSnsArticle().getImgUrls().size() == 0) {
                holder.setGone(R.id.rv_images, false);
            } else {
                List list = t.getSnsArticle().getSmallImgUrls();
                // Pads the grid to full rows of three with nulls; for example 4 images become 6
                // entries with two null cells.
                if(list.size() % 3 == 1) {  //保证代排列的图片个数为3的倍数
                    list.add(null);
                    list.add(null);
                }else if(list.size() % 3 == 2){
                    list.add(null);
                }
                holder.setGone(R.id.rv_images, true);
                RecyclerView rvImages = (RecyclerView) holder.getView(R.id.rv_images);
                rvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
                ImagesAdapter imagesAdapter = new ImagesAdapter(R.layout.item_discovery_sns_topic_image, list);
                imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A null padding cell opens the article; a real cell opens the full-size
                        // images at the same index, which matches because padding is only added at
                        // the end.
                        if(imagesAdapter.getData().get(position) == null){ //无图补位
                            CommunityDetailActivity.start(getContext(), t.getSnsArticle().getId());
                        }else {
                            ImageViewActivity.startWithUrls(getContext(), (ArrayList) t.getSnsArticle().getImgUrls(), position);
                        }
                    }
                });
                rvImages.setAdapter(imagesAdapter);
            }
            // The playing row's views are being reused for another article, so playback ends here.
            if (mediaPlayer != null && holder.getView(R.id.tv_play_record_minute) == playMinuteView && t != playingItem) {
                stopPlayback();
            }
            if(TextUtils.isEmpty(t.getSnsArticle().getAudioUrl())){
                // Rows without an audio URL hide the play area.
                holder.setGone(R.id.rl_play_record, false);
            }else{
                holder.setText(R.id.tv_play_record_minute, t.getSnsArticle().getAudioDuration()+"");
                holder.setGone(R.id.rl_play_record, true);
            }
            holder.setImageResource(R.id.iv_like, t.getSnsArticle().getIsLike() == 1 ? R.drawable.icon_discovery_like : R.drawable.icon_discovery_no_like);
            holder.setText(R.id.tv_like, t.getSnsArticle().getLikeNum()+"");
            holder.setText(R.id.tv_message, t.getSnsArticle().getCommentNum()+"");
            holder.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(Long.valueOf(t.getSnsArticle().getCreateTime())));

            //评论列表
            if(t.getCommentList() != null && t.getCommentList().size() > 0){
                holder.setGone(R.id.ll_comment, true);
                RecyclerView rvComments = (RecyclerView) holder.getView(R.id.rv_comment);

                CommentAdapter commentAdapter = new CommentAdapter(getContext(), t.getCommentList(), true);
                commentAdapter.setOnItemClickListener((view, position) -> CommunityDetailActivity.start(getContext(), t.getSnsArticle().getId()));
                rvComments.setLayoutManager(new LinearLayoutManager(getContext()));
                rvComments.setAdapter(commentAdapter);

                // More than three comments adds a label with the total count; a tap on a previewed
                // comment opens the article detail.
                if(t.getSnsArticle().getCommentNum() > 3){
                    holder.setGone(R.id.tv_comment_num, true);
                    holder.setText(R.id.tv_comment_num, "查看全部" + t.getSnsArticle().getCommentNum() + "条评论");
                }else{
                    holder.setGone(R.id.tv_comment_num, false);
                }
            }else{
                holder.setGone(R.id.ll_comment, false);
            }
        }

    }


    /**
     * Items are image URL strings, or null for the grid's padding cells.
     */
    public class ImagesAdapter extends BaseQuickAdapter {
        public ImagesAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Object o) {
            loadImage(helper, (String) o);

        }

        protected void loadImage(BaseViewHolder holder, String t) {

            // Each thumbnail is drawn with rounded corners through the widget's transformation.
            RequestOptions options = new RequestOptions()
                    .transform(new RoundedCornerTransformation(getContext(), 6));
            Glide.with(getContext())
                    .load(t)
                    .apply(options)
                    .into((ImageView) holder.getView(R.id.siv_image));
        }

    }





}
