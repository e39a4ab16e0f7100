/*
 * Response whose payload is a list of comments, reusing SnsArticleItem.CommentBean.
 */
package com.ralnelin.mmdplay.model.beans.sns;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

public class SnsArticleCommentListResult extends BaseResult<List<SnsArticleItem.CommentBean>> {

}
