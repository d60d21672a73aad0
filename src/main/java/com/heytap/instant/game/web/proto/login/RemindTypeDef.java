/*
 * Declares ten distinct int type codes, 10 through 19, as compile-time constants.
 */
package com.heytap.instant.game.web.proto.login;

public class RemindTypeDef {
    public static final int UNREAD_MSG_COUNT = 10;
    public static final int APPLY_COUNT = 11;
    public static final int COIN_MARKET = 12;
    public static final int VERSION_INFO = 13;
    public static final int WELFARE_TASK_CARD = 14;
    public static final int SIGN_IN = 15;
    public static final int DROP_ACCOUNT = 16;

    /**
     * Marked deprecated yet still defined, so 17 remains taken and existing references still
     * compile, with a warning.
     */
    @Deprecated
    public static final int HELPER = 17;

    public static final int AMBER_WELFARE_CARD = 18;

    public static final int MESSAGE_BOX = 19;

}
