/*
 * Reuses the login payload shape for the current user's own data, so code written for LoginData
 * fields accepts MineData too.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;

/**
 * The current user's own data: the same account, profile, detail and config parts as a login.
 */
public class MineResult extends BaseResult<MineResult.MineData> {

    public static class MineData extends LoginResult.LoginData {
    }
}
