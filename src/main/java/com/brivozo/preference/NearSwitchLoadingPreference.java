/*
 * A switch preference bound to a NearSwitch that can show a loading state. Each bind detaches the
 * switch's listeners, syncs its checked state and loading style, and then reattaches two
 * listeners. One routes user toggles through callChangeListener, and the other records whether
 * loading is under way. On API levels below 26, that record restarts or stops the loading on the
 * rebound switch.
 */
package com.brivozo.preference;

import android.content.Context;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.brivozo.widget.NearSwitch;

import app.resources3.AlertDialogFactory;
import app.resources3.BindRealNameRequest;

public class NearSwitchLoadingPreference extends SwitchPreference {
    private final CheckedListener checkedListener = new CheckedListener();
    private LoadingStateForwarder loadingStateListener = new LoadingStateForwarder();
    /**
     * Changed only by LoadingStateForwarder, so it mirrors the last start or stop event from the
     * bound switch.
     */
    private boolean loading = false;
    private View loadingView;

    private PreferenceStyleHelper styleHelper;

    public NearSwitchLoadingPreference(Context context, AttributeSet attrs) {
        this(context, attrs, BindRealNameRequest.r);
    }

    public NearSwitchLoadingPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.styleHelper = new PreferenceStyleHelper(context);
        this.styleHelper.init(context, attrs, defStyle, 0);
    }

    @Override
    public void onBindView(View view) {
        this.loadingView = view.findViewById(AlertDialogFactory.O0);
        if (this.loadingView != null && (this.loadingView instanceof NearSwitch)) {
            NearSwitch ns = (NearSwitch) this.loadingView;
            // Listeners are cleared first, so setChecked and the loading calls below do not
            // trigger the preference's change handling.
            ns.setOnCheckedChangeListener(null);
            ns.setOnLoadingStateChangedListener(null);
            ns.setChecked(isChecked());
            ns.setLoadingStyle(true);
            ns.markLaidOut();
            applyLoadingWorkaround(ns);

            ns.setOnLoadingStateChangedListener(this.loadingStateListener);
            ns.setOnCheckedChangeListener(this.checkedListener);
        }
        // Styling runs before super.onBindView here, so the superclass binding is the last to
        // touch the view.
        this.styleHelper.applyStyle(view);
        super.onBindView(view);
    }

    private void applyLoadingWorkaround(NearSwitch ns) {
        if (ns != null && Build.VERSION.SDK_INT < 26) {
            if (this.loading) {
                ns.startLoading();
            } else {
                ns.stopLoading(false);
            }
        }
    }

    private class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        private CheckedListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A rejected value flips the button back. Because this listener stays attached, that
            // flip enters onCheckedChanged again with the opposite value.
            if (NearSwitchLoadingPreference.this.callChangeListener(Boolean.valueOf(isChecked))) {
                NearSwitchLoadingPreference.this.setChecked(isChecked);
            } else {
                buttonView.setChecked(!isChecked);
            }
        }
    }

    private class LoadingStateForwarder implements NearSwitch.LoadingStateListener {
        private NearSwitch.LoadingStateListener delegate;

        private LoadingStateForwarder() {
        }

        @Override
        public void onStartLoading() {
            // Sets the flag that applyLoadingWorkaround reads on the next bind.
            NearSwitchLoadingPreference.this.loading = true;
            if (this.delegate != null) {
                this.delegate.onStartLoading();
            }
        }

        @Override
        public void onStopLoading() {
            NearSwitchLoadingPreference.this.loading = false;
            if (this.delegate != null) {
                this.delegate.onStopLoading();
            }
        }
    }
}
