// Stand-in for the web view extension SDK's WebExtRouter: opens a page in a new host activity.
package com.heytap.webview.extension.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.fragment.WebExtFragment;

/**
 * Builds the intent that starts the host activity with the page's fragment class, URI and
 * extras.
 */
public class WebExtRouter {

    static final String EXTRA_URI = "WebExtRouter.uri";
    static final String EXTRA_FRAGMENT = "WebExtRouter.fragment";
    static final String EXTRA_EXT = "WebExtRouter.ext";

    private Uri uri;
    private final Bundle ext = new Bundle();
    private Class<? extends WebExtFragment> fragmentClass;
    private Class<? extends FragmentActivity> activityClass = WebExtActivity.class;

    public WebExtRouter setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public WebExtRouter addExt(Bundle bundle) {
        if (bundle != null) {
            ext.putAll(bundle);
        }
        return this;
    }

    public WebExtRouter setFragment(Class<? extends WebExtFragment> fragmentClass,
            Class<? extends FragmentActivity> activityClass) {
        this.fragmentClass = fragmentClass;
        this.activityClass = activityClass;
        return this;
    }

    public void startUrl(Context context) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_URI, uri);
        intent.putExtra(EXTRA_EXT, ext);
        if (fragmentClass != null) {
            intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
