/*
 * Immutable event carrying one source string, which is readable only through its toString output.
 */
package app.category.event;

public class CategoryGameListUpdateEvent {

    private final String from;

    public CategoryGameListUpdateEvent(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        return "CategoryGameListUpdateEvent{" +
                "from='" + from + '\'' +
                '}';
    }
}
