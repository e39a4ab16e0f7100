package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.pay.UserAccountBillIntegralListResult;
import com.ralnelin.mmdplay.model.beans.pay.UserAccountBillListResult;
import com.ralnelin.mmdplay.model.beans.pay.WechatRechargeResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc:   支付 财务相关
 */
public interface PayService {

    /** 微信充值 */
    @POST("pay/wechatRecharge")
    Observable<WechatRechargeResult> wechatRecharge(@Query("rechargeAmount") int money);

    /** 支付宝充值 */
    @POST("pay/alipayRecharge")
    Observable<BaseResult<String>> alipayRecharge(@Query("rechargeAmount") int money);

    /** 余额提现 */
    @POST("pay/withdraw")
    Observable<BooleanResult> withdraw(@Query("withdrawAmount") int money);

    /** 查询用户余额收益记录列表 */
    @POST("bill/queryUserAccountBillBalanceList")
    Observable<UserAccountBillListResult> queryUserAccountBillBalanceList(@Body PageBean pageBean);

    /** 查询用户奖金收益记录列表 */
    @POST("bill/queryUserAccountBillBonusList")
    Observable<UserAccountBillListResult> queryUserAccountBillBonusList(@Body PageBean pageBean);

    /** 查询用户积分收益记录列表 */
    @POST("bill/queryUserAccountBillIntegralList")
    Observable<UserAccountBillIntegralListResult> queryIntegralMallConfList(@Body PageBean pageBean);

    /** 使用奖金充值    */
    @POST("pay/bounsRecharge")
    Observable<BooleanResult> bounsRecharge(@Query("rechargeAmount") int rechargeAmount);

}
