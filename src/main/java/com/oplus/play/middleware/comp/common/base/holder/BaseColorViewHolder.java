/*
 * Wraps one inflated RecyclerView row and caches child views by id in a SparseArray, so repeated
 * findView calls for an id skip the view-tree search. create inflates a layout into a new holder,
 * and the constructor also stores a colour resource id.
 */
package com.oplus.play.middleware.comp.common.base.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseColorViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> viewCache;
    protected View contentView;
    private final int colorRes;

    public BaseColorViewHolder(final View contentView, final int outSideColorRes) {
        super(contentView);
        this.contentView = contentView;
        this.viewCache = new SparseArray<>();
        colorRes = outSideColorRes;
    }

    public static BaseColorViewHolder create(final Context context, final ViewGroup parent, final int layoutId, final int colorRes) {
        // attachToRoot is false: the row takes the parent's layout params, and the RecyclerView
        // attaches it itself.
        final View contentView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseColorViewHolder(contentView, colorRes);
    }


    public View getContentView() {
        return contentView;
    }


    // 查找界面控件
    public <T extends View> T findView(int resId) {
        // A null lookup is stored but reads back as absent, so an id missing from the layout is
        // searched again on each call.
        View childView = viewCache.get(resId);
        if (childView == null) {
            childView = contentView.findViewById(resId);
            viewCache.put(resId, childView);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller uses the
        // result.
        return (T) childView;
    }

}
