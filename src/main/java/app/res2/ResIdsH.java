/*
 * A single compile-time integer constant that is inlined into any code reading it.
 */
package app.res2;

public final class ResIdsH {
    public static final int idH = 2131361841;
}
