/*
 * Hosts one terms page inside the toolbar container, chosen from the intent action. User terms and
 * privacy policy each have their own action; the mode-container page needs its action plus a
 * "type" extra of 1. Each page sets a title and a completion menu whose click closes the activity,
 * then adds a TermsFragment to the container. finish adds an exit animation.
 */
package com.platform.usercenter.support.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.platform.usercenter.data.R;
import com.platform.usercenter.support.terms.TermsProvider;

/**
 * Mod菜单布局Activity容器
 */

public class ModeMenuContainerActivity extends BaseModToolbarActivity {

    private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Any menu item closes the screen; the menu holds only the completion entry.
            finish();
            return false;
        }

    };

    public static void start(Context context) {
        Intent intent = new Intent(context, ModeMenuContainerActivity.class);
        intent.setAction("oppo.intent.action.mode_container_privacy_policy_term");
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        String action = intent.getAction();
        int type = intent.getIntExtra("type", 0);

        // Any other action, or the mode-container action with a type other than 1, leaves the
        // screen with only its toolbar.
        if ("oppo.intent.action.mode_container_user_term".equals(action)) {
            showUserTerms();
        } else if ("oppo.intent.action.mode_container_privacy_policy_term".equals(action)) {
            showPrivacyPolicy();
        } else if ("oppo.intent.action.mode_container".equals(action) && type == 1) {
            showModeContainer();
        }
    }

    private void showUserTerms() {
        setupMenu(getSelf().getString(R.string.activity_registration_title),
                true, R.menu.toolbar_complete, menuClickListener);
        setToolbarTitle(getSelf().getString(R.string.activity_registration_title));

        addFragment(TermsFragment.newInstance(TermsProvider.getInstance().getUserTerms(), false), R.id.container, null, false);
    }

    private void showPrivacyPolicy() {
        setupMenu(getSelf().getString(R.string.uc_guide_privacy_policy_title),
                true, R.menu.toolbar_complete, menuClickListener);
        addFragment(TermsFragment.newInstance(TermsProvider.getInstance().getPrivacyPolicy(), false), R.id.container, null, false);
    }

    private void showModeContainer() {
        setupMenu(getSelf().getString(R.string.uc_guide_privacy_policy_title),
                true, R.menu.toolbar_complete, menuClickListener);
        addFragment(TermsFragment.newInstance(TermsProvider.getInstance().getModeContainerTerms(), false), R.id.container, null, false);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish so it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.theme1_zoom_fade_enter, R.anim.theme1_push_down_exit_activitydialog);
    }
}
