/*
 * An alert dialog whose showing and dismissing go through a PriorityWindowHelper that decides by
 * priority whether it may appear. The Builder creates the helper with the context's hash code,
 * collects a priority and a listener, and attaches that helper to each dialog it creates. show
 * asks the helper's requestShow, while dismiss and beReplaced close the dialog only while the
 * context's activity is alive, and onShow and beReplaced are forwarded to the listener. The
 * Builder can also wrap the content under a custom title view, and the dialog applies any message
 * line spacing once its content is created.
 */
package com.nearme.play.window;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;

import activity.ActivityChecker;
import app.cache.item.AbstractPriorityItem;

import priority.PriorityWindow;
import priority.PriorityWindowHelper;
import priority.PriorityWindowListener;

/**
 * @Description 带优先级的Dialog，通过优先级确定显示顺序，替换时原对话框会被销毁
 */
public class QgAlertDialog extends NearAlertDialog implements PriorityWindow {
    protected PriorityWindowHelper priorityWindowHelper;

    /** Message line spacing set by setMessageLineSpacing; applied when the content is made. */
    private float lineSpacingExtra;
    /**
     * Zero, the default, means no spacing was set, because onCreate applies the pair only when
     * this value is positive.
     */
    private float lineSpacingMultiplier;

    /**
     * Construct a QgAlertDialog.
     */
    protected QgAlertDialog(Context context) {
        super(context);
    }

    /**
     * Construct a QgAlertDialog.
     */
    protected QgAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    protected QgAlertDialog(Context context, int theme, boolean useSplitToolBar, int deleteDialogOption) {
        super(context, theme, useSplitToolBar, deleteDialogOption);
    }

    protected QgAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setPriorityWindowHelper(PriorityWindowHelper priorityWindowHelper) {
        this.priorityWindowHelper = priorityWindowHelper;
    }

    /** The dialog itself: callers of the proxy form show and dismiss through it. */
    public QgAlertDialog getDialog() {
        return this;
    }

    public QgAlertDialog getAlertDialog() {
        return this;
    }

    /** The content view of the dialog's window. */
    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    /** Sets the message's line spacing (extra, multiplier). */
    public void setMessageLineSpacing(float extra, float multiplier) {
        lineSpacingExtra = extra;
        lineSpacingMultiplier = multiplier;
    }

    /** Lays the shown dialog's window out across the screen width again. */
    public void updateLayout() {
        // Width MATCH_PARENT and height WRAP_CONTENT replace whatever layout the window had
        // before.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows only the buttons of the shown dialog that have a text. */
    public void updateButtons() {
        int[] buttons = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
        // A button whose text is null or empty is hidden and any other is shown; a null button is
        // skipped.
        for (int which : buttons) {
            Button button = getButton(which);
            if (button != null) {
                button.setVisibility(TextUtils.isEmpty(button.getText()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView messageView = mAlert.getMessageView();
        // This runs after super.onCreate so the message view exists. For example,
        // setMessageLineSpacing(4f, 1.2f) adds 4 px and scales lines by 1.2, while the default
        // multiplier of 0 leaves the theme spacing untouched.
        if (lineSpacingMultiplier > 0 && messageView != null) {
            messageView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        }
    }

    @Override
    public int getHashCode() {
        // This and the other priority methods dereference the helper, so setPriorityWindowHelper
        // must run first, as Builder.create does.
        return priorityWindowHelper.getHashCode();
    }

    /**
     * @return int 默认优先级
     */
    @Override
    public int getPriority() {
        return priorityWindowHelper.getPriority();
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

    /**
     * 优先级触发后的隐藏回调
     */
    @Override
    public void beReplaced() {
        // super.dismiss bypasses this class's dismiss, so removeWindow is not called on
        // replacement. The dismiss is skipped when the activity is no longer alive, but the
        // listener still hears beReplaced.
        if (ActivityChecker.isAlive(getContext())) {
            super.dismiss();
        }


        if (priorityWindowHelper.getWindowListener() != null) {
            priorityWindowHelper.getWindowListener().beReplaced();
        }
    }

    @Override
    public void show() {
        // The helper is asked first; if it grants the request but the activity is gone, nothing is
        // shown.
        if(priorityWindowHelper.requestShow(this)) {
            if (ActivityChecker.isAlive(getContext())) {
                super.show();
            }
        }
    }

    @Override
    public void dismiss() {
        if (ActivityChecker.isAlive(getContext())) {
            super.dismiss();
        }
        // removeWindow runs whether or not the dialog was actually dismissed, so the helper drops
        // this window even after the activity has died.
        priorityWindowHelper.removeWindow(this);
    }

    /**
     * Each Builder owns a single helper, made with the context's hash code and passed to every
     * dialog it creates. A later setPriority or setWindowListener therefore reaches dialogs
     * already built from this Builder.
     */
    public static class Builder extends NearAlertDialog.Builder {

        protected PriorityWindowHelper priorityWindowHelper;

        private View customTitle;

        /** The wrapper made by the last create, and the content it wraps. */
        private LinearLayout titledContent;
        private View wrappedView;

        public Builder(Context context) {
            super(context);
            priorityWindowHelper = new PriorityWindowHelper();
            priorityWindowHelper.setHashCode(context.hashCode());
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
            priorityWindowHelper = new PriorityWindowHelper();
            priorityWindowHelper.setHashCode(context.hashCode());
        }

        public Builder setPriority(int priority) {
            priorityWindowHelper.setPriority(priority);
            return this;
        }

        public Builder setWindowListener(PriorityWindowListener listener) {
            priorityWindowHelper.setWindowListener(listener);
            return this;
        }

        /** Hands the item the window's show and replace calls. */
        public Builder setPriorityItem(final AbstractPriorityItem item) {
            return setWindowListener(new PriorityWindowListener() {
                @Override
                public void onShow() {
                    item.onShow();
                }

                @Override
                public void beReplaced() {
                    item.beReplaced();
                }
            });
        }

        /** Positive button. */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener, boolean dismissOnClick) {
            setDialogDismissIfClick(dismissOnClick);
            return (Builder) setPositiveButton(text, listener);
        }

        /** Negative button. */
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener, boolean dismissOnClick) {
            setDialogDismissIfClick(dismissOnClick);
            return (Builder) setNegativeButton(text, listener);
        }

        /** Third (neutral) button. */
        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener, boolean dismissOnClick) {
            setDialogDismissIfClick(dismissOnClick);
            return (Builder) setNeutralButton(text, listener);
        }

        /** A view shown above the content in place of the title. */
        public Builder setCustomTitle(View view) {
            customTitle = view;
            return this;
        }

        public Builder setGravity(int gravity) {
            return (Builder) setWindowGravity(gravity);
        }

        public QgAlertDialog createProxy() {
            return create();
        }

        public QgAlertDialog build() {
            return create();
        }

        @Override
        public QgAlertDialog create() {
            if (customTitle != null) {
                // On a repeat create the content is still the wrapper from the last call. Its
                // children are removed and the original content is restored, so wrappers never
                // nest inside one another.
                if (P.mView != null && P.mView == titledContent) {
                    titledContent.removeAllViews();
                    P.mView = wrappedView;
                }
                // A view can have only one parent, so the title is detached from an earlier
                // wrapper or layout before it is added again.
                if (customTitle.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customTitle.getParent()).removeView(customTitle);
                }
                LinearLayout titled = new LinearLayout(P.mContext);
                titled.setOrientation(LinearLayout.VERTICAL);
                titled.addView(customTitle);
                if (P.mView != null) {
                    titled.addView(P.mView);
                }
                // The wrapper and the view it wraps are remembered so the next create can undo the
                // wrap. With no content set, the wrapper holds only the title and wrappedView is
                // null.
                wrappedView = P.mView;
                titledContent = titled;
                P.mView = titled;
            }
            // useSplitToolBar is always false here, while the builder's theme and delete option
            // are passed through unchanged.
            final QgAlertDialog dialog = new QgAlertDialog(P.mContext, mTheme, false, mDeleteDialogOption);
            // The collected builder parameters, including any title wrapper made above, go into
            // the dialog's controller before the listeners and the helper are attached.
            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            // Dialogs from the same Builder share this one helper, and so share its priority,
            // listener and hash code.
            dialog.setPriorityWindowHelper(priorityWindowHelper);
            return dialog;
        }
    }
}
