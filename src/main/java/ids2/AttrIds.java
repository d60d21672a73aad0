/*
 * Two compile-time int constants, inlined into any code that reads them.
 */
package ids2;

/**
 * Attribute resource IDs.
 */
public final class AttrIds {

    public static final int primaryId = 2130969435;
    public static final int secondaryId = 2130969601;
}
