/*
 * Immutable pair of a value and a string tag, created only through the static factory of.
 */
package app.stat2;

public class TaggedValue<T> {

    private final T value;
    private final String tag;

    /**
     * Private so instances come only from of(); neither argument is checked for null.
     */
    private TaggedValue(final T value, final String tag) {
        this.value = value;
        this.tag = tag;
    }

    public static <T> TaggedValue<T> of(final T value, final String tag) {
        return new TaggedValue<T>(value, tag);
    }

    public T getValue() {
        return this.value;
    }

    public String getTag() {
        return this.tag;
    }
}
