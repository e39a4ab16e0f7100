/*
 * Response whose payload is a list of like entries, reusing SnsArticleDetailResult.LikeListBean.
 */
package com.ralnelin.mmdplay.model.beans.sns;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

public class LikeArticleListResult extends BaseResult<List<SnsArticleDetailResult.LikeListBean>> {
}
