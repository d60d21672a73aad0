package xd;

import com.heytap.game.instant.platform.proto.common.SysMsgDTO;

import im.facade.MessageFacade;

/**
 * Hands a system message of the hall's socket to the IM part: the friend manager keeps a new
 * friend request's tip and the request count, which the message centre shows.
 */
public class SysMessageHandler {

    /**
     * Nothing to set up: the socket hands its messages over on the main thread, and the friend
     * manager is looked up for each message.
     */
    public static void init() {
    }

    public static void handleSystemMessage(SysMsgDTO sysMsgDTO) {
        MessageFacade.handleSysMsg(sysMsgDTO);
    }
}
