package com.heytap.instant.game.web.proto.snippet.component.bottom.item;

import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;

/**
 * Bottom bar of one game; its props must be ItemBottomProps for the typed getter to work.
 */
public class ItemBottom extends Bottom {
    @Override
    public ItemBottomProps getProps() {
        return (ItemBottomProps) props;
    }
}
