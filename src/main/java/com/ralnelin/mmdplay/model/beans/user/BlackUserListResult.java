package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of the users the current user has blacklisted.
 */
public class BlackUserListResult extends BaseResult<List<UserListBean>> {
}
