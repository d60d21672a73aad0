/*
 * A name with a count, readable only; with no setter or constructor declared, they start as null
 * and 0.
 */
package app.event;

public class NameCountRecord {
    private String name;
    private int count;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
