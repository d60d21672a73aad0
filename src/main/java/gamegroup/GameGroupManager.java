package gamegroup;

/**
 * Whether the next game-group link should open the group's game list.
 */
public final class GameGroupManager {
    public static final GameGroupManager INSTANCE = new GameGroupManager();

    private volatile boolean shouldJumpToGameList;

    private GameGroupManager() {
    }

    public boolean shouldJumpToGameList() {
        return shouldJumpToGameList;
    }

    public void setShouldJumpToGameList(boolean shouldJumpToGameList) {
        this.shouldJumpToGameList = shouldJumpToGameList;
    }
}
