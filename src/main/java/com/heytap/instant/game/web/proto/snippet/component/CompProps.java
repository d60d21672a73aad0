/*
 * Base properties shared by snippet components, holding only an action parameter string that
 * subclasses such as BottomProps extend with their own tagged fields.
 */
package com.heytap.instant.game.web.proto.snippet.component;

import io.protostuff.Tag;

public class CompProps {
  @Tag(1) private String actionParam;

  public String getActionParam() {
    return actionParam;
  }

  public void setActionParam(String actionParam) {
    this.actionParam = actionParam;
  }
}
