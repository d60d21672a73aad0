/*
 * Holds a placeholder row with no data. create inflates the empty-row layout, and nothing is bound
 * to it afterwards.
 */
package com.nearme.play.module.category.V2.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.play.app_common.R;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

public class EmptyViewHolder extends BaseColorViewHolder {

    public EmptyViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    /**
     * The view type is passed through unchanged so the holder reports the row type it was created
     * for.
     */
    public static EmptyViewHolder create(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.vh_empty, parent, false);
        return new EmptyViewHolder(rootView, viewType);
    }
}
