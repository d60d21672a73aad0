// Stand-in for the account SDK's support BaseActivity: the base of the SDK's client screens, with helpers to show fragments and a loading dialog.
package com.platform.usercenter.support;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.platform.usercenter.support.dialog.DialogFactory;

public class BaseActivity extends AppCompatActivity {

    private Dialog loadingDialog;

    /**
     * Shows fragment in the container, with args as its arguments when given.
     */
    public void addFragment(Fragment fragment, int containerId, Bundle args, boolean addToBackStack) {
        replaceFragment(containerId, fragment, false, addToBackStack, args);
    }

    /**
     * Puts fragment in the container layout (0: the screen's content), with args as its arguments
     * when given; hasAnim fades it in.
     */
    public void replaceFragment(int layout, Fragment fragment, boolean hasAnim, boolean addToBackStack, Bundle args) {
        if (fragment == null) {
            return;
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hasAnim) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(layout == 0 ? android.R.id.content : layout, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createDialog(this, DialogFactory.DIALOG_LOADING);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
