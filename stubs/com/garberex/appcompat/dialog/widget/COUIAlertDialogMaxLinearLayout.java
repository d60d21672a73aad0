package com.garberex.appcompat.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the garberex appcompat kit's COUIAlertDialogMaxLinearLayout: the content column
 * of an alert dialog, here a plain LinearLayout.
 */
public class COUIAlertDialogMaxLinearLayout extends LinearLayout {

    public COUIAlertDialogMaxLinearLayout(Context context) {
        super(context);
    }

    public COUIAlertDialogMaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIAlertDialogMaxLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
