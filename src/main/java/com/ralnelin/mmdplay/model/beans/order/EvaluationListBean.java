/*
 * Paged evaluation query filtered by skill type and play user, using only primitive ints.
 */
package com.ralnelin.mmdplay.model.beans.order;

public class EvaluationListBean {
    public int pageSize;//每页数量
    public int pageNo;//页码
    public int lastId;//上一页最后一条记录的id
    public int skillTypeId;
    public int playUserId;

}
