/*
 * Wraps a RecyclerView adapter so subclasses supply only data rows, while an optional footer view
 * takes one extra position after the last data item. Count, view type, holder creation and binding
 * each test for the footer first and pass every other position to the abstract data methods.
 */
package com.oplus.play.middleware.comp.common.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;

/**
 * 列表Adapter基类：子类只管数据项，分页加载的底部View由这里追加在最后
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Data view types must not collide with this value or the footer types derived from it.
     */
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE;

    private View footerView;

    private int footerViewType = VIEW_TYPE_FOOTER;

    public abstract int getDataCount();

    public abstract int getDataViewType(int position);

    public abstract BaseViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    public abstract void bindDataViewHolder(BaseViewHolder viewHolder, int position);

    /**
     * The footer is shown after the last data item until it is replaced by another one.
     */
    public void setFooterView(View footerView) {
        if (footerView != this.footerView) {
            // A new view type makes RecyclerView create a fresh holder for the new footer, since
            // cached holders still wrap the old view.
            footerViewType++;
        }
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        // With 20 data items the footer sits at position 20, making 21 in all.
        return footerView != null && position == getDataCount();
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return footerViewType;
        }
        return getDataViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == footerViewType) {
            return new BaseViewHolder(footerView, viewType);
        }
        return createDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (isFooter(position)) {
            // Footer holders get no binding; the footer view is built elsewhere.
            return;
        }
        bindDataViewHolder(holder, position);
    }
}
