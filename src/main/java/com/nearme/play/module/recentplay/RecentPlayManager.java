package com.nearme.play.module.recentplay;

/**
 * Holds the package of the game the user started last, which the application records when it
 * opens a game.
 */
public class RecentPlayManager {
    private static RecentPlayManager instance;

    /**
     * Package name of the most recently started game; null until a game is started.
     */
    public String recentPkg;

    public static synchronized RecentPlayManager getInstance() {
        if (instance == null) {
            instance = new RecentPlayManager();
        }
        return instance;
    }
}
