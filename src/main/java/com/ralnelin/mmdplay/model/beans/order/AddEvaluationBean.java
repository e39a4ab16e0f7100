/*
 * Evaluation request for an order. evaluationTagId is boxed, so it can stay null.
 */
package com.ralnelin.mmdplay.model.beans.order;

public class AddEvaluationBean {
    public int orderId;
    public Integer evaluationTagId;
    public float score;
    public int anonymous;
    public String content;
    public String imgUrl;
}
