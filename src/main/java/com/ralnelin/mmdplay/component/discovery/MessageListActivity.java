/*
 * Shows one category of interaction messages (likes, comments, new follows or mentions, chosen by
 * the int passed to start) as a paged list with pull-to-refresh and load-more. refresh requests
 * page 1 with lastId 0 and replaces the list. loadMore requests the next page, using the last
 * shown item's id as lastId, and appends. Both funnel results through updateList, which advances
 * the shared pageNo counter and sets the adapter's load-more footer state. MyAdapter picks one of
 * four item layouts by each item's own messageType. Its click handlers call back into the activity
 * to follow, unfollow, delete or open profile and article screens.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.message.MessageBean;
import com.ralnelin.mmdplay.model.beans.message.MessageUserListResult;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.RoundedCornerTransformation;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageListActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in initView; refresh and loadMore both read and update it, so initView has to run
     * before the first refresh.
     */
    private MyAdapter adapter;
    /**
     * Next page number to request: refresh resets it to 1 and each successful response bumps it in
     * updateList.
     */
    private int pageNo = 0;
    /**
     * Read from the intent in initTitle; it selects both the title and the messageType sent with
     * every list query.
     */
    private int messageType;


    /**
     * The type is stored under "extra_message_type", the key initTitle reads back; only 0 to 3
     * have a title.
     */
    public static void start(Context context, int messageType) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("extra_message_type", messageType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_invite_record_list;
    }

    @Override
    protected void initTitle() {
        // A missing extra falls back to 0, which gives the likes title.
        messageType = (int)getIntent().getIntExtra("extra_message_type", 0);
        new TitleBar.Builder(this)
                .setLeftClickListener(view -> onBackClick(view))
                .setTitle( getTitleForType(messageType) )
                .build();
    }

    /**
     * Any type other than 0 to 3 falls through the switch and returns the empty string, so the
     * title bar shows nothing.
     */
    private String getTitleForType(int messageType) {
        String message = "";

        switch (messageType) {
            case 0:
                // 被赞
                message = "赞";
                break;
            case 1:
                // 被评论
                message = "评论";
                break;
            case 2:
                // 新的关注
                message = "关注";
                break;
            case 3:
                // 被提及
                message = "@提到您";
                break;
        }

        return message;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        // The adapter calls loadMore when the list is scrolled to its end while load-more is
        // enabled.
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        recyclerView.setAdapter(adapter);

        // Inflated against the RecyclerView's parent only to get layout params (attach is false);
        // the adapter adds it as a header above all items.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_line_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(headerView);

        // Pull-to-refresh reuses refresh(); the spinner is switched on right away because initData
        // starts the first refresh without a user pull.
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        // 显示刷新状态
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        // The first page load is the same request a pull-to-refresh makes.
        refresh();
    }

    @Override
    protected void destroyData() {

    }

    final void onBackClick(View view) {
        finish();
    }

    /**
     * Called only with a 200 response, so pageNo advances once per page received, even an empty
     * one. Example: refresh sends pageNo 1 and the counter becomes 2. The first loadMore then
     * sends 2 and the counter becomes 3.
     */
    private void updateList(boolean isClearOldData, List dataList) {
        pageNo++;
        // A null list counts as zero new items, so it is treated as the end of the data.
        int addSize = (dataList == null ? 0 : dataList.size());

        if (isClearOldData) {
            // 下拉刷新
            adapter.setNewData(dataList);
        } else {
            // 加载更多
            if (addSize > 0) adapter.addData(dataList);
        }

        // No new items ends load-more; the flag passed in makes the end footer hidden after a
        // refresh and shown after a load-more.
        if (addSize == 0) {
            // 无更多数据；下拉刷新时隐藏加载结束视图
            adapter.loadMoreEnd(isClearOldData);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Requests the page after those already shown and appends it. Failures leave the list as is
     * and put the footer in its failed state.
     */
    private void loadMore() {
        MessageBean messageBean = new MessageBean();
        messageBean.pageNo = pageNo;
        messageBean.pageSize = 15;
        // The id of the last item in the adapter is sent as a cursor along with the page number,
        // so the server can continue after what is shown.
        messageBean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        messageBean.messageType = messageType;
        HttpEngine.getMessageService().queryMessageUserList(messageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleSuccess((MessageUserListResult)result);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        handleOtherCode((MessageUserListResult)result);
                    }

                    protected void handleSuccess(MessageUserListResult result) {
                        // Appends the page; the spinner is also stopped in case a pull started
                        // while this request was pending.
                        updateList(false, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(MessageUserListResult result) {
                        // The base observer handles the non-200 response first; then the footer is
                        // switched to its failed state instead of ending load-more.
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
     * Reloads from the first page and replaces the list. Load-more is disabled while the request
     * runs, so scrolling to the end cannot start a loadMore at the same time.
     */
    private void refresh() {
        pageNo = 1;
        adapter.setEnableLoadMore(false);

        MessageBean messageBean = new MessageBean();
        messageBean.pageNo = pageNo;
        messageBean.pageSize = 15;
        // lastId 0 means no cursor, since there is no earlier item to continue after.
        messageBean.lastId = 0;
        messageBean.messageType = messageType;
        HttpEngine.getMessageService().queryMessageUserList(messageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleSuccess((MessageUserListResult)result);
                    }

                    @Override
                    protected void onSuccessOtherCode(Object result) {
                        handleOtherCode((MessageUserListResult)result);
                    }

                    protected void handleSuccess(MessageUserListResult result) {
                        // Passing true makes updateList replace the data rather than append it.
                        updateList(true, result.data);
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOtherCode(MessageUserListResult result) {
                        super.onSuccessOtherCode(result);
                        // Each of the three outcomes re-enables load-more and stops the spinner.
                        // Only the 200 path touches the data, so on error the old list stays
                        // visible.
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
     * isFollow takes four values that pair as 0 with 1 and 2 with 3. The even values mean not
     * followed and send a follow request; the odd values send an unfollow.
     */
    private void toggleFollow(MessageUserListResult.MessageUserItem item) {
        if (item.getIsFollow() == 0 || item.getIsFollow() == 2) {
            // 关注
            follow(item);
        } else {
            // 取消关注
            unfollow(item);
        }
    }

    private void unfollow(MessageUserListResult.MessageUserItem item) {
        // With no stored user token, the login screen opens and no request is sent; the same check
        // guards follow and deleteMessage.
        String userToken = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(userToken)) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        // The target is the message's sender, given by fromUserId, not the message id.
        HttpEngine.getUserService().cancelFollow(item.getFromUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleSuccess((BooleanResult)result);
                    }

                    protected void handleSuccess(BooleanResult result) {
                        // The item is changed locally only when the server returns true; a false
                        // or failed call leaves the icon unchanged.
                        if (result.data) {
                            // Unfollow moves 1 to 0 and 3 to 2; follow below moves 0 to 1 and 2 to
                            // 3, so each pair keeps its half.
                            if (item.getIsFollow() == 1) {
                                item.setIsFollow(0);
                            } else {
                                item.setIsFollow(2);
                            }
                            // A full refresh redraws the follow icon without working out the
                            // adapter position, which the header shifts by one.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void follow(MessageUserListResult.MessageUserItem item) {
        String userToken = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(userToken)) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        HttpEngine.getUserService().follow(item.getFromUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleSuccess((BooleanResult)result);
                    }

                    protected void handleSuccess(BooleanResult result) {
                        if (result.data) {
                            if (item.getIsFollow() == 0) {
                                item.setIsFollow(1);
                            } else {
                                item.setIsFollow(3);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Deletes a single message by its own id; every delete button in the four layouts ends here.
     */
    private void deleteMessage(MessageUserListResult.MessageUserItem item) {
        String userToken = PreferenceHelper.getInstance(getContext()).getString("user_token", "");
        if (TextUtils.isEmpty(userToken)) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        HttpEngine.getMessageService().deleteMessageUser(item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object result) {
                        handleSuccess((BooleanResult)result);
                    }

                    protected void handleSuccess(BooleanResult result) {
                        if (result.data) {
                            // The item is removed from the adapter's backing list by object match
                            // and the whole list is redrawn.
                            adapter.getData().remove(item);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Binds MessageUserItem rows into four layouts keyed by each item's messageType. It starts
     * with no data until refresh calls setNewData.
     */
    public class MyAdapter extends BaseQuickAdapter<MessageUserListResult.MessageUserItem, BaseViewHolder> {
        public MyAdapter() {
            // 用0、1、2、3代表不同的消息类型：被赞、被评论、新关注、被提及
            super(null);

            // 按消息类型区分viewtype
            setMultiTypeDelegate(new MultiTypeDelegate<MessageUserListResult.MessageUserItem>() {
                @Override
                protected int getItemType(MessageUserListResult.MessageUserItem item) {
                    // The item's messageType is used directly as the RecyclerView view type, so it
                    // must be one of the registered values below.
                    return item.getMessageType();
                }
            });

            // Each view type maps to a layout whose view ids bindItem looks up in the matching
            // switch case.
            getMultiTypeDelegate()
                    // 绑定viewtype和layout
                    .registerItemType(0, R.layout.item_discovery_message_like)
                    .registerItemType(1, R.layout.item_discovery_message_comment)
                    .registerItemType(2, R.layout.item_discovery_message_follow)
                    .registerItemType(3, R.layout.item_discovery_message_mention)
            ;
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageUserListResult.MessageUserItem item) {
            // 绑定数据
            bindItem(helper, item);
        }

        /**
         * Each case loads the avatar, sets nickname and time, and wires the click handlers for
         * that layout. A messageType outside 0 to 3 binds nothing.
         */
        protected void bindItem(BaseViewHolder helper, MessageUserListResult.MessageUserItem item) {
            switch (item.getMessageType()) {
                case 0:
                    // 互动消息 - 被赞
                    Glide.with(MessageListActivity.this.getContext())
                            .load(item.getFromUserSmallHeadImgUrl())
                            .into((ImageView) helper.getView(R.id.civ_header));
                    // Tapping the avatar opens the sender's profile; each row gets a fresh
                    // listener because views are recycled.
                    helper.getView(R.id.civ_header).setOnClickListener(view -> onLikeUserClick(item, view));

                    String fromUserNickName = item.getFromUserNickName();
                    // Names longer than 12 chars keep the first 12 and gain "...": a 15-char name
                    // shows 12 chars plus the dots.
                    if (!TextUtils.isEmpty(fromUserNickName) && fromUserNickName.length() > 12) {
                        fromUserNickName = fromUserNickName.substring(0, 12) + "...";
                    }
                    helper.setText(R.id.tv_nickname, fromUserNickName);

                    helper.setText(R.id.tv_last_time, DateUtils.formatShortDateMinute(item.getCreateTime()));
                    helper.getView(R.id.ll_delete).setOnClickListener(view -> onLikeDeleteClick(item, view));

                    // Rows without an image URL hide the thumbnail view; since views are recycled,
                    // both branches set visibility explicitly.
                    if (TextUtils.isEmpty(item.getImgUrl())) {
                        helper.setGone(R.id.siv_content, false);
                    } else {
                        helper.setGone(R.id.siv_content, true);
                        RequestOptions options = new RequestOptions()
                                .transform(new RoundedCornerTransformation(MessageListActivity.this.getContext(), 6));
                        Glide.with(MessageListActivity.this.getContext())
                                .load(item.getImgUrl())
                                .apply(options)
                                .into((ImageView) helper.getView(R.id.siv_content));
                    }
                    helper.getView(R.id.rl_root).setOnClickListener(view -> onLikeArticleClick(item, view));
                    break;
                case 1:
                    // 互动消息 - 被评论
                    Glide.with(MessageListActivity.this.getContext())
                            .load(item.getFromUserSmallHeadImgUrl())
                            .into((ImageView) helper.getView(R.id.civ_header));
                    helper.getView(R.id.civ_header).setOnClickListener(view -> onCommentUserClick(item, view));

                    String nickName = item.getFromUserNickName();
                    if (!TextUtils.isEmpty(nickName) && nickName.length() > 12) {
                        nickName = nickName.substring(0, 12) + "...";
                    }
                    helper.setText(R.id.tv_nickname, nickName);

                    // For a deleted comment, the content text is hidden and the deletion notice is
                    // shown in its place.
                    if (item.getIsDelete() == 1) {
                        helper.setGone(R.id.tv_content, false);
                        helper.setGone(R.id.tv_is_delete, true);
                    } else {
                        helper.setGone(R.id.tv_content, true);
                        helper.setGone(R.id.tv_is_delete, false);

                        // The comment text stores mentions as @name$[id]. Example: "hi @Ann$[42]
                        // ok" is rewritten to "hi @Ann  ok". Then "@Ann " at index 3 becomes a
                        // clickable span up to index 8 that opens the profile of user 42.
                        String content = item.getCommentContent();

                        // 获取被@的用户信息
                        // 形如 @昵称$[用户id]
                        Pattern p1 = Pattern.compile("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*"
                                + "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\$\\[[0-9]+\\]");
                        // 形如 @昵称 后接空白符
                        Pattern p2 = Pattern.compile("@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*"
                                + "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s");

                        // 被@用户对象列表
                        List<UserListBean> mentionedUsers = new ArrayList<>();

                        // 第一遍：@昵称$[用户id] 转 @昵称
                        Matcher matcher1 = p1.matcher(content);
                        // Each match yields a name and id pair; matches are read from the
                        // unchanged matcher input, so rewriting content inside the loop does not
                        // shift them.
                        while(matcher1.find()){
                            String str = matcher1.group();
                            // "@Ann$[42]" splits into "@Ann" and "42]": the leading "@" and the
                            // trailing "]" are then cut off to get the name and the id.
                            String[] strs = str.split("\\$\\[");
                            if (strs.length == 2) {
                                UserListBean listBean = new UserListBean();
                                listBean.setNickName(strs[0].substring(1) );
                                listBean.setId(Integer.parseInt(strs[1].substring(0,strs[1].length()-1)) );

                                // The duplicate check goes through UserListBean.equals. Because
                                // String.replace rewrites every occurrence, a repeated mention is
                                // already converted by the first replace.
                                boolean hasContain = mentionedUsers.contains(listBean);
                                if (!hasContain) {
                                    // 1. 替换
                                    // 按原文替换，昵称中的任何符号都不作正则解释
                                    content = content.replace("@" + listBean.getNickName() + "$["+ listBean.getId() +"]",
                                            "@"+listBean.getNickName()+" ");

                                    // 2.存入内存
                                    mentionedUsers.add(listBean);
                                }
                            }
                        }

                        // 第二遍，设置被@用户的点击事件
                        SpannableStringBuilder style = new SpannableStringBuilder(content);
                        // This matcher runs over the same rewritten string the
                        // SpannableStringBuilder holds, so its offsets are valid span positions.
                        Matcher matcher2 = p2.matcher(content);

                        while(matcher2.find()){
                            String str = matcher2.group();
                            if (str != null)  {
                                // 验证该str是否被提及用户的昵称
                                UserListBean atUser = null;
                                for (UserListBean userListBean : mentionedUsers) {
                                    // A match becomes clickable only if it equals "@" + name + " "
                                    // for a name collected in the first pass; other @words stay
                                    // plain text.
                                    String atUserName = "@" + userListBean.getNickName() + " ";
                                    if (atUserName.equals(str)) {
                                        atUser = userListBean;
                                        break;
                                    }
                                }

                                if (atUser != null) {
                                    final UserListBean atUser2 = atUser;
                                    int start = matcher2.start();
                                    // The span covers the "@", the name and the trailing space,
                                    // for example indices 3 to 8 for "@Ann ".
                                    int end = start + str.length();
                                    // The span colors the text, removes the default link underline
                                    // and opens the mentioned user's profile when tapped.
                                    style.setSpan(new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(getResources().getColor(R.color.text_at));// 设置文字颜色
                                            ds.setUnderlineText(false);// 去掉下划线
                                        }
                                        @Override
                                        public void onClick(View widget) {
                                            UserDetailActivity.start(MessageListActivity.this.getContext(), atUser2.getId());
                                        }
                                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }

                        // 设置TextView的内容和点击事件
                        TextView textView = helper.getView(R.id.tv_content);
                        textView.setText(style);
                        // ClickableSpan gets no taps without LinkMovementMethod on the TextView.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    helper.setText(R.id.tv_last_time, DateUtils.formatShortDateMinute(item.getCreateTime()));
                    helper.getView(R.id.ll_delete).setOnClickListener(view -> onCommentDeleteClick(item, view));

                    if (TextUtils.isEmpty(item.getImgUrl())) {
                        helper.setGone(R.id.siv_content, false);
                    } else {
                        helper.setGone(R.id.siv_content, true);
                        RequestOptions options = new RequestOptions()
                                .transform(new RoundedCornerTransformation(MessageListActivity.this.getContext(), 6));
                        Glide.with(MessageListActivity.this.getContext())
                                .load(item.getImgUrl())
                                .apply(options)
                                .into((ImageView) helper.getView(R.id.siv_content));
                    }
                    helper.getView(R.id.rl_root).setOnClickListener(view -> onCommentArticleClick(item, view));
                    break;
                case 2:
                    // 互动消息 - 新关注
                    Glide.with(MessageListActivity.this.getContext())
                            .load(item.getFromUserSmallHeadImgUrl())
                            .into((ImageView) helper.getView(R.id.civ_header));
                    helper.getView(R.id.civ_header).setOnClickListener(view -> onFollowUserClick(item, view));

                    String nickName2 = item.getFromUserNickName();
                    if (!TextUtils.isEmpty(nickName2) && nickName2.length() > 12) {
                        nickName2 = nickName2.substring(0, 12) + "...";
                    }
                    helper.setText(R.id.tv_nickname, nickName2);

                    helper.setText(R.id.tv_last_time, DateUtils.formatShortDateMinute(item.getCreateTime()));

                    // The icon follows isFollow: 0 and 2 show the not-followed icon, 1 the
                    // followed icon and 3 the mutual icon. Any other value leaves the recycled
                    // view's previous image.
                    if (item.getIsFollow() == 0) {
                        // 未关注
                        helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_no);
                    } else if (item.getIsFollow() == 1) {
                        // 已关注
                        helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_yes);
                    } else if (item.getIsFollow() == 2) {
                        // 未关注
                        helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_no);
                    } else if (item.getIsFollow() == 3) {
                        // 互相关注
                        helper.setImageResource(R.id.iv_follow_status, R.drawable.icon_discovery_follow_all_yes);
                    }
                    // Tapping the icon calls toggleFollow, which updates isFollow and redraws the
                    // list once the server confirms.
                    helper.getView(R.id.iv_follow_status).setOnClickListener(view -> onFollowToggleClick(item, view));

                    helper.getView(R.id.ll_delete).setOnClickListener(view -> onFollowDeleteClick(item, view));
                    break;
                case 3:
                    // 互动消息 - 被提及
                    Glide.with(MessageListActivity.this.getContext())
                            .load(item.getFromUserSmallHeadImgUrl())
                            .into((ImageView) helper.getView(R.id.civ_header));
                    helper.getView(R.id.civ_header).setOnClickListener(view -> onMentionUserClick(item, view));

                    String nickName3 = item.getFromUserNickName();
                    if (!TextUtils.isEmpty(nickName3) && nickName3.length() > 12) {
                        nickName3 = nickName3.substring(0, 12) + "...";
                    }
                    helper.setText(R.id.tv_nickname, nickName3);

                    if (item.getIsDelete() == 1) {
                        helper.setGone(R.id.tv_content, false);
                        helper.setGone(R.id.tv_is_delete, true);
                    } else {
                        helper.setGone(R.id.tv_content, true);
                        helper.setGone(R.id.tv_is_delete, false);
                        // Mention messages show their content as plain text, without the
                        // @name$[id] rewriting used for comments.
                        helper.setText(R.id.tv_content, item.getCommentContent());
                    }

                    helper.setText(R.id.tv_last_time, DateUtils.formatShortDateMinute(item.getCreateTime()));
                    helper.getView(R.id.ll_delete).setOnClickListener(view -> onMentionDeleteClick(item, view));

                    if (TextUtils.isEmpty(item.getImgUrl())) {
                        helper.setGone(R.id.siv_content, false);
                    } else {
                        helper.setGone(R.id.siv_content, true);
                        RequestOptions options = new RequestOptions()
                                .transform(new RoundedCornerTransformation(MessageListActivity.this.getContext(), 6));
                        Glide.with(MessageListActivity.this.getContext())
                                .load(item.getImgUrl())
                                .apply(options)
                                .into((ImageView) helper.getView(R.id.siv_content));
                    }
                    helper.getView(R.id.rl_root).setOnClickListener(view -> onMentionArticleClick(item, view));
                    break;
            }
        }

        // 互动消息 - 被赞 --- 操作
        final void onLikeUserClick(MessageUserListResult.MessageUserItem item, View view) {
            // The click handlers below only forward to activity methods: avatars open the sender's
            // profile, delete buttons remove the message and rows open the article by
            // snsArticleId.
            UserDetailActivity.start(MessageListActivity.this.getContext(), item.getFromUserId());
        }
        final void onLikeDeleteClick(MessageUserListResult.MessageUserItem item, View view) {
            deleteMessage(item);
        }
        final void onLikeArticleClick(MessageUserListResult.MessageUserItem item, View view) {
            CommunityDetailActivity.start(MessageListActivity.this.getContext(), item.getSnsArticleId());
        }

        // 互动消息 - 被评论 --- 操作
        final void onCommentUserClick(MessageUserListResult.MessageUserItem item, View view) {
            UserDetailActivity.start(MessageListActivity.this.getContext(), item.getFromUserId());
        }
        final void onCommentDeleteClick(MessageUserListResult.MessageUserItem item, View view) {
            deleteMessage(item);
        }
        final void onCommentArticleClick(MessageUserListResult.MessageUserItem item, View view) {
            CommunityDetailActivity.start(MessageListActivity.this.getContext(), item.getSnsArticleId());
        }

        // 互动消息 - 新的关注 --- 操作
        final void onFollowUserClick(MessageUserListResult.MessageUserItem item, View view) {
            UserDetailActivity.start(MessageListActivity.this.getContext(), item.getFromUserId());
        }
        final void onFollowToggleClick(MessageUserListResult.MessageUserItem item, View view) {
            // Follow or unfollow is chosen from the item's current isFollow at click time.
            toggleFollow(item);
        }
        final void onFollowDeleteClick(MessageUserListResult.MessageUserItem item, View view) {
            deleteMessage(item);
        }

        // 互动消息 - 被提及 --- 操作
        final void onMentionUserClick(MessageUserListResult.MessageUserItem item, View view) {
            UserDetailActivity.start(MessageListActivity.this.getContext(), item.getFromUserId());
        }
        final void onMentionDeleteClick(MessageUserListResult.MessageUserItem item, View view) {
            deleteMessage(item);
        }
        final void onMentionArticleClick(MessageUserListResult.MessageUserItem item, View view) {
            CommunityDetailActivity.start(MessageListActivity.this.getContext(), item.getSnsArticleId());
        }
    }
}
