/*
 * Shows the comments of one article in a paged list and lets the user open a commenter's profile,
 * pick a comment to reply to, or delete their own comment. The first page arrives as a
 * CommentListEvent on the EventBus and replaces the adapter's rows. Later pages are fetched by
 * loadMoreComments when the adapter asks for more, and setPageData appends them and advances
 * pageNo. Taps become ReplyTargetEvents or profile launches. MyAdapter builds each row's text,
 * rewriting "@nick$[id]" mentions into clickable names and coloring the replied-to nickname.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseFragment;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.event.CommentListEvent;
import com.ralnelin.mmdplay.event.ReplyTargetEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.sns.ArticleListBean;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleCommentListResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens on the EventBus only between onViewCreated and onDestroyView, so list events posted
 * outside that window are not received.
 */
public class CommunityDetailCommentFragment extends MyBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initView over the comments list; every later read or change of rows goes through
     * it.
     */
    private MyAdapter adapter;

    /**
     * The next page to request starts at 2 because page 1 comes in through the event;
     * onCommentListEvent sets it back to 2.
     */
    private int pageNo = 2;
    /**
     * Read from the fragment arguments in initView and sent with every page request.
     */
    private int articleId;
    private ArrayList<SnsArticleItem.CommentBean> comments = new ArrayList<>();

    /**
     * The id is stored under "extra_article_id" in the arguments, which Android keeps when it
     * recreates the fragment; initView reads it back.
     */
    public static CommunityDetailCommentFragment newInstance(int articleId) {
        CommunityDetailCommentFragment fragment = new CommunityDetailCommentFragment();
        Bundle args = new Bundle();
        args.putInt("extra_article_id", articleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_discovery_community_detail_comment;
    }

    @Override
    protected void initView() {
        // Relies on the arguments set by newInstance.
        articleId = getArguments().getInt("extra_article_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAdapter(R.layout.item_discovery_community_detail_comment, comments);
        // Child clicks arrive only for views registered with addOnClickListener in convertComment.
        // The avatar opens that commenter's profile, and the row root or the text posts a
        // ReplyTargetEvent carrying the comment.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.civ_header) {
                UserDetailActivity.start(getContext(), ((SnsArticleItem.CommentBean) adapter.getData().get(position)).getUserId());
            } else if (view.getId() == R.id.rl_root || view.getId() == R.id.tv_content) {
                EventBus.getDefault().post(new ReplyTargetEvent((SnsArticleItem.CommentBean) adapter.getData().get(position)));
            }
        });
        // A tap elsewhere on the row also selects that comment as the reply target.
        adapter.setOnItemClickListener((adapter, view, position) -> EventBus.getDefault().post(new ReplyTargetEvent((SnsArticleItem.CommentBean) adapter.getData().get(position))));
        adapter.bindToRecyclerView(recyclerView);
        // The adapter calls loadMoreComments whenever it needs the next page.
        adapter.setOnLoadMoreListener(this::loadMoreComments, recyclerView);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    /**
     * Only loadMoreComments calls this, and it passes isSuccess as false, so results are appended;
     * true would replace the whole list. pageNo advances on every call. A failed request never
     * reaches here, so the next attempt asks for the same page. An empty or null page calls
     * loadMoreEnd with the same flag; a non-empty page calls loadMoreComplete so another load can
     * follow. Example: after the event page, page 2 is fetched, 15 rows are appended and pageNo
     * becomes 3.
     */
    private void setPageData(boolean isSuccess, List datas) {
        pageNo++;
        int size = datas == null ? 0 : datas.size();
        if (isSuccess) {
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }
        if (size == 0) {
            adapter.loadMoreEnd(isSuccess);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMoreComments() {
        ArticleListBean listBean = new ArticleListBean();
        listBean.pageNo = pageNo;
        listBean.pageSize = 15;
        // lastId is the id of the last row now shown, so the adapter must hold at least one row
        // when load-more fires.
        listBean.lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        listBean.articleId = articleId;
        // The request runs on the io scheduler and the callbacks run on the main thread, which
        // they need because they change the adapter.
        HttpEngine.getSnsService().querySnsArticleCommentList(listBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<SnsArticleCommentListResult>() {
                    @Override
                    protected void onSuccess200(SnsArticleCommentListResult result) {
                        setPageData(false, result.data);
                        // Load-more is switched on again after every page that returns code 200.
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    protected void onSuccessOtherCode(SnsArticleCommentListResult result) {
                        super.onSuccessOtherCode(result);
                        // On a non-200 code or a failed request, the adapter is told the load
                        // failed and pageNo stays where it was.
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
     * The position is read when the delete is tapped. The comment at that index is removed only if
     * the server returns true and it is still in the list.
     */
    private void deleteComment(int adapterPosition) {
        // The later removal looks up this object rather than the index, so rows added or removed
        // while the request runs do not change which comment goes.
        SnsArticleItem.CommentBean target = adapter.getData().get(adapterPosition);
        HttpEngine.getSnsService().deleteSnsArticleComment(target.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BooleanResult>() {
                    @Override
                    protected void onSuccess200(BooleanResult result) {
                        if (result.data) {
                            // List.remove(Object) matches by equals and returns false when the
                            // comment is no longer there, for example after an event replaced the
                            // list. In that case nothing is redrawn.
                            if (adapter.getData().remove(target)) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so this check keeps a
        // recreated view from failing here.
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
     * Runs on the posting thread, the default thread mode, so the event must be posted on the main
     * thread because it changes the adapter. All rows are replaced by the event's list.
     */
    @Subscribe
    public void onCommentListEvent(CommentListEvent event) {
        pageNo = 2;
        adapter.setNewData(event.getList());
    }

    /**
     * An inner class, so row binding can use the fragment's context and resources and call
     * deleteComment.
     */
    public class MyAdapter extends BaseQuickAdapter<SnsArticleItem.CommentBean, BaseViewHolder> {

        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<SnsArticleItem.CommentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SnsArticleItem.CommentBean item) {
            convertComment(helper, item);
        }

        protected void convertComment(BaseViewHolder holder, SnsArticleItem.CommentBean bean) {
            // These registrations are what let the fragment's OnItemChildClickListener receive
            // taps on the avatar, the row root and the text.
            holder.addOnClickListener(R.id.civ_header);
            holder.addOnClickListener(R.id.rl_root);
            holder.addOnClickListener(R.id.tv_content);

            Glide.with(CommunityDetailCommentFragment.this.getContext())
                    .load(bean.getSmallHeadImgUrl()).into((ImageView) holder.getView(R.id.civ_header));
            holder.setText(R.id.tv_nickname, bean.getNickName());
            // Color.parseColor throws IllegalArgumentException on a code it cannot parse, so each
            // comment needs a valid code such as "#RRGGBB".
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(bean.getNickNameColorCode()));
            holder.setText(R.id.tv_last_time, DateUtils.getRelativeTimeOrDate(bean.getCreateTime()));

            // A reply is shown as the two-character reply prefix, then the replied-to nickname, a
            // full-width colon and the text. The fixed prefix length is why the color span below
            // starts at index 2.
            String content = TextUtils.isEmpty(bean.getReplyNickName()) ? bean.getContent() : "回复" + bean.getReplyNickName() + "：" + bean.getContent();
            // Matches a stored mention: "@", one or more name characters, then "$[digits]".
            String regexAt = "@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\$\\[[0-9]+\\]";
            // Matches a shown mention: "@", name characters, then one whitespace character, which
            // the rewrite below always leaves after the nickname, even at the end of the text.
            String regex = "@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s";
            Pattern patternRegexAt = Pattern.compile(regexAt);//创建一个Pattern对象
            Pattern pattern = Pattern.compile(regex);//创建一个Pattern对象
            List<UserListBean> at = new ArrayList<>();
            // Replace each "@nick$[id]" mention with "@nick " and collect the mentioned users
            Matcher matcher = patternRegexAt.matcher(content);
            while (matcher.find()) {
                String group = matcher.group();
                // Example: the group "@Ann$[12]" splits into "@Ann" and "12]", giving nickname
                // "Ann" and id 12.
                String[] split = group.split("\\$\\[");
                if (split.length == 2) {
                    UserListBean userListBean = new UserListBean();
                    userListBean.setNickName(split[0].substring(1));
                    // The last character of the second part is the closing "]", which is dropped
                    // before the digits are parsed.
                    userListBean.setId(Integer.parseInt(split[1].substring(0, split[1].length() - 1)));
                    // Each distinct user is replaced once: replace rewrites every occurrence in
                    // the string at one time, as plain text.
                    if (!at.contains(userListBean)) {
                        content = content.replace("@" + userListBean.getNickName()
                                        + "$["+ userListBean.getId() + "]",
                                "@" + userListBean.getNickName() + " ");
                        at.add(userListBean);
                    }
                }
            }
            // Built from the rewritten content, so the offsets found by the second pattern match
            // the displayed text. Example: "hi @Ann$[12] ok" becomes "hi @Ann  ok", and "@Ann " is
            // found at 3 to 8.
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(content);
            Matcher m = pattern.matcher(content);//绑定需要匹配的字符串
            while (m.find()) {//通过循环，找到所有相匹配的字符串
                String matched = m.group();//获得相匹配的值
                if (matched != null) {
                    for (UserListBean u : at) {
                        // Only mentions rewritten above become links; any other "@name " text
                        // stays plain. The loop breaks after the first matching user, so each
                        // match gets one span.
                        if (("@" + u.getNickName() + " ").equals(matched)) {
                            int start = m.start();//获得相匹配字符串所在位置
                            int end = start + matched.length();
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is
                            // inserted at either edge.
                            mSpannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {//设置样式
                                    super.updateDrawState(ds);
                                    // The link color comes from R.color.text_at, and the underline
                                    // that a ClickableSpan draws by default is turned off.
                                    ds.setColor(getResources().getColor(R.color.text_at));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {//设置超链接
                                    // u is the loop's UserListBean, captured so each span opens
                                    // the profile of its own mentioned user.
                                    UserDetailActivity.start(CommunityDetailCommentFragment.this.getContext(), u.getId());
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(bean.getReplyNickName())) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_blue1));
                // Colors the nickname right after the prefix; for the nickname "Bo" the span
                // covers 2 to 4.
                mSpannableStringBuilder.setSpan(colorSpan, 2, 2 + bean.getReplyNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.setText(R.id.tv_content, mSpannableStringBuilder);
            TextView tvView = (TextView) holder.getView(R.id.tv_content);
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the
            // mentions are drawn but cannot be clicked.
            tvView.setMovementMethod(LinkMovementMethod.getInstance());

            // Compares against the "user_id" stored in preferences, which is 0 when none is
            // stored.
            if (bean.getUserId() == PreferenceHelper.getInstance(CommunityDetailCommentFragment.this.getContext()).getInt("user_id", 0)) {
                // setGone gets true for the viewer's own comments and false for all others, and
                // only own comments get a delete listener.
                holder.setGone(R.id.ll_delete, true);
                // A new listener is attached on each bind, so it always holds the holder that is
                // now showing this comment.
                holder.getView(R.id.ll_delete).setOnClickListener(new CommunityCommentItemClickListener(this, holder));
            } else {
                holder.setGone(R.id.ll_delete, false);
            }
        }

        final void onDeleteClick(BaseViewHolder holder, View view) {
            // The layout position is used directly as the index into getData().
            deleteComment(holder.getLayoutPosition());
        }
    }
}
