/*
 * Builds a time-of-day picker from an inflated layout with hour and minute number pickers and an
 * AM/PM control. That control is either a button or a two-value number picker, depending on which
 * view type the layout supplies. The time lives in the hour picker's value, the minute picker's
 * value and the isAm and is24HourView fields. getCurrentHour folds these into a 0-23 hour, and
 * setCurrentHour splits a 0-23 hour back into them. Every change ends in notifyTimeChanged, which
 * sends an accessibility event and calls the listener. A per-locale Calendar supplies the initial
 * time and the spoken text, and SavedState carries hour and minute across recreation.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import color.support.v7.appcompat.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * A view for selecting the time of day, in either 24 hour or AM/PM mode.
 */
public class OppoTimePicker extends FrameLayout {

    private TextView minuteLabel;
    private TextView hourLabel;
    /**
     * Parent of the minute picker; updateLayoutWeights casts its layout parameters to
     * LinearLayout's, so it must sit in a LinearLayout.
     */
    private ViewGroup minuteLayout;

    /*
     * The pickers for the hour, minute and am/pm.
     */
    private final ColorNumberPicker minutePicker;
    private final ColorNumberPicker hourPicker;
    /**
     * Null when the layout supplies a button for AM/PM, in which case amPmButton is set; exactly
     * one of the two is non-null after construction.
     */
    private final ColorNumberPicker amPmPicker;

    /*
     * ...and their input fields
     */
    private final EditText minuteInput;
    private final EditText hourInput;
    private final EditText amPmInput;

    /*
     * ...and the am/pm button
     */
    private final Button amPmButton;

    /**
     * Localized labels indexed by Calendar.AM and Calendar.PM, used as the picker's displayed
     * values or as the button text.
     */
    private final String[] amPmStrings;

    /**
     * Recreated whenever the locale changes; read for the initial time and reused as scratch space
     * when building the accessibility text.
     */
    private Calendar calendar;
    private Locale locale;

    // 24-HOUR vs. AM/PM mode
    private boolean is24HourView;
    // AM vs. PM
    private boolean isAm;

    /**
     * The enabled state last pushed to the children; it starts true, so setEnabled acts only on a
     * real change.
     */
    private boolean enabled = true;
    private int padding;

    // callback used to notify other objects when the time is updated
    private OnTimeChangedListener timeChangedListener;

    // the context
    private Context context;

    /**
     * The callback interface used to indicate the time has been adjusted.
     */
    public interface OnTimeChangedListener {

        /**
         * @param view      the picker
         * @param hourOfDay the current hour
         * @param minute    the current minute
         */
        void onTimeChanged(OppoTimePicker view, int hourOfDay, int minute);
    }

    /**
     * A no-op callback set in the constructor.
     */
    private static final OnTimeChangedListener noOpListener = new OnTimeChangedListener() {
        @Override
        public void onTimeChanged(OppoTimePicker view, int hour, int minute) {
        }
    };

    public OppoTimePicker(Context context) {
        this(context, null);
    }

    public OppoTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.oppoTimePickerStyle);
    }

    public OppoTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // initialization based on locale
        this.context = context;
        // Must come before the initial time is read further down, because it creates the calendar.
        setCurrentLocale(Locale.getDefault());

        padding = context.getResources().getDimensionPixelSize(R.dimen.color_numberpicker_padding);

        TypedArray timePicker = context.obtainStyledAttributes(attrs,
                R.styleable.TimePicker, defStyle, 0);

        int timeLayoutId = R.layout.oppo_time_picker;

        timePicker.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children directly to this view, so the findViewById lookups that
        // follow search them.
        inflater.inflate(timeLayoutId, this, true);

        minuteLabel = (TextView) findViewById(R.id.oppo_timepicker_minute_text);
        hourLabel = (TextView) findViewById(R.id.oppo_timepicker_hour_text);
        minuteLayout = (ViewGroup) findViewById(R.id.minute_layout);

        // hour
        hourPicker = (ColorNumberPicker) findViewById(R.id.hour);
        hourPicker.setOnValueChangedListener(new ColorNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(ColorNumberPicker picker, int oldVal, int newVal) {
                // Clears focus from whichever text field holds the keyboard and hides the keyboard
                // before the listener hears the new value.
                hideInputMethod();
                notifyTimeChanged();
            }
        });
        // Text alignment is set only on API 17 and later, where view-start alignment exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            minuteLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            hourLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        hourInput = (EditText) hourPicker.findViewById(R.id.numberpicker_input);
        // The keyboard action moves on to the next field; the AM/PM field, when present, uses the
        // done action instead.
        hourInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);


        // minute
        minutePicker = (ColorNumberPicker) findViewById(R.id.minute);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setOnLongPressUpdateInterval(100);
        minutePicker.setFormatter(ColorNumberPicker.TWO_DIGIT_FORMATTER);
        minutePicker.setOnValueChangedListener(new ColorNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(ColorNumberPicker spinner, int oldVal, int newVal) {
                hideInputMethod();
                notifyTimeChanged();
            }
        });
        minuteInput = (EditText) minutePicker.findViewById(R.id.numberpicker_input);
        minuteInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        /* Get the localized am/pm strings and use them in the spinner */
        amPmStrings = new DateFormatSymbols().getAmPmStrings();

        View amPmView = findViewById(R.id.amPm);
        // The inflated view's type decides which AM/PM control is wired up; the other control's
        // fields stay null.
        if (amPmView instanceof Button) {
            amPmPicker = null;
            amPmInput = null;
            amPmButton = (Button) amPmView;
            amPmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View button) {
                    button.requestFocus();
                    // A click flips the half of the day without changing the displayed hour: 3 AM
                    // becomes 3 PM, which getCurrentHour reports as 15.
                    isAm = !isAm;
                    updateAmPmView();
                    notifyTimeChanged();
                }
            });
        } else {
            amPmButton = null;
            amPmPicker = (ColorNumberPicker) amPmView;
            amPmPicker.setMinValue(0);
            amPmPicker.setMaxValue(1);
            amPmPicker.setDisplayedValues(amPmStrings);
            amPmPicker.setOnValueChangedListener(new ColorNumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(ColorNumberPicker picker, int oldVal, int newVal) {
                    hideInputMethod();
                    picker.requestFocus();
                    // The picker holds only 0 and 1, so any change is a flip; toggling the field
                    // keeps it in step, and updateAmPmView writes the matching value back.
                    isAm = !isAm;
                    updateAmPmView();
                    notifyTimeChanged();
                }
            });
            amPmInput = (EditText) amPmPicker.findViewById(R.id.numberpicker_input);
            amPmInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        // update controls to initial state
        updateHourRange();
        updateAmPmView();

        // set to current time
        setOnTimeChangedListener(noOpListener);
        // The no-op listener installed just before means these initial sets notify nobody.
        // updateHourRange has already fixed the range, so a 12-hour value such as 3 for 15:00
        // falls within 1-12.
        setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        setCurrentMinute(calendar.get(Calendar.MINUTE));

        // The field starts true, so only a base view that is already disabled needs its state
        // pushed down to the child controls.
        if (!super.isEnabled()) {
            setEnabled(false);
        }

        // for English the am/pm picker is moved to the end of its parent
        moveAmPmPicker();
        onSetupComplete();
    }

    private void moveAmPmPicker() {
        // Checks only the default locale's language; removing and re-adding the picker makes it
        // the last child of its parent.
        if (Locale.getDefault().getLanguage().equals("en")) {
            if (amPmPicker != null) {
                ViewGroup parent = (ViewGroup) amPmPicker.getParent();
                parent.removeView(amPmPicker);
                amPmPicker.setAlignPosition(1);
                parent.addView(amPmPicker);
            }
        }
    }

    public void setTextVisibility(boolean type) {
        if (type) {
            minuteLabel.setVisibility(View.VISIBLE);
            hourLabel.setVisibility(View.VISIBLE);
        } else {
            minuteLabel.setVisibility(View.GONE);
            hourLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Repeat calls return early, so the children are touched only when the state actually
        // changes.
        if (this.enabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
        hourPicker.setEnabled(enabled);
        if (amPmPicker != null) {
            amPmPicker.setEnabled(enabled);
        } else {
            amPmButton.setEnabled(enabled);
        }
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new locale gets its own calendar; the selected time lives in the pickers and is
        // unaffected.
        setCurrentLocale(newConfig.locale);
    }

    /*
     * Set the locale for this view
     */
    private void setCurrentLocale(Locale locale) {
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        calendar = Calendar.getInstance(locale);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        // The hour is stored in 0-23 form, so restoring works whichever display mode is active at
        // that point.
        return new SavedState(state,
                getCurrentHour(),
                getCurrentMinute());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Restores through the public setters, which also notify the current listener.
        setCurrentHour(ss.getHour());
        setCurrentMinute(ss.getMinute());
    }

    /**
     * Set the callback that indicates the time has been adjusted by the user.
     *
     * @param onTimeChangedListener the callback
     */
    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.timeChangedListener = onTimeChangedListener;
    }

    /**
     * @return the current hour in the range (0-23).
     */
    public Integer getCurrentHour() {
        // Converts the picker's value back to 0-23. In 12-hour mode, 12 AM gives 12 % 12 = 0, 12
        // PM gives 0 + 12 = 12 and 3 PM gives 3 + 12 = 15. In 24-hour mode the picker already
        // holds 0-23.
        int currentHour = hourPicker.getValue();
        if (is24Hour()) {
            return currentHour;
        } else if (isAm) {
            return currentHour % 12;
        } else {
            return (currentHour % 12) + 12;
        }
    }

    /**
     * Set the current hour.
     */
    public void setCurrentHour(Integer currentHour) {
        if (currentHour == null || currentHour == getCurrentHour()) {
            return;
        }
        if (!is24Hour()) {
            // convert [0,23] ordinal to wall clock display
            if (currentHour >= 12) {
                isAm = false;
                if (currentHour > 12) {
                    currentHour = currentHour - 12;
                }
            } else {
                isAm = true;
                if (currentHour == 0) {
                    currentHour = 12;
                }
            }
            updateAmPmView();
        }
        // Reached only when the full 0-23 hour differs from the current one, so a change in AM/PM
        // alone still notifies.
        hourPicker.setValue(currentHour);
        notifyTimeChanged();
    }

    /**
     * Set whether hour is 24 or 12 hour view.
     *
     * @param is24HourView true for 24 hour view, false for 12 hour view.
     */
    public void setIs24HourView(Boolean is24HourView) {
        if (this.is24HourView == is24HourView) {
            return;
        }
        // cache the current hour since spinner range changes
        int currentHour = getCurrentHour();
        // For example, with 15:00 shown as 3 PM, the cached 15 is reapplied after the range
        // becomes 0-23. getCurrentHour now reads the bare 3, so the values differ and the picker
        // is set to 15.
        this.is24HourView = is24HourView;
        updateHourRange();
        // set value after spinner range is updated
        setCurrentHour(currentHour);
        updateAmPmView();
        hourPicker.requestLayout();
    }

    /**
     * @return true if this is in 24 hour view else false.
     */
    public boolean is24Hour() {
        return is24HourView;
    }

    /**
     * @return the currentMinute
     */
    public Integer getCurrentMinute() {
        return minutePicker.getValue();
    }

    /**
     * Set the current minute (0-59).
     */
    public void setCurrentMinute(Integer currentMinute) {
        if (currentMinute == getCurrentMinute()) {
            return;
        }
        minutePicker.setValue(currentMinute);
        notifyTimeChanged();
    }

    @Override
    public int getBaseline() {
        return hourPicker.getBaseline();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Skips the default dispatch to children, so the event carries only this view's own time
        // text; returning true marks the event as fully populated.
        onPopulateAccessibilityEvent(event);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // The spoken format follows the display mode, so 15:30 is read as a 24-hour time or as a
        // 12-hour time with its AM/PM marker.
        final int flags = is24HourView
                ? DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR
                : DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR;
        // Overwrites the shared calendar's hour and minute; the date part stays whatever the
        // calendar last held.
        calendar.set(Calendar.HOUR_OF_DAY, getCurrentHour());
        calendar.set(Calendar.MINUTE, getCurrentMinute());
        String selectedDateUtterance = DateUtils.formatDateTime(context,
                calendar.getTimeInMillis(), flags);
        event.getText().add(selectedDateUtterance);
    }

    private void onSetupComplete() {
    }

    private void updateHourRange() {
        if (is24Hour()) {
            // 24-hour mode spans 0-23 and 12-hour mode spans 1-12; both modes use the same
            // formatter.
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setFormatter(ColorNumberPicker.TWO_DIGIT_FORMATTER);
        } else {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
            hourPicker.setFormatter(ColorNumberPicker.TWO_DIGIT_FORMATTER);
        }
    }

    /**
     * Updates the display of am/pm view or button
     */
    private void updateAmPmView() {
        if (is24Hour()) {
            if (amPmPicker != null) {
                amPmPicker.setVisibility(View.GONE);
                updateLayoutWeights();
            } else {
                amPmButton.setVisibility(View.GONE);
            }
        } else {
            // Calendar.AM and Calendar.PM are 0 and 1, matching both the picker's range and the
            // order of the localized strings.
            int index = isAm ? Calendar.AM : Calendar.PM;
            if (amPmPicker != null) {
                amPmPicker.setValue(index);
                amPmPicker.setVisibility(View.VISIBLE);
                updateLayoutWeights();
            } else {
                amPmButton.setText(amPmStrings[index]);
                amPmButton.setVisibility(View.VISIBLE);
            }
        }
        // Runs in every case after the visibility changes above, so the weights follow the mode
        // for the button variant too.
        updateLayoutWeights();

        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    public boolean isRtl() {
        boolean isRtl = false;
        // Reads direction from the default locale, not from this view's layout direction; below
        // API 17 it always reports left-to-right.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            isRtl = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                    View.LAYOUT_DIRECTION_RTL);
        }
        return isRtl;
    }

    private void updateLayoutWeights() {
        LinearLayout.LayoutParams hourParams = (LinearLayout.LayoutParams) hourPicker.getLayoutParams();
        LinearLayout.LayoutParams minuteParams = (LinearLayout.LayoutParams) minuteLayout.getLayoutParams();
        boolean isRtl = isRtl();
        // In 24-hour left-to-right layouts the hour picker and minute block share space equally;
        // right-to-left layouts keep their existing weights, though the parameters are reapplied
        // either way.
        if (is24Hour()) {
            if (!isRtl) {
                hourParams.weight = 1.0f;
                minuteParams.weight = 1.0f;
            }
            hourPicker.setLayoutParams(hourParams);
            minuteLayout.setLayoutParams(minuteParams);

        } else {
            // In 12-hour mode, English gives all extra space to the hour picker; other languages
            // give the hour picker none and leave the minute block's weight unchanged.
            boolean isenglish = Locale.getDefault().getLanguage().equals("en");
            if (isenglish) {
                hourParams.weight = 1.0f;
                minuteParams.weight = 0.0f;
            } else {
                hourParams.weight = 0.0f;
                if (is24Hour() && !isRtl) {
                    minuteParams.weight = 1.0f;
                }
            }
            hourPicker.setLayoutParams(hourParams);
            minuteLayout.setLayoutParams(minuteParams);
        }
    }

    private void notifyTimeChanged() {
        // Sent before the listener call, so accessibility hears every change, including those made
        // through the setters.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        // The default is the no-op listener; the null check covers a caller that sets the listener
        // to null.
        if (timeChangedListener != null) {
            timeChangedListener.onTimeChanged(this, getCurrentHour(),
                    getCurrentMinute());
        }
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the first active field is handled: it loses focus and the keyboard for this
            // window is hidden.
            if (imm.isActive(hourInput)) {
                hourInput.clearFocus();
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (imm.isActive(minuteInput)) {
                minuteInput.clearFocus();
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (imm.isActive(amPmInput)) {
                amPmInput.clearFocus();
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /**
     * Used to save / restore state of time picker
     */
    private static class SavedState extends BaseSavedState {

        private final int hour;
        private final int minute;

        private SavedState(Parcelable superState, int hour, int minute) {
            super(superState);
            this.hour = hour;
            this.minute = minute;
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads hour then minute, the same order writeToParcel writes them; a change to one
            // order needs the same change in the other.
            hour = in.readInt();
            minute = in.readInt();
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(hour);
            dest.writeInt(minute);
        }

        /**
         * The framework rebuilds saved state through this creator; both overrides delegate to the
         * helper methods beside them.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public SavedState parseParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                return parseParcel(source);
            }

            public SavedState[] createArray(int size) {
                return new SavedState[size];
            }

            @Override
            public SavedState[] newArray(int size) {
                return createArray(size);
            }
        };
    }
}
