/*
 * Style type for bottom components that adds nothing to CompStyles.
 */
package com.heytap.instant.game.web.proto.snippet.component.bottom;

import com.heytap.instant.game.web.proto.snippet.component.CompStyles;

public class BottomStyles extends CompStyles {
}
