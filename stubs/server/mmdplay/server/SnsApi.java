// Stand-in for the app's server: the community (SnsService) — topics, posts, comments, likes,
// feeds and reports.
package mmdplay.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import mmdplay.server.AppServer.ApiError;
import mmdplay.server.AppServer.Call;
import mmdplay.server.Store.Article;
import mmdplay.server.Store.Comment;
import mmdplay.server.Store.User;

import static mmdplay.server.Store.byId;
import static mmdplay.server.Store.filter;
import static mmdplay.server.Store.find;
import static mmdplay.server.Store.newest;
import static mmdplay.server.Store.now;
import static mmdplay.server.Store.obj;
import static mmdplay.server.Store.small;

final class SnsApi {

    private SnsApi() {
    }

    static void register(AppServer s) {
        s.route("sns/discovery", c -> {
            Store st = c.store;
            Set<String> authors = new LinkedHashSet<>();
            for (Article a : newest(st.articles)) {
                if (!a.deleted && authors.size() < 3) authors.add(small(st.user(a.userId).headImgUrl));
            }
            Set<String> winners = new LinkedHashSet<>();
            for (Store.Exchange e : newest(st.exchanges)) {
                if (winners.size() < 3) winners.add(small(st.user(e.userId).headImgUrl));
            }
            List<Store.Topic> topics = topicsByHeat(st);
            return obj("topicName", topics.isEmpty() ? null : topics.get(0).title, "userSmallHeadImgUrls", authors, "lotteryHeadImgUrls", winners);
        });
        s.route("sns/querySnsTopicList", c -> {
            JsonArray out = new JsonArray();
            for (Store.Topic t : c.page(topicsByHeat(c.store))) out.add(topicView(c.store, t));
            return out;
        });
        s.route("sns/querySnsTopicDetail", c -> {
            Store.Topic t = byId(c.store.topics, c.integer("id"), "话题");
            return obj("snsTopic", topicView(c.store, t),
                    "hotSnsArticleList", rows(c, c.page(hot(c, inTopic(t.id)), 1, 15, 0)),
                    "newSnsArticleList", rows(c, c.page(latest(c, inTopic(t.id)), 1, 15, 0)));
        });
        s.route("sns/queryTopicNewSnsArticleList", c -> rows(c, c.page(latest(c, inTopic(c.bodyInt("topicId", 0))))));
        s.route("sns/queryTopicHotSnsArticleList", c -> rows(c, c.page(hot(c, inTopic(c.bodyInt("topicId", 0))))));
        s.route("sns/queryNewSnsArticleList", c -> rows(c, c.page(latest(c, a -> true))));
        s.route("sns/queryHotSnsArticleList", c -> rows(c, c.page(hot(c, a -> true))));
        s.route("sns/queryFollowSnsArticleList", c -> {
            User u = c.user();
            return rows(c, c.page(latest(c, a -> u.follows.contains(a.userId))));
        });
        s.route("sns/queryMineSnsArticleList", c -> {
            User u = c.user();
            return rows(c, c.page(latest(c, a -> a.userId == u.id)));
        });
        s.route("sns/querySnsArticleByUserId", c -> {
            int userId = c.bodyInt("userId", 0);
            return rows(c, c.page(latest(c, a -> a.userId == userId)));
        });
        s.route("sns/querySnsArticleDetail", c -> {
            Article a = article(c, c.integer("id"));
            JsonArray likes = new JsonArray();
            for (Store.Like l : c.page(likesOf(c.store, a.id), 1, 15, 0)) likes.add(likeView(c.store, l));
            JsonArray comments = new JsonArray();
            for (Comment m : c.page(commentsOf(c.store, a.id), 1, 15, 0)) comments.add(commentView(c.store, m));
            return obj("snsArticle", articleView(c.store, a, c.viewer()), "commentList", comments, "likeList", likes);
        });
        s.route("sns/queryLikeArticleList", c -> {
            JsonArray out = new JsonArray();
            for (Store.Like l : c.page(likesOf(c.store, c.bodyInt("articleId", 0)))) out.add(likeView(c.store, l));
            return out;
        });
        s.route("sns/querySnsArticleCommentList", c -> {
            JsonArray out = new JsonArray();
            for (Comment m : c.page(commentsOf(c.store, c.bodyInt("articleId", 0)))) out.add(commentView(c.store, m));
            return out;
        });
        s.route("sns/addSnsArticle", c -> {
            Store st = c.store;
            User u = c.user();
            Article a = new Article();
            a.description = c.bodyStr("description");
            a.imgUrls = Store.splitUrls(c.bodyUrl("imgUrl"));
            a.audioUrl = emptyToNull(c.bodyUrl("audioUrl"));
            a.audioDuration = c.bodyInt("audioDuration", 0);
            if ((a.description == null || a.description.trim().isEmpty()) && a.imgUrls.isEmpty() && a.audioUrl == null) {
                throw new ApiError(1001, "请输入内容");
            }
            Integer topicId = c.bodyInteger("topicId");
            if (topicId != null && topicId > 0) byId(st.topics, topicId, "话题");
            a.topicId = topicId != null && topicId > 0 ? topicId : null;
            a.id = st.newId();
            a.userId = u.id;
            a.createTime = now();
            st.articles.add(a);
            st.notifyMentions(a.description, u.id, a.id, 0);
            return true;
        });
        s.route("sns/deleteSnsArticle", c -> {
            User u = c.user();
            Article a = article(c, c.integer("id"));
            if (a.userId != u.id) throw new ApiError(1403, "无权操作");
            a.deleted = true;
            return true;
        });
        s.route("sns/saveSnsArticleComment", c -> {
            Store st = c.store;
            User u = c.user();
            Article a = article(c, c.bodyInt("articleId", 0));
            String content = c.bodyStr("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError(1001, "请输入评论内容");
            if (st.user(a.userId).blacks.contains(u.id)) throw new ApiError(1014, "对方已将你拉黑");
            Integer reply = c.bodyInteger("replyUserId");
            Comment m = new Comment();
            m.id = st.newId();
            m.articleId = a.id;
            m.userId = u.id;
            m.replyUserId = reply != null && reply > 0 ? st.user(reply).id : null;
            m.content = content;
            m.createTime = now();
            st.comments.add(m);
            st.notifyUser(a.userId, u.id, 1, a.id, m.id);
            if (m.replyUserId != null && m.replyUserId != a.userId) st.notifyUser(m.replyUserId, u.id, 1, a.id, m.id);
            st.notifyMentions(content, u.id, a.id, m.id);
            return commentView(st, m);
        });
        s.route("sns/deleteSnsArticleComment", c -> {
            Store st = c.store;
            User u = c.user();
            Comment m = byId(st.comments, c.integer("id"), "评论");
            Article a = byId(st.articles, m.articleId, "动态");
            if (m.deleted) throw new ApiError(1404, "评论不存在");
            if (m.userId != u.id && a.userId != u.id) throw new ApiError(1403, "无权操作");
            m.deleted = true;
            return true;
        });
        s.route("sns/likeArticle", c -> {
            Store st = c.store;
            User u = c.user();
            Article a = article(c, c.integer("articleId"));
            if (find(st.likes, l -> l.articleId == a.id && l.userId == u.id) != null) throw new ApiError(1029, "已经赞过了");
            Store.Like l = new Store.Like();
            l.id = st.newId();
            l.articleId = a.id;
            l.userId = u.id;
            l.createTime = now();
            st.likes.add(l);
            st.notifyUser(a.userId, u.id, 0, a.id, 0);
            return true;
        });
        s.route("sns/unLikeArticle", c -> {
            User u = c.user();
            Article a = article(c, c.integer("articleId"));
            c.store.likes.removeIf(l -> l.articleId == a.id && l.userId == u.id);
            return true;
        });
        s.route("sns/addReportArticleRecord", c -> {
            User u = c.user();
            Article a = article(c, c.bodyInt("articleId", 0));
            UserApi.report(c, u, "article", a.id, c.bodyStr("reportReason"), c.bodyStr("description"), null);
            return true;
        });
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private static Article article(Call c, int id) {
        Article a = byId(c.store.articles, id, "动态");
        if (a.deleted) throw new ApiError(1404, "动态已删除");
        return a;
    }

    /** Posts shown to the caller (not deleted, not by users the caller blocked), newest first. */
    private static List<Article> latest(Call c, Predicate<Article> p) {
        User me = c.viewer();
        return newest(filter(c.store.articles, a -> !a.deleted && p.test(a) && (me == null || !me.blacks.contains(a.userId))));
    }

    /** The same posts by heat: two per like, three per comment, recommended ones first; newer first on ties. */
    private static List<Article> hot(Call c, Predicate<Article> p) {
        List<Article> list = latest(c, p);
        Store st = c.store;
        list.sort(Comparator.comparingInt((Article a) -> -(a.recommend * 1000 + 2 * likesOf(st, a.id).size() + 3 * commentsOf(st, a.id).size())));
        return list;
    }

    private static List<Store.Like> likesOf(Store st, int articleId) {
        return newest(filter(st.likes, l -> l.articleId == articleId));
    }

    private static List<Comment> commentsOf(Store st, int articleId) {
        return newest(filter(st.comments, m -> m.articleId == articleId && !m.deleted));
    }

    private static List<Store.Topic> topicsByHeat(Store st) {
        List<Store.Topic> list = new ArrayList<>(st.topics);
        list.sort(Comparator.comparingInt((Store.Topic t) -> -articleCount(st, t.id)).thenComparingInt(t -> -t.id));
        return list;
    }

    private static int articleCount(Store st, int topicId) {
        return filter(st.articles, inTopic(topicId).and(a -> !a.deleted)).size();
    }

    private static Predicate<Article> inTopic(int topicId) {
        return a -> a.topicId != null && a.topicId == topicId;
    }

    private static JsonObject topicView(Store st, Store.Topic t) {
        return obj("id", t.id, "title", t.title, "description", t.description, "topicImg", t.topicImg, "articleNum", articleCount(st, t.id));
    }

    /** SnsArticleItem: the post and its three newest comments. */
    private static JsonArray rows(Call c, List<Article> list) {
        JsonArray out = new JsonArray();
        for (Article a : list) {
            JsonArray comments = new JsonArray();
            for (Comment m : c.page(commentsOf(c.store, a.id), 1, 3, 0)) comments.add(commentView(c.store, m));
            out.add(obj("snsArticle", articleView(c.store, a, c.viewer()), "commentList", comments));
        }
        return out;
    }

    private static JsonObject articleView(Store st, Article a, User viewer) {
        Store.Topic topic = a.topicId == null ? null : find(st.topics, t -> t.id == a.topicId);
        JsonObject o = obj("id", a.id, "recommend", a.recommend, "topicId", a.topicId, "topicTitle", topic == null ? null : topic.title,
                "description", a.description, "imgUrls", a.imgUrls, "smallImgUrls", st.smallUrls(a.imgUrls),
                "audioUrl", a.audioUrl, "audioDuration", a.audioDuration,
                "isLike", viewer != null && find(st.likes, l -> l.articleId == a.id && l.userId == viewer.id) != null ? 1 : 0,
                "likeNum", likesOf(st, a.id).size(), "commentNum", commentsOf(st, a.id).size(), "createTime", a.createTime);
        return st.byUser(o, a.userId);
    }

    private static JsonObject commentView(Store st, Comment m) {
        User reply = m.replyUserId == null ? null : st.userOrNull(m.replyUserId);
        JsonObject o = obj("id", m.id, "articleId", m.articleId, "content", m.content, "createTime", m.createTime,
                "replyUserId", m.replyUserId, "replyNickName", reply == null ? null : reply.nickName);
        return st.byUser(o, m.userId);
    }

    private static JsonObject likeView(Store st, Store.Like l) {
        return st.byUser(obj("id", l.id, "articleId", l.articleId, "createTime", l.createTime), l.userId);
    }
}
