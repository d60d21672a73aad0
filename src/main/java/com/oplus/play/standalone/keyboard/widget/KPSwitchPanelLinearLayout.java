/*
 * Linear layout that is both a switch panel and a full-screen switch panel, with its logic held in
 * one PanelHelper built from this view and its XML attributes. Keyboard state, hiding, height,
 * visibility queries and measuring are all forwarded to the helper. The helper may also veto
 * visibility changes, and only handleShow bypasses that veto.
 */
package com.oplus.play.standalone.keyboard.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import panelapi.SwitchPanel;
import panelapi.FsSwitchPanel;

import panelhandler.PanelHelper;

public class KPSwitchPanelLinearLayout extends LinearLayout implements FsSwitchPanel, SwitchPanel {
    /**
     * Each constructor assigns this right after the superclass call; a view built from code passes
     * null attributes.
     */
    private PanelHelper panelHelper;
    
    public KPSwitchPanelLinearLayout(Context context) {
        super(context);
        initHelper(null);
    }
    
    private void initHelper(AttributeSet attrs) {
        panelHelper = new PanelHelper(this, attrs);
    }
    
    @Override
    public void onKeyboardShowing(boolean visible) {
        panelHelper.onKeyboardShowing(visible);
    }
    
    @Override
    public void handleHide() {
        panelHelper.handleHide();
    }
    
    @Override
    public void handleShow() {
        // Calls the superclass directly, so the helper's filter in setVisibility cannot block
        // showing the panel.
        super.setVisibility(VISIBLE);
    }
    
    @Override
    public boolean isKeyboardShowing() {
        return panelHelper.isKeyboardShowing();
    }
    
    @Override
    public void refreshHeight(int recommendHeight) {
        panelHelper.refreshHeight(recommendHeight);
    }
    
    @Override
    public boolean isVisible() {
        return panelHelper.isVisible();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        // The helper returns replacement width and height measure specs, at index 0 and 1, and
        // these are used instead of the incoming specs.
        int[] dimensions = panelHelper.processOnMeasure(widthMeasureSpec, heightMeasureSpec);
        
        super.onMeasure(dimensions[0], dimensions[1]);
    }
    
    /**
     * Hides the panel so that the soft keyboard, coming up for the focused input, takes its place.
     */
    public void refreshPanel() {
        // Makes the same helper call as handleHide.
        panelHelper.handleHide();
    }

    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        panelHelper.setIgnoreRecommendHeight(ignoreRecommendHeight);
    }
    
    @Override
    public void setVisibility(int visibility) {
        // A true result means the helper consumed the request, and the visibility stays as it was.
        if (panelHelper.filterSetVisibility(visibility)) {
            return;
        }
        
        super.setVisibility(visibility);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(attrs);
    }

    /**
     * The annotation tells lint that this constructor targets API level 11.
     */
    @TargetApi(11)
    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(attrs);
    }
}
