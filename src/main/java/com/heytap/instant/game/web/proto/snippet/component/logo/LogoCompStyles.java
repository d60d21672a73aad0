/*
 * Logo component style type; adds no members beyond CompStyles.
 */
package com.heytap.instant.game.web.proto.snippet.component.logo;

import com.heytap.instant.game.web.proto.snippet.component.CompStyles;

public class LogoCompStyles extends CompStyles {
}
