/*
 * Renders at most three comments, each as one TextView line of the form nickname, optional reply
 * target, then content. Mentions stored as @name$[id] are rewritten to "@name " and turned into
 * links that open that user's page. The author and reply names are either tinted or made
 * clickable, depending on colorNicknames. An optional item listener receives row taps with the
 * row's position at tap time.
 */
package com.ralnelin.mmdplay.component.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.user.UserListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept as is, not copied, so getItemCount and binding always see its
     * current contents.
     */
    private List<SnsArticleItem.CommentBean> comments;
    private Context context;
    /**
     * true tints names only; false makes the names links to user pages.
     */
    private boolean colorNicknames=false;

    public CommentAdapter(Context context, List<SnsArticleItem.CommentBean> comments) {
        this(context, comments, false);
    }

    public CommentAdapter(Context context, List<SnsArticleItem.CommentBean> comments, boolean colorNicknames) {
        this.context = context;
        this.comments = comments;
        this.colorNicknames = colorNicknames;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discovery_comment_normal, parent, false);
        return new CommentNormalHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String test;
        final SnsArticleItem.CommentBean bean = comments.get(position);
        // The line is nickname, full-width colon, content; with a reply target it is nickname, the
        // two characters 回复, reply nickname, colon, content. The span offsets further down depend
        // on exactly this layout.
        if (TextUtils.isEmpty(comments.get(position).getReplyNickName())) {
            test = bean.getNickName() + "：" + bean.getContent();
        } else {
            test = bean.getNickName() + "回复" + bean.getReplyNickName() + "：" + bean.getContent();
        }

        String USER_MENTION_PATTERN = "@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\$\\[[0-9]+\\]";
        String USER_MENTION_PATTERN2 = "@[[\\u4e00-\\u9fa5]|\\w|\\-|\\*[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\udfff]|[\\u2600-\\u27ff]]+\\s";
        List<UserListBean> inner = new ArrayList<>();

        // First pass: finds encoded mentions of the form @name$[digits]. m keeps scanning the text
        // as it was before the loop, because reassigning test does not change the string the
        // matcher holds.
        Pattern p = Pattern.compile(USER_MENTION_PATTERN);
        Matcher m = p.matcher(test);
        while (m.find()) {
            String username = m.group();
            // Example: "@Bob$[42]" splits into "@Bob" and "42]". The name drops the @ and the id
            // drops the closing bracket, giving Bob and 42. Any other number of parts is skipped.
            String[] len = username.split("\\$\\[");
            if (len.length == 2) {
                UserListBean u = new UserListBean();
                u.setNickName(len[0].substring(1));
                // The pattern guarantees digits, but an id too large for an int makes parseInt
                // throw NumberFormatException, which nothing here catches.
                u.setId(Integer.parseInt(len[1].substring(0, len[1].length() - 1)));
                // Each distinct user is rewritten once; replace already covers every repeat of
                // the same mention.
                if (!inner.contains(u)) {
                    // Plain text, so any character in the name matches as is.
                    test = test.replace("@" + u.getNickName() + "$[" + u.getId() + "]", "@" + u.getNickName() + " ");
                    inner.add(u);
                }
            }
        }
        // Built from the fully rewritten text, so offsets found on test below are valid span
        // positions here.
        final SpannableStringBuilder test_content = new SpannableStringBuilder(test);

        // Second pass: finds an @name followed by whitespace, which now covers every rewritten
        // mention.
        Pattern pp = Pattern.compile(USER_MENTION_PATTERN2);
        Matcher mm = pp.matcher(test);
        while (mm.find()) {
            String matchedusername = mm.group();
            if (matchedusername != null) {
                // Only a match equal to a rewritten mention becomes a link, so an @word written
                // without an id stays plain text. The first user that matches wins.
                for (final UserListBean userBean : inner)
                    if (("@" + userBean.getNickName() + " ").equals(matchedusername)) {
                        int start = mm.start();
                        // The span includes the trailing space that the rewrite added.
                        int end = start + matchedusername.length();
                        test_content.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.text_at));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                // Each span captures its own userBean, so every mention opens its
                                // own user id.
                                UserDetailActivity.start(context, userBean.getId());
                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
            }
        }

        // Tinted names are not clickable; in the other branch the same ranges get ClickableSpans
        // instead.
        if (colorNicknames) {
            if (TextUtils.isEmpty(comments.get(position).getReplyNickName())) {
                test_content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue1)), 0, bean.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                test_content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue1)), 0, bean.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue1));
                // Example: nickname Amy (length 3) replying to Bob gives text starting Amy回复Bob,
                // so the reply name spans 5 to 8, skipping the two characters of 回复.
                test_content.setSpan(span, bean.getNickName().length() + 2, bean.getNickName().length() + 2 + bean.getReplyNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (TextUtils.isEmpty(comments.get(position).getReplyNickName())) {
                test_content.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.text_blue1));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Opens the commenter's page through getUserId.
                        UserDetailActivity.start(context, bean.getUserId());
                    }
                }, 0, bean.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                test_content.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.text_blue1));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        UserDetailActivity.start(context, bean.getUserId());
                    }
                }, 0, bean.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.text_blue1));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // The reply range opens the reply target through getReplyUserId.
                        UserDetailActivity.start(context, bean.getReplyUserId());
                    }
                };
                test_content.setSpan(span, bean.getNickName().length() + 2, bean.getNickName().length() + 2 + bean.getReplyNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        ((CommentNormalHolder) holder).tv_comment.setText(test_content);
        ((CommentNormalHolder) holder).tv_comment.setMovementMethod(LinkMovementMethod.getInstance());

        // A listener is attached only if one was set before binding; rows bound earlier get none
        // until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new CommentClickListener(this, holder));
        }
    }

    /**
     * Reports the holder's position at tap time rather than the position it was bound with, and
     * needs itemClickListener to be set.
     */
    final void notifyItemClicked(RecyclerView.ViewHolder holder, View view) {
        final int position = holder.getLayoutPosition();
        itemClickListener.onItemClick(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // Caps the list at three rows: five comments show three, two comments show two.
        return comments.size() <= 3 ? comments.size() : 3;
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Inner, non-static holder; ButterKnife.bind fills tv_comment through
     * CommentAdapter$CommentNormalHolder_ViewBinding.
     */
    public class CommentNormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_comment)
        TextView tv_comment;

        public CommentNormalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
