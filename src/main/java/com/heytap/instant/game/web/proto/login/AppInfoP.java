/*
 * Fieldless type, used as the appInfo field type of a user info response.
 */
package com.heytap.instant.game.web.proto.login;

public class AppInfoP {
}
