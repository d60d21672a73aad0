/*
 * A compound input row that keeps a NearEditText's text from running under a NearButton placed
 * over its end. On every layout change of the button, the field's end padding is recomputed as its
 * original end padding plus the button width plus 16dp. Text edits go to an
 * InputTextChangeListener. The top hint comes from the InputView styleable, and the wait text,
 * re-get text and wait time come from the WaitTimeButton styleable. The remaining methods wrap the
 * field's input type, hint and text and the button's click listener and enabled state.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivozo.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearEditText;
import com.platform.usercenter.common.lib.utils.DisplayUtil;
import com.platform.usercenter.data.R;

public class WaitTimeInputView extends RelativeLayout {

    private NearEditText editText;
    private NearButton waitButton;
    /**
     * Captured once, before any button-driven change, so repeated layout passes recompute from the
     * same base instead of stacking padding.
     */
    private int rightPaddingBase;
    private InputTextChangeListener textChangeListener;

    /**
     * One shared watcher that forwards each finished edit to the listener if one is set.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(textChangeListener != null) {
                textChangeListener.onInputTextChanged(editable);
            }
        }
    };

    public WaitTimeInputView(Context context) {
        super(context);
        // With null attributes, the defaults in readAttributes apply.
        init(context, null);
    }

    public WaitTimeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.dialog_wait_time_input_view, this);
        editText = findViewById(R.id.input_edit_content);
        waitButton = findViewById(R.id.wait_time_btn);
        editText.addTextChangedListener(textWatcher);
        rightPaddingBase = editText.getPaddingRight();
        waitButton.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // For example, a button 200 px wide, a base of 24 px and 16dp at density 3 (48 px)
                // give an end padding of 272 px.
                int buttonWitch = right - left;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // On API 17 and later, the end edge is set relative to layout direction and
                    // the current start padding is kept; older versions set the right edge.
                    editText.setPaddingRelative(editText.getPaddingStart(),
                            editText.getPaddingTop(),
                            rightPaddingBase + buttonWitch + DisplayUtil.dip2px(context, 16.0F),
                            editText.getPaddingBottom());
                } else {
                    editText.setPadding(editText.getPaddingLeft(),
                            editText.getPaddingTop(),
                            rightPaddingBase + buttonWitch + DisplayUtil.dip2px(context, 16.0F),
                            editText.getPaddingBottom());
                }
            }
        });
        // Runs after inflation, so the styled hint lands on the inflated field.
        readAttributes(context, attrs);
    }

    private int waitTextRes;
    private int regetTextRes;
    private int waitTime;

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (a != null) {
            String inputHint = a.getString(R.styleable.InputView_input_hint);
            if (!TextUtils.isEmpty(inputHint)) {
                // Sets the NearEditText top hint, not the plain hint that setInputEditHint
                // changes.
                editText.setTopHint(inputHint);
            }
            a.recycle();
        }
        a = context.obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
        if (a != null) {
            // When an attribute is absent, the resource ids fall back to the register timer and
            // resend strings.
            waitTextRes = a.getResourceId(R.styleable.WaitTimeButton_wait_text, R.string.activity_register_button_timer);
            regetTextRes = a.getResourceId(R.styleable.WaitTimeButton_reget_text, R.string.activity_register_button_resend);
            // Defaults to 60 when the attribute is not given.
            waitTime = a.getInteger(R.styleable.WaitTimeButton_wait_time, 60);
        }
        // Recycles the second array; the first is recycled inside its own branch.
        a.recycle();
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setInputHint(String hint) {
        // A null or empty hint is ignored, leaving the current top hint in place.
        if(!TextUtils.isEmpty(hint)) {
            editText.setTopHint(hint);
        }
    }

    public void setInputTextChangeListener(InputTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setWaitTimeBtnClickListener(OnClickListener listener) {
        waitButton.setOnClickListener(listener);
    }

    public void setWaitTimeButtonEnabled(boolean isEnabled) {
        waitButton.setEnabled(isEnabled);
    }

    public void setInputEditText(String text) {
        editText.setText(text);
    }

    /**
     * Sets the plain hint without any emptiness check.
     */
    public void setInputEditHint(String hintValue) {
        editText.setHint(hintValue);
    }

    public void setInputEditHint(int hintValue) {
        editText.setHint(hintValue);
    }

    /**
     * Trimmed, so surrounding whitespace is never returned.
     */
    public String getInputEditText() {
        return editText.getText().toString().trim();
    }

    /**
     * 监听输入框内容变化
     */
    public interface InputTextChangeListener {
        void onInputTextChanged(Editable editable);
    }
}
