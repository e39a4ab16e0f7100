/*
 * Declares the points-mall endpoints as a Retrofit interface. HttpEngine turns it into a proxy
 * whose calls POST to relative paths under the shared base URL and emit the parsed reply as an
 * RxJava Observable. Ids travel as query parameters, while the paging and list filter objects are
 * serialized by Gson into the JSON request body. A request is only sent when its Observable is
 * subscribed.
 */
package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.integralMall.IntegralExchangeRecordListResult;
import com.ralnelin.mmdplay.model.beans.integralMall.IntegralMallConfDetailResult;
import com.ralnelin.mmdplay.model.beans.integralMall.IntegralMallConfListBean;
import com.ralnelin.mmdplay.model.beans.integralMall.IntegralMallConfListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IntegralMallService {

    /** 积分兑换 */
    @POST("integralMall/integralExchange")
    Observable<BooleanResult> integralExchange(@Query("id") int integralMallConfId);

    /** 积分兑换记录列表 */
    @POST("integralMall/queryIntegralExchangeRecordList")
    Observable<IntegralExchangeRecordListResult> queryIntegralExchangeRecordList(@Body PageBean pageBean);

    /** 积分商城列表 */
    @POST("integralMall/queryIntegralMallConfList")
    Observable<BaseResult<IntegralMallConfListResult>> queryIntegralMallConfList(@Body IntegralMallConfListBean integralMallConfListBean);

    /** 积分商城详情 */
    @POST("integralMall/queryIntegralMallConfDetail")
    Observable<IntegralMallConfDetailResult> queryIntegralMallConfDetail(@Query("id") int id);

}
