package app.event;

/**
 * Immutable event carrying one boolean chosen at construction.
 */
public final class FlagEvent {
    private final boolean value;

    public FlagEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return this.value;
    }

    /**
     * The app posts true when it goes to the background and false when it comes back.
     */
    public boolean isPaused() {
        return this.value;
    }

}
