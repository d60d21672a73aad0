package com.heytap.instant.game.web.proto.snippet.component.divide;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * Divider component; its props must be DividerCompProps for the typed getter to work.
 */
public class DividerComponent extends Component {
    @Override
    public DividerCompProps getProps() {
        return (DividerCompProps) this.props;
    }
}
