/*
 * A QgAlertDialog variant whose Builder forces bottom window gravity when it creates a dialog. Its
 * create repeats the parent's steps but constructs a QgBottomAlertDialog and skips the parent's
 * custom-title wrapping, so setCustomTitle has no effect through this Builder.
 */
package com.nearme.play.window;

import android.content.Context;
import android.view.Gravity;

/**
 * @Description 带优先级的Dialog，通过优先级确定显示顺序，替换时原对话框会被销毁
 */
public class QgBottomAlertDialog extends QgAlertDialog {

    /**
     * Construct a QgBottomAlertDialog.
     */
    protected QgBottomAlertDialog(Context context, int theme, boolean useSplitToolBar, int deleteDialogOption) {
        super(context, theme, useSplitToolBar, deleteDialogOption);
    }


    public static class Builder extends QgAlertDialog.Builder {


        public Builder(Context context) {
            super(context);
        }

        @Override
        public QgAlertDialog create() {
            // This runs on every create, so any gravity from setGravity, which calls the same
            // setter, is overridden with BOTTOM.
            setWindowGravity(Gravity.BOTTOM);
            final QgBottomAlertDialog dialog = new QgBottomAlertDialog(P.mContext, mTheme, false, mDeleteDialogOption);
            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            dialog.setPriorityWindowHelper(priorityWindowHelper);
            return dialog;
        }
    }
}
