/*
 * Hands out one shared Retrofit proxy per backend service interface through static getters. Each
 * getter reads a constant from RestServiceHolder. Those constants are built from the single
 * Retrofit in RetrofitHolder when that holder class is first initialized, and the JVM's class
 * initialization guarantees this happens once without explicit locking. Every service therefore
 * goes through one OkHttpClient, so the headers from RequestInterceptor reach every call.
 */
package com.ralnelin.mmdplay.model.services;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * desc:   网络请求各服务的获取入口
 */
public class HttpEngine {


    /** 获取 UserService */
    public static UserService getUserService() {
        // The first call to any getter initializes RestServiceHolder, which creates all fourteen
        // service proxies at once, not only the one requested.
        return RestServiceHolder.USER_SERVICE;
    }

    /** 登陆相关操作服务   登陆/注册/忘记密码等 */
    public static LoginService getLoginService() {
        return RestServiceHolder.LOGIN_SERVICE;
    }

    /** 后台配置信息相关 */
    public static ConfigService getConfigService() {
        return RestServiceHolder.CONFIG_SERVICE;
    }

    /** 获取PayService  */
    public static PayService getPayService() {
        return RestServiceHolder.PAY_SERVICE;
    }

    /** 获取SkillService  */
    public static SkillService getSkillService() {
        return RestServiceHolder.SKILL_SERVICE;
    }

    /** 获取OrderService  */
    public static OrderService getOrderService() {
        return RestServiceHolder.ORDER_SERVICE;
    }

    /** 获取GiftService  */
    public static GiftService getGiftService() {
        return RestServiceHolder.GIFT_SERVICE;
    }

    /** 获取MissionService  */
    public static MissionService getMissionService() {
        return RestServiceHolder.MISSION_SERVICE;
    }

    /** 获取ProtectService  */
    public static ProtectService getProtectService() {
        return RestServiceHolder.PROTECT_SERVICE;
    }


    /** 获取SnsService  */
    public static SnsService getSnsService() {
        return RestServiceHolder.SNS_SERVICE;
    }

    /** 获取MessageService  */
    public static MessageService getMessageService() {
        return RestServiceHolder.MESSAGE_SERVICE;
    }

    /** 获取BuyNowService  */
    public static BuyNowService getBuyNowService() {
        return RestServiceHolder.BUY_NOW_SERVICE;
    }

    /** 获取DailyMissionService  */
    public static DailyMissionService getDailyMissionService() {
        return RestServiceHolder.DAILY_MISSION_SERVICE;
    }

    /** 获取IntegralMallService  */
    public static IntegralMallService getIntegralMallService() {
        return RestServiceHolder.INTEGRAL_MALL_SERVICE;
    }


    /**
     * Holder idiom: the fields are assigned once during class initialization, so each getter
     * returns the same proxy instance for the life of the process. Retrofit.create returns a
     * dynamic proxy whose methods turn their annotations into HTTP requests.
     */
    private static final class RestServiceHolder {

        /**
         * Reading RetrofitHolder.RETROFIT here is what triggers building the OkHttpClient and the
         * Retrofit, so no network setup happens until a service is first requested.
         */
        private static final UserService USER_SERVICE = RetrofitHolder.RETROFIT.create(UserService.class);

        private static final LoginService LOGIN_SERVICE = RetrofitHolder.RETROFIT.create(LoginService.class);

        private static final ConfigService CONFIG_SERVICE = RetrofitHolder.RETROFIT.create(ConfigService.class);

        private static final PayService PAY_SERVICE = RetrofitHolder.RETROFIT.create(PayService.class);

        private static final SkillService SKILL_SERVICE = RetrofitHolder.RETROFIT.create(SkillService.class);

        private static final OrderService ORDER_SERVICE = RetrofitHolder.RETROFIT.create(OrderService.class);

        private static final GiftService GIFT_SERVICE = RetrofitHolder.RETROFIT.create(GiftService.class);

        private static final MissionService MISSION_SERVICE = RetrofitHolder.RETROFIT.create(MissionService.class);

        private static final ProtectService PROTECT_SERVICE = RetrofitHolder.RETROFIT.create(ProtectService.class);

        private static final SnsService SNS_SERVICE = RetrofitHolder.RETROFIT.create(SnsService.class);

        private static final MessageService MESSAGE_SERVICE = RetrofitHolder.RETROFIT.create(MessageService.class);

        private static final BuyNowService BUY_NOW_SERVICE = RetrofitHolder.RETROFIT.create(BuyNowService.class);

        private static final DailyMissionService DAILY_MISSION_SERVICE = RetrofitHolder.RETROFIT.create(DailyMissionService.class);

        private static final IntegralMallService INTEGRAL_MALL_SERVICE = RetrofitHolder.RETROFIT.create(IntegralMallService.class);

    }

    /**
     * Kept apart from the service holder so the client and the Retrofit are built exactly once and
     * shared by every service proxy.
     */
    private static final class RetrofitHolder {

        /**
         * Application interceptors run in the order added, so RequestInterceptor sets its headers
         * before the logging interceptor sees the request. The Stetho network interceptor runs
         * after both, on the request as it goes out, including headers OkHttp adds itself. With
         * Level.NONE the logging interceptor records nothing.
         */
        private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .build();

        /**
         * Relative paths such as "login/loginByPwd" resolve against this base, which needs its
         * trailing slash or the last path segment would be replaced. Gson maps the JSON bodies,
         * and the RxJava2 adapter lets services return reactive types. The system property
         * "mmdplay.baseUrl" points it at another server (the local stand-in in tests).
         */
        private static final Retrofit RETROFIT = new Retrofit.Builder()
                .baseUrl(System.getProperty("mmdplay.baseUrl", "https://app.service.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OK_HTTP_CLIENT)
                .build();
    }

}
