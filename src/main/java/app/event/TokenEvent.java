/*
 * Holds one string, which stays null when built with the no-argument constructor.
 */
package app.event;

public final class TokenEvent {
    private String text;
    public TokenEvent() {

    }

    public TokenEvent(String text) {
        this.text = text;
    }

}
