package com.ralnelin.mmdplay.component.discovery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Splits holder creation and binding from the adapter that owns the list.
 */
public interface ViewHolderAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * 创建句柄视图
     * @param viewGroup 父容器
     */
    T createViewHolder(ViewGroup viewGroup);

    /**
     * 将指定项序号对应的数据填充到句柄视图中
     * @param holder 与对应项相关联的句柄
     * @param position 需要显示项的序号
     */
    void onBindHeaderViewHolder(T holder, int position);

    /**
     * 获取序号为position的项的ID
     */
    long getHeaderId(int position);
}
