// Stand-in for the account SDK's AuthResultFragment: the page that tells the user how real-name verification or its removal ended.
package com.platform.usercenter.authentication;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.usercenter.authentication.domain.filter.AuthResultType;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;

public class AuthResultFragment extends BaseFragment {

    private static final String ARG_TYPE = "AUTH_RESULT_TYPE";

    public AuthResultFragment() {
    }

    /**
     * @param type ordinal of an AuthResultType
     */
    public AuthResultFragment(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        setArguments(args);
    }

    /**
     * The page is built in code, from no layout.
     */
    @Override
    public int getContentResource() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(describe(getArguments() == null ? -1 : getArguments().getInt(ARG_TYPE, -1)));
        return view;
    }

    private static String describe(int type) {
        AuthResultType[] types = AuthResultType.values();
        if (type < 0 || type >= types.length) {
            return "";
        }
        switch (types[type]) {
            case AUTH_SUCCESS:
                return "Real-name verification succeeded.";
            case AUTH_FAIL:
                return "Real-name verification failed.";
            case REMOVE_AUTH_INFO_SUCCESS:
                return "Real-name information removed.";
            default:
                return "Real-name information could not be removed.";
        }
    }
}
