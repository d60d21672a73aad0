package app.transition;

/**
 * Signal that the glowworm data changed and the UI should reload it.
 */
public interface FireflyListener {

    void onDataChanged();

    /**
     * The award list is left for another period's page.
     */
    void onListExit();

    /**
     * A period was picked in the award list.
     */
    void onPeriodSelected();
}
