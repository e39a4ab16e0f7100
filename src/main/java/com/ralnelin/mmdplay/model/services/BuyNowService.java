package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.BuyNowItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc:   立即购买
 */
public interface BuyNowService {

    /** 立即购买信息 */
    @POST("buyNow/queryBuyNowConfById")
    Observable<BaseResult<BuyNowItem>> queryBuyNowConfById(@Query("id") int id);

    /** 立即购买信息列表 */
    @POST("buyNow/queryStartBuyNowConfList")
    Observable<BaseResult<List<BuyNowItem>>> queryStartBuyNowConfList();


    /** 立即购买 */
    @POST("buyNow/buyNow")
    Observable<BooleanResult> buyNow(@Query("id") int id);

}
