/*
 * Image component that fixes its version at 1 and narrows props and styles to the image types by
 * casting the inherited fields on read.
 */
package com.heytap.instant.game.web.proto.snippet.component.image;

import com.heytap.instant.game.web.proto.snippet.component.Component;

public class ImageComponent extends Component {
    public ImageComponent() {
        this.setVersion(1);
    }

    public void setProps(ImageCompProps props) {
        this.props = props;
    }

    public void setStyles(ImageCompStyles styles) {
        this.styles = styles;
    }

    @Override
    public ImageCompProps getProps() {
        // The cast throws ClassCastException if props holds another type.
        return (ImageCompProps) this.props;
    }

    @Override
    public ImageCompStyles getStyles() {
        return (ImageCompStyles) this.styles;
    }
}
