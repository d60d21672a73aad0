/*
 * Holds one int constant that javac inlines into each reader.
 */
package app.res;

public final class MenuIds {

    public static final int menuMain = 2131361846;

}
