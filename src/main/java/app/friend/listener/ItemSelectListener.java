/*
 * Callback told which summary item was picked and at what position.
 */
package app.friend.listener;

import app.message.store.MessageSummaryInfo;

public interface ItemSelectListener {
    /**
     * @param position
     * @param mObject
     */
    void onItemSelected(int position, MessageSummaryInfo mObject);
}
