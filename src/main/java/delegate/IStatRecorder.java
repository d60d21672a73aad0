package delegate;

/**
 * Records the play state of a game.
 */
public interface IStatRecorder {

    void record(String pkgName, int playing);
}
