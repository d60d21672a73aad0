package app.stat2;

/**
 * Passes an event made in a sub-process to the main process, which sends it.
 */
public interface StatRelayService {

    void relay(StatAgent agent);
}
