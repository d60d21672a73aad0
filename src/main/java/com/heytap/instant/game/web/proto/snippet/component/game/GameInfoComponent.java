package com.heytap.instant.game.web.proto.snippet.component.game;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * Game information component; its props must be GameInfoCompProps for the typed getter to work.
 */
public class GameInfoComponent extends Component {
    @Override
    public GameInfoCompProps getProps() {
        return (GameInfoCompProps) this.props;
    }
}
