/*
 * Data bean for one offer, filled from a server response and read through getters; only id and
 * status have setters. Because it travels in a Bundle as Serializable, any field added here must
 * be serializable too. At run time the two lists must also be serializable implementations.
 */
package com.ralnelin.mmdplay.model.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One flash-sale (buy now) offer. Serializable, since SeckillFragment gets it through its
 * arguments bundle. status: 0 not started, 1 on sale, 2 ended; expendType: 0 integral, else M coin.
 */
public class BuyNowItem implements Serializable {
    private int id;
    private String goodsName;
    private String goodsHeadImgUrl;
    private List<String> goodsImgUrls;
    private String description;
    private String goodsInfo;
    /**
     * Used as it stands and read through getLaveStockNum; the bean does no arithmetic on it.
     */
    private int laveStockNum;
    private int status;
    /**
     * Start of the sale, epoch milliseconds.
     */
    private long startTime;
    /**
     * Picks the unit of expendValue. Example: expendType 0 with expendValue 500 means 500
     * integral, and expendType 1 with 500 means 500 M coin.
     */
    private int expendType;
    private int expendValue;
    /**
     * Nick names of the users who bought this offer.
     */
    private List<String> nickNames;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsHeadImgUrl() {
        return goodsHeadImgUrl;
    }

    public List<String> getGoodsImgUrls() {
        return goodsImgUrls;
    }

    public String getDescription() {
        return description;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public int getLaveStockNum() {
        return laveStockNum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this copy; nothing here sends the new status back to the server.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getExpendType() {
        return expendType;
    }

    public int getExpendValue() {
        return expendValue;
    }

    public List<String> getNickNames() {
        return nickNames;
    }
}
