/*
 * Maps the community requests to Retrofit POST calls under sns/, each returning an RxJava
 * Observable of the decoded reply. Paged or filtered lists send a bean such as PageBean as the
 * request body. Single-item actions such as liking, deleting or fetching details pass only an int
 * in the query string. Most replies use a dedicated result class or BooleanResult. The article
 * detail and the saved comment instead come wrapped in BaseResult, so callers reach their payload
 * through that generic wrapper.
 */
package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.sns.AddReportArticleRecordBean;
import com.ralnelin.mmdplay.model.beans.sns.AddSnsArticleBean;
import com.ralnelin.mmdplay.model.beans.sns.ArticleListBean;
import com.ralnelin.mmdplay.model.beans.sns.DiscoveryResult;
import com.ralnelin.mmdplay.model.beans.sns.LikeArticleListResult;
import com.ralnelin.mmdplay.model.beans.sns.QuerySnsArticleByUserIdBean;
import com.ralnelin.mmdplay.model.beans.sns.SaveSnsArticleCommentBean;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleCommentListResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleDetailResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleListResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsTopicDetailResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsTopicListResult;
import com.ralnelin.mmdplay.model.beans.sns.TopicNewSnsArticleListBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every subscription to a returned Observable executes a fresh HTTP request, so resubscribing, for
 * example on retry, repeats the call. This includes repeating non-idempotent actions such as
 * addSnsArticle, likeArticle or addReportArticleRecord. The topic new-post and hot-post lists take
 * the same TopicNewSnsArticleListBean and both yield SnsArticleListResult, differing only in path.
 * The same result type also comes back from the global new, hot, follow and mine feeds and from
 * the per-user query, so all these feeds parse into one shape. Query names differ by call:
 * likeArticle and unLikeArticle send articleId, while deleting a post, deleting a comment and
 * fetching a detail send id. The comment list and the like list share ArticleListBean as their
 * body. saveSnsArticleComment returns the stored comment as a CommentBean rather than just a
 * boolean.
 */
public interface SnsService {

    /**
     * 社区接口: 社交首页发现
     */
    @POST("sns/discovery")
    Observable<DiscoveryResult> discovery();

    /**
     * 社区接口: 查询话题列表
     */
    @POST("sns/querySnsTopicList")
    Observable<SnsTopicListResult> querySnsTopicList(@Body PageBean pageBean);

    /**
     * 社区接口: 查询话题详情
     */
    @POST("sns/querySnsTopicDetail")
    Observable<SnsTopicDetailResult> querySnsTopicDetail(@Query("id") int id);

    /**
     * 社区接口: 查询话题新贴列表
     */
    @POST("sns/queryTopicNewSnsArticleList")
    Observable<SnsArticleListResult> queryTopicNewSnsArticleList(@Body TopicNewSnsArticleListBean topicNewSnsArticleListBean);

    /**
     * 社区接口: 查询话题热帖列表
     */
    @POST("sns/queryTopicHotSnsArticleList")
    Observable<SnsArticleListResult> queryTopicHotSnsArticleList(@Body TopicNewSnsArticleListBean topicNewSnsArticleListBean);

    /**
     * 社区接口: 查询最新贴子列表
     */
    @POST("sns/queryNewSnsArticleList")
    Observable<SnsArticleListResult> queryNewSnsArticleList(@Body PageBean pageBean);

    /**
     * 社区接口: 查询最热贴子列表
     */
    @POST("sns/queryHotSnsArticleList")
    Observable<SnsArticleListResult> queryHotSnsArticleList(@Body PageBean pageBean);

    /**
     * 社区接口: 查询关注贴子列表
     */
    @POST("sns/queryFollowSnsArticleList")
    Observable<SnsArticleListResult> queryFollowSnsArticleList(@Body PageBean pageBean);

    /**
     * 社区接口: 查询我的贴子列表
     */
    @POST("sns/queryMineSnsArticleList")
    Observable<SnsArticleListResult> queryMineSnsArticleList(@Body PageBean pageBean);

    /**
     * 社区接口: 查询贴子详情
     */
    @POST("sns/querySnsArticleDetail")
    Observable<BaseResult<SnsArticleDetailResult>> querySnsArticleDetail(@Query("id") int id);

    /**
     * 社区接口: 查询贴子喜欢列表
     */
    @POST("sns/queryLikeArticleList")
    Observable<LikeArticleListResult> queryLikeArticleList(@Body ArticleListBean articleListBean);

    /**
     * 社区接口: 查询贴子评论列表
     */
    @POST("sns/querySnsArticleCommentList")
    Observable<SnsArticleCommentListResult> querySnsArticleCommentList(@Body ArticleListBean articleListBean);

    /**
     * 社区接口: 根据userId查询帖子列表
     */
    @POST("sns/querySnsArticleByUserId")
    Observable<SnsArticleListResult> querySnsArticleByUserId(@Body QuerySnsArticleByUserIdBean querySnsArticleByUserIdBean);

    /**
     * 社区接口: 添加社区贴子接口
     */
    @POST("sns/addSnsArticle")
    Observable<BooleanResult> addSnsArticle(@Body AddSnsArticleBean addSnsArticleBean);

    /**
     * 社区接口: 添加帖子评论接口
     */
    @POST("sns/saveSnsArticleComment")
    Observable<BaseResult<SnsArticleItem.CommentBean>> saveSnsArticleComment(@Body SaveSnsArticleCommentBean saveSnsArticleCommentBean);

    /**
     * 社区接口: 删除帖子评论
     */
    @POST("sns/deleteSnsArticleComment")
    Observable<BooleanResult> deleteSnsArticleComment(@Query("id") int id);

    /**
     * 社区接口: 点赞帖子接口
     */
    @POST("sns/likeArticle")
    Observable<BooleanResult> likeArticle(@Query("articleId") int articleId);

    /**
     * 社区接口: 取消赞帖子接口
     */
    @POST("sns/unLikeArticle")
    Observable<BooleanResult> unLikeArticle(@Query("articleId") int articleId);

    /**
     * 社区接口: 删除帖子接口
     */
    @POST("sns/deleteSnsArticle")
    Observable<BooleanResult> deleteSnsArticle(@Query("id") int id);

    /**
     * 社区接口: 添加举报帖子记录接口
     */
    @POST("sns/addReportArticleRecord")
    Observable<BooleanResult> addReportArticleRecord(@Body AddReportArticleRecordBean addReportArticleRecordBean);
}
