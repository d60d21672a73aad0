/*
 * Keeps track of one pending dialog id so that a dialog recorded through onCreateDialog is shown
 * again by showDialog each time the activity resumes. The pending id goes back to 0 when that
 * dialog is removed, when the activity finishes and when it is destroyed. onPause dismisses the
 * dialog held in the dialog field. Dialog errors are caught and either ignored or logged, so
 * lifecycle calls go on.
 */
package com.platform.usercenter.support.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.platform.usercenter.common.helper.HomeKeyDispacherHelper;
import com.platform.usercenter.common.lib.utils.Logger;
import com.platform.usercenter.support.BaseActivity;
import com.platform.usercenter.support.dialog.DialogFactory;

/**
 * Activity基类
 */
public class BaseClientActivity extends BaseActivity implements HomeKeyDispacherHelper.HomeKeyListener {

    protected Dialog dialog;
    public Context context;
    protected int pendingDialogId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pendingDialogId = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Exceptions from showing the pending dialog are swallowed, so a failed show does not
            // stop onResume.
            showPendingDialog();
        } catch(Exception e) {
        }
    }

    @Override
    protected void onPause() {
        dismissDialog();
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        dialog = null;
        clearDialog(pendingDialogId);
        pendingDialogId = 0;
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Recording the id first removes any dialog still pending under the previous id, so at
        // most one id is tracked at a time.
        setPendingDialogId(id);
        switch (id) {
            case 1:
                return DialogFactory.createDialog(context, 1);
            default: {
                return super.onCreateDialog(id);
            }
        }
    }

    protected void showPendingDialog()
    {
        // Id 0 means nothing is pending; a finishing activity never shows it again.
        if(pendingDialogId > 0 && (!isFinishing()))
        {
            showDialog(pendingDialogId);
        }
    }

    private void dismissDialog()
    {
        if(null != dialog && dialog.isShowing())
        {
            try
            {
                dialog.dismiss();
            }catch (Exception e)
            {
            }
        }
    }

    public void setPendingDialogId(int pendingDialogId) {
        clearPendingDialog();
        this.pendingDialogId = pendingDialogId;
    }

    public void clearDialog(int id) {
        try {
            // The id is reset before removeDialog runs, so it is cleared even if removal throws;
            // removal errors are logged rather than rethrown.
            pendingDialogId = 0;
            removeDialog(id);
        } catch(Exception e) {
            Logger.logException(e);
        }
    }

    public void finish() {
        // Clearing first keeps the pending dialog from being shown again while the activity
        // closes.
        clearPendingDialog();
        super.finish();
    }

    public void clearPendingDialog() {
        clearDialog(pendingDialogId);
    }
    public void onDialogDismissed(int id) {
    }


    /**
     * 按下了home
     */
    @Override
    public void onHomeKeyPress() {

    }
}
