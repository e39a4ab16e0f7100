/*
 * Paging request for a list query; the boxed type can stay null when no filter is set.
 */
package com.ralnelin.mmdplay.model.beans.integralMall;

public class IntegralMallConfListBean {
    public int pageSize;
    public int pageNo;
    public Integer type;

}
