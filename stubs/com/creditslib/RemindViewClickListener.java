// Stand-in for the credits SDK's task bubble bubble click (minified library name): dismisses the bubble and opens the credits sign-in page.
package com.creditslib;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.uccreditlib.respository.response.GetTaskRemindData;

public class RemindViewClickListener implements View.OnClickListener {

    private final ViewGroup parent;
    private final GetTaskRemindData data;
    private final Snackbar snackbar;

    public RemindViewClickListener(ViewGroup parent, GetTaskRemindData data, Snackbar snackbar) {
        this.parent = parent;
        this.data = data;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View v) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        CreditNavigator.startSignPage(parent.getContext(), CreditConstants.APP_CODE, null, false);
    }
}
