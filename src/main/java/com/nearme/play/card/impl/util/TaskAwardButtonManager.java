/*
 * Sets a reward task button's text, colors, enabled state and click handler from an integer task
 * status. Statuses 1 and 2 enable the button, and status 0 enables it through the fallback branch.
 * Status 3, or any value outside 0 to 3, leaves it disabled. An enabled button reports clicks to
 * the item callback with the task's resource and position, and a disabled button loses its
 * listener.
 */
package com.nearme.play.card.impl.util;

import android.content.Context;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgButton;

import callback.CardItemCallback;

/**
 * 可币福利任务的领奖按钮：按任务状态设置文案与颜色，可点击的状态把点击交给卡片回调。
 */
public class TaskAwardButtonManager {
    /**
     * taskStatus is compared against these codes; any other value falls to the last branch and
     * ends up disabled.
     */
    private static final int TASK_STATUS_NOT_START = 0;
    private static final int TASK_STATUS_UNFINISHED = 1;
    private static final int TASK_STATUS_WAITING_FOR_REWARD = 2;
    private static final int TASK_STATUS_FINISHED = 3;

    /**
     * position is the task's index in the card and goes to the callback with the click.
     */
    public void refreshBtn(Context context, QgButton btn, int taskStatus, ResourceDto dto, CardItemCallback callback,
                           int position) {
        int mainColor = QgCardUtils.getThemeColor(context, false);
        int tintColor = QgCardUtils.getThemeColor(context, true);
        boolean btnEnabled = false;
        // Waiting for reward is the only state with a filled theme-color background and white
        // text.
        if (taskStatus == TASK_STATUS_WAITING_FOR_REWARD) {
            btn.setText(R.string.welfare_task_card_assignment_get);
            btn.setTextColor(context.getResources().getColor(R.color.qgWhite));
            btn.setDrawableColor(mainColor);
            btnEnabled = true;
        } else if (taskStatus == TASK_STATUS_FINISHED) {
            btn.setText(R.string.welfare_task_card_assignment_finished);
            btn.setTextColor(context.getResources().getColor(R.color.welfare_color_button_text_finish));
            btn.setDrawableColor(context.getResources().getColor(R.color.welfare_color_button_bg_complete));
        } else if (taskStatus == TASK_STATUS_UNFINISHED) {
            btn.setText(R.string.welfare_task_card_assignment_unfinished);
            btn.setTextColor(mainColor);
            btn.setDrawableColor(tintColor);
            btnEnabled = true;
        } else {
            btn.setText(R.string.welfare_task_card_assignment_un_receive);
            btn.setTextColor(mainColor);
            btn.setDrawableColor(tintColor);
            // Only status 0 enables this branch; for example, -1 or 4 shows the same text but
            // stays disabled.
            btnEnabled = taskStatus == TASK_STATUS_NOT_START;
        }
        btn.setEnabled(btnEnabled);
        // The listener is set or cleared on every call, so a reused button never keeps a handler
        // from its previous status.
        if (btnEnabled) {
            btn.setOnClickListener(v -> {
                if (callback != null) {
                    // A new extra is built for each click to carry the position; the callback
                    // receives null as its second argument.
                    CardItemCallback.ClickExtra extra = new CardItemCallback.ClickExtra();
                    extra.setPosition(position);
                    callback.onItemClick(v, null, dto, extra);
                }
            });
        } else {
            btn.setOnClickListener(null);
        }
    }
}
