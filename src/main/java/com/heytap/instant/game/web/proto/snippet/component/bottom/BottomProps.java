package com.heytap.instant.game.web.proto.snippet.component.bottom;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

public class BottomProps extends CompProps {
  /**
   * Tag 100 stays clear of the parent's tag 1; because it is a primitive, fixed reads false when
   * not set.
   */
  @Tag(100) private boolean fixed;

  public boolean isFixed() {
    return fixed;
  }

  public void setFixed(boolean fixed) {
    this.fixed = fixed;
  }
}
