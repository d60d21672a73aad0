// Stand-in for the TBL web view SDK's internal version holder (named SdkVersion where TBLSdk uses it).
package tblcore;

public class SdkVersion {

    /** The version TBLSdk logs as its own. */
    private static final String VERSION = "1.2.0.5";

    public static String getVersion() {
        return VERSION;
    }
}
