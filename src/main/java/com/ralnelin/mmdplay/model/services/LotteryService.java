package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.lottery.LotteryConfDetailResult;
import com.ralnelin.mmdplay.model.beans.lottery.LotteryConfItem;
import com.ralnelin.mmdplay.model.beans.lottery.LotteryConfListResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc:   参与抽奖
 */
public interface LotteryService {

    /** 查询正在进行的抽奖活动列表 */
    @POST("lottery/queryLotteryConfList")
    Observable<LotteryConfListResult> queryLotteryConfList();

    /** 查询已结束的抽奖活动列表 */
    @POST("lottery/queryOverLotteryConfList")
    Observable<BaseResult<List<LotteryConfItem>>> queryOverLotteryConfList(@Body PageBean bean);

    /** 抽奖活动详情 */
    @POST("lottery/queryLotteryConfDetail")
    Observable<LotteryConfDetailResult> queryLotteryConfDetail(@Query("id") int id);

    /** 参与抽奖 */
    @POST("lottery/lottery")
    Observable<BooleanResult> lottery(@Query("id") int id);
}
