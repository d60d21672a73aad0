/*
 * Bottom component that types the inherited props and styles as BottomProps and BottomStyles.
 */
package com.heytap.instant.game.web.proto.snippet.component.bottom;

import com.heytap.instant.game.web.proto.snippet.component.Component;

public class Bottom extends Component {
  /**
   * Overloads rather than overrides the Object setter, so the inherited setProps(Object) still
   * accepts any value; getProps then throws ClassCastException if something other than a
   * BottomProps was stored.
   */
  public void setProps(BottomProps props) {
    this.props = props;
  }

  public void setStyles(BottomStyles styles) {
    this.styles = styles;
  }

  @Override
  public BottomProps getProps() {
    return (BottomProps) props;
  }

  @Override
  public BottomStyles getStyles() {
    return (BottomStyles) styles;
  }
}
