/*
 * Callback for a tapped view together with the MessageDetails tied to it.
 */
package app.friend.listener;

import android.view.View;

import im.message.MessageDetails;

public interface ViewClickListener {
    void onViewClicked(View v, MessageDetails webid);

}
