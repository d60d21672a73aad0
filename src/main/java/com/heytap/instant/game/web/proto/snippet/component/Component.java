/*
 * Generic snippet component made of a code string, a version number, and props and styles held as
 * plain Object so that subclasses such as Bottom can narrow them to their own types through
 * casting getters.
 */
package com.heytap.instant.game.web.proto.snippet.component;

import io.protostuff.Tag;

public class Component {
  @Tag(1) private String code;
  /**
   * Tag 4 is declared before tags 2 and 3; protostuff matches fields by tag number, not by
   * declaration order.
   */
  @Tag(4) private int version;
  /**
   * Protected so subclasses can assign their typed values directly.
   */
  @Tag(2) protected Object props; // NOSONAR
  @Tag(3) protected Object styles; // NOSONAR

  public String getCode() {
    return code;
  }

  public Object getProps() {
    return props;
  }

  public Object getStyles() {
    return styles;
  }

  public int getVersion() {
    return version;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setProps(Object props) {
    this.props = props;
  }

  public void setStyles(Object styles) {
    this.styles = styles;
  }

  public void setVersion(int version) {
    this.version = version;
  }
}
