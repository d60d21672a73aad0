package app.data;

import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

/**
 * Base for page elements. The type is fixed at construction.
 */
public abstract class GamePageElement {

    private final GamePageElementType elementType;

    /**
     * The server element's id and its element type number, as the page response gives them.
     */
    private long elementId;
    private int serverElementType;

    public GamePageElement(GamePageElementType gamePageElementType) {
        this.elementType = gamePageElementType;
    }

    public void setElementId(long elementId) {
        this.elementId = elementId;
    }

    public long getId() {
        return elementId;
    }

    public void setElementType(int serverElementType) {
        this.serverElementType = serverElementType;
    }

}
