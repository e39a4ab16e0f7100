package com.ralnelin.mmdplay.model.beans.config;

import com.ralnelin.mmdplay.model.beans.BaseResult;

/**
 * Upload token for the Qiniu store; data is the token string.
 */
public class QiNiuTokenResult extends BaseResult<String> {
}
