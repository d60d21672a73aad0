/*
 * Counts attempts and shows a recommendation dialog once the count reaches a configured threshold
 * and a usable pair of cards has been fetched. The constructor loads the threshold and requests
 * the cards asynchronously. tryShow increments the counter and, when both conditions hold,
 * notifies the show listener, resets the count and shows a dialog that is built on first use. As a
 * lifecycle observer, it closes a showing dialog on resume and drops the listeners, dialog and
 * context on destroy.
 */
package com.oplus.play.module.pattern;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.nearme.play.card.base.dto.card.CardDto;

import java.util.List;

import dialog.RecommendDialog;

import util.AppConfig;

public class ProRecommendTrigger implements LifecycleObserver {

    /**
     * This field is static, so all instances share it, and each constructor overwrites it with the
     * configured value. The 5 applies only before the first instance is created.
     */
    private static int triggerThreshold = 5;

    private int showCount = 0;
    private Context context;
    private String title;
    private boolean hasValidCards = false;
    private List<CardDto> cards;
    private RecommendDialog dialog;
    private OnRecommendDismissListener dismissListener;
    private OnRecommendShowListener showListener;

    public interface OnRecommendDismissListener {
        void onDismiss();
    }

    public interface OnRecommendShowListener {
        void onShow();
    }

    public ProRecommendTrigger(Context context, OnRecommendShowListener showListener, OnRecommendDismissListener listener) {
        triggerThreshold = AppConfig.getProRecommendThreshold();
        this.context = context;
        this.showListener = showListener;
        this.dismissListener = listener;

        // The cards are accepted only when exactly two arrive, the first has code 18 and the
        // second holds more than one resource. Otherwise hasValidCards stays false, and tryShow
        // keeps returning false however high the count grows.
        CardManager.getInstance().fetchCards((isSuccess, cards) -> {
            if (!isSuccess || cards == null || cards.size() != 2) {
                return;
            }

            if (((CardDto) cards.get(0)).getCode() == 18 && ((CardDto) cards.get(1)).getResourceDtoList().size() > 1) {
                this.cards = cards;
                hasValidCards = true;
            }
        });

    }

    private void onDialogDismissed(DialogInterface d) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    private void onTriggered() {
        if (showListener != null) {
            showListener.onShow();
        }

        resetCount();
        showRecommendDialog();
    }

    private void showRecommendDialog() {
        // The dialog is built once, so the title and cards it gets are those held at the first
        // show, and a later setTitle does not reach it.
        if (dialog == null) {
            dialog = new RecommendDialog(this.context);
            dialog.setDialogTitle(title);
            dialog.setOnDismissListener(this::onDialogDismissed);
            dialog.setCards(cards);
        }
        dialog.showDialog();
    }

    /**
     * 尝试展示，当前是否已积攒了足够的次数。
     * <p> 如果满足条件则展示弹窗
     *
     * @return 是否展示
     */
    public boolean tryShow() {
        // With a threshold of 5, calls one to four return false and the fifth shows the dialog and
        // resets the count to 0. If the cards are not yet valid, the count keeps rising, and the
        // first call after they arrive triggers the dialog.
        showCount++;
        if (showCount >= triggerThreshold && hasValidCards) {
            onTriggered();
            return true;
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (showListener != null) {
            this.showListener = null;
        }
        if (dismissListener != null) {
            this.dismissListener = null;
        }
        if (dialog != null) {
            // The dialog's dismiss listener is cleared before dismissing, so this teardown does
            // not call back into onDialogDismissed.
            dialog.setOnDismissListener(null);
            dialog.dismissDialog();
            dialog = null;
        }
        this.context = null;
    }

    public void resetCount() {
        showCount = 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // onResume 时如果弹窗正在展示，则关闭弹窗
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
    }
}
