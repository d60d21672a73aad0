/*
 * Exposes one boolean through getFlag; with no constructor or setter declared, it reads false.
 */
package app.event;

public final class StatusFlagEvent {
    private boolean flag;

    public boolean getFlag() { return flag; }

}
