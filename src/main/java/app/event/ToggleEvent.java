/*
 * Public enabled flag; the no-argument constructor leaves it false.
 */
package app.event;

public class ToggleEvent {
    public boolean enabled = false;

    public ToggleEvent() {
    }

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

}
