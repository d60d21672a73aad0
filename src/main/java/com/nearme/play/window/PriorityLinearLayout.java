/*
 * A LinearLayout whose visibility changes go through the PriorityWindowHelper given by
 * setDefaultPriorityWindowHelper. Becoming VISIBLE first asks the helper's requestShow and is
 * dropped when that returns false, and becoming GONE removes the layout from the helper. The
 * helper must be set before getPriority, beReplaced, onShow or setVisibility run, because each one
 * dereferences it without a null check.
 */
package com.nearme.play.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import priority.PriorityWindow;
import priority.PriorityWindowHelper;

/**
 * @Description 带有优先级的 LinearLayout
 */
public class PriorityLinearLayout extends LinearLayout implements PriorityWindow {

    private PriorityWindowHelper priorityWindowHelper;

    public PriorityLinearLayout(Context context) {
        super(context);
    }

    public PriorityLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PriorityLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置该View的优先级HelperClass
     */
    public void setDefaultPriorityWindowHelper(PriorityWindowHelper priorityWindowHelper) {
        this.priorityWindowHelper = priorityWindowHelper;
    }

    @Override
    public int getHashCode() {
        // Identity comes from the hosting Context, the same value QgAlertDialog.Builder gives its
        // helper for that context.
        return getContext().hashCode();
    }

    @Override
    public int getPriority() {
        return priorityWindowHelper.getPriority();
    }

    /**
     * 被替换时隐藏该控件，并执行回调
     */
    @Override
    public void beReplaced() {
        // Going GONE passes through the override below, so the helper's removeWindow runs before
        // the listener hears beReplaced.
        setVisibility(GONE);
        if (priorityWindowHelper.getWindowListener() != null) {
            priorityWindowHelper.getWindowListener().beReplaced();
        }
    }

    /**
     * 显示方法
     */
    @Override
    public void onShow() {
        // 调用监听器的显示方法
        if (priorityWindowHelper.getWindowListener() != null) {
            priorityWindowHelper.getWindowListener().onShow();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // 判断显示方法能否执行
        if (visibility == View.VISIBLE && !priorityWindowHelper.requestShow(this)){
            return;
        }
        // 取消显示
        if (visibility == View.GONE) {
            priorityWindowHelper.removeWindow(this);
        }
        super.setVisibility(visibility);
    }
}
