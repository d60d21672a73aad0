package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.view.View;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIPanelContentLayout;

/**
 * Stand-in for the nearx uikit's NearBottomSheetDialog: the same bottom sheet dialog as the
 * garberex kit's {@link COUIBottomSheetDialog} stand-in (content under a drag handle), with the
 * uikit's member names.
 */
public class NearBottomSheetDialog extends COUIBottomSheetDialog {
    private View contentView;

    public NearBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
    }

    /**
     * Returns the view set as the content.
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * Returns the panel layout holding the drag handle and the content.
     */
    public COUIPanelContentLayout getDragableLinearLayout() {
        return K0();
    }

    /**
     * Sets the listener of touches on the dimmed area outside the panel.
     */
    public void setOutSideViewTouchListener(View.OnTouchListener listener) {
        e2(listener);
    }

    /**
     * Dismisses the sheet; the stand-in has no closing animation to play or skip.
     */
    public void dismiss(boolean withAnimation) {
        dismiss();
    }
}
