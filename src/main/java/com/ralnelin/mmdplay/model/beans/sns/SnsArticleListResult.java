package com.ralnelin.mmdplay.model.beans.sns;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * 普通的一段文字和点赞列表没有任何区别,除了多个话题属性提供了topicName字段
 * <p/>
 * {
 * "data": [
 * {
 * "articleId": 0,
 * "topicId": 0,
 * "userId": 0,
 * "description": "",
 * "imgUrl": [
 * ""
 * ],
 * "audioUrl": "",
 * "audioDuration": 0,
 * "audioPlayCount": 0,
 * "likeList": [ {}, {} ],
 * "commentList": [ {}, {} ],
 * "createTime": 0,
 * "audioCacheUrl": "",
 * "topicName": "",
 * "hasLike": 0,
 * "hasCollect": 0,
 * "hasFollow": 0
 * }
 * ],
 * "code": 0,
 * "message": ""
 * }
 */

public class SnsArticleListResult extends BaseResult<List<SnsArticleItem>> {
}
