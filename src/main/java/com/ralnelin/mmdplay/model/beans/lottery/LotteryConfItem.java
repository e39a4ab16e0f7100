package com.ralnelin.mmdplay.model.beans.lottery;

/**
 * One lottery config. No screen reads its members yet, so it declares none.
 */
public class LotteryConfItem {
}
