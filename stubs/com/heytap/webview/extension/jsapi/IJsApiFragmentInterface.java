// Stand-in for the web view extension SDK's IJsApiFragmentInterface: the page fragment a JavaScript API call came from.
package com.heytap.webview.extension.jsapi;

import androidx.fragment.app.FragmentActivity;

public interface IJsApiFragmentInterface {

    FragmentActivity getActivity();
}
