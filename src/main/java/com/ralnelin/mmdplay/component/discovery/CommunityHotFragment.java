/*
 * Shows a paged, pull-to-refresh list of hot community articles and plays an article's voice clip
 * inside its row. refresh asks for page 1, and each successful response passes through updateList,
 * which advances pageNo so that loadMore asks for the following page. A failed refresh puts the
 * page number back. MyAdapter binds each row: mention and topic links in the description, a
 * three-column image grid, up to a comment preview, and the like state. Taps on child views are
 * sent back to the fragment, which opens profiles, toggles likes or controls playback. Playback
 * state lives in fields shared by startPlay, startTimer and stopPlay, so only one clip plays at a
 * time, and pausing, destroying or recycling the playing row ends it.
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

public class CommunityHotFragment extends MyBaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyAdapter articleAdapter;
    /**
     * List handed to the adapter when it is built. Rows are read through articleAdapter.getData(),
     * the list the adapter currently holds, because setNewData on refresh installs the fetched
     * list in its place.
     */
    List<SnsArticleItem> articles = new ArrayList<>();
    /**
     * Page that loadMore will request next. refresh sets it to 1 and updateList adds one on every
     * successful response, so after the first page arrives it is 2.
     */
    private int pageNo = 0;
    /**
     * 录音播放相关的内容
     */
    private Timer playTimer;
    /**
     * True from startPlay until stopPlay or a data-source error. The row click handler reads it to
     * decide between starting a clip and stopping the current one.
     */
    private boolean isPlaying = false;
    /**
     * Seconds counted by the timer since the clip started. It is compared with audioDuration to
     * end playback.
     */
    private int playSeconds = 0;
    private int audioDuration;//录音的总时长，秒
    AnimationDrawable animationDrawable;
    /**
     * The icon and minute label of the playing row are looked up once by playingPosition when
     * playback starts. The timer writes elapsed seconds into the label, and stopPlay restores it.
     */
    private ImageView playRecordIcon;//正在播放录音的图标
    private TextView playMinuteText;
    private MediaPlayer mediaPlayer;
    /**
     * Stays set after stopPlay, so stopPlay can restore the label from it and the click handler
     * can compare article ids against it.
     */
    private SnsArticleItem currentItem;//当前播放的 发现消息条目
    private int playingPosition;//当前播放的条目位置

    public static CommunityHotFragment newInstance() {
        CommunityHotFragment fragment = new CommunityHotFragment();

        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_discovery_community;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        articleAdapter = new MyAdapter(R.layout.item_discovery_sns_community, articles);
        // Child clicks come only from the views registered with addOnClickListener in bindItem.
        // position indexes the adapter's current data.
        articleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.civ_header) {
                UserDetailActivity.start(getContext(), articleAdapter.getData().get(position).getSnsArticle().getUserId());
            } else if (view.getId() == R.id.rl_play_record) {
                // With no clip started or nothing playing, the tapped row starts. While a clip
                // plays it is stopped first, and the tapped row starts only if it is a different
                // article, so tapping the playing row again acts as stop. For example, A plays and
                // B is tapped: A stops and B starts. Tapping B again then stops B and starts
                // nothing.
                if (currentItem == null) {
                    playingPosition = position;
                    currentItem = articleAdapter.getData().get(position);
                    startPlay(currentItem.getSnsArticle().getAudioUrl());
                } else {
                    if (!isPlaying) {
                        playingPosition = position;
                        currentItem = articleAdapter.getData().get(position);
                        startPlay(currentItem.getSnsArticle().getAudioUrl());
                    } else {
                        stopPlay();
                        if (currentItem.getSnsArticle().getId() != articleAdapter.getData().get(position).getSnsArticle().getId()) {
                            playingPosition = position;
                            currentItem = articleAdapter.getData().get(position);
                            startPlay(currentItem.getSnsArticle().getAudioUrl());
                        }
                    }
                }
            } else if (view.getId() == R.id.iv_like) {
                // An isLike of 1 means the current user already likes the article, so the tap
                // removes the like; any other value adds one.
                if (articleAdapter.getData().get(position).getSnsArticle().getIsLike() == 1) {
                    unlikeArticle(position);
                } else {
                    likeArticle(position);
                }
            } else if (view.getId() == R.id.rl_protect) {
                UserDetailActivity.start(getContext(), articleAdapter.getData().get(position).getSnsArticle().getProtectUserId());
            }
        });
        articleAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommunityDetailActivity.start(getContext(), articleAdapter.getData().get(position).getSnsArticle().getId());
        });
        // Attaching the adapter to the RecyclerView gives getViewByPosition a view to search, and
        // the like and playback code depends on that to reach the visible row views.
        articleAdapter.bindToRecyclerView(recyclerView);
        articleAdapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        recyclerView.setAdapter(articleAdapter);
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        // The spinner is shown at once because initData starts the first refresh immediately.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void pauseView() {
        super.pauseView();
        // Stops playback when the fragment pauses, so the clip and its timer do not keep running
        // while the fragment is off screen.
        stopPlay();
    }

    @Override
    protected void destroyData() {
        stopPlay();
    }

    /**
     * 取消话题文章的赞
     */
    private void unlikeArticle(int position) {
        // An empty stored token means no user is signed in. The like is then left unchanged and
        // the login screen opens instead.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", "")))
            startActivity(new Intent(getContext(), LoginActivity.class));
        else {
            // The model and the visible row change before the request is sent, so the count
            // updates at once; for example, likeNum 8 becomes 7 and the icon switches to
            // not-liked. The response is not used to revise these values.
            SnsArticleItem item = articleAdapter.getData().get(position);
            item.getSnsArticle().setLikeNum(item.getSnsArticle().getLikeNum() - 1);
            item.getSnsArticle().setIsLike(0);
            ImageView iconView = (ImageView) articleAdapter.getViewByPosition(position, R.id.iv_like);
            TextView likeNumText = (TextView) articleAdapter.getViewByPosition(position, R.id.tv_like);

            iconView.setImageResource(R.drawable.icon_discovery_no_like);
            likeNumText.setText(item.getSnsArticle().getLikeNum() + "");
            // The request runs on the io scheduler and its result is delivered on the main thread.
            HttpEngine.getSnsService().unLikeArticle(item.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object obj) {
                            handleResult((BooleanResult) obj);
                        }

                        protected void handleResult(BooleanResult booleanResult) {
                        }

                    });
        }
    }

    /**
     * 给话题文章点赞
     */
    private void likeArticle(int position) {

        // Same sign-in rule as unlikeArticle: with no token the user is sent to log in and nothing
        // changes.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(getContext()).getString("user_token", "")))
            startActivity(new Intent(getContext(), LoginActivity.class));
        else {
            SnsArticleItem item = articleAdapter.getData().get(position);
            // Optimistic update in the other direction; for example, likeNum 7 becomes 8 and
            // isLike becomes 1.
            item.getSnsArticle().setLikeNum(item.getSnsArticle().getLikeNum() + 1);
            item.getSnsArticle().setIsLike(1);
            ImageView iconView = (ImageView) articleAdapter.getViewByPosition(position, R.id.iv_like);
            TextView likeNumText = (TextView) articleAdapter.getViewByPosition(position, R.id.tv_like);

            iconView.setImageResource(R.drawable.icon_discovery_like);
            likeNumText.setText(item.getSnsArticle().getLikeNum() + "");
            HttpEngine.getSnsService().likeArticle(item.getSnsArticle().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object obj) {
                            handleResult((BooleanResult) obj);
                        }

                        protected void handleResult(BooleanResult booleanResult) {
                        }
                    });
        }
    }

    /**
     * 更新文章列表
     *
     * @param isRefresh 是否是刷新列表
     */
    private void updateList(boolean isRefresh, List<SnsArticleItem> list) {
        // pageNo advances on every successful response, even an empty one, so the next loadMore
        // asks for the page after this one.
        pageNo++;
        // A null list is counted as zero items.
        int listSize = list == null ? 0 : list.size();
        // A refresh replaces the rows even when the page is empty. A load-more appends only when
        // it got rows.
        if (isRefresh) {
            articleAdapter.setNewData(list);
        } else if (listSize > 0) {
            articleAdapter.addData(list);
        }

        // An empty page tells the adapter there is nothing more to load, with isRefresh passed as
        // loadMoreEnd's flag. A non-empty page completes the load-more so it can trigger again.
        if (listSize == 0) {
            articleAdapter.loadMoreEnd(isRefresh);
        } else {
            articleAdapter.loadMoreComplete();
        }
    }

    /**
     * 加载 话题（文章）列表 更多
     */
    private void loadMore() {
        // Requests page pageNo with 15 items per page. pageNo itself changes only on success,
        // through updateList.
        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;

        HttpEngine.getSnsService().queryHotSnsArticleList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object obj) {
                        handleSuccess((SnsArticleListResult) obj);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object obj) {
                        // A non-200 response leaves pageNo as it was and marks the load-more as
                        // failed.
                        handleOtherCode((SnsArticleListResult) obj);
                    }

                    protected void handleSuccess(SnsArticleListResult snsArticleListResult) {
                        updateList(false, snsArticleListResult.data);
                        // Load-more is enabled again here because refresh turns it off while it
                        // runs.
                        articleAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(SnsArticleListResult snsArticleListResult) {
                        super.onSuccessOtherCode(snsArticleListResult);
                        articleAdapter.loadMoreFail();
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        articleAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * 下拉刷新，刷新 话题（文章）列表
     */
    private void refresh() {
        // The current page is saved so a failed refresh can put paging back. For example, with
        // pageNo 4 a failed refresh restores 4, while a successful one leaves 2.
        final int previousPageNo = pageNo;
        pageNo = 1;
        // Load-more is switched off until page 1 answers, so a load-more cannot start during the
        // refresh.
        articleAdapter.setEnableLoadMore(false);

        PageBean pageBean = new PageBean();
        pageBean.pageNo = pageNo;
        pageBean.pageSize = 15;

        HttpEngine.getSnsService().queryHotSnsArticleList(pageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object obj) {
                        handleSuccess((SnsArticleListResult) obj);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object obj) {
                        handleOtherCode((SnsArticleListResult) obj);
                    }

                    protected void handleSuccess(SnsArticleListResult snsArticleListResult) {
                        updateList(true, snsArticleListResult.data);
                        articleAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // The base handler runs first. Then paging is restored and the list controls
                    // are released, just as on failure.
                    protected void handleOtherCode(SnsArticleListResult snsArticleListResult) {
                        super.onSuccessOtherCode(snsArticleListResult);
                        pageNo = previousPageNo;
                        articleAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        pageNo = previousPageNo;
                        articleAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 多张图片，图片展示列表 适配器，用于 话题 列表条目展示
     */
    public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImagesAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String imageUrl) {
            bindImage(baseViewHolder, imageUrl);
        }

        /**
         * Loads each cell's url into siv_image with a RoundedCornerTransformation of 6. Padding
         * cells added by bindItem carry a null url.
         */
        protected void bindImage(BaseViewHolder baseViewHolder, String url) {
            RequestOptions options = new RequestOptions().transform(new RoundedCornerTransformation(getContext(), 6));
            Glide.with(getContext())
                    .load(url)
                    .apply(options)
                    .into((ImageView) baseViewHolder.getView(R.id.siv_image));
        }
    }

    /**
     * Binds one article row. This runs again each time a row view is reused for another article,
     * so every branch sets visibility both ways to clear what the previous article left.
     */
    public class MyAdapter extends BaseQuickAdapter<SnsArticleItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<SnsArticleItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SnsArticleItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder viewHolder, SnsArticleItem item) {
            // Registers the clickable children that the fragment's item-child listener dispatches
            // on.
            viewHolder.addOnClickListener(R.id.rl_play_record);
            viewHolder.addOnClickListener(R.id.civ_header);
            viewHolder.addOnClickListener(R.id.iv_like);
            viewHolder.addOnClickListener(R.id.rl_protect);

            Glide.with(getContext()).load(item.getSnsArticle().getSmallHeadImgUrl()).into((ImageView) viewHolder.getView(R.id.civ_header));
            // The recommend badge shows only when recommend is 1.
            if (item.getSnsArticle().getRecommend() == 1) {
                viewHolder.setVisible(R.id.iv_show_recommend, true);
            } else {
                viewHolder.setVisible(R.id.iv_show_recommend, false);
            }
            //有被保护用户头像展现
            if (item.getSnsArticle().getProtectUserId() != 0) {
                viewHolder.setVisible(R.id.rl_protect, true);
                Glide.with(getContext()).load(item.getSnsArticle().getProtectSmallHeadImgUrl()).into((ImageView) viewHolder.getView(R.id.civ_protect));
            } else {
                viewHolder.setVisible(R.id.rl_protect, false);
            }

            //设置nickName 及相关颜色
            viewHolder.setText(R.id.tv_nickname, item.getSnsArticle().getNickName());
            // Color.parseColor throws on a string it cannot parse, so the nickname color code must
            // be in a form it accepts, such as #RRGGBB.
            viewHolder.setTextColor(R.id.tv_nickname, Color.parseColor(item.getSnsArticle().getNickNameColorCode()));
            UserTagsView tagsView = viewHolder.getView(R.id.user_tags_view);
            //显示 用户 相关 tags
            tagsView.bind(item.getSnsArticle().getSex(), item.getSnsArticle().getAge(), item.getSnsArticle().getTags(), item.getSnsArticle().getVipLevelId(), item.getSnsArticle().getPlayLevelId());


            // setGone takes a visibility flag: false removes the description from the layout, and
            // true shows it.
            if (TextUtils.isEmpty(item.getSnsArticle().getDescription())) {
                viewHolder.setGone(R.id.tv_description, false);
            } else {
                viewHolder.setGone(R.id.tv_description, true);

                //处理隐藏字符串
                String hideStr = TextUtils.isEmpty(item.getSnsArticle().getTopicTitle()) ? item.getSnsArticle().getDescription() :
                        item.getSnsArticle().getTopicTitle() + " " + item.getSnsArticle().getDescription();
                //筛选出昵称的正则表达式
                String regEx = "@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*" +
                        "[\\ud83c\\udc00-\\ud83c\\udfff]|" +//各国国旗
                        "[\\ud83d\\udc00-\\ud83d\\udfff]|" +//表情符号
                        "[\\ud83e\\udd00-\\ud83e\\udfff]|" +
                        "[\\u2600-\\u27ff]" +//杂项符号
                        "]+" +
                        "\\$\\[[0-9]+\\]";
                //筛选出 所有 有用户昵称的正则表达式
                String regEx2 = "@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*" +
                        "[\\ud83c\\udc00-\\ud83c\\udfff]|" +//各国国旗
                        "[\\ud83d\\udc00-\\ud83d\\udfff]|" +//表情符号
                        "[\\ud83e\\udd00-\\ud83e\\udfff]|" +
                        "[\\u2600-\\u27ff]" +//杂项符号
                        "]+" +
                        "\\s";
                //建立用户信息列表集合
                List<UserListBean> userList = new ArrayList<>();
                //遍历找出昵称和ID对应的关系
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(hideStr);
                // For example, '@Amy$[42] hi' splits on '$[' into '@Amy' and '42]', which gives
                // the name Amy and the id 42. The text then becomes '@Amy  hi'. A match that
                // splits into other than two parts is skipped.
                while (matcher.find()) {
                    String[] arr = matcher.group().split("\\$\\[");
                    if (arr.length == 2) {
                        UserListBean user = new UserListBean();
                        user.setNickName(arr[0].substring(1));
                        // The id is the digits between '$[' and the closing bracket. A value too
                        // large for an int makes parseInt throw.
                        user.setId(Integer.parseInt(arr[1].substring(0, arr[1].length() - 1)));
                        // Each distinct user is rewritten once, and replace covers every repeat
                        // of that mention. The equality used by contains comes from UserListBean.
                        if (!userList.contains(user)) {
                            // Plain text, so any character in a name is taken as is.
                            hideStr = hideStr.replace("@" + user.getNickName() + "$[" + user.getId() + "]", "@" + user.getNickName() + " ");
                            userList.add(user);
                        }
                    }
                }
                //display content
                SpannableStringBuilder str = new SpannableStringBuilder(hideStr);
                Pattern p = Pattern.compile(regEx2);
                Matcher m = p.matcher(hideStr);
                // A rewritten mention is linked only if its name belongs to a parsed user, so a
                // plain '@word ' typed without an id stays unlinked.
                while (m.find()) {
                    String group = m.group();
                    if (group != null) {
                        for (UserListBean user : userList) {
                            if (("@" + user.getNickName() + " ").equals(group)) {
                                int start = m.start();
                                // The span covers the @, the name and the trailing space that
                                // regEx2 requires.
                                int end = start + group.length();
                                str.setSpan(new ClickableSpan() {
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
                                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // One span per match is enough, so the search stops at the first
                                // user whose name is equal.
                                break;
                            }
                        }
                    }
                }
                //是否有话题
                if (!TextUtils.isEmpty(item.getSnsArticle().getTopicTitle())) {
                    // Makes the title prefix clickable, which opens the topic, and colors it with
                    // text_blue1.
                    str.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            SnsTopicDetailActivity.start(getContext(), item.getSnsArticle().getTopicId(), item.getSnsArticle().getTopicTitle());
                        }
                    }, 0, item.getSnsArticle().getTopicTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue1)), 0,
                            item.getSnsArticle().getTopicTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                TextView textView = viewHolder.getView(R.id.tv_description);
                textView.setText(str);
                // LinkMovementMethod is needed for taps on the ClickableSpans to reach their
                // onClick.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }


            //是否有图片
            if (item.getSnsArticle().getImgUrls() == null || item.getSnsArticle().getImgUrls().size() == 0) {
                viewHolder.setGone(R.id.rv_images, false);
            } else {

                //多张图片
                List<String> imageUrls = item.getSnsArticle().getSmallImgUrls();

                //保证长度是3n
                if (imageUrls.size() % 3 == 1) {//多1个
                    // Padding changes the article's own small-url list. A later rebind therefore
                    // finds a multiple of 3 and adds nothing; for example, 4 urls become 6, the
                    // last two null.
                    imageUrls.add(null);
                    imageUrls.add(null);
                } else if (imageUrls.size() % 3 == 2) {//多2个
                    imageUrls.add(null);
                }

                viewHolder.setGone(R.id.rv_images, true);
                RecyclerView imagesView = viewHolder.getView(R.id.rv_images);
                // Three columns, matching the padding to a multiple of 3.
                imagesView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                ImagesAdapter adapter = new ImagesAdapter(R.layout.item_discovery_sns_topic_image, imageUrls);
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    // A null padding cell opens the article detail. A real cell opens the
                    // full-size viewer at the tapped index over getImgUrls, which must be an
                    // ArrayList or the cast throws.
                    if (adapter.getData().get(position) == null) {
                        CommunityDetailActivity.start(getContext(), item.getSnsArticle().getId());
                    } else {
                        ImageViewActivity.startWithUrls(getContext(), (ArrayList<String>) item.getSnsArticle().getImgUrls(), position);
                    }
                });
                imagesView.setAdapter(adapter);
            }
            // The playing row's views are being reused for another article, so playback ends here.
            if (mediaPlayer != null && viewHolder.getView(R.id.tv_play_record_minute) == playMinuteText && item != currentItem) {
                stopPlay();
            }
            //是否有录音
            if (TextUtils.isEmpty(item.getSnsArticle().getAudioUrl())) {
                // The record area is hidden when the article has no audio url.
                viewHolder.setGone(R.id.rl_play_record, false);
            } else {
                // Shows the clip's total length in seconds.
                viewHolder.setText(R.id.tv_play_record_minute, "" + item.getSnsArticle().getAudioDuration());
                viewHolder.setGone(R.id.rl_play_record, true);
            }

            // The like icon and count come from the model, so a reused row shows this article's
            // state and not the previous one's.
            viewHolder.setImageResource(R.id.iv_like, item.getSnsArticle().getIsLike() == 1 ? R.drawable.icon_discovery_like : R.drawable.icon_discovery_no_like);
            viewHolder.setText(R.id.tv_like, "" + item.getSnsArticle().getLikeNum());
            viewHolder.setText(R.id.tv_message, "" + item.getSnsArticle().getCommentNum());
            viewHolder.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(item.getSnsArticle().getCreateTime()));

            //评论列表
            if (item.getCommentList() != null && item.getCommentList().size() > 0) {
                viewHolder.setGone(R.id.ll_comment, true);

                RecyclerView commentView = viewHolder.getView(R.id.rv_comment);
                CommentAdapter adapter = new CommentAdapter(getContext(), item.getCommentList(), true);
                // A tap on any comment in the preview opens the article detail.
                adapter.setOnItemClickListener((adapter1, position) -> {

                    CommunityDetailActivity.start(getContext(), item.getSnsArticle().getId());

                });
                commentView.setLayoutManager(new LinearLayoutManager(getContext()));
                commentView.setAdapter(adapter);
                // The 'view all N comments' line appears only when commentNum exceeds 3.
                if (item.getSnsArticle().getCommentNum() > 3) {
                    viewHolder.setGone(R.id.tv_comment_num, true);
                    viewHolder.setText(R.id.tv_comment_num, "查看全部" + item.getSnsArticle().getCommentNum() + "条评论");
                } else {
                    viewHolder.setGone(R.id.tv_comment_num, false);
                }

            } else {
                viewHolder.setGone(R.id.ll_comment, false);
            }
        }
    }


    /**
     * 播放录音相关的操作
     */

    /**
     * 开始播放录音操作
     */
    private void startPlay(Object ob) {
        // The row views are found by playingPosition in the bound RecyclerView, and they stay
        // fixed for the whole clip.
        playRecordIcon = (ImageView) articleAdapter.getViewByPosition(playingPosition, R.id.iv_play_record);
        playMinuteText = (TextView) articleAdapter.getViewByPosition(playingPosition, R.id.tv_play_record_minute);
        // The duration is cached for the timer, which ends playback when it reaches this many
        // seconds.
        audioDuration = currentItem.getSnsArticle().getAudioDuration();
        // isPlaying is set before preparation finishes, so a second tap while the clip loads goes
        // to the stop branch.
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        try {
            // Accepts a Uri, which is read through the context, or a path or URL string. The click
            // handler passes the audio url string, and any other type fails the cast.
            if (ob instanceof Uri) {
                mediaPlayer.setDataSource(getContext(), (Uri) ob);
            } else {
                mediaPlayer.setDataSource((String) ob);
            }
            // Preparation is asynchronous, so start, the timer and the animation all wait for the
            // prepared callback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> {
                mediaPlayer.start();
                startTimer();
                playMinuteText.setText("0''");
                // The icon's drawable must be an AnimationDrawable. It is kept in the field so
                // stopPlay can rewind it.
                animationDrawable = ((AnimationDrawable) playRecordIcon.getDrawable());
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            });
        } catch (IOException e) {
            // When the data source cannot be set, the row goes back to its idle look with the full
            // duration label.
            isPlaying = false;
            if (currentItem != null) {
                playMinuteText.setText(currentItem.getSnsArticle().getAudioDuration() + "''");
                if (animationDrawable != null) {
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                }
            }
        }
    }

    /**
     * 开始 计时器，来计算录音已经播放的时间
     */
    private void startTimer() {
        // Any earlier timer is cancelled so only one counts at a time.
        if (playTimer != null) {
            playTimer.cancel();
        }
        playSeconds = 0;
        playTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // With audioDuration 5, the label reads 1'' to 5'' over five ticks, and the fifth
                // tick stops playback.
                playSeconds++;
                // TimerTask runs on the timer's own thread, so label updates and stopping are
                // posted to the UI thread through the label view.
                playMinuteText.post(() -> {
                    playMinuteText.setText(playSeconds + "''");
                    if (playSeconds >= audioDuration) {
                        playTimer.cancel();
                        playSeconds = 0;
                        stopPlay();
                    }
                });
            }

        };
        // The first tick comes one second after the clip starts, then one each second.
        playTimer.schedule(task, 1000, 1000);
    }


    /**
     * 停止录音播放并释放相关的内容
     */
    private void stopPlay() {

        // The player being non-null marks an active clip, so calling this repeatedly from pause
        // and destroy is harmless. The reset assumes playMinuteText and currentItem were set
        // when the clip started.
        if (mediaPlayer != null) {
            // The label goes back to the full duration, for example 12'' for a 12-second clip, and
            // the animation is rewound to its first frame.
            playMinuteText.setText(currentItem.getSnsArticle().getAudioDuration() + "''");
            if (animationDrawable != null) {
                animationDrawable.selectDrawable(0);
                animationDrawable.stop();
            }

            if (playTimer != null) {
                playTimer.cancel();
            }

            isPlaying = false;
            // Releasing frees the player. Setting it to null marks that no clip is active, which
            // makes the next call a no-op.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
