/*
 * Styles type for title components that adds no fields to CompStyles.
 */
package com.heytap.instant.game.web.proto.snippet.component.title;

import com.heytap.instant.game.web.proto.snippet.component.CompStyles;

public class TitleCompStyles extends CompStyles {
}
