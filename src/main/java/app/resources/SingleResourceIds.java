package app.resources;

/**
 * Resource identifier, named after its raw value.
 */
public final class SingleResourceIds {

    /**
     * The constant is inlined into callers at compile time. Changing it also requires recompiling
     * its users and renaming the field.
     */
    public static final int resourceId2131689475 = 2131689475;
}
