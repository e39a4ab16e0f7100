package com.ralnelin.mmdplay.model.beans.gift;

/**
 * Holds fromUserId, giftConfId and giftNum as public int fields with no behaviour.
 */
public class SendGiftBean {

    public int fromUserId;
    public int giftConfId;
    public int giftNum;
}
