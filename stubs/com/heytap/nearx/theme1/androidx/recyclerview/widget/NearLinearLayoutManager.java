package com.heytap.nearx.theme1.androidx.recyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Stand-in for the theme1 kit's NearLinearLayoutManager: a plain vertical LinearLayoutManager.
 */
public class NearLinearLayoutManager extends LinearLayoutManager {

    public NearLinearLayoutManager(Context context) {
        super(context);
    }
}
