package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;
import com.ralnelin.mmdplay.model.beans.login.RegisterBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc:   登陆相关操作服务   登陆/注册/忘记密码等
 */
public interface LoginService {

    /** 通过密码登陆 */
    @FormUrlEncoded
    @POST("login/loginByPwd")
    Observable<LoginResult> loginByPwd(@Field("mobile") String mobile, @Field("password") String password);

    /** 通过短信验证码登陆 */
    @POST("login/loginBySmsPin")
    Observable<LoginResult> loginBySmsPin(@Query("mobile") String mobile, @Query("pin") String pin);

    /** 通过短信校验码来重置密码 */
    @FormUrlEncoded
    @POST("login/resetPassword")
    Observable<BooleanResult> resetPassword(@Field("mobile") String mobile, @Field("pin") String pin, @Field("password") String pwd);

    /** 用户退出返回 */
    @POST("login/loginOut")
    Observable<BooleanResult> loginOut();

    /** 发送短信验证码 */
    @POST("login/sendSmsPin")
    Observable<BooleanResult> sendSmsPin(@Query("mobile") String mobile);

    /** 校验短信验证码 */
    @POST("login/checkSmsPin")
    Observable<BooleanResult> checkSmsPin(@Query("mobile") String mobile, @Query("pin") String pin);

    /** 注册 */
    @POST("login/register")
    Observable<LoginResult> register(@Body RegisterBean registerBean);

    /** 使用微信登陆 */
    @POST("login/loginByWechat")
    Observable<LoginResult> loginByWechat(@Query("wechatInfo") String wechatInfo);

    /** 使用QQ登陆 */
    @POST("login/loginByQq")
    Observable<LoginResult> loginByQq(@Query("qqInfo") String qqInfo);
}
