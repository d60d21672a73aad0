/*
 * Logo component that pairs LogoCompProps with LogoCompStyles. Its getters cast the inherited
 * fields back, so a mismatched stored type throws ClassCastException. No version is set here.
 */
package com.heytap.instant.game.web.proto.snippet.component.logo;

import com.heytap.instant.game.web.proto.snippet.component.Component;

public class LogoComponent extends Component {
    public void setProps(LogoCompProps props) {
        this.props = props;
    }

    public void setStyles(LogoCompStyles styles) {
        this.styles = styles;
    }

    @Override
    public LogoCompProps getProps() {
        return (LogoCompProps) props;
    }

    @Override
    public LogoCompStyles getStyles() {
        return (LogoCompStyles)this.styles;
    }
}
