package message;

import log.Logger2;

/**
 * Messages of a battle game. Entering a battle's preparation marks its messages read; nothing in
 * the tree keeps unread battle messages yet (no store or server path for them exists), so the call
 * only records the step.
 */
public class MessageHelper {

    public static void markMessageRead() {
        Logger2.info("MessageHelper", "markMessageRead: no unread battle messages are kept");
    }
}
