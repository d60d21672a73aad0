package gamegroup;

/**
 * Whether the game group's game list is to be opened when the engine asks for it; the router
 * opens it at most once per request.
 */
public class GameGroupManager {

    public static final GameGroupManager INSTANCE = new GameGroupManager();

    private volatile boolean jumpToGameList;

    public boolean shouldJumpToGameList() {
        return jumpToGameList;
    }

    public void setShouldJumpToGameList(boolean jumpToGameList) {
        this.jumpToGameList = jumpToGameList;
    }
}
