/*
 * Holds a label name with its count; both are set once in the constructor and only read after.
 */
package app.label;

public class LabelCount {

    private String name;
    private int count;

    public LabelCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
