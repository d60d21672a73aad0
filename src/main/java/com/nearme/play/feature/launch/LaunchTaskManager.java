package com.nearme.play.feature.launch;

/**
 * The work the start hands on to run once the base is set up. The program registers no such task,
 * so start has nothing to run.
 */
public class LaunchTaskManager {

    private static final LaunchTaskManager INSTANCE = new LaunchTaskManager();

    private LaunchTaskManager() {
    }

    public static LaunchTaskManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
