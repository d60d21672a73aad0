// Stand-in for the account SDK's AuthenticationActivity: the real-name screen, showing the verification form or, for a verified user, their verified name and ID.
package com.platform.usercenter.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.support.BaseActivity;

public class AuthenticationActivity extends BaseActivity {

    private static final String FORM_FRAGMENT = "com.platform.usercenter.authentication.AuthenticationFragment";
    private static final String SUCCESS_FRAGMENT = "com.platform.usercenter.authentication.AuthenticationSuccessFragment";

    /**
     * The presenter of the form, set by the form when its view is made.
     */
    public AuthContact.Presenter mPresenter;

    private boolean menuVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String status = getIntent().getStringExtra("AUTH_STATUS");
        String name = getIntent().getStringExtra("AUTH_NAME");
        String idCard = getIntent().getStringExtra("AUTH_IDCARD");
        Bundle args = new Bundle();
        String fragmentClass;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
            fragmentClass = SUCCESS_FRAGMENT;
            args.putString("AUTH_STATUS", status);
            args.putString("AUTH_NAME", name);
            args.putString("AUTH_IDCARD", idCard);
        } else {
            fragmentClass = FORM_FRAGMENT;
            args.putString("AUTH_REALNAME_DESC", getIntent().getStringExtra("AUTH_DESC"));
            args.putString("AUTH_REALNAME_SUBMIT", getIntent().getStringExtra("AUTH_SUBMIT"));
            args.putString("AUTH_REALNAME_OPERATE", getIntent().getStringExtra("AUTH_OPERATE"));
            args.putString("AUTH_REALNAME_TOKEN", getIntent().getStringExtra("AUTH_TOKEN"));
            args.putString("AUTH_REALNAME_TITLE", status);
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentClass);
        replaceFragment(0, fragment, false, false, args);
    }

    /**
     * Shows or hides the screen's menu items.
     */
    public void settingMenuVisible(boolean visible) {
        menuVisible = visible;
        invalidateOptionsMenu();
    }

    public boolean getMuneStatus() {
        return menuVisible;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(menuVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
