/*
 * Holds one RecyclerView row view with a view-type value passed in by its creator. findViewById
 * results are cached per id, so later lookups of the same child reuse the first result.
 */
package com.oplus.play.middleware.comp.common.base.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> viewCache;
    protected View contentView;
    protected int viewType;

    public BaseViewHolder(final View contentView, final int outSideViewType) {
        super(contentView);
        this.contentView = contentView;
        this.viewCache = new SparseArray<>();
        // Kept apart from RecyclerView's own getItemViewType; getViewType returns this constructor
        // value.
        viewType = outSideViewType;
    }

    protected Context getContext() {
        return contentView.getContext();
    }

    public View getContentView() {
        return contentView;
    }


    // 查找界面控件
    public <T extends View> T findView(int resId) {
        View childView = viewCache.get(resId);
        // A missing id caches null, which reads back as absent, so it is searched again each time.
        if (childView == null) {
            childView = contentView.findViewById(resId);
            viewCache.put(resId, childView);
        }
        return (T) childView;
    }

    /**
     * 获取item的viewType
     *
     * @return int
     */
    public int getViewType() {
        return viewType;
    }
}
