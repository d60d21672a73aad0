// Stand-in for the account SDK's TermsFragment: shows a terms text (plain, or HTML) in a scrolling page.
package com.platform.usercenter.support.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class TermsFragment extends Fragment {

    private static final String ARG_TERMS = "terms";
    private static final String ARG_HTML = "html";

    public static TermsFragment newInstance(String terms, boolean html) {
        Bundle args = new Bundle();
        args.putString(ARG_TERMS, terms);
        args.putBoolean(ARG_HTML, html);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String terms = args == null ? null : args.getString(ARG_TERMS);
        boolean html = args != null && args.getBoolean(ARG_HTML);
        int padding = Math.round(16 * inflater.getContext().getResources().getDisplayMetrics().density);
        TextView text = new TextView(inflater.getContext());
        text.setPadding(padding, padding, padding, padding);
        if (terms != null) {
            text.setText(html ? Html.fromHtml(terms, Html.FROM_HTML_MODE_LEGACY) : terms);
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(text);
        return scroll;
    }
}
