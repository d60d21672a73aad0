// Stand-in for the credits SDK's task bubble close button (minified library name): dismisses the bubble.
package com.creditslib;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarDismissListener implements View.OnClickListener {

    private final Snackbar snackbar;

    public SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View v) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
