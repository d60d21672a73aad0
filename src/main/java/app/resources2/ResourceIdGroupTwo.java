/*
 * Groups four fixed integer constants so other code can use them by name.
 */
package app.resources2;

public final class ResourceIdGroupTwo {
    public static final int firstId = 2131820876;
    public static final int secondId = 2131820877;
    public static final int thirdId = 2131820949;
    public static final int fourthId = 2131820963;
}
