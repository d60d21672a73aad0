package com.calvofen.support.dialog.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;

import color.support.v7.app.AppCompatDialog;
import color.support.v7.appcompat.R;

/**
 * An AppCompatDialog whose content, title, buttons and key handling all go through a
 * ColorAlertController.
 */
public class ColorAlertDialog extends AppCompatDialog implements DialogInterface {

    protected ColorAlertController controller;
    public static final int[] themeAttrs = new int[]{0, 1};

    protected ColorAlertDialog(Context context) {
        this(context, resolveThemeResId(context, 0), true);
    }

    protected ColorAlertDialog(Context context, int themeResId) {
        this(context, themeResId, true);
    }

    ColorAlertDialog(Context context, int themeResId, boolean createContextThemeWrapper) {
        super(context, resolveThemeResId(context, themeResId));
        setupController(0);
    }

    /**
     * A positive layout id gives a controller with that layout and closes on outside touches.
     * Anything else uses the default layout and keeps the dialog open.
     */
    void setupController(int layoutResId) {
        if (layoutResId > 0) {
            controller = new ColorAlertController(getContext(), this, getWindow(),
                    layoutResId);
            setCanceledOnTouchOutside(true);
        } else {
            controller = new ColorAlertController(getContext(), this, getWindow());
            setCanceledOnTouchOutside(false);
        }

        // This replaces any window animation chosen before; subclasses that override
        // setupController set their own.
        getWindow().setWindowAnimations(R.style.ColorDialogAnimation);
    }

    protected ColorAlertDialog(Context context, int themeResId, boolean createContextThemeWrapper,
                               int layoutResId) {
        super(context, resolveThemeResId(context, themeResId));
        setupController(layoutResId);
    }

    static protected int resolveThemeResId(Context context, int themeResId) {
        // Ids from 0x01000000 upward are taken as real themes. Anything lower, 0 included, is
        // replaced by the supportAlertDialogTheme of the context.
        if (themeResId >= 0x01000000) { // start of real resource IDs.
            return themeResId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.supportAlertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    /**
     * Sets the title to display in the dialog.
     *
     * @param title The new title to display in the dialog.
     */
    @Override
    public void setTitle(CharSequence title) {
        // The super call keeps the window title in step; the controller draws the title that is
        // seen.
        super.setTitle(title);
        controller.setTitle(title);
    }

    /**
     * @param message The message to display in the dialog.
     */
    public void setMessage(CharSequence message) {
        controller.setMessage(message);
    }

    /**
     * Set the view to display in that dialog.
     */
    public void setCustomView(View view) {
        controller.setView(view);
    }

    /**
     * Set a listener to be invoked when a button of the dialog is pressed.
     *
     * @param id       The button id. It can be BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL.
     * @param text     The text to display in the button.
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     */
    public void setButton(int id, CharSequence text, DialogInterface.OnClickListener listener) {
        controller.setButton(id, text, listener, null);
    }

    /**
     * Resolves the given theme attribute and hands its resource id to the controller.
     *
     * @param resAttr the theme attribute to resolve.
     */
    public void setLayoutFromAttr(int resAttr) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(resAttr, typedValue, true);
        // An attribute that does not resolve gives resource id 0.
        controller.setLayoutResource(typedValue.resourceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is installed only here, so the controller has to be set up before the dialog is
        // created.
        controller.setupWindow();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees keys first; a key it consumes never reaches the dialog's default
        // handling.
        if (controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public static class Builder {
        private final ColorAlertController.AlertParams params;
        private int theme;
        private int controllerLayout = 0;

        /**
         * Constructor using a context for this builder and the {@link ColorAlertDialog} it creates.
         */
        public Builder(Context context) {
            this(context, resolveThemeResId(context, 0));
        }

        /**
         * Constructor using a context and theme for this builder and the {@link ColorAlertDialog} it
         * creates. The actual theme that an dialog uses depends on the theme provided here.
         */
        public Builder(Context context, int theme) {
            // The params context carries the resolved theme, so its resource lookups match the
            // dialog's.
            params = new ColorAlertController.AlertParams(new ContextThemeWrapper(context, resolveThemeResId(context, theme)));
            // The unresolved theme is kept; create resolves it again through the dialog
            // constructor.
            this.theme = theme;
        }

        /**
         * Set the Dialog title from a resource ID.
         *
         * @param titleId The resource ID of the string to use as the title.
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setTitle2(int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            params.positiveButtonText = params.context.getText(textId);
            params.positiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            params.negativeButtonText = params.context.getText(textId);
            params.negativeButtonListener = listener;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.
         *
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setCancelable(boolean cancelable) {
            params.isCancelable = cancelable;
            return this;
        }

        /**
         * Set a custom view to be the contents of the Dialog.
         *
         * @param view The view to use as the contents of the Dialog.
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setView(View view) {
            // A direct view clears any layout id and custom spacing set before, so the latest call
            // wins.
            params.customViewRef = view;
            params.viewLayoutResId = 0;
            params.hasViewSpacing = false;
            return this;
        }

        /**
         * Creates a {@link ColorAlertDialog} with the arguments supplied to this builder. It does not
         * {@link android.app.Dialog#show()} the dialog. This allows the user to do any extra processing
         * before displaying the dialog. Use {@link #show()} if you don't have any other processing
         * to do and want this to be created and displayed.
         */
        public ColorAlertDialog create() {
            // With the default controllerLayout of 0 this dialog uses the default layout and
            // ignores outside touches.
            final ColorAlertDialog dialog = new ColorAlertDialog(params.context, theme, false, controllerLayout);
            params.apply(dialog.controller);
            dialog.setCancelable(params.isCancelable);
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            // A key listener is set only when given, so a listener already on the dialog is not
            // cleared by null.
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }
            return dialog;
        }

        /**
         * Creates a {@link ColorAlertDialog} with the arguments supplied to this builder and
         * {@link android.app.Dialog#show()}'s the dialog.
         */
        public ColorAlertDialog show() {
            final ColorAlertDialog dialog = create();
            // prepareShow runs after create and before show, so it works on the applied params.
            dialog.controller.prepareShow(controllerLayout);
            dialog.show();
            return dialog;
        }
    }

}
