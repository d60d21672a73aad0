/*
 * A task with no arguments and no result, handed to callers to run.
 */
package app.friend.listener;

public interface Action {
    void run();
}
