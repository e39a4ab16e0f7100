package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.config.ImUserByIdResult;
import com.ralnelin.mmdplay.model.beans.config.QiNiuTokenResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc:   配置相关
 */
public interface ConfigService {

    /** 获取七牛token,指定文件后缀 */
    @POST("file/getQiNiuToken")
    Observable<QiNiuTokenResult> getQiNiuToken(@Query("suffix") String suffix);

    /** 获取七牛token */
    @POST("file/getQiNiuToken")
    Observable<BaseResult<String>> getQiNiuToken();

    /** 获取融云token */
    @POST("im/getRongCloudToken")
    Observable<BaseResult<String>> getRongCloudToken();

    /** 通过用户ID获取用户信息 */
    @POST("im/getImUserById")
    Observable<ImUserByIdResult> getImUserById(@Query("userId") int userId);


    /** 通过多个用户userId获取用户 */
    @POST("im/getImUserByIds")
    Observable<BaseResult<List<ImUserByIdResult.ImUserByIdData>>> getImUserByIds(@Query("userIds") String userIds);

}
