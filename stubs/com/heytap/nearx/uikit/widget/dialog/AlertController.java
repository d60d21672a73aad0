/*
 * Keeps the dialog's content values from the setters, which AlertParams.apply usually calls from a
 * builder, and turns them into views when installContent runs. It either inflates a subclass
 * layout and looks up its views, or builds a vertical layout in code. applyContent then fills the
 * title, the message and the button slots 0 to 2, which hold the positive, negative and neutral
 * buttons. Only setTitle and setMessage refresh views that already exist. Icon, view, items and
 * button settings are read at install time, and later button changes show only when a later title
 * or message call reruns applyContent.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Stand-in for the nearx uikit's AlertController: builds an alert dialog's content (icon, title,
 * message, list, custom view and up to three buttons). A subclass may name a layout of its own in
 * {@link #selectContentView()}; its views are then found by the platform ids (android:id/title,
 * message, button1 to button3, custom) or, for the title, the id named "alertTitle".
 */
public class AlertController {
    protected final Context mContext;
    protected final AppCompatDialog mDialog;
    protected final Window mWindow;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected int mAlertDialogLayout;
    protected CharSequence mTitle;
    protected CharSequence mMessage;
    protected Drawable mIcon;
    protected View mView;
    protected ListAdapter mAdapter;
    protected DialogInterface.OnClickListener mItemClickListener;
    protected Button mButtonPositive;
    protected Button mButtonNegative;
    protected Button mButtonNeutral;
    protected boolean mDismissIfClick = true;
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    private final int[] buttonTextColors = new int[3];
    private TextView titleView;
    private TextView messageView;

    public AlertController(Context context, AppCompatDialog di, Window window) {
        mContext = context;
        mDialog = di;
        mWindow = window;
    }

    /**
     * The toolbar theme selects the kit's split-toolbar look, which this controller does not draw.
     */
    public AlertController(Context context, AppCompatDialog di, Window window, int toolbarTheme) {
        mContext = context;
        mDialog = di;
        mWindow = window;
    }

    /**
     * Returns the layout to inflate for the dialog, or 0 to build the default content.
     */
    protected int selectContentView() {
        return mAlertDialogLayout;
    }

    /**
     * Puts the dialog's content in place; the dialog calls this when it is created.
     */
    public void installContent() {
        int layout = selectContentView();
        if (layout != 0) {
            mDialog.setContentView(layout);
            bindLayoutViews();
        } else {
            mDialog.setContentView(buildContent());
        }
        applyContent();
    }

    private void bindLayoutViews() {
        int alertTitleId = mContext.getResources().getIdentifier("alertTitle", "id", mContext.getPackageName());
        titleView = alertTitleId != 0 ? (TextView) mWindow.findViewById(alertTitleId) : null;
        if (titleView == null) {
            titleView = mWindow.findViewById(android.R.id.title);
        }
        messageView = mWindow.findViewById(android.R.id.message);
        mButtonPositive = mWindow.findViewById(android.R.id.button1);
        mButtonNegative = mWindow.findViewById(android.R.id.button2);
        mButtonNeutral = mWindow.findViewById(android.R.id.button3);
        FrameLayout custom = mWindow.findViewById(android.R.id.custom);
        if (custom != null && mView != null) {
            custom.addView(mView);
        }
    }

    private View buildContent() {
        int padding = dp(24);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));
        if (mIcon != null) {
            ImageView iconView = new ImageView(mContext);
            iconView.setImageDrawable(mIcon);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(iconView, iconParams);
        }
        titleView = new TextView(mContext);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, matchWidth());
        ScrollView messageScroll = new ScrollView(mContext);
        messageView = new TextView(mContext);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, dp(8), 0, dp(8));
        messageScroll.addView(messageView);
        root.addView(messageScroll, matchWidth());
        if (mAdapter != null) {
            ListView listView = new ListView(mContext);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(mDialog, position);
                }
                mDialog.dismiss();
            });
            root.addView(listView, matchWidth());
        }
        if (mView != null) {
            ViewParent parent = mView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mView);
            }
            root.addView(mView, matchWidth());
        }
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setGravity(Gravity.END);
        // Three buttons do not fit one row: the kit stacks them, each across the dialog's width.
        boolean stacked = !TextUtils.isEmpty(buttonTexts[0]) && !TextUtils.isEmpty(buttonTexts[1])
                && !TextUtils.isEmpty(buttonTexts[2]);
        buttons.setOrientation(stacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mButtonNeutral = new Button(mContext, null, android.R.attr.buttonBarButtonStyle);
        mButtonNegative = new Button(mContext, null, android.R.attr.buttonBarButtonStyle);
        mButtonPositive = new Button(mContext, null, android.R.attr.buttonBarButtonStyle);
        for (Button button : new Button[] {mButtonNeutral, mButtonNegative, mButtonPositive}) {
            buttons.addView(button, stacked ? matchWidth() : new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(buttons, matchWidth());
        return root;
    }

    private void applyContent() {
        if (titleView != null) {
            titleView.setText(mTitle);
            titleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        }
        if (messageView != null) {
            messageView.setText(mMessage);
            messageView.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
        }
        bindButton(mButtonPositive, DialogInterface.BUTTON_POSITIVE, 0);
        bindButton(mButtonNegative, DialogInterface.BUTTON_NEGATIVE, 1);
        bindButton(mButtonNeutral, DialogInterface.BUTTON_NEUTRAL, 2);
    }

    private void bindButton(Button button, final int which, int slot) {
        if (button == null) {
            return;
        }
        final CharSequence text = buttonTexts[slot];
        final DialogInterface.OnClickListener listener = buttonListeners[slot];
        button.setText(text);
        if (buttonTextColors[slot] != 0) {
            button.setTextColor(buttonTextColors[slot]);
        }
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(mDialog, which);
            }
            if (mDismissIfClick) {
                mDialog.dismiss();
            }
        });
    }

    private LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (titleView != null) {
            applyContent();
        }
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (messageView != null) {
            applyContent();
        }
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public void setView(View view) {
        mView = view;
    }

    public void setItems(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        mAdapter = adapter;
        mItemClickListener = listener;
    }

    /**
     * Sets the text and listener of the button: which is one of DialogInterface.BUTTON_*.
     */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        int slot = which == DialogInterface.BUTTON_POSITIVE ? 0 : which == DialogInterface.BUTTON_NEGATIVE ? 1 : 2;
        buttonTexts[slot] = text;
        buttonListeners[slot] = listener;
    }

    /**
     * Sets the text colour of the button: which is one of DialogInterface.BUTTON_*; 0 keeps the
     * button's own colour.
     */
    public void setButtonTextColor(int which, int color) {
        int slot = which == DialogInterface.BUTTON_POSITIVE ? 0 : which == DialogInterface.BUTTON_NEGATIVE ? 1 : 2;
        buttonTextColors[slot] = color;
    }

    /**
     * Sets whether a button click dismisses the dialog.
     */
    public void setDismissIfClick(boolean dismissIfClick) {
        mDismissIfClick = dismissIfClick;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getButton(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return mButtonPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return mButtonNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return mButtonNeutral;
            default:
                return null;
        }
    }

    /**
     * The values a builder collects, put into a controller by {@link #apply(AlertController)}.
     */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public Drawable mIcon;
        public View mView;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnItemClickListener;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public int mPositiveButtonTextColor;
        public int mNegativeButtonTextColor;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mDismissIfClick = true;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public int mWindowGravity;

        public AlertParams(Context context) {
            mContext = context;
        }

        public void apply(AlertController dialog) {
            dialog.setTitle(mTitle);
            dialog.setMessage(mMessage);
            dialog.setIcon(mIcon);
            dialog.setView(mView);
            if (mAdapter != null) {
                dialog.setItems(mAdapter, mOnItemClickListener);
            }
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener);
            dialog.setButtonTextColor(DialogInterface.BUTTON_POSITIVE, mPositiveButtonTextColor);
            dialog.setButtonTextColor(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonTextColor);
            dialog.setDismissIfClick(mDismissIfClick);
            if (mWindowGravity != 0 && dialog.mWindow != null) {
                dialog.mWindow.getAttributes().gravity = mWindowGravity;
            }
        }
    }
}
