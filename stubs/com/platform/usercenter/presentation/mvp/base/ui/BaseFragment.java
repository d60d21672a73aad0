// Stand-in for the account SDK's mvp BaseFragment: a fragment that inflates its content layout and reaches its screen for the title, other fragments and the loading dialog.
package com.platform.usercenter.presentation.mvp.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.support.BaseActivity;

public abstract class BaseFragment extends Fragment {

    /**
     * The screen the fragment is in.
     */
    protected BaseActivity mBaseActivity;

    /**
     * The layout the fragment shows.
     */
    public abstract int getContentResource();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBaseActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentResource(), container, false);
    }

    public void showLoading() {
        if (mBaseActivity != null) {
            mBaseActivity.showLoading();
        }
    }

    public void hideLoading() {
        if (mBaseActivity != null) {
            mBaseActivity.hideLoading();
        }
    }
}
