/*
 * Button for component cards whose look is picked by an integer type, taken from the btnType XML
 * attribute at construction or set later through setBtnType. Construction applies the type first,
 * then fixed 14dp text, 8dp by 4dp padding, a 4dp icon gap and a 52dp minimum width. The exposed
 * TextColorListener forwards any colour it receives to setTextColor.
 */
package com.nearme.play.card.base.component.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import app.image.TextColorListener;
import app.util.DisplayUtils;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgButton;

public class ComponentCardButtonView extends QgButton {
    private final Context context;
    private final TextColorListener colorListener;

    public ComponentCardButtonView(Context context) {
        this(context, null);
    }

    public ComponentCardButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; without a btnType attribute the type defaults to 0, so a button
     * created in code starts hidden until setBtnType is called.
     */
    public ComponentCardButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
        // Assigned after initAttributes, so it is still null while the constructor applies the
        // type.
        colorListener = this::setTextColor;
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ComponentCardButtonView);
        setBtnType(typedArray.getInteger(R.styleable.ComponentCardButtonView_btnType, 0));
        // Set after the type is applied, so the 14dp size wins over any size the chosen style's
        // text appearance carries.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int paddingH = DisplayUtils.dpToPxByResources(context.getResources(), 8);
        int paddingV = DisplayUtils.dpToPxByResources(context.getResources(), 4);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        setCompoundDrawablePadding(paddingV);
        setMinWidth(DisplayUtils.dpToPxByResources(context.getResources(), 52));
        // Returns the TypedArray to the system once both reads are done.
        typedArray.recycle();
    }


    public TextColorListener getColorListener() {
        return colorListener;
    }

    /**
     * 0 hides the button; 1, 2 and 3 show it with the half, full or white style. Each visible type
     * reads drawableColor and drawableRadius from its style through the COUIButton styleable,
     * falling back to a colour resource and a 14dp radius when the style lacks them. Other values
     * leave the button unchanged.
     */
    public void setBtnType(int btnType) {
        TypedArray a = null;
        switch (btnType) {
            case 0:
                setVisibility(GONE);
                break;
            case 1:
                setVisibility(VISIBLE);
                a = context.obtainStyledAttributes(R.style.styles_card_item_btn_half, R.styleable.COUIButton);
                setDrawableColor(a.getColor(R.styleable.COUIButton_drawableColor, context.getResources().getColor(R.color.common_small_button_alpha_bg)));
                setDrawableRadius(a.getDimensionPixelSize(R.styleable.COUIButton_drawableRadius, DisplayUtils.dpToPxByResources(context.getResources(), 14)));
                //设置文字颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later the text style comes from the same style resource; older
                    // versions only get a fixed text colour, since this setTextAppearance overload
                    // needs API 23.
                    setTextAppearance(R.style.styles_card_item_btn_half);
                } else {
                    setTextColor(context.getResources().getColor(R.color.common_small_button_alpha_text));
                }
                break;
            case 2:
                setVisibility(VISIBLE);
                a = context.obtainStyledAttributes(R.style.styles_card_item_btn_full, R.styleable.COUIButton);
                setDrawableColor(a.getColor(R.styleable.COUIButton_drawableColor, context.getResources().getColor(R.color.common_small_button_bg)));
                setDrawableRadius(a.getDimensionPixelSize(R.styleable.COUIButton_drawableRadius, DisplayUtils.dpToPxByResources(context.getResources(), 14)));
                //设置文字颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setTextAppearance(R.style.styles_card_item_btn_full);
                } else {
                    setTextColor(context.getResources().getColor(R.color.common_small_button_alpha_text));
                }
                break;
            case 3:
                setVisibility(VISIBLE);
                a = context.obtainStyledAttributes(R.style.styles_card_item_btn_white, R.styleable.COUIButton);
                setDrawableColor(a.getColor(R.styleable.COUIButton_drawableColor, context.getResources().getColor(R.color.white_90)));
                setDrawableRadius(a.getDimensionPixelSize(R.styleable.COUIButton_drawableRadius, DisplayUtils.dpToPxByResources(context.getResources(), 14)));
                // The white type sets a blue text colour directly on every API level instead of
                // using a text appearance.
                setTextColor(context.getResources().getColor(R.color.blue_519EFF));
                break;
            default:
                break;
        }
        // Only the visible types obtain a TypedArray, so type 0 and unknown types have nothing to
        // recycle.
        if (a != null) {
            a.recycle();
        }
    }
}
