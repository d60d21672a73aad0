/*
 * Sliding media component at version 1 that pairs VisibleSlidingCompProps with TextCompStyles. The
 * typed setters store into the inherited fields and the getters cast them back, throwing
 * ClassCastException on a mismatched type.
 */
package com.heytap.instant.game.web.proto.snippet.component.slidings;

import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompStyles;

public class VisibleMediaSlidingComponent extends Component {
    public VisibleMediaSlidingComponent() {
        this.setVersion(1);
    }

    public void setProps(VisibleSlidingCompProps props) {
        this.props = props;
    }

    public void setStyles(TextCompStyles styles) {
        this.styles = styles;
    }
    @Override
    public VisibleSlidingCompProps getProps() {
        return (VisibleSlidingCompProps) this.props;
    }

    @Override
    public TextCompStyles getStyles() {
        return (TextCompStyles) this.styles;
    }
}
