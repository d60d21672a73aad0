/*
 * Carries one enabled flag, set in the constructor and read through getEnabled.
 */
package app.event;

public class SwitchEvent {
    private boolean enabled;

    public SwitchEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

}
