package com.heytap.instant.game.web.proto.signin;

/**
 * A tip of the sign-in reminder.
 */
public class SignTipDto {
}
