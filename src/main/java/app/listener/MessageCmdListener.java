/*
 * Callback that receives a message command together with the details of its message.
 */
package app.listener;

import com.oplus.play.feature.im.internel.im.data.dto.MessageCmd;

import im.message.MessageDetails;

public interface MessageCmdListener {
    void onMessageCmd(MessageCmd messageCmd, MessageDetails messageDetails);
}
