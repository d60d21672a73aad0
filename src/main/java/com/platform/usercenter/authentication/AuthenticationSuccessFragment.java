/*
 * Shows the name and ID number from a completed real-name check. The values arrive as fragment
 * arguments set by newInstance and are copied into fields when the view is created. They are saved
 * and restored across recreation under a separate set of keys, and initView writes them into two
 * text views.
 */
package com.platform.usercenter.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;

/**
 * @Desc 实名认证成功
 */
public class AuthenticationSuccessFragment extends BaseFragment {
    private TextView mNameView, mIDCardView;

    String authStatus = "";
    String authName = "";
    String authIDCard = "";

    @Override
    public int getContentResource() {
        return R.layout.auth_fragment_authentication_success;
    }


    public static AuthenticationSuccessFragment newInstance(String authStatus, String authName, String authIDCard) {
        Bundle arguments = new Bundle();
        arguments.putString("AUTH_STATUS", authStatus);
        arguments.putString("AUTH_NAME", authName);
        arguments.putString("AUTH_IDCARD", authIDCard);
        AuthenticationSuccessFragment loginFragment = new AuthenticationSuccessFragment();
        loginFragment.setArguments(arguments);
        return loginFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read on every view creation and must be present, which newInstance
        // ensures.
        authStatus = getArguments().getString("AUTH_STATUS");
        authName = getArguments().getString("AUTH_NAME");
        authIDCard = getArguments().getString("AUTH_IDCARD");

        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so on recreation the saved values replace
        // the argument values and initView runs a second time.
        if (savedInstanceState != null) {
            authStatus = savedInstanceState.getString("authStatus");
            authName = savedInstanceState.getString("authName");
            authIDCard = savedInstanceState.getString("authIDCard");

            initView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys differ from the argument keys used by newInstance; only onActivityCreated
        // reads them.
        outState.putString("authStatus", authStatus);
        outState.putString("authName", authName);
        outState.putString("authIDCard", authIDCard);
    }

    private void initView() {
        // Views are looked up through the host activity, not through this fragment's own view.
        mNameView = getActivity().findViewById(R.id.fus_et_name);
        mIDCardView = getActivity().findViewById(R.id.fus_et_idcard);

        mNameView.setText(authName);
        mIDCardView.setText(authIDCard);
    }
}
