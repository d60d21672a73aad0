/*
 * An immutable carrier of one int count, returned unchanged by getCount.
 */
package app.event;

public final class CountEvent {
    private final int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
