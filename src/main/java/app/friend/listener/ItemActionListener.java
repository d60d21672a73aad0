package app.friend.listener;

import android.view.View;

import app.message.store.MessageSummaryInfo;

public interface ItemActionListener {
    /**
     * @param position
     * @param mObject
     * @param txt
     * @param img
     * @param view
     */
    void onItemAction(int position, MessageSummaryInfo mObject, View txt, View img, View view);
}
