package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.protect.ProtectBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * desc:   保护相关
 */
public interface ProtectService {

    /** 提交保护信息 */
    @POST("protect/protect")
    Observable<BooleanResult> protect(@Body ProtectBean protectBean);

}
