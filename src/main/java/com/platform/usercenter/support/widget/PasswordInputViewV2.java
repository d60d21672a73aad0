/*
 * Wraps a password edit field and a show-password checkbox in one layout, with the text masked
 * until the checkbox is checked. initView inflates the layout, starts in the masked state,
 * reserves a 48dp end padding when the layout gives none, and then applies the optional hint and
 * enabled attributes from XML. Checkbox changes swap the transformation method and move the cursor
 * to the end. Focus changes on the inner field go to a listener set by the host, and the other
 * public methods pass settings straight to the edit field.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.platform.usercenter.common.lib.util.ViewFinder;
import com.platform.usercenter.data.R;
import com.platform.usercenter.ui.DensityUtils;

/**
 * 密码输入框
 */
public class PasswordInputViewV2 extends ConstraintLayout implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Host listener for focus on the inner field; null until set, and focus changes are then not
     * forwarded.
     */
    private View.OnFocusChangeListener focusChangeListener = null;
    private NearEditText inputEditText;
    private CheckBox showPasswordCheckBox;

    public PasswordInputViewV2(Context context) {
        super(context);
        initView(context, null);
    }

    public PasswordInputViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PasswordInputViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Every constructor ends here; the single-argument constructor passes null attributes, so no
     * XML hint or enabled state is applied.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.widget_psw_input_view_v2, this);
        inputEditText = (NearEditText) ViewFinder.findView(this, R.id.edit_input_content);

        showPasswordCheckBox = (CheckBox) ViewFinder.findView(this, R.id.psw_show_checkbox);
        showPasswordCheckBox.setOnCheckedChangeListener(this);
        // The box is forced unchecked, so the check below picks the masking transformation.
        showPasswordCheckBox.setChecked(false);
        // The password input type is set in code, so whatever the layout declares is replaced.
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        if (showPasswordCheckBox.isChecked()) {
            inputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        inputEditText.setOnFocusChangeListener(this);

        int paddingEnd =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? inputEditText.getPaddingEnd() : inputEditText.getPaddingRight();
        // Only a zero end padding is replaced; any non-zero value from the layout is kept, and
        // 48dp is converted through DensityUtils.dpToPx.
        if (paddingEnd == 0) {
            int defaultPaddingEnd = DensityUtils.dpToPx(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                inputEditText.setPaddingRelative(inputEditText.getPaddingStart(), inputEditText.getPaddingTop(), defaultPaddingEnd, inputEditText.getPaddingBottom());
            } else {
                inputEditText.setPadding(inputEditText.getPaddingLeft(), inputEditText.getPaddingTop(), defaultPaddingEnd, inputEditText.getPaddingBottom());
            }
        }
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // A null attribute set leaves the layout's hint and enabled state untouched.
        if (attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (array != null) {
            String hint = array.getString(R.styleable.InputView_input_hint);
            // An empty or missing hint attribute leaves the top hint unchanged; the enabled state
            // defaults to true when not given.
            if (!TextUtils.isEmpty(hint)) {
                inputEditText.setTopHint(hint);
            }
            boolean enabled = array.getBoolean(R.styleable.InputView_input_enable, true);
            inputEditText.setEnabled(enabled);
            // The typed array is recycled once both values are read.
            array.recycle();
        }
    }

    public void setInputHint(int stringId) {
        inputEditText.setHint(stringId);
    }

    public void setInputText(String content) {
        inputEditText.setText(content);
    }

    public void setTypeFace(Typeface typeface) {
        inputEditText.setTypeface(typeface);
    }

    public void setSelection(int index) {
        inputEditText.setSelection(index);
    }

    @Override
    public void setSelected(boolean selected) {
        // Forwards the selected state to the edit field without calling super, so this container's
        // own selected state does not change.
        inputEditText.setSelected(selected);
    }

    public void setInputHint(String hint) {
        inputEditText.setHint(hint);
    }

    public void setInputViewEnable(boolean enabled) {
        inputEditText.setEnabled(enabled);
    }

    public String getInputContent() {
        // Leading and trailing spaces are trimmed, so " abc " is returned as "abc".
        return inputEditText.getText().toString().trim();
    }

    public void setInputViewOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public boolean getInputViewFoucsStatus() {
        return inputEditText.isFocused();
    }

    /**
     * 设置最大字数
     */
    public void setMaxLenght(int maxLen) {
        // Replaces every existing filter with a single length filter, so any filters set earlier
        // are dropped.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLen)};
        inputEditText.setFilters(filters);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            inputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        //Change will recover cursor
        setSelection(inputEditText.getText().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus on the inner field is forwarded, and the listener receives that inner view,
        // not this wrapper.
        if ((v.getId() == R.id.edit_input_content) && (null != focusChangeListener)) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    public void setImeOptions(int actionNext) {
        inputEditText.setImeOptions(actionNext);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        inputEditText.setOnEditorActionListener(onEditorActionListener);
    }

    public void setInputEditOnTouchListener(OnTouchListener onTouchListener) {
        inputEditText.setOnTouchListener(onTouchListener);
    }
}
