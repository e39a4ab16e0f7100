package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.order.AddEvaluationBean;
import com.ralnelin.mmdplay.model.beans.order.AddOrderBean;
import com.ralnelin.mmdplay.model.beans.order.CouponRecordListResult;
import com.ralnelin.mmdplay.model.beans.order.EvaluationListBean;
import com.ralnelin.mmdplay.model.beans.order.EvaluationListResult;
import com.ralnelin.mmdplay.model.beans.order.OrderEvaluationByOrderIdResult;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordListBean;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc:   用户下单后需要处理的东西
 */
public interface OrderService {

    /**
     * 订单发起
     */

    /** 生成技能订单 */
    @POST("order/addOrder")
    Observable<BooleanResult> addOrder(@Body AddOrderBean addOrderBean);

    /** 查询用户下单记录列表 */
    @POST("order/queryAcceptOrderRecordList")
    Observable<OrderRecordListResult> queryAcceptOrderRecordList(@Body OrderRecordListBean orderRecordListBean);

    /**
     * 订单接收
     */

    /** 查询用户接单记录列表 */
    @POST("order/querySaveOrderRecordList")
    Observable<OrderRecordListResult> querySaveOrderRecordList(@Body OrderRecordListBean orderRecordListBean);

    /** 接单 */
    @POST("order/acceptOrder")
    Observable<BooleanResult> acceptOrder(@Query("id") int orderId);

    /** 拒绝接单 */
    @POST("order/refuseOrder")
    Observable<BooleanResult> refuseOrder(@Query("id") int orderId);

    /**
     * 查看优惠券
     */

    /** 查询用户优惠券记录列表 */
    @POST("order/queryCouponRecordList")
    Observable<CouponRecordListResult> queryCouponRecordList(@Query("orderAmount") Double orderAmount);

    /** 查询使用优惠券记录数量/可用劵数量 */
    @POST("order/queryCouponRecordNum")
    Observable<BaseResult<Integer>> queryCouponRecordNum(@Query("orderAmount")double orderAmount);


    /**
     * 订单完成
     */

    /** 确认完成 */
    @POST("order/confirmOrder")
    Observable<BooleanResult> confirmOrder(@Query("id") int orderId);

    /**
     * 订单取消
     */

    /** 用户未接单前取消订单 */
    @POST("order/cancelOrder")
    Observable<BooleanResult> cancelOrder(@Query("id") int orderId);

    /** 申请退款 */
    // 多传入一个数据：申请退款原因
    @POST("order/applyRefundOrder")
    Observable<BooleanResult> applyRefundOrder(@Query("id") int orderId, @Query("description") String description);

    /** 取消申请退款 */
    @POST("order/cancelRefundOrder")
    Observable<BooleanResult> cancelRefundOrder(@Query("id") int orderId);


    /**
     * 评价
     */

    /** 添加用户评价记录 */
    @POST("order/addEvaluation")
    Observable<BooleanResult> addEvaluation(@Body AddEvaluationBean addEvaluationBean);

    /** 查询评价列表 */
    @POST("order/queryEvaluationList")
    Observable<EvaluationListResult> queryEvaluationList(@Body EvaluationListBean evaluationListBean);

    /** 根据订单ID查询订单评价 */
    @POST("order/queryOrderEvaluationByOrderId")
    Observable<OrderEvaluationByOrderIdResult> queryOrderEvaluationByOrderId(@Query("orderId") int orderId);

}
