/*
 * Receives integer progress updates keyed by a game's package name.
 */
package game.view;

public interface StatusListener {
    void onProgress(String pkgName, int progress);
}
