package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.gift.GetGiftResult;
import com.ralnelin.mmdplay.model.beans.gift.GiftConfListResult;
import com.ralnelin.mmdplay.model.beans.gift.SendGiftBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * desc:   礼物相关
 */
public interface GiftService {

    /** 查询礼物配置列表 */
    @POST("gift/queryGiftConfList")
    Observable<GiftConfListResult> queryGiftConfList();

    /** 赠送礼物 */
    @POST("gift/sendGift")
    Observable<BooleanResult> sendGift(@Body SendGiftBean sendGiftBean);

    /** 查询收到礼物列表 */
    @POST("gift/queryGetGIft")
    Observable<GetGiftResult> queryGetGift();
}
