/*
 * Search hits reuse the rank list entry type, so code written for RankItemBean accepts
 * SearchUserItem as well.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * Users found by a search; an entry has the user fields of a rank list entry.
 */
public class SearchUserResult extends BaseResult<List<SearchUserResult.SearchUserItem>> {

    public static class SearchUserItem extends RankListResult.RankListData.RankItemBean {
    }
}
