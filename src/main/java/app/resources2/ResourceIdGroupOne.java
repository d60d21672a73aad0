/*
 * Groups four fixed integer constants so other code can use them by name.
 */
package app.resources2;

public final class ResourceIdGroupOne {
    public static final int firstId = 2131493425;

    public static final int secondId = 2131493786;

    public static final int thirdId = 2131493788;

    public static final int fourthId = 2131493792;
}
