/*
 * Voucher component that pairs VoucherCompProps with the title style type, and its getters cast
 * the inherited fields back. Unlike the image and info components, it sets no version in a
 * constructor.
 */
package com.heytap.instant.game.web.proto.snippet.component.kebi;

import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.title.TitleCompStyles;

public class VoucherComponent extends Component {
    public void setProps(VoucherCompProps props) {
        this.props = props;
    }

    public void setStyles(TitleCompStyles styles) {
        this.styles = styles;
    }

    @Override
    public VoucherCompProps getProps() {
        return (VoucherCompProps) this.props;
    }

    @Override
    public TitleCompStyles getStyles() {
        return (TitleCompStyles) this.styles;
    }
}
