// Stand-in for the web view extension SDK's WebExtActivity: hosts a stack of the extension's page fragments.
package com.heytap.webview.extension.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.utils.FragmentUtil;

import java.util.List;

/**
 * Opens the page a {@link WebExtRouter} names; pages it pushes later stack on top, and back
 * leaves the top one.
 */
public class WebExtActivity extends AppCompatActivity implements IFragmentHostInterface {

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState == null) {
            Uri uri = getIntent().getParcelableExtra(WebExtRouter.EXTRA_URI);
            Bundle ext = getIntent().getBundleExtra(WebExtRouter.EXTRA_EXT);
            Class<? extends WebExtFragment> fragmentClass =
                    FragmentUtil.loadFragmentClass(getIntent().getStringExtra(WebExtRouter.EXTRA_FRAGMENT));
            if (fragmentClass == null) {
                fragmentClass = FragmentUtil.defaultFragmentClass();
            }
            if (fragmentClass == null) {
                finish();
                return;
            }
            push(new WebExtFragment.Builder().addBundle(ext).setUri(uri).build(this, fragmentClass));
        }
    }

    @Override
    public void push(Fragment fragment) {
        // The page below is hidden in the same transaction, so popping the new page shows it
        // again.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment top = top();
        if (top != null) {
            transaction.hide(top);
        }
        transaction.add(containerId, fragment).addToBackStack(null).commit();
    }

    @Override
    public void pop(Fragment fragment) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() <= 1 || fragment == null) {
            finish();
            return;
        }
        if (fragment == top()) {
            getSupportFragmentManager().popBackStack();
        } else {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void popAll() {
        finish();
    }

    @Override
    public Fragment top() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
