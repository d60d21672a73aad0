/*
 * Linear layout that serves as a full-screen switch panel. Keyboard visibility changes go to a
 * FsPanelHelper owned by this view, and height refreshes go straight to the static PanelUtils with
 * this view as the target.
 */
package com.oplus.play.standalone.keyboard.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import panelapi.FsSwitchPanel;

import panelhandler.FsPanelHelper;

import panelutil.PanelUtils;

public class KPSwitchFSPanelLinearLayout extends LinearLayout implements FsSwitchPanel {
    /**
     * Built in every constructor right after the superclass call, so it is set once construction
     * ends.
     */
    private FsPanelHelper panelHelper;
    
    public KPSwitchFSPanelLinearLayout(Context context) {
        super(context);
        initHelper();
    }
    
    private void initHelper() {
        panelHelper = new FsPanelHelper(this);
    }
    
    @Override
    public void onKeyboardShowing(boolean visible) {
        panelHelper.onKeyboardShowing(visible);
    }
    
    @Override
    public void refreshHeight(int recommendHeight) {
        PanelUtils.refreshHeight(this, recommendHeight);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    /**
     * The annotation tells lint that this constructor targets API level 11, which allows the
     * three-argument superclass call.
     */
    @TargetApi(11)
    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }
}
