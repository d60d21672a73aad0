/*
 * Builds and binds the content of an alert dialog: title or custom title, icon, message, up to
 * three buttons, an optional list and an optional custom body view. Callers fill in values either
 * through the setters or through AlertParams.apply, which also builds the ListView. setupWindow
 * must run after that, because it installs the content layout and then reads each stored field
 * once to populate it. A button click copies that button's stored Message, sends it, and then
 * queues a dismiss message on the shared ButtonHandler. alertType, fixed at construction, picks
 * the layout and changes how buttons, sections and list rows are drawn.
 */
package com.calvofen.support.dialog.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import color.support.v7.app.AlertDialog;
import color.support.v7.app.AppCompatDialog;
import color.support.v7.appcompat.R;
import color.support.v7.internal.view.ContextThemeWrapper;
import color.support.v7.internal.widget.TintTypedArray;

import com.calvofen.support.util.ColorContextUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class ColorAlertController {

    /**
     * These stay null until setupTitlePanel and setupMessagePanel look them up, so setTitle and
     * setMessage update the screen only after setupWindow. Earlier calls only store the text.
     */
    protected TextView titleView;
    protected TextView messageView;
    protected View customTitleView;
    protected CharSequence title, message;
    protected ListView listView;
    /**
     * Only one source of custom body content is kept. setView clears viewLayoutResId,
     * setViewLayout clears view, and setupView prefers view when both are set.
     */
    protected View view;
    protected int viewLayoutResId;
    protected int viewSpacingLeft, viewSpacingTop, viewSpacingRight,
            viewSpacingBottom;
    /**
     * Only setViewWithPadding sets this to true. setupView then applies the four spacing values to
     * the custom frame, not to the supplied view itself.
     */
    protected boolean viewSpacingSet = false;
    protected Button positiveButton, negativeButton, neutralButton;
    protected CharSequence positiveButtonText, negativeButtonText,
            neutralButtonText;
    /**
     * Each Message is either built by setButton from a listener, targeting handler, or supplied by
     * the caller. Clicks send a copy, so the stored message can fire again on every click.
     */
    protected Message positiveButtonMessage, negativeButtonMessage,
            neutralButtonMessage;
    protected ScrollView scrollView;
    protected Drawable icon;
    protected ImageView iconView;
    /**
     * icon and iconId exclude each other: each setIcon overload clears the other one. If both were
     * set, setupTitlePanel would check iconId first.
     */
    protected int iconId = 0;
    protected ListAdapter adapter;
    /**
     * -1 means no item is checked initially. Any value of 0 or more is checked and scrolled to
     * after the adapter is attached.
     */
    protected int checkedItem = -1;
    protected final Context context;
    protected final AppCompatDialog dialog;
    protected final Window window;
    /**
     * ButtonHandler is created with Handler's no-argument constructor, so it runs on the looper of
     * the thread that constructed this controller.
     */
    private Handler handler;

    /**
     * These layout ids are read from the theme in the constructor and are 0 when the theme lacks
     * the attribute. Later code may override alertDialogLayout and listLayout.
     */
    protected int alertDialogLayout;
    protected int buttonPanelSideLayout;
    protected int listLayout;
    protected int multiChoiceItemLayout;
    protected int singleChoiceItemLayout;
    protected int listItemLayout;
    protected int reservedCount;
    /**
     * This is a pixel size. styleButton uses it as the left and right margin of a lone button in
     * alertType 0.
     */
    protected int singleButtonPadding;

    /**
     * A value of 1 selects buttonPanelSideLayout, but only when the theme supplied one. Any other
     * value keeps alertDialogLayout.
     */
    protected int layoutMode = 0;

    /**
     * Reads every layout id from the AlertDialog styleable, resolved through
     * supportAlertDialogStyle. All values are copied into fields before the TypedArray is
     * recycled.
     */
    public ColorAlertController(Context context, AppCompatDialog dialog,
                                Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;

        handler = new ButtonHandler(dialog);

        TypedArray a = context.obtainStyledAttributes(null,
                R.styleable.AlertDialog, R.attr.supportAlertDialogStyle, 0);

        this.alertDialogLayout = a.getResourceId(
                R.styleable.AlertDialog_android_layout, 0);
        this.buttonPanelSideLayout = a.getResourceId(
                R.styleable.AlertDialog_supportButtonPanelSideLayout, 0);
        this.listLayout = a.getResourceId(
                R.styleable.AlertDialog_supportListLayout, 0);
        this.multiChoiceItemLayout = a.getResourceId(
                R.styleable.AlertDialog_supportMultiChoiceItemLayout, 0);
        this.singleChoiceItemLayout = a.getResourceId(
                R.styleable.AlertDialog_supportSingleChoiceItemLayout, 0);
        this.listItemLayout = a.getResourceId(
                R.styleable.AlertDialog_supportListItemLayout, 0);

        // getDimension returns a float in pixels, and the cast truncates it, for example 24.75
        // becomes 24.
        singleButtonPadding = (int)this.context.getResources().getDimension(R.dimen.color_alert_dialog_single_button_padding);
        reservedCount = 0;

        a.recycle();
    }

    /**
     * Depth-first search that returns true as soon as any view in the subtree reports
     * onCheckIsTextEditor. setupView uses the answer to decide whether to set
     * FLAG_ALT_FOCUSABLE_IM.
     */
    static boolean containsTextEditor(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }

        if (!(v instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup) v;

        int i = vg.getChildCount();

        // The post-decrement walks children from last to first. With three children, it tests
        // indices 2, 1 and 0, then stops when i reaches 0.
        while (0 < i--) {
            if (containsTextEditor(vg.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Call this once, after all setters or AlertParams.apply. setupView reads the stored title,
     * message, buttons, list and custom view only at this point.
     */
    public void setupWindow() {

        dialog.b(Window.FEATURE_NO_TITLE);

        // The choice depends on layoutMode, so prepareShow must come before this call to have any
        // effect.
        int layoutId = selectContentView();
        dialog.setContentView(layoutId);
        if (ColorContextUtil.isColorTheme(context)) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            TypedArray a = this.context.obtainStyledAttributes(null,
                    R.styleable.ColorAlertDialog,
                    android.R.attr.alertDialogStyle, 0);
            int windowHeightMode;
            int dialogWidth = (int) context.getResources().getDimension(
                    R.dimen.color_dialog_width);
            // Caps the width at the screen width. For example, a dialog width of 1000px on a
            // 720px-wide screen yields 720.
            int width = Math.min(dialogWidth, dm.widthPixels);
            // getLayoutDimension returns either a pixel size or the MATCH_PARENT or WRAP_CONTENT
            // constant. It falls back to WRAP_CONTENT when the theme leaves the attribute unset.
            windowHeightMode = a.getLayoutDimension(
                    R.styleable.ColorAlertDialog_colorWindowLayoutHeight,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // Standard alerts (type 0) whose theme id is not the share theme get the alpha
            // animation and the themed gravity, which defaults to center. Every other case is
            // anchored at the bottom center.
            if (getAlertType() == 0 && this.context != null
                    && getThemeResId(this.context) != R.style.Theme_ColorSupport_Dialog_Alert_Share) {
                layoutParams.windowAnimations = R.style.Animation_ColorSupport_Dialog_Alpha;
                window.setAttributes(layoutParams);
                int gravity = a.getInt(
                        R.styleable.ColorAlertDialog_colorWindowGravity,
                        Gravity.CENTER);
                window.setGravity(gravity);
            } else {
                window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            }
            // The width comes from the capped value above, and the height from the theme's layout
            // dimension.
            window.setLayout(width, windowHeightMode);
            a.recycle();
        }
        setupView();
    }

    /**
     * Returns the side-button layout only when the theme provides one and layoutMode is 1.
     * Otherwise it returns alertDialogLayout, which setLayoutResource or the four-argument
     * constructor may have replaced.
     */
    public int selectContentView() {
        if (buttonPanelSideLayout == 0) {
            return alertDialogLayout;
        } else {
            if (layoutMode == 1) {
                return buttonPanelSideLayout;
            }
            return alertDialogLayout;
        }
    }

    /**
     * Replaces the dialog layout that selectContentView returns by default.
     */
    public void setLayoutResource(int layoutResId) {
        this.alertDialogLayout = layoutResId;
    }

    /**
     * Sets the layout mode read by selectContentView; called before the dialog is first shown,
     * while its content is not yet installed.
     */
    public void prepareShow(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A non-null custom title takes precedence in setupTitlePanel: the title text and icon are
     * then ignored and the title template is hidden.
     */
    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * The layout is inflated in setupView, using customPanel for layout params without attaching
     * to it. Any direct view and any spacing set earlier are dropped.
     */
    public void setViewLayout(int resId) {
        this.view = null;
        this.viewLayoutResId = resId;
        this.viewSpacingSet = false;
    }

    public void setView(View view) {
        this.view = view;
        this.viewLayoutResId = 0;
        this.viewSpacingSet = false;
    }

    /**
     * The spacing becomes padding on the R.id.custom frame that holds the view, not on the view.
     */
    public void setViewWithPadding(View view, int viewSpacingLeft,
                                   int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        this.view = view;
        this.viewLayoutResId = 0;
        this.viewSpacingSet = true;
        this.viewSpacingLeft = viewSpacingLeft;
        this.viewSpacingTop = viewSpacingTop;
        this.viewSpacingRight = viewSpacingRight;
        this.viewSpacingBottom = viewSpacingBottom;
    }

    /**
     * Sets a click listener or a message to be sent when the button is clicked.
     * You only need to pass one of {@code listener} or {@code msg}.
     *
     * @param whichButton Which button, can be one of
     *                    {@link android.content.DialogInterface#BUTTON_POSITIVE},
     *                    {@link android.content.DialogInterface#BUTTON_NEGATIVE}, or
     *                    {@link android.content.DialogInterface#BUTTON_NEUTRAL}
     * @param text        The text to display in the button.
     * @param listener    The {@link android.content.DialogInterface.OnClickListener} to use.
     * @param msg         The {@link android.os.Message} to be sent when clicked.
     */
    public void setButton(int whichButton, CharSequence text,
                          DialogInterface.OnClickListener listener, Message msg) {

        // A listener is wrapped as a Message whose what is whichButton and whose obj is the
        // listener, which ButtonHandler casts back. An explicit msg wins over the listener. If
        // both are null, clicking only dismisses.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                neutralButtonText = text;
                neutralButtonMessage = msg;
                break;

            // Only the three DialogInterface button constants are accepted. Text and message are
            // stored even when the text is null or empty, and setupButtons then hides that button.
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * When the view already exists, a resId of 0 hides the icon. Before setup, the stored iconId
     * is applied later by setupTitlePanel.
     */
    public void setIcon(int resId) {
        icon = null;
        iconId = resId;
        if (iconView != null) {
            if (resId != 0) {
                iconView.setImageResource(iconId);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the view already exists, a null drawable hides the icon. Either way, iconId is reset so
     * the drawable is what setupTitlePanel uses.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        iconId = 0;
        if (iconView != null) {
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resolve an attribute from the dialog's theme.
     *
     * @param attrId ID of the attribute to resolve.
     */
    public int resolveResourceId(int attrId) {
        // A fresh TypedValue has resourceId 0, so an attribute that does not resolve yields 0.
        // Passed to setIcon(int), that hides the icon.
        TypedValue out = new TypedValue();
        context.getTheme().resolveAttribute(attrId, out /* outValue */, true /* resolveRefs */);
        return out.resourceId;
    }

    /**
     * Forwarding the key to the scroll view lets directional and page keys scroll a long message.
     * This returns false before setupView has found the scroll view.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }


    /**
     * The message panel is set up first because it may swap the list into the scroll view's slot.
     * Buttons come before the title panel, and section backgrounds come last, since they read the
     * final visibility of each panel.
     */
    private void setupView() {
        final ViewGroup contentPanel = (ViewGroup) window.findViewById(R.id.contentPanel);
        setupMessagePanel(contentPanel);


        boolean hasButtons = setupButtons();
        ViewGroup viewGroup = (ViewGroup) window.findViewById(R.id.topPanel);
        TintTypedArray a = TintTypedArray.a(context, null,
                R.styleable.AlertDialog, R.attr.supportAlertDialogStyle, 0);

        boolean hasTitle = setupTitlePanel(viewGroup);

        final View buttonPanel = window.findViewById(R.id.buttonPanel);
        // With no visible button, the whole button panel is removed from layout, and the optional
        // spacer is shown in its place.
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);

            final View spacer = window.findViewById(R.id.textSpacerNoButtons);
            if (spacer != null) {
                spacer.setVisibility(View.VISIBLE);
            }
        }

        FrameLayout customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
        View custom = null;
        if (view != null) {
            custom = view;
        } else if (viewLayoutResId != 0) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            custom = inflater.inflate(viewLayoutResId, customPanel, false);
        }

        final boolean hasCustomView = custom != null;
        // The flag is set unless the custom view contains a text editor. Dialogs with an editor
        // keep it clear so the soft keyboard can serve their fields.
        if (!hasCustomView || !containsTextEditor(custom)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (hasCustomView) {
            FrameLayout custom_panel = (FrameLayout) window
                    .findViewById(R.id.custom);
            custom_panel.addView(custom, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (viewSpacingSet) {
                custom_panel.setPadding(viewSpacingLeft, viewSpacingTop,
                        viewSpacingRight, viewSpacingBottom);
            }
            // When both a list and a custom view are present, the custom panel's weight drops to 0
            // so the list takes the remaining height.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }

        // The adapter is attached here, after onPrepareListView has already run in createListView.
        // The initial check is applied afterwards, and setSelection scrolls that row into view.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            final int checkedItem = this.checkedItem;
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
        a.b();
        // The section background drawables below apply only to alert types 2 and 3. Every other
        // type returns here.
        if (alertType != 2 && alertType != 3) {
            return;
        }
        if (buttonPanel != null) {
            // Clearing the panel's own background lets the per-section drawables assigned below
            // show through.
            buttonPanel.setBackgroundDrawable(null);
        }

        final boolean hasVisibleTop =
                viewGroup != null && viewGroup.getVisibility() == View.VISIBLE;

        // These sections are ordered top to bottom and do not include the negative button. Null
        // entries are skipped both by the visibility scans and by setBackgroundWithPadding.
        View children[] = {viewGroup, contentPanel, customPanel, positiveButton, neutralButton};

        // When the title panel is visible, the top section uses the variant without a divider.
        int topID = hasVisibleTop ? R.drawable.color_delete_alert_dialog_top_no_divider : R.drawable.color_delete_alert_dialog_top;

        int middleID = R.drawable.color_delete_alert_dialog_middle;
        int bottomID = R.drawable.color_delete_alert_dialog_bottom;
        int oebID = R.drawable.color_delete_alert_dialog_default;
        int childrenLength = children.length;
        int firstPos = -1;
        int lastPos = -1;
        // These scans find the first and last visible sections. For example, with the title gone
        // and content, custom and positive visible, firstPos is 1 and lastPos is 3.
        for (int i = 0; i < childrenLength; i++) {
            View child = children[i];
            if (child != null && child.getVisibility() == View.VISIBLE) {
                firstPos = i;
                break;
            }
        }
        for (int i = childrenLength - 1; i >= 0; i--) {
            View child = children[i];
            if (child != null && child.getVisibility() == View.VISIBLE) {
                lastPos = i;
                break;
            }
        }
        // A single visible section gets the all-round default drawable, and no visible section
        // means no change. Otherwise the first gets top, the last gets bottom, and every index in
        // between gets middle, even a section that is gone.
        if ((firstPos == lastPos) && (firstPos != -1)) {
            setBackgroundWithPadding(children[firstPos], oebID);
        } else if (!((firstPos == lastPos) && (firstPos == -1))) {
            setBackgroundWithPadding(children[firstPos], topID);

            setBackgroundWithPadding(children[lastPos], bottomID);

            for (int i = firstPos + 1; i < lastPos; i++) {
                setBackgroundWithPadding(children[i], middleID);
            }
        }

        // Only type 3 continues, and only with a content panel. It then zeroes the padding of the
        // last visible section.
        if (contentPanel == null || alertType != 3) {
            return;
        }

        children[lastPos].setPadding(0, 0, 0, 0);
    }

    /**
     * Returns false only when there is no custom title and the title text is null or empty. In
     * that case the template, the icon and the whole top panel are hidden.
     */
    private boolean setupTitlePanel(ViewGroup topPanel) {

        if (customTitleView != null) {
            /* Custom Title or a List header */
            final LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Index 0 places the custom title above the title template, which is then hidden.
            topPanel.addView(customTitleView, 0, lp);

            // Hide the title template
            final View titleTemplate = window.findViewById(R.id.title_template);
            titleTemplate.setVisibility(View.GONE);

        } else {

            // iconView is looked up only in this branch. With a custom title it stays null, so
            // later setIcon calls have no view to change.
            iconView = (ImageView) window.findViewById(android.R.id.icon);

            final boolean hasTextTitle = !TextUtils.isEmpty(title);
            if (hasTextTitle) {
                // Display the title if a title is supplied, else hide it.
                titleView = (TextView) window.findViewById(R.id.alertTitle);
                titleView.setText(title);
                /* Do this last so that if the user has supplied any icons we */
                /* use them instead of the default ones. If the user has */
                /* specified 0 then make it disappear. */
                if (iconId != 0) {
                    // iconId is checked before the drawable. Because each setIcon overload clears
                    // the other, the setIcon call made last before setup decides which one
                    // appears.
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else {
                    /* Apply the padding from the icon to ensure the */
                    /* title is aligned correctly. */
                    titleView.setPadding(iconView.getPaddingLeft(),
                            iconView.getPaddingTop(),
                            iconView.getPaddingRight(),
                            iconView.getPaddingBottom());
                    iconView.setVisibility(View.GONE);
                }
            } else {
                // Hide the title template
                final View titleTemplate = window.findViewById(R.id.title_template);
                titleTemplate.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
                return false;
            }
        }
        return true;
    }


    /**
     * setBackgroundResource can replace a view's padding with the drawable's own padding. Saving
     * the four values first and reapplying them afterwards keeps the layout unchanged.
     */
    private void setBackgroundWithPadding(View view, int id) {
        if (view != null) {
            int left = view.getPaddingLeft();
            int top = view.getPaddingTop();
            int right = view.getPaddingRight();
            int bottom = view.getPaddingBottom();
            view.setBackgroundResource(id);
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * The scroll view is made non-focusable so focus goes to the buttons or the list instead.
     * Without a message, the message view is removed, and either the list takes over or the
     * content panel is hidden.
     */
    private void setupMessagePanel(ViewGroup contentPanel) {

        scrollView = (ScrollView) window.findViewById(R.id.scrollView);
        scrollView.setFocusable(false);
        // Special case for users that only want to display a String
        messageView = (TextView) window.findViewById(android.R.id.message);
        // Layouts without a message view stop here, leaving the scroll view and the content panel
        // untouched.
        if (messageView == null) {
            return;
        }

        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);

            if (listView != null) {
                // Put the list in place of the scroll view.
                final ViewGroup scrollParent = (ViewGroup) scrollView.getParent();
                // The list is inserted at the scroll view's former index, so it keeps that
                // position among its siblings. It gets MATCH_PARENT in both dimensions.
                final int childIndex = scrollParent.indexOfChild(scrollView);
                scrollParent.removeViewAt(childIndex);
                scrollParent.addView(listView, childIndex,
                        new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Direction comes from the default locale, not from any view's resolved layout direction. On
     * API 16 and below, this always returns false.
     */
    public boolean isLayoutRtl() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    == View.LAYOUT_DIRECTION_RTL;
        } else {
            return false;
        }
    }

    /**
     * Sets up the buttons and returns {@code true} if at least one button is
     * present and visible.
     */
    private boolean setupButtons() {
        // whichButtons is a bitmask: 1 for positive, 2 for negative, 4 for neutral. Each button
        // gets the shared click listener even when hidden, and null or empty text hides a button.
        boolean hasButtons = true;
        this.positiveButton = (Button) window.findViewById(android.R.id.button1);
        positiveButton.setOnClickListener(buttonClickListener);

        boolean mask = TextUtils.isEmpty(positiveButtonText);
        int whichButtons = mask ? 0 : 1;
        if (mask) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
        }

        negativeButton = (Button) window.findViewById(android.R.id.button2);
        negativeButton.setOnClickListener(buttonClickListener);

        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 2;
        }

        neutralButton = (Button) window.findViewById(android.R.id.button3);
        neutralButton.setOnClickListener(buttonClickListener);

        if (TextUtils.isEmpty(neutralButtonText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralButtonText);
            neutralButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 4;
        }

        ColorStateList csl = this.context.getResources().getColorStateList(
                R.color.color_dialog_button_text_color_fouse);
        int buttonRightID = R.drawable.color_alert_button_right;
        int buttonLeftID = R.drawable.color_alert_button_left;
        // In right-to-left layouts the two drawables swap, so a button that gets the right-side
        // shape in left-to-right layouts gets the left-side shape instead.
        if (isLayoutRtl()) {
            buttonRightID = R.drawable.color_alert_button_left;
            buttonLeftID = R.drawable.color_alert_button_right;
        }
        // A single button gets styleButton with margins, and the positive text color where
        // present. For example, positive plus negative gives mask 3: the positive gets the color
        // and, in type 0, the right shape while the negative gets the left shape.
        if (whichButtons == 1) {
            styleButton(positiveButton, true);
            positiveButton.setTextColor(csl);
            positiveButton.setTypeface(null, Typeface.NORMAL);
        } else if (whichButtons == 2) {
            negativeButton.setTextColor(csl);
            styleButton(negativeButton, true);
        } else if (whichButtons == 4) {
            neutralButton.setTextColor(csl);
            styleButton(neutralButton, true);
        } else if (whichButtons == (1 | 2)) {
            positiveButton.setTextColor(csl);
            if (alertType == 0) {
                positiveButton.setBackgroundResource(buttonRightID);
                negativeButton.setBackgroundResource(buttonLeftID);
            }
        } else if (whichButtons == (1 | 4)) {
            positiveButton.setTextColor(csl);
            if (alertType == 0) {
                positiveButton.setBackgroundResource(buttonRightID);
                neutralButton.setBackgroundResource(buttonLeftID);
            }
        } else if (whichButtons == (2 | 4)) {
            if (alertType == 0) {
                negativeButton.setBackgroundResource(buttonLeftID);
                neutralButton.setBackgroundResource(buttonRightID);
            }
        } else if (whichButtons == (1 | 2 | 4)) {
            positiveButton.setTextColor(csl);
            if (alertType == 0) {
                negativeButton.setBackgroundResource(buttonLeftID);
                neutralButton.setBackgroundResource(R.drawable.color_btn_colorful_white_middle);
                positiveButton.setBackgroundResource(buttonRightID);
            }
        } else {
            // Every mask from 1 to 7 is handled above, so only mask 0, meaning no visible button,
            // lands here.
            hasButtons = false;
        }

        if (ColorContextUtil.isColorTheme(context)) {
            final int mask2 = whichButtons;
            positiveButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    if (positiveButton.getVisibility() == View.VISIBLE) {
                        int paddingLeft = positiveButton.getPaddingLeft();
                        int paddingRight = positiveButton.getPaddingRight();
                        int buttonWidth = positiveButton.getWidth();
                        float textWidth = positiveButton.getPaint().measureText(positiveButtonText.toString());
                    }
                    if (negativeButton.getVisibility() == View.VISIBLE) {
                        int paddingLeft2 = negativeButton.getPaddingLeft();
                        int paddingRight2 = negativeButton.getPaddingRight();
                        int buttonWidth2 = negativeButton.getWidth();
                        float textWidth2 = negativeButton.getPaint().measureText(negativeButtonText.toString());
                    }
                    if (neutralButton.getVisibility() == View.VISIBLE) {
                        int paddingLeft3 = neutralButton.getPaddingLeft();
                        int paddingRight3 = neutralButton.getPaddingRight();
                        int buttonWidth3 = neutralButton.getWidth();
                        float textWidth3 = neutralButton.getPaint().measureText(neutralButtonText.toString());
                    }
                    positiveButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if (alertType <= 0) {
                        return;
                    }
                    if (alertType == 0) {
                        if (mask2 == 1 || mask2 == 2) {
                        }
                    }
                }
            });
        }
        return hasButtons;
    }

    /**
     * Type 0 with setMagins gives the button equal left and right margins. Other types center it
     * by gravity, and type 0 without setMagins leaves the params unchanged. The cast requires the
     * button's parent to be a LinearLayout.
     */
    protected void styleButton(Button btn, boolean setMagins) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
        if (setMagins && alertType == 0) {
            layoutParams.leftMargin = singleButtonPadding;
            layoutParams.rightMargin = singleButtonPadding;
        } else if(alertType != 0){
            layoutParams.gravity = Gravity.CENTER;
        }

        btn.setLayoutParams(layoutParams);
    }

    /**
     * The stored message is copied with Message.obtain, so the original survives being sent and
     * can fire on the next click. The dismiss message is queued after it, so every click
     * dismisses, whether or not a message exists.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            final Message m;
            if (v == positiveButton && positiveButtonMessage != null) {
                m = Message.obtain(positiveButtonMessage);
            } else if (v == negativeButton && negativeButtonMessage != null) {
                m = Message.obtain(negativeButtonMessage);
            } else if (v == neutralButton && neutralButtonMessage != null) {
                m = Message.obtain(neutralButtonMessage);
            } else {
                m = null;
            }

            if (m != null) {
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are executed
            handler.obtainMessage(1 /* BUTTON_DISMISS */, dialog).sendToTarget();
        }
    };

    /**
     * 0 is the standard alert. Values 1, 2 and 3 select their own layouts in the four-argument
     * constructor, and 2 and 3 also change section, list and button styling.
     */
    private int alertType = 0;

    /**
     * The three-argument constructor reads the theme layouts first. Types 1 to 3 then replace
     * alertDialogLayout, and any other value keeps the theme layout.
     */
    public ColorAlertController(Context context,
                                AppCompatDialog dialog, Window window, int alertType) {
        this(context, dialog, window);
        setAlertType(alertType);
        if (this.alertType == 1) {
            alertDialogLayout = R.layout.color_support_delete_alert_dialog_one;
        } else if (this.alertType == 2) {
            alertDialogLayout = R.layout.color_support_delete_alert_dialog_two;
        } else if (this.alertType == 3) {
            alertDialogLayout = R.layout.color_support_delete_alert_dialog_three;
        }
    }

    /**
     * Changing the type later affects button, section and list styling, but not alertDialogLayout,
     * which is chosen only in the constructor.
     */
    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public int getAlertType() {
        return alertType;
    }

    /**
     * AlertParams collects builder values. apply copies them into a controller, skipping any field
     * left at its null or 0 default.
     */
    public static class AlertParams {
        public final Context context;
        public final LayoutInflater inflater;

        public int iconId = 0;
        public int iconAttrId = 0;
        public Drawable icon;

        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public boolean isCancelable = false;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;
        public CharSequence[] items;
        public ListAdapter adapter;
        public DialogInterface.OnClickListener itemClickListener;
        public int viewLayoutResId;
        /**
         * customViewRef becomes the dialog body through setView or setViewWithPadding. customView
         * is used as the custom title in apply.
         */
        public View customViewRef;
        public View customView;
        public boolean hasViewSpacing = false;
        public int viewSpacingLeft;
        public int viewSpacingTop;
        public int viewSpacingRight;
        public int viewSpacingBottom;
        public boolean[] checkedItems;
        public boolean isMultiChoice;
        public boolean isSingleChoice;
        public int checkedItemPosition = -1;
        public Cursor cursor;
        public String labelColumn;
        public String valueColumn;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public AdapterView.OnItemSelectedListener itemSelectedListener;
        public OnPrepareListViewListener onPrepareListViewListener;
        public boolean showDivider = true;
        public boolean isTitleSet = false;
        public int[] itemTypes;
        /**
         * apply sets this before createListView runs. The color-theme CheckedItemAdapter receives
         * it as its hasFooter argument.
         */
        private boolean hasMessage;

        public AlertParams(Context context) {
            this.context = context;
            isCancelable = false;
            inflater =
                    (LayoutInflater) context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The order is title section, message, buttons, list, then body view. The list must come
         * after the message so hasMessage is already set when the adapter is built.
         */
        public void apply(ColorAlertController dialog) {
            if (customView != null) {
                dialog.setCustomTitle(customView);
            } else {
                if (title != null) {
                    dialog.setTitle(title);
                }
                if (icon != null) {
                    dialog.setIcon(icon);
                }
                if (iconId != 0) {
                    dialog.setIcon(iconId);
                }
                // iconAttrId is applied last, so it overrides icon and iconId. An attribute that
                // does not resolve gives 0 and hides the icon.
                if (iconAttrId != 0) {
                    dialog.setIcon(dialog.resolveResourceId(iconAttrId));
                }
            }
            if (message != null) {
                hasMessage = true;
                dialog.setMessage(message);
            }
            if (positiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        positiveButtonText, positiveButtonListener, null);
            }
            if (negativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        negativeButtonText, negativeButtonListener, null);
            }
            if (neutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                        neutralButtonText, neutralButtonListener, null);
            }

            // For a list, the client can either supply an array of items or an
            // adapter or a cursor
            if ((items != null) || (cursor != null) || (adapter != null)) {
                createListView(dialog);
            }
            if (customViewRef != null) {
                if (hasViewSpacing) {
                    dialog.setViewWithPadding(customViewRef, viewSpacingLeft,
                            viewSpacingTop, viewSpacingRight, viewSpacingBottom);
                } else {
                    dialog.setView(customViewRef);
                }
            } else if (viewLayoutResId != 0) {
                dialog.setViewLayout(viewLayoutResId);
            }
        }

        /**
         * Under the color theme, types 3 and 2 each replace dialog.listLayout before inflation.
         * The resulting adapter and ListView are stored on the controller, and setupView attaches
         * them later.
         */
        private void createListView(final ColorAlertController dialog) {
            if (ColorContextUtil.isColorTheme(context) && (dialog.getAlertType() == 3)) {
                dialog.listLayout = R.layout.color_select_dialog_delete_button;
            }
            if (ColorContextUtil.isColorTheme(context) && (dialog.getAlertType() == 2)) {
                dialog.listLayout = R.layout.color_select_dialog_list_view;
            }
            // The list is inflated with no parent, so its root layout params are dropped.
            // setupMessagePanel or the layout supplies params when it is added.
            final ListView listView = (ListView) inflater.inflate(
                    dialog.listLayout, null);
            if (ColorContextUtil.isColorTheme(context)
                    && (dialog.getAlertType() == 2 || dialog.getAlertType() == 3)) {
                listView.setSelector(R.color.oppo_transparence);
                // Records whether a title exists. For types 2 and 3 under the color theme, this is
                // passed as hasHeader and decides whether the first row gets the top drawable.
                if (!TextUtils.isEmpty(title)) {
                    isTitleSet = true;
                } else {
                    isTitleSet = false;
                }
            }

            ListAdapter adapter;
            // Multi-choice ignores any supplied adapter. The array path re-checks rows whose
            // checkedItems entry is true each time they are bound, but never unchecks them.
            if (isMultiChoice) {
                if (cursor == null) {
                    adapter = new ArrayAdapter<CharSequence>(context,
                            dialog.multiChoiceItemLayout, android.R.id.text1, items) {
                        @Override
                        public View getView(int position, View convertView,
                                            ViewGroup parent) {
                            View view = super.getView(position, convertView,
                                    parent);
                            if (checkedItems != null) {
                                boolean isItemChecked = checkedItems[position];
                                if (isItemChecked) {
                                    listView.setItemChecked(position, true);
                                }
                            }
                            return view;
                        }
                    };
                } else {
                    adapter = new CursorAdapter(context, cursor, false) {

                        private final int valueColumnIndex;
                        private final int labelColumnIndex;
                        {
                            final Cursor cursor = getCursor();
                            labelColumnIndex = cursor.getColumnIndexOrThrow(labelColumn);
                            valueColumnIndex = cursor.getColumnIndexOrThrow(valueColumn);
                        }

                        @Override
                        public void bindView(View view, Context context, Cursor cursor) {
                            final CheckedTextView text = (CheckedTextView) view
                                    .findViewById(android.R.id.text1);
                            text.setText(cursor
                                    .getString(labelColumnIndex));
                            // A row counts as checked only when its value column equals exactly 1;
                            // any other integer leaves it unchecked.
                            listView.setItemChecked(cursor.getPosition(),
                                    cursor.getInt(valueColumnIndex) == 1);
                        }

                        @Override
                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return inflater.inflate(dialog.multiChoiceItemLayout, parent, false);
                        }
                    };
                }
            } else {
                // Single choice uses the single-choice row layout, and a plain list uses the list
                // item layout. Type 3 under the color theme overrides both with its own row
                // layout.
                int layout = isSingleChoice ? dialog.singleChoiceItemLayout : dialog.listItemLayout;
                if (ColorContextUtil.isColorTheme(context) && dialog.getAlertType() == 3) {
                    layout = R.layout.color_select_dialog_delete_item;
                }
                // A cursor takes priority over both items and a supplied adapter, and it maps
                // labelColumn onto text1.
                if (cursor != null) {
                    adapter = new SimpleCursorAdapter(context, layout, cursor,
                            new String[]{labelColumn},
                            new int[]{android.R.id.text1});
                } else {
                    // A supplied adapter is used as is. Otherwise, under the color theme,
                    // CheckedItemAdapter also receives the title flag, the alert type, the item
                    // types and hasMessage, which drive row colors and backgrounds.
                    if (ColorContextUtil.isColorTheme(context)) {
                        if (this.adapter != null) {
                            adapter = this.adapter;
                        } else {
                            adapter = new CheckedItemAdapter(context, layout,
                                    android.R.id.text1, items, isTitleSet, dialog.getAlertType(), itemTypes, AlertDialog.a, hasMessage);
                        }
                    } else {
                        if (this.adapter != null) {
                            adapter = this.adapter;
                        } else {
                            adapter = new CheckedItemAdapter(context, layout, android.R.id.text1, items);
                        }
                    }
                }
            }
            // Notify the ListView that needed listeners and adapter are set
            if (onPrepareListViewListener != null) {
                onPrepareListViewListener.onPrepareListView(listView);
            }
            dialog.adapter = adapter;
            dialog.checkedItem = checkedItemPosition;
            // itemClickListener takes precedence over multiChoiceListener. After the callback, a
            // non-single-choice list dismisses the dialog, while single choice keeps it open.
            if (itemClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        itemClickListener.onClick(dialog.dialog, position);
                        if (!isSingleChoice) {
                            dialog.dialog.dismiss();
                        }
                    }
                });
            } else if (multiChoiceListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // The list's new check state is copied into checkedItems first, so the
                        // array and the callback agree on what was reported.
                        if (checkedItems != null) {
                            checkedItems[position] = listView
                                    .isItemChecked(position);
                        }
                        multiChoiceListener.onClick(dialog.dialog, position,
                                listView.isItemChecked(position));
                    }
                });
            }
            if (itemSelectedListener != null) {
                listView.setOnItemSelectedListener(itemSelectedListener);
            }
            // Without either flag, the list keeps its default choice mode.
            if (isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (isMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
            dialog.listView = listView;
        }

        /**
         * Interface definition for a callback to be invoked before the
         * ListView will be bound to an adapter.
         */
        public interface OnPrepareListViewListener {

            /**
             * Called before the ListView is bound to an adapter.
             *
             * @param listView The ListView that will be shown in the dialog.
             */
            void onPrepareListView(ListView listView);
        }
    }

    /**
     * The dialog is held only weakly, so queued messages do not keep it alive, and the button
     * callback may receive null once the dialog has been collected. Unknown what values are
     * ignored.
     */
    private static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1,2,3} constant
        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;

                // The button constants are negative (-1 to -3), so 1 cannot collide with them.
                // This case dismisses the dialog carried in obj, not the weak reference.
                case 1 /* BUTTON_DISMISS */:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }

    /**
     * Item ids equal their positions and are declared stable. Only the nine-argument constructor
     * sets context, mode, item types and flags that getView uses for styling.
     */
    private static class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        private Context context;
        private boolean hasHeader;
        private boolean hasFooter;
        private int[] itemTypes;
        private int[] typeCodes;
        private int textResId;
        private int mode;

        public CheckedItemAdapter(Context context, int resource, int textViewResourceId,
                                  CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        public CheckedItemAdapter(Context context, int resource, int textViewResourceId,
                                  CharSequence[] objects, boolean hasHeader
                , int mode, int[] itemTypes, int[] typeCodes, boolean hasFooter) {
            super(context, resource, textViewResourceId, objects);
            this.hasHeader = hasHeader;
            this.mode = mode;
            this.textResId = textViewResourceId;
            this.itemTypes = itemTypes;
            this.typeCodes = typeCodes;
            this.context = context;
            this.hasFooter = hasFooter;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView text = null;
            if (view != null) {
                text = (TextView) view.findViewById(textResId);
            }
            // Styling applies only for modes 2 and 3 under the color theme. Coloring a row needs a
            // matching itemTypes entry and a typeCodes array of at least two: a match on
            // typeCodes[0] gets the normal color, and one on typeCodes[1] gets the warning color.
            if (ColorContextUtil.isColorTheme(context) && (mode == 2 || mode == 3)) {
                if (itemTypes != null && position >= 0
                        && position < itemTypes.length && typeCodes != null) {

                    if (itemTypes[position] == typeCodes[0]) {
                        text.setTextColor(context.getResources().getColorStateList(
                                R.color.oppo_dialog_button_text_color));
                    }
                    if (itemTypes[position] == typeCodes[1]) {
                        text.setTextColor(context.getResources().getColor(
                                R.color.color_delete_alert_dialog_button_warning_color));
                    }
                }

                // With several rows, the first row gets the top drawable only without header and
                // footer, and the last row gets the bottom one. For example, three rows with a
                // header give middle, middle, bottom.
                if (getCount() > 1) {
                    if (position == 0 && !hasHeader && !hasFooter) {
                        view.setBackgroundResource(
                                R.drawable.color_delete_alert_dialog_list_top);
                    } else if (position == getCount() - 1) {
                        view.setBackgroundResource(
                                R.drawable.color_delete_alert_dialog_list_bottom);
                    } else {
                        view.setBackgroundResource(
                                R.drawable.color_delete_alert_dialog_list_middle);
                    }
                } else {
                    // A single row gets the all-round default drawable unless there is a header,
                    // in which case it gets the bottom drawable. hasFooter is not checked here.
                    if (!hasHeader && position == 0) {
                        view.setBackgroundResource(
                                R.drawable.color_delete_alert_dialog_default);
                    } else {
                        view.setBackgroundResource(
                                R.drawable.color_delete_alert_dialog_list_bottom);
                    }
                }
            }
            return view;
        }
    }

    /**
     * Returns the id that setupWindow compares with the share theme. For a ContextThemeWrapper it
     * comes from the wrapper; otherwise it resolves supportAlertDialogTheme, giving 0 when
     * unresolved.
     */
    private int getThemeResId(Context context) {
        int themeId = 0;

        if (context instanceof ContextThemeWrapper) {
            themeId = ((ContextThemeWrapper) context).a();
        } else {
            TypedValue out = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.supportAlertDialogTheme, out, true);
            themeId = out.resourceId;
        }
        return themeId;
    }
}
