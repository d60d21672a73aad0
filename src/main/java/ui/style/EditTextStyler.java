/*
 * Styles a Theme1EditText from XML attributes. applyStyle reads the EditTextStyle attributes and
 * framework attributes, then sets the text size, text colors, hint colors, collapsed label,
 * box-mode paddings and cursor. It also builds the two line paints and hands them to the view's
 * UiAndHintUtil. The mode flags, the paints and the custom top padding stay in fields, so
 * updatePadding, updateDisabledLine and setFocusedLineColor can later reapply paddings or change
 * the paints. applyStyle must run first, because the other methods dereference the editText it
 * stores.
 */
package ui.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.heytap.nearx.theme1.com.color.support.widget.Theme1EditText;

import app.resources3.AuthResColor;
import app.resources3.BindRealNameRequest;
import app.resources3.CardSettings;
import app.resources3.ResourceIds;

import theme.AccountManager;

import java.lang.reflect.Field;

public class EditTextStyler {
    /**
     * Set only by applyStyle. Calling any other method before applyStyle throws
     * NullPointerException.
     */
    private Theme1EditText editText;

    /**
     * Both paints are passed to UiAndHintUtil by reference. Later changes to them here are pushed
     * to the view again by calling the setters.
     */
    private Paint focusedPaint = new Paint();
    private Paint normalPaint = new Paint();

    private boolean lineModeEnabled;
    private boolean boxModeEnabled;

    private int normalColor;

    private int focusedColor;
    /**
     * The value 3 survives only when applyStyle returns early for edit mode 2. Otherwise it is
     * replaced by the lineWidth attribute, which defaults to 2dp.
     */
    private int lineWidth = 3;

    /**
     * A value of -1 means "no custom top padding". In that case every padding call takes the top
     * padding from UiAndHintUtil.getModePaddingTop().
     */
    private int customPaddingTop = -1;

    public void applyStyle(Theme1EditText editText, Context context, AttributeSet attrs, int defStyleAttr) {
        this.editText = editText;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.EditTextStyle, defStyleAttr, 0);

        customPaddingTop = (int) typedArray.getDimension(ResourceIds.EditTextStyle_customPaddingTop, -1);
        // customPaddingTop is read before this check, so it is still stored when edit mode 2 skips
        // all other styling.
        int customEditInstance = typedArray.getInt(ResourceIds.EditTextStyle_editMode, 0);
        if (customEditInstance == 2) {
            typedArray.recycle();
            return;
        }
        boxModeEnabled = typedArray.getBoolean(ResourceIds.EditTextStyle_boxMode, false);
        lineModeEnabled = typedArray.getBoolean(ResourceIds.EditTextStyle_lineMode, true);
        focusedColor = typedArray.getColor(ResourceIds.EditTextStyle_focusedColor, AccountManager.getAttrColor(context, BindRealNameRequest.editTextFocusedColor, 0));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the default is 2dp. For example, at density 3
        // that is 6 px.
        lineWidth = typedArray.getDimensionPixelOffset(ResourceIds.EditTextStyle_lineWidth, (int) TypedValue.applyDimension(1, 2, editText.getResources().getDisplayMetrics()));

        TypedArray styledSize = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        // The default is 17sp converted to pixels. For example, 51 px at a scaled density of 3.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledSize.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, editText.getResources().getDisplayMetrics())));
        styledSize.recycle();

        if (typedArray.hasValue(ResourceIds.EditTextStyle_hintColor)) {
            editText.setHintTextColor(typedArray.getColorStateList(ResourceIds.EditTextStyle_hintColor));
        } else {
            // The colors line up with the states array: normal for the unfocused state, focused
            // for the focused state.
            editText.setHintTextColor(new ColorStateList(states, new int[]{context.getResources().getColor(CardSettings.hint_color_normal),
                    context.getResources().getColor(CardSettings.hint_color_focused)}));
        }

        TypedArray style2 = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        editText.setTextColor(style2.getColor(0, context.getResources().getColor(CardSettings.edit_text_color)));
        style2.recycle();

        // The default collapsed label size is 13sp in pixels.
        int collapsedTextAppearance = typedArray.getDimensionPixelSize(ResourceIds.EditTextStyle_collapsedTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, editText.getResources().getDisplayMetrics()));
        // The focusedColor attribute is reused here as a color list. If it is absent, both states
        // fall back to hint_color_normal.
        ColorStateList collapsedTextColor = typedArray.getColorStateList(ResourceIds.EditTextStyle_focusedColor);
        if (collapsedTextColor == null) {
            collapsedTextColor = new ColorStateList(states, new int[]{context.getResources().getColor(CardSettings.hint_color_normal), context.getResources().getColor(CardSettings.hint_color_normal)});
        }
        editText.setCollapsedTextAppearance(collapsedTextAppearance, collapsedTextColor);

        if (boxModeEnabled) {
            // Box mode with line mode uses fixed paddings: 24dp start and end, 6dp top for the mode
            // unless a custom top padding is set, and 2dp bottom.
            if (lineModeEnabled) {
                editText.getUiAndHintUtil().setLineModePaddingTop((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, editText.getResources().getDisplayMetrics())));
                editText.setPaddingRelative((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, editText.getResources().getDisplayMetrics())),
                        customPaddingTop == -1 ? editText.getUiAndHintUtil().getModePaddingTop() : customPaddingTop, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, editText.getResources().getDisplayMetrics())),
                        (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, editText.getResources().getDisplayMetrics())));
            } else {
                // Each framework padding attribute is read through its own TypedArray. The
                // defaults are 24dp for start and end and 3dp for top and bottom.
                TypedArray style5 = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingStart});
                float paddingStartDefault = style5.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, editText.getResources().getDisplayMetrics()));
                style5.recycle();
                TypedArray style6 = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingTop});
                float paddingTopDefault = style6.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, editText.getResources().getDisplayMetrics()));
                style6.recycle();
                TypedArray style7 = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingEnd});
                float paddingEndDefault = style7.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, editText.getResources().getDisplayMetrics()));
                style7.recycle();
                TypedArray style8 = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingBottom});
                float paddingBottomDefault = style8.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, editText.getResources().getDisplayMetrics()));
                style8.recycle();
                editText.getUiAndHintUtil().setLineModePaddingTop((int) paddingTopDefault);
                editText.setPaddingRelative((int) paddingStartDefault,
                        customPaddingTop == -1 ? editText.getUiAndHintUtil().getModePaddingTop() : customPaddingTop, (int) paddingEndDefault, (int) paddingBottomDefault);
                // Without line mode, the top hint becomes the plain hint and the top hint is
                // cleared.
                editText.setHint(editText.getUiAndHintUtil().getTopHint());
                editText.setTopHint("");
            }
        }
        // Runs after the paddings and colors above are set.
        editText.getUiAndHintUtil().setExpandedTextSizeAndColor();

        normalColor = 0x1f000000;
        normalPaint.setColor(normalColor);
        // Shifting right by one halves the width and drops any remainder. For example, 6 gives 3
        // and 5 gives 2.
        normalPaint.setStrokeWidth(lineWidth >> 1);
        // A view that is disabled at styling time gets 10-pixel dashes with 5-pixel gaps.
        if (!editText.isEnabled()) {
            normalPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        }

        focusedPaint.setColor(focusedColor);
        focusedPaint.setStrokeWidth(lineWidth);
        editText.getUiAndHintUtil().setNormalPaint(normalPaint);
        editText.getUiAndHintUtil().setFocusedPaint(focusedPaint);
        if (boxModeEnabled) {
            // The 24dp line padding is applied only in box mode.
            editText.getUiAndHintUtil().setLinePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()));
        }
        // setTextCursorDrawable is only available from API 29
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                // On API 28 and below, the private cursor resource field is set by reflection. Any
                // failure is swallowed, which leaves the default cursor.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editText, AuthResColor.edit_text_cursor);
            } catch (Exception ignore) {
                /* no op */
            }
        } else {
            editText.setTextCursorDrawable(AuthResColor.edit_text_cursor);
        }
        // Recycled last, because the attributes are read throughout the method; the early return
        // above recycles this array before returning.
        typedArray.recycle();

    }

    /**
     * Always sets the 24dp line padding, whatever the box mode. The non-line branch uses fixed dp
     * values rather than the XML padding attributes that applyStyle reads.
     */
    public void updatePadding() {
        editText.getUiAndHintUtil().setLinePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, editText.getResources().getDisplayMetrics()));
        if (lineModeEnabled) {
            editText.getUiAndHintUtil().setLineModePaddingTop((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, editText.getResources().getDisplayMetrics())));
            editText.setPaddingRelative((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, editText.getResources().getDisplayMetrics())),
                    customPaddingTop == -1 ? editText.getUiAndHintUtil().getModePaddingTop() : customPaddingTop, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, editText.getResources().getDisplayMetrics())),
                    (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, editText.getResources().getDisplayMetrics())));
        } else {
            float paddingStartDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, editText.getResources().getDisplayMetrics());
            float paddingTopDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, editText.getResources().getDisplayMetrics());
            float paddingEndDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, editText.getResources().getDisplayMetrics());
            float paddingBottomDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, editText.getResources().getDisplayMetrics());
            editText.getUiAndHintUtil().setLineModePaddingTop((int) paddingTopDefault);
            editText.setPaddingRelative((int) paddingStartDefault,
                    customPaddingTop == -1 ? editText.getUiAndHintUtil().getModePaddingTop() : customPaddingTop, (int) paddingEndDefault, (int) paddingBottomDefault);
            editText.setHint(editText.getUiAndHintUtil().getTopHint());
            editText.setTopHint("");
        }

    }

    /**
     * A negated attribute means "not focused". The field initializer runs at construction, so the
     * array is ready before applyStyle uses it.
     */
    int[][] states = new int[][]{
            new int[]{-android.R.attr.state_focused},
            new int[]{android.R.attr.state_focused}
    };

    /**
     * The isEnabled argument decides the line style. The dash is added when disabled and removed
     * when enabled.
     */
    public void updateDisabledLine(boolean isEnabled) {
        // Does nothing outside box mode.
        if (!boxModeEnabled)
            return;
        if (!isEnabled) {
            normalPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
            // The paint is passed again so that UiAndHintUtil receives the changed path effect.
            editText.getUiAndHintUtil().setNormalPaint(normalPaint);
        } else {
            normalPaint.setPathEffect(null);
            editText.getUiAndHintUtil().setNormalPaint(normalPaint);
        }
    }

    public void setFocusedLineColor(int color) {
        // Does nothing outside box mode. Only the color changes; the stroke width stays at
        // lineWidth.
        if (!boxModeEnabled)
            return;
        focusedPaint.setColor(color);
        editText.getUiAndHintUtil().setFocusedPaint(focusedPaint);
    }
}
