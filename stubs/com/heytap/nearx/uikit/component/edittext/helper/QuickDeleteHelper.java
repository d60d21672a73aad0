package com.heytap.nearx.uikit.component.edittext.helper;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Stand-in for the nearx uikit's QuickDeleteHelper: shows a delete icon at the end of an edit
 * text while it may be cleared (quick delete on, text present and, by default, focused), and
 * clears the text when the icon is tapped; other touches, keys and hovers go to the edit text's
 * own handling. The deleted-text listeners are the edit text's listener types, called by name.
 */
public class QuickDeleteHelper {
    private static final Class<?>[] MOTION_EVENT = {MotionEvent.class};

    protected final EditText editText;
    private boolean fastDeletable;
    private boolean deleteDrawableVisible;
    private Drawable deleteNormal;
    private Drawable deletePressed;
    private boolean pressingIcon;
    private Drawable left;
    private Drawable top;
    private Drawable right;
    private Drawable bottom;
    private Object onTextDeletedListener;
    private Object onPasswordDeletedListener;

    public QuickDeleteHelper(EditText editText, boolean quickDelete) {
        this.editText = editText;
        this.fastDeletable = quickDelete;
        deleteNormal = editText.getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeletableStatus(QuickDeleteHelper.this.editText.hasFocus());
            }
        });
    }

    public boolean isFastDeletable() {
        return fastDeletable;
    }

    public void setFastDeletable(boolean fastDeletable) {
        this.fastDeletable = fastDeletable;
        updateDeletableStatus(editText.hasFocus());
    }

    /**
     * Shows the icon when quick delete is on, the field is focused and it has text.
     */
    public void updateDeletableStatus(boolean hasFocus) {
        setDeleteDrawableVisible(fastDeletable && hasFocus && !TextUtils.isEmpty(editText.getText()));
    }

    public void onFocusChanged(boolean focused) {
        updateDeletableStatus(focused);
    }

    public Drawable getDeleteDrawable() {
        Drawable drawable = pressingIcon && deletePressed != null ? deletePressed : deleteNormal;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public void setDeleteDrawableVisible(boolean visible) {
        deleteDrawableVisible = visible;
        refresh();
    }

    public void setQuickDeleteDrawable(Drawable drawable) {
        deleteNormal = drawable;
        refresh();
    }

    public void setDeleteIconNormal(Drawable drawable) {
        deleteNormal = drawable;
        refresh();
    }

    public void setDeleteIconPressed(Drawable drawable) {
        deletePressed = drawable;
        refresh();
    }

    /**
     * Takes the edit text's compound drawables; the end one gives way to the delete icon while it
     * shows.
     */
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        refresh();
    }

    public void refresh() {
        Drawable end = deleteDrawableVisible ? getDeleteDrawable() : right;
        editText.setCompoundDrawablesRelative(left, top, end, bottom);
    }

    public void setOnTextDeletedListener(Object listener) {
        onTextDeletedListener = listener;
    }

    public void setTextDeletedListener(Object listener) {
        onPasswordDeletedListener = listener;
    }

    private boolean isOnIcon(MotionEvent event) {
        Drawable icon = getDeleteDrawable();
        if (!deleteDrawableVisible || icon == null) {
            return false;
        }
        int iconStart = editText.getWidth() - editText.getPaddingRight() - icon.getBounds().width();
        return event.getX() >= iconStart;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (isOnIcon(event) || pressingIcon) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pressingIcon = true;
                    refresh();
                    return true;
                case MotionEvent.ACTION_UP:
                    pressingIcon = false;
                    refresh();
                    if (isOnIcon(event)) {
                        deleteText();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    pressingIcon = false;
                    refresh();
                    return true;
                default:
                    return true;
            }
        }
        return EditTextCalls.callBoolean(editText, "superOnTouchEvent", MOTION_EVENT, new Object[]{event}, false);
    }

    private void deleteText() {
        boolean handled = EditTextCalls.callBoolean(onTextDeletedListener, "onTextDeleted",
                new Class<?>[0], new Object[0], false);
        handled |= EditTextCalls.callBoolean(onPasswordDeletedListener, "onPasswordDeleted",
                new Class<?>[0], new Object[0], false);
        if (!handled) {
            editText.setText("");
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return EditTextCalls.callBoolean(editText, "superOnKeyDown",
                new Class<?>[]{int.class, KeyEvent.class}, new Object[]{keyCode, event}, false);
    }

    public boolean dispatchHoverEvent(MotionEvent event) {
        return EditTextCalls.callBoolean(editText, "superDispatchHoverEvent", MOTION_EVENT, new Object[]{event}, false);
    }
}
