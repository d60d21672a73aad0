package com.garberex.appcompat.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Stand-in for the garberex appcompat kit's COUIBottomSheetDialog: a bottom sheet dialog whose
 * content sits in a {@link COUIPanelContentLayout} under a drag handle. Several members carry the
 * kit's short names, as its callers write them.
 */
public class COUIBottomSheetDialog extends BottomSheetDialog {
    private final COUIPanelContentLayout panelContentLayout;
    private View.OnTouchListener outsideTouchListener;

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        panelContentLayout = new COUIPanelContentLayout(getContext());
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, panelContentLayout, false));
    }

    @Override
    public void setContentView(View view) {
        panelContentLayout.setContent(view);
        super.setContentView(panelContentLayout);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        setContentView(view);
    }

    /**
     * Returns the panel layout holding the content.
     */
    public COUIPanelContentLayout K0() {
        return panelContentLayout;
    }

    /**
     * Sets whether the panel can be pulled up above its content's height.
     */
    public void Y1(boolean canPullUp) {
        getBehavior().setFitToContents(!canPullUp);
    }

    /**
     * Sets the colour of the panel's background.
     */
    public void f2(int color) {
        panelContentLayout.setBackgroundColor(color);
    }

    /**
     * Sets the listener of touches on the dimmed area outside the panel; it runs before the
     * dialog's own handling of those touches.
     */
    public void e2(View.OnTouchListener listener) {
        outsideTouchListener = listener;
        applyOutsideTouchListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyOutsideTouchListener();
    }

    private void applyOutsideTouchListener() {
        int id = getContext().getResources().getIdentifier("touch_outside", "id", getContext().getPackageName());
        View outside = id == 0 ? null : findViewById(id);
        if (outside != null) {
            outside.setOnTouchListener(outsideTouchListener);
        }
    }

    /**
     * Dismisses the dialog, sliding the panel out first when animated.
     */
    public void y0(boolean animated) {
        if (animated) {
            getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            dismiss();
        }
    }
}
