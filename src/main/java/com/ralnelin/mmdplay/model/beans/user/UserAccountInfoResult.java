package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.login.UserAccountBean;

/**
 * The current user's account (balance, bonus, integral ...).
 */
public class UserAccountInfoResult extends BaseResult<UserAccountBean> {
}
