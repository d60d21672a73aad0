/*
 * Adds an optional clear button, drawn as the end compound drawable, to an autocomplete text
 * field. When fast deletion is on, a text watcher and focus changes keep the icon shown only while
 * the field is focused and holds text. Touch handling clears the text when a press both starts and
 * ends over the icon. The overridden setCompoundDrawables records the end drawable's width in
 * drawableWidth, which onTouchEvent uses as the hit area, and deleteIconShown mirrors whether the
 * icon is currently set. An interceptor can veto a touch-clear, and a listener hears each
 * delete-key press.
 */
package com.platform.usercenter.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.ViewUtils;

import com.heytap.nearx.theme1.com.color.support.widget.NearAutoCompleteTextView;
import com.platform.usercenter.data.R;

public class ColorAutoCompleteTextView extends NearAutoCompleteTextView {

    private Context context;

    /**
     * Both icons get square bounds sized by the normal icon's intrinsic width, so swapping them on
     * press leaves drawableWidth and the hit area unchanged.
     */
    private Drawable deleteIconNormal;
    private Drawable deleteIconPressed;
    /**
     * Set on ACTION_DOWN inside the icon area; ACTION_UP clears only if it is still set, so a
     * press that began elsewhere never clears the text.
     */
    boolean touchingDeleteIcon = false;
    private int deleteIconSize;
    private int drawablePadding;

    private boolean fastDeletable = false;
    /**
     * Lets updateDeleteIcon skip redundant setCompoundDrawables calls, and lets touches count only
     * while the icon is actually displayed.
     */
    private boolean deleteIconShown = false;

    /**
     * Width in pixels of the current end drawable as kept by setCompoundDrawables, or 0 when none
     * is set.
     */
    private int drawableWidth;

    /**
     * When null, every completed tap on the icon clears the text.
     */
    private DeleteInterceptor deleteInterceptor = null;
    private TextDeletedListener textDeletedListener = null;

    private boolean temporaryDetachPending = false;
    private FastDeleteWatcher fastDeleteWatcher = null;

    /**
     * Return true to keep the text when the clear icon is tapped.
     */
    public interface DeleteInterceptor {
        boolean shouldInterceptDelete();
    }

    /**
     * Called after each delete-key press while fast deletion is on; the returned value is ignored.
     */
    public interface TextDeletedListener {
        boolean onDeleteKey();
    }

    public ColorAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public ColorAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Bounds are set on the icons here because setCompoundDrawables takes the hit width from
     * getBounds, and a drawable with unset bounds reports width 0.
     */
    public ColorAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Theme1EditText,
                0, 0);

        final boolean quickDelete = typedArray.getBoolean(R.styleable.Theme1EditText_quickDelete, false);

        typedArray.recycle();

        // This only attaches the watcher and padding; the icon first appears on a later text or
        // focus change.
        setFastDeletable(quickDelete);

        final Resources resources = getResources();
        deleteIconNormal = resources.getDrawable(R.drawable.color_edit_text_delete_icon_normal);
        deleteIconPressed = resources.getDrawable(R.drawable.color_edit_text_delete_icon_pressed);
        if (deleteIconNormal != null) {
            deleteIconSize = deleteIconNormal.getIntrinsicWidth();
            deleteIconNormal.setBounds(0, 0, deleteIconSize, deleteIconSize);
        }
        if (deleteIconPressed != null) {
            deleteIconPressed.setBounds(0, 0, deleteIconSize, deleteIconSize);
        }
    }

    /**
     * Acts only when the value changes. Enabling attaches one FastDeleteWatcher, reused on later
     * re-enables, and applies the theme drawable padding. The watcher, touch handler and key
     * handler all check fastDeletable before doing anything.
     */
    public void setFastDeletable(boolean fastDeletable) {
        if (this.fastDeletable != fastDeletable) {
            this.fastDeletable = fastDeletable;

            if (this.fastDeletable) {
                if (fastDeleteWatcher == null) {
                    fastDeleteWatcher = new FastDeleteWatcher();
                    addTextChangedListener(fastDeleteWatcher);
                }
                drawablePadding = context.getResources().getDimensionPixelSize(
                        R.dimen.theme1_edit_text_drawable_padding);
                setCompoundDrawablePadding(drawablePadding);
            }
        }
    }

    private class FastDeleteWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (fastDeletable) {
                updateDeleteIcon(hasFocus());
            }
        }
    }

    /**
     * Empty text always removes the icon, and non-empty text shows it only while focused. Example:
     * typing "a" in a focused field shows it, deleting that "a" removes it, and losing focus with
     * text present also removes it.
     */
    private void updateDeleteIcon(boolean isFocused) {
        if (TextUtils.isEmpty(getText().toString())) {
            setCompoundDrawables(null, null, null, null);
            deleteIconShown = false;
        } else if (isFocused) {
            if (deleteIconNormal != null && !deleteIconShown) {
                setCompoundDrawables(null, null, deleteIconNormal, null);
                deleteIconShown = true;
            }
        } else {
            if (deleteIconShown) {
                setCompoundDrawables(null, null, null, null);
                deleteIconShown = false;
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (fastDeletable) {
            updateDeleteIcon(focused);
        }
    }

    public void setOnTextDeletedListener(DeleteInterceptor interceptor) {
        this.deleteInterceptor = interceptor;
    }

    public void setTextDeletedListener(TextDeletedListener listener) {
        this.textDeletedListener = listener;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fastDeletable && !isTextEmpty(getText().toString())) {
            // Start of the icon in LTR view coordinates. Example: width 400, right padding 20 and
            // icon width 48 give 332, so any touch with x > 332 is in the area.
            final int rightDeleteX = getRight() - getLeft() - getPaddingRight() - drawableWidth;
            // A view too narrow for the icon plus horizontal padding returns false without passing
            // the event to super.
            if (getWidth() < drawableWidth + getPaddingRight() + getPaddingLeft()) {
                return false;
            }

            boolean inArea;
            final int touchedX = (int) event.getX();
            final int touchedY = (int) event.getY();

            // Drawables are set through the relative API, so in RTL the icon sits at the left and
            // the area is measured from the left padding.
            if (ViewUtils.isLayoutRtl(this)) {
                inArea = touchedX < getPaddingLeft() + drawableWidth;
            } else {
                inArea = touchedX > rightDeleteX;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Only a down over a shown icon is consumed; any other down falls through to
                    // super so normal cursor placement still works.
                    if (inArea && deleteIconShown) {
                        touchingDeleteIcon = true;
                        if (deleteIconPressed != null) {
                            setCompoundDrawables(null, null, deleteIconPressed, null);
                        }
                        return true;
                    }
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    // Leaving the icon or the view's height restores the normal icon but keeps
                    // touchingDeleteIcon set, so the area test on ACTION_UP makes the final
                    // decision.
                    if ((!inArea || touchedY < 0 || touchedY > getHeight())
                            && deleteIconNormal != null) {
                        setCompoundDrawables(null, null, deleteIconNormal, null);
                    }
                }
                break;
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL: {
                    if (deleteIconNormal != null) {
                        setCompoundDrawables(null, null, deleteIconNormal, null);
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    // When the interceptor vetoes the delete, the event falls through to super.
                    if (inArea && deleteIconShown && touchingDeleteIcon) {
                        if (deleteIconNormal != null) {
                            setCompoundDrawables(null, null, deleteIconNormal, null);
                        }
                        // The text is cleared when there is no interceptor or it declines;
                        // touchingDeleteIcon is reset on every up either way.
                        if (deleteInterceptor == null || !deleteInterceptor
                                .shouldInterceptDelete()) {
                            clearText();
                            touchingDeleteIcon = false;
                            return true;
                        }
                    }
                    touchingDeleteIcon = false;
                }
                break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Deleting through the Editable lets text watchers see the removal; setText("") then runs the
     * override below, which places the cursor.
     */
    private void clearText() {
        getText().delete(0, getText().length());
        setText("");
    }

    private boolean isTextEmpty(final String editString) {
        if (editString == null) {
            return false;
        }
        return TextUtils.isEmpty(editString);
    }

    /**
     * All four-sided calls are routed to the relative variant, so "right" means the end side and
     * flips in RTL; its bounds width feeds the touch hit test.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        setCompoundDrawablesRelative(left, top, right, bottom);
        if (right != null) {
            drawableWidth = right.getBounds().width();
        } else {
            drawableWidth = 0;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With fast deletion on, DEL is first handled by super, then reported, and is always
        // reported as consumed, whatever super or the listener return.
        if (fastDeletable && keyCode == KeyEvent.KEYCODE_DEL) {
            super.onKeyDown(keyCode, event);
            if (textDeletedListener != null) {
                textDeletedListener.onDeleteKey();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the cursor at the end after every setText, including clearText and programmatic fills.
     */
    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        super.setText(text, type);
        Selection.setSelection(getText(), length());
    }

    @Override
    public void dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach();
        if (temporaryDetachPending) {
            onStartTemporaryDetach();
        }
    }
}
