package app.resources;

/**
 * Resource identifiers, named after their raw values.
 */
public final class PairResourceIds {

    /**
     * The name follows the same rule as the value it holds, and the value is inlined into callers
     * when they compile.
     */
    public static final int resourceId2131755017 = 2131755017;

    /**
     * This value is one above the value of the constant before it. Each is its own literal, so
     * editing one does not move the other.
     */
    public static final int resourceId2131755018 = 2131755018;
}
