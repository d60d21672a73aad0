// Stand-in for the TBL web view SDK's internal shared-core check (named CardRequestFactory where TBLSdk uses it): no shared core is installed.
package tblcore;

public class CardRequestFactory {

    /** The status of a missing core, as TBLSdk's own core check gives it. */
    private static final int STATUS_NO_CORE = 2;

    /**
     * 1 when a shared core can be used, else the error status.
     */
    public static int checkSharedCore() {
        return STATUS_NO_CORE;
    }
}
