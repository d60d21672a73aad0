/*
 * A compound phone-number field that pairs an edit box with a country-code selector. The
 * selector's code is prefilled from the current region, and taps on it go to a
 * SelectCountryClickListener. After each edit, a TextChangedListener is told first. The selector
 * is then shown only for text of six or more characters that PhoneNumberChecker accepts, and
 * otherwise hidden. While the selector is shown, the edit box's start padding grows by the
 * selector's measured width plus 8dp so typed digits sit beside it. The hint text is kept in the
 * edit box's tag so it can be restored when the box is emptied or focused.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.platform.usercenter.config.DebugConfig;
import com.platform.usercenter.common.config.RegionConfig;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.country.CountryLoader;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.utils.PhoneNumberChecker;
import com.platform.usercenter.ui.DensityUtils;

public class PhoneInputView extends ConstraintLayout {
    /**
     * Kept for the CountryLoader and input-method lookups made after construction.
     */
    private Context context;

    private EditText editText;
    private TextView countryCodeView;
    private View countryLayout;
    private ImageView regionIcon;
    /**
     * Optional and may be null; it is called on every edit, before the selector logic runs.
     */
    private TextChangedListener textChangedListener;

    public PhoneInputView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Chains to the three-argument constructor with defStyleAttr 0, so init runs once per
     * instance.
     */
    public PhoneInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        // Inflating must come before the findViewById calls, which look the children up inside the
        // inflated layout.
        inflate(context, R.layout.widget_phone_input_view, this);
        editText = findViewById(R.id.etInviteAccount1);
        countryLayout = findViewById(R.id.layout_select_country1);
        countryCodeView = findViewById(R.id.tv_country1);
        regionIcon = findViewById(R.id.tv_show_region);
        // Prefills the code so getCountryCode returns the region's code even while the selector is
        // hidden.
        SupportCountriesProtocol.Country country1 = new CountryLoader(context).loadCountry(RegionConfig.getCurrentRegion());
        countryCodeView.setText(country1.countryCode);
        countryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so setSelectCountryViewClickListener
                // may be called after construction.
                if (selectCountryListener != null) {
                    selectCountryListener.onSelectCountryClick(view);
                }
            }
        });

        // Both branches store the same string as the hint and as the tag; afterTextChanged and the
        // focus listener read the tag back to restore the hint.
        if (!DebugConfig.inviteHintEnabled) {
            editText.setTag(getResources().getString(R.string.string_mobile));
            editText.setHint(getResources().getString(R.string.string_mobile));
        } else {
            editText.setHint(getResources().getString(R.string.share_invite_guild_et_input_members_account_hint));
            editText.setTag(getResources().getString(R.string.share_invite_guild_et_input_members_account_hint));
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener sees the editable before the selector visibility or padding
                // changes.
                if(textChangedListener != null) {
                    textChangedListener.onAfterTextChanged(editable);
                }
                String s = editable.toString();
                // Fewer than six characters hides the selector and clears the start padding. For
                // example, "123" gives a hidden selector and an empty hint.
                if (TextUtils.isEmpty(s) || s.length() < 6) {
                    countryLayout.setVisibility(GONE);
                    setEditPadding(0);
                    if (TextUtils.isEmpty(s)) {
                        // Only an empty box gets its stored hint back; non-empty short text clears
                        // the hint instead.
                        editText.setHint((CharSequence) editText.getTag());
                    } else {
                        editText.setHint("");
                    }

                } else {
                    // Six or more characters keep the selector only if PhoneNumberChecker accepts
                    // the text.
                    if (PhoneNumberChecker.isPhoneNumber(s)) {
                        // Work runs only on the hidden-to-visible transition, so typing more
                        // digits does not reload the country or add more layout listeners.
                        // Reappearing resets any code given to setCountryCode back to the region's
                        // code.
                        if (countryLayout.getVisibility() == GONE) {
                            SupportCountriesProtocol.Country country = new CountryLoader(context).loadCountry(RegionConfig.getCurrentRegion());
                            countryCodeView.setText(country.countryCode);
                            countryLayout.setVisibility(VISIBLE);
                            // The selector's width is unknown until the next layout pass, so the
                            // padding is set from a one-shot global layout listener.
                            countryCodeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // For example, a selector 120 px wide plus 8dp at density 3
                                    // (24 px) gives a start padding of 144 px.
                                    setEditPadding(countryLayout.getWidth() + DensityUtils.dp2px(context, 8));
                                    // Removing the listener stops later layout passes from
                                    // re-applying padding after the selector is hidden again.
                                    countryCodeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        }
                    } else {
                        // Long text that is not a phone number hides the selector, as short text
                        // does.
                        countryLayout.setVisibility(GONE);
                        setEditPadding(0);
                    }
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only an empty box that gains focus gets its hint restored and the soft keyboard
                // requested.
                if (hasFocus && editText.getText().toString().length() == 0) {
                    editText.setHint((CharSequence) editText.getTag());
                    showSoftKeyboard(editText);
                }
            }
        });

    }

    /**
     * Takes focus first, then asks the input method with SHOW_IMPLICIT.
     */
    public void showSoftKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Only the start edge changes. On API 17 and later the relative setter keeps the padding on
     * the leading side in right-to-left layouts; older versions set the left edge.
     */
    private void setEditPadding(int padding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editText.setPaddingRelative(padding, editText.getPaddingTop(), editText.getPaddingEnd(), editText.getPaddingBottom());
        } else {
            editText.setPadding(padding, editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
        }
    }

    private SelectCountryClickListener selectCountryListener;

    public void setSelectCountryViewClickListener(SelectCountryClickListener listener) {
        this.selectCountryListener = listener;
    }

    /**
     * Returns the raw, untrimmed text.
     */
    public String getContent() {
        return editText.getEditableText().toString();
    }

    /**
     * Returns whatever the selector shows: the region default, a caller-set code, or the value
     * reset when the selector reappears.
     */
    public String getCountryCode() {
        return countryCodeView.getText().toString();
    }

    public void setCountryCode(String code) {
        countryCodeView.setText(code);
    }

    /**
     * Passing false also hides the region icon and gives the code text 8dp of right padding.
     */
    public void setRegoinClickable(boolean clickable) {
        countryLayout.setClickable(clickable);
        if(clickable) {
            regionIcon.setVisibility(VISIBLE);
        } else {
            regionIcon.setVisibility(GONE);
            countryCodeView.setPadding(0, 0, DensityUtils.dp2px(getContext(), 8), 0);
        }
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public interface SelectCountryClickListener {
        void onSelectCountryClick(View v);
    }

    public interface TextChangedListener {
        void onAfterTextChanged(Editable editable);
    }
}
