/*
 * Counts calls to tryTrigger until the count reaches a configured threshold and the dialog allows
 * it to show. At that point it pauses the caller, resets the count and shows a recommendation
 * dialog. Dismissing that dialog calls the resume callback. As a lifecycle observer, it dismisses
 * a showing dialog on resume and tears everything down on destroy.
 */
package com.nearme.play.module.pattern;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.nearme.play.common.util.ConfigUtil;

public class ProRecommendTrigger implements LifecycleObserver {

    /**
     * Static, so each new instance overwrites the threshold used by all instances.
     */
    private static int threshold = 5;
    private int triggerCount = 0;
    private PauseCallback pauseCallback;
    private ResumeCallback resumeCallback;
    private ProRecommendDialog dialog;

    public ProRecommendTrigger(Context context,
        PauseCallback callback, ResumeCallback resumeCallback) {
        threshold = ConfigUtil.getProRecommendThreshold();
        dialog = new ProRecommendDialog(context);
        // Captures the constructor argument rather than the field, so nulling the field in destroy
        // does not stop it; destroy removes the listener instead.
        dialog.setOnDismissListener(dialog -> onDialogDismissed(resumeCallback, dialog));
        pauseCallback = callback;
        this.resumeCallback = resumeCallback;
    }

    private static void onDialogDismissed(ResumeCallback callback, DialogInterface dialog) {
        if (callback != null) {
            callback.resumeMode();
        }
    }

    public interface PauseCallback {
        void pauseMode();
    }

    public interface ResumeCallback {
        void resumeMode();
    }

    private void showRecommendation() {
        if (pauseCallback != null) {
            pauseCallback.pauseMode();
        }
        resetCount();
        showDialog();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (pauseCallback != null) {
            pauseCallback = null;
        }
        if (resumeCallback != null) {
            resumeCallback = null;
        }
        // The listener is removed before dismissing, so teardown does not reach resumeCallback
        // through it.
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismissDialog();
            dialog = null;
        }
    }

    public void setDialogText(String dialogText) {
        dialog.setContentText(dialogText);
    }

    public void resetCount() {
        triggerCount = 0;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
    }

    public boolean tryTrigger() {
        // With threshold 5, calls one to four return false and the fifth shows the dialog and
        // resets the count. If canShow refuses, the count keeps growing and each later call
        // retries.
        if (++triggerCount >= threshold) {
            if (dialog.canShow()) {
                showRecommendation();
                return true;
            }
        }
        return false;
    }

    private void showDialog() {
        if (dialog != null) {
            dialog.display();
        }
    }
}
