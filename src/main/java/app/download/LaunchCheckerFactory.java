/*
 * Picks a launch checker by flag: mk, gc and mk_op get their own checkers. Any other flag, null
 * included, gets AlertDialogFactory.
 */
package app.download;

public class LaunchCheckerFactory {

    public static LaunchChecker create(String flag) {
        if ("mk".equals(flag)) {
            return new MkLaunchChecker();
        } else if ("gc".equals(flag)) {
            return new GcLaunchChecker();
        } else if ("mk_op".equals(flag)) {
            return new MkOpLaunchChecker();
        }
        return new AlertDialogFactory();
    }
}
