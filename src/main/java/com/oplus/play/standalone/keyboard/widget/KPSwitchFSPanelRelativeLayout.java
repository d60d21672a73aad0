/*
 * Relative layout that serves as a full-screen switch panel. Keyboard visibility changes go to a
 * FsPanelHelper owned by this view, and height refreshes go straight to the static PanelUtils with
 * this view as the target.
 */
package com.oplus.play.standalone.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import panelapi.FsSwitchPanel;

import panelhandler.FsPanelHelper;

import panelutil.PanelUtils;

public class KPSwitchFSPanelRelativeLayout extends RelativeLayout implements FsSwitchPanel {
    /**
     * Built in every constructor right after the superclass call, so it is set once construction
     * ends.
     */
    private FsPanelHelper panelHelper;
    
    public KPSwitchFSPanelRelativeLayout(Context context) {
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
        // Does not use the helper field; the static utility is given this view and the recommended
        // height directly.
        PanelUtils.refreshHeight(this, recommendHeight);
    }

    public KPSwitchFSPanelRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public KPSwitchFSPanelRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }
}
