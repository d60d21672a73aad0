/*
 * Supplies a fixed default limit of 1000 through one static method.
 */
package message;

public abstract class Defaults {

    public static int defaultLimit() {
        return 1000;
    }

}
