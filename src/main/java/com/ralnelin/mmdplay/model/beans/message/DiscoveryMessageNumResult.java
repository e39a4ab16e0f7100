package com.ralnelin.mmdplay.model.beans.message;

/**
 * Unread discovery messages by kind (likes, comments, follows, mentions), in the shape of the
 * home counts.
 */
public class DiscoveryMessageNumResult extends HomeMessageNumResult {
}
