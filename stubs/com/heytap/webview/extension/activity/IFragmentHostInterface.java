// Stand-in for the web view extension SDK's IFragmentHostInterface: the activity that keeps the extension's page fragments in a stack.
package com.heytap.webview.extension.activity;

import androidx.fragment.app.Fragment;

public interface IFragmentHostInterface {

    void push(Fragment fragment);

    void pop(Fragment fragment);

    void popAll();

    Fragment top();
}
