package app.data;

import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

/**
 * Base for page elements. The type is fixed at construction.
 */
public abstract class GamePageElement {

    private final GamePageElementType elementType;

    public GamePageElement(GamePageElementType gamePageElementType) {
        this.elementType = gamePageElementType;
    }

}
