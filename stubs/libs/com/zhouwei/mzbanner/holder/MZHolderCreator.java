// Stand-in for MZBannerView 2.0 (com.zhouwei.mzbanner): only the members this app calls.
package com.zhouwei.mzbanner.holder;

/**
 * Makes a new holder for each banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
