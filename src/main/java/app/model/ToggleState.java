/*
 * A mutable boolean flag holder, false until a caller sets it.
 */
package app.model;

public class ToggleState {
    public boolean enabled;
}
