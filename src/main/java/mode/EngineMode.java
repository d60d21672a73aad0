package mode;

/**
 * How the battle engine sends its messages.
 */
public final class EngineMode {

    /**
     * Over the hall's socket channel, held back until the game login has succeeded.
     */
    public static final int CALLBACK = 0;

    /**
     * Straight to the sender the engine was attached with.
     */
    public static final int DISPATCH = 1;

    public static final int DEFAULT = CALLBACK;

    private EngineMode() {
    }
}
