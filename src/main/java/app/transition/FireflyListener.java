package app.transition;

/**
 * Signal that the glowworm data changed and the UI should reload it.
 */
public interface FireflyListener {

    void onDataChanged();
}
