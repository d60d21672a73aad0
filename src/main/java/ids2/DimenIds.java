/*
 * Three compile-time int constants, inlined into any code reading them.
 */
package ids2;

/**
 * Dimension resource IDs.
 */
public final class DimenIds {

    public static final int marginSmall = 2131166680;
    public static final int marginMedium = 2131166682;
    public static final int marginLarge = 2131166683;
}
