/*
 * A mutable int holder, starting at 0, that callers can share and update in place.
 */
package app.model;

public class Counter {
    public int value;
}
