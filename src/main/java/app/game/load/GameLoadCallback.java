package app.game.load;

/**
 * The game page told by the game's script how far its loading is, and when it is done.
 */
public interface GameLoadCallback {

    void onLoadingProgress(int progress);

    void onLoadingComplete();
}
