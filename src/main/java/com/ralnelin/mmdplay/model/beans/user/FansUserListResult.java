package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of the users following the current user.
 */
public class FansUserListResult extends BaseResult<List<FansUserListResult.FansUserItem>> {

    /** A fan, in the shape of a followed user. */
    public static class FansUserItem extends AllFollowUserListResult.FollowUser {
    }
}
