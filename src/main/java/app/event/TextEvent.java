/*
 * Immutable holder of a single string, returned as passed, null included.
 */
package app.event;

public final class TextEvent {
    private final String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
