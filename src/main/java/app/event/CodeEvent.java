/*
 * Wraps one integer code assigned in the constructor; the field is private and not final.
 */
package app.event;

public class CodeEvent {
    private int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
