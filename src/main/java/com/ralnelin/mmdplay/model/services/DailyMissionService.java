package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.DailyMissionCompleteItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc:   每日任务
 */
public interface DailyMissionService {

    /** 签到打卡 */
    @POST("dailyMission/signIn")
    Observable<BooleanResult> signIn();

    /** 补卡 */
    @POST("dailyMission/repost")
    Observable<BooleanResult> repost();

    /** 领取奖励 */
    @POST("dailyMission/receiveAward")
    Observable<BooleanResult> receiveAward(@Query("missionType") int missionType);

    /** 每日任务完成情况列表 */
    @POST("dailyMission/queryDailyMissionCompleteList")
    Observable<BaseResult<List<DailyMissionCompleteItem>>> queryDailyMissionCompleteList();

}
