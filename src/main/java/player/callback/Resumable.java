package player.callback;

/**
 * 描述： 可恢复的
 */
public interface Resumable {

    /**
     * Reports whether playback can be resumed from its current state.
     */
    boolean isResume();
}
