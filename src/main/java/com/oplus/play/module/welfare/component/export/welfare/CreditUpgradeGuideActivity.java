/*
 * Shows a screen that invites the user to upgrade or try a feature, with wording chosen by whether
 * this is the app's first launch. The layout is resized from the screen's height-to-width ratio. A
 * Lottie animation is loaded once the loader is ready, and it plays after the first resume or when
 * resources finish loading. Confirming runs the upgrade path and posts a successful TaskEvent.
 * Back, the toolbar home button and the cancel button all go through cancelUpgrade, which resets
 * UpgradeHelper and posts a cancelled event only for launch type 0.
 */
package com.oplus.play.module.welfare.component.export.welfare;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import utils.DensityUtils;
import utils.NetworkUtils2;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.app.BaseApp;
import com.nearme.play.res.ResBaseActivity;
import com.nearme.play.uiwidget.QgButton;
import com.oplus.play.module.welfare.R;

import events.TaskEvent;

import callback.Result;

import credit.CreditManager;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import helper.AssignmentPrefs;

import log.Logger2;

import animation.LottieLoader;
import animation.LottieUtils;

import upgrade.UpgradeHelper;

import statinfo.StatPageInfo;

public class CreditUpgradeGuideActivity extends ResBaseActivity implements View.OnClickListener {
    /**
     * Makes the resume animation callback register only on the first resume.
     */
    private boolean firstResume = true;
    private LottieAnimationView lottieView;
    /**
     * Launch type read from the "data" extra at the end of onSafeCreate; -1 if absent. It is used
     * as the TaskEvent type.
     */
    private int fromType = -1;
    private static final String TAG = "CreditUpgradeGuideActivity";

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_upgrade_guide);
        setTitle("");
        QgButton btnUpgrade = findViewById(R.id.btn_upgrade);
        btnUpgrade.setOnClickListener(this);
        boolean isFirstLaunchApp = BaseApp.getInstance().isFirstLaunch();
        btnUpgrade.setText(isFirstLaunchApp ? R.string.upgrade_immediately : R.string.experience_immediately);
        QgButton btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setText(isFirstLaunchApp ? R.string.temporarily_not_to_upgrade : R.string.temporarily_not_to_experience);
        lottieView = findViewById(R.id.lottie_anim);
        checkAndLoadAnimation();

        // Shrink the layout on screens with a low height/width ratio
        int sw = DensityUtils.getScreenWidth(this);
        int sh = DensityUtils.getScreenHeight(this);
        // Example: 1920×1080 gives about 1.78, so the small branch runs; 2160×1080 gives 2.0, so
        // the else-if branch runs; 2400×1080 gives 2.22, so neither runs.
        float hsRate = sh / (sw * 1.0f);
        boolean isSmallPhone = hsRate < 1.9;
        // Tested only after isSmallPhone fails, so in effect it covers ratios from 1.9 up to 2.1.
        boolean isBigPhone = hsRate <= 2.1;

        Logger2.d(TAG, "sw=" + sw + " sh=" + sh + " rate=" + hsRate);
        if (isSmallPhone) {
            View tvTitle = findViewById(R.id.tv_title);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
            params.topMargin = DensityUtils.dip2px(getResources(), 10);
            tvTitle.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) lottieView.getLayoutParams();
            // Width and height get the same value, so the animation area stays square.
            params1.width = params1.height = DensityUtils.dip2px(getResources(), 320);
            lottieView.setLayoutParams(params1);

            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) btnCancel.getLayoutParams();
            params2.bottomMargin = DensityUtils.dip2px(getResources(), 10);
            params2.topMargin = DensityUtils.dip2px(getResources(), 5);
            btnCancel.setLayoutParams(params2);

            ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) btnUpgrade.getLayoutParams();
            params3.height = DensityUtils.dip2px(getResources(), 40);
            btnUpgrade.setLayoutParams(params3);

            View tvBottomHint = findViewById(R.id.tv_bottom_hint);
            ViewGroup.MarginLayoutParams params4 = (ViewGroup.MarginLayoutParams) tvBottomHint.getLayoutParams();
            params4.bottomMargin = DensityUtils.dip2px(getResources(), 15);
            tvBottomHint.setLayoutParams(params4);
        } else if (isBigPhone) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lottieView.getLayoutParams();
            params.width = params.height = DensityUtils.dip2px(getResources(), 340);
            lottieView.setLayoutParams(params);
        }

        fromType = getIntent().getIntExtra("data", -1);
    }

    private void doUpgrade(boolean showGuideDialog) {
        // With no network the method returns silently and the screen stays open.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            return;
        }
        CreditManager creditManager = BaseApp.getInstance().getPreferencesStore().get(CreditManager.class);
        creditManager.setUpgradeMode(true);

        // On first launch the credit manager is notified. Otherwise UpgradeHelper state is set and
        // the prefs record that the upgrade was shown.
        if (BaseApp.getInstance().isFirstLaunch()) {
            creditManager.notifyUpgrade(true);
        } else {
            UpgradeHelper.setState(true, null);
            AssignmentPrefs.setUpgradeShown(BaseApp.getInstance(), true);
        }

        // onClick passes true, so the event carries fromType; a false argument would send type 4
        // instead.
        EventBusHelper.post(new TaskEvent(showGuideDialog ? fromType : 4).setSuccess(true));
        finish();
    }

    private void cancelUpgrade() {
        UpgradeHelper.setState(false, false);
        // A cancelled event is posted only when the screen was opened with type 0; other types
        // just close.
        if (fromType == 0) {
            EventBusHelper.post(new TaskEvent(fromType).setCancelled(true));
        }
        finish();
    }

    private void checkAndLoadAnimation() {
        // The load callback is registered only when the loader is already ready; otherwise
        // onResourceLoaded retries later.
        if (LottieLoader.isReady()) {
            addLoadingCallback(this::onAnimationReady);
        }
    }

    private Result onAnimationReady(Boolean ready) {
        if (ready) {
            LottieUtils.loadAnimation(lottieView);
        }
        return null;
    }

    /**
     * The resume path plays the animation after a 300 ms delay rather than at once.
     */
    private Result onResumeReady(Boolean ready) {
        if (ready) {
            playAnimation(true);
        }
        return null;
    }

    /**
     * Retries loading and plays at once, or sets a placeholder background if the loader is still
     * not ready.
     */
    @Override
    public void onResourceLoaded() {
        checkAndLoadAnimation();
        playAnimation(false);
    }

    private void playAnimation(boolean fromResume){
        if (LottieLoader.isReady()) {
            if (fromResume){
                lottieView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lottieView.o();
                    }
                },300L);
            }else {
                lottieView.o();
            }
        } else {
            lottieView.setBackground(LottieUtils.getPlaceholder());
        }
    }
    @Override
    public void onBackPressed() {
        // Routing system back through cancelUpgrade makes leaving count as declining.
        cancelUpgrade();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_upgrade) {
            doUpgrade(true);
        } else if (id == R.id.btn_cancel) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpgradeHelper.refresh();
        // The null check guards against a resume before onSafeCreate has set the view.
        if (firstResume && lottieView != null) {
            firstResume = false;
            addLoadingCallback(this::onResumeReady);
        }
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }
}
