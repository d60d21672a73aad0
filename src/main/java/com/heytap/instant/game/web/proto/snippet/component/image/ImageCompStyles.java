/*
 * Image component style type; adds no members beyond CompStyles.
 */
package com.heytap.instant.game.web.proto.snippet.component.image;

import com.heytap.instant.game.web.proto.snippet.component.CompStyles;

public class ImageCompStyles extends CompStyles {
}
