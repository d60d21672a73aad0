/*
 * Groups package-visible static integer settings, which are mutable rather than final.
 */
package app.device.identity;

public class IdentityFlags {

    static int modeOne = 1;
    static int modeTwo = 2;
    static int modeThree = 3;
    static int modeFour = 4;
    static int flagMask = 1280;
}
