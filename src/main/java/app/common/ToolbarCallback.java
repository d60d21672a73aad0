package app.common;

/**
 * Told which entry of the in-game toolbar menu was tapped; the game's screen acts on it.
 */
public interface ToolbarCallback {
    void onShortcutClick();

    void onOnlineServiceClick();

    void onServicePhoneClick();

    void onRestartClick();

    /**
     * isMark is the favorite state shown before the tap.
     */
    void onFavoriteClick(boolean isMark);
}
