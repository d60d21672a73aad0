/*
 * A switch preference that syncs the view with id O0 to isChecked on each bind and routes user
 * toggles through callChangeListener. When the change is refused, it sets the widget back. Styling
 * comes from a PreferenceStyleHelper before the superclass binds.
 */
package com.brivozo.preference;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import app.resources3.AlertDialogFactory;
import app.resources3.BindRealNameRequest;

public class NearSwitchPreference extends SwitchPreference {
    private final CheckedListener checkedListener = new CheckedListener();
    private PreferenceStyleHelper styleHelper;

    public NearSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, BindRealNameRequest.s);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.styleHelper = new PreferenceStyleHelper(context);
        this.styleHelper.init(context, attrs, defStyle, 0);
    }

    @Override
    public void onBindView(View view) {
        View loadingView = view.findViewById(AlertDialogFactory.O0);
        // Any Checkable has its checked state synced. Only a CompoundButton can carry the
        // listener, so it is detached around setChecked to keep the sync from counting as a user
        // change.
        if (loadingView instanceof Checkable) {
            boolean withListener = loadingView instanceof CompoundButton;
            if (withListener) {
                ((CompoundButton) loadingView).setOnCheckedChangeListener(null);
            }
            ((Checkable) loadingView).setChecked(isChecked());
            if (withListener) {
                ((CompoundButton) loadingView).setOnCheckedChangeListener(this.checkedListener);
            }
        }
        this.styleHelper.applyStyle(view);
        super.onBindView(view);
    }

    private class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        private CheckedListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When callChangeListener returns false, the button is set back, which reaches this
            // listener again with the opposite value.
            if (NearSwitchPreference.this.callChangeListener(Boolean.valueOf(isChecked))) {
                NearSwitchPreference.this.setChecked(isChecked);
            } else {
                buttonView.setChecked(!isChecked);
            }
        }
    }
}
