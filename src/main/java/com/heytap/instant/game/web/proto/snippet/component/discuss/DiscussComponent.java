package com.heytap.instant.game.web.proto.snippet.component.discuss;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * Comments component; its props must be DiscussCompProps for the typed getter to work.
 */
public class DiscussComponent extends Component {
    @Override
    public DiscussCompProps getProps() {
        return (DiscussCompProps) this.props;
    }
}
