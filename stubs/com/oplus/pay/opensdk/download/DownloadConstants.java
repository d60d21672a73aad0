package com.oplus.pay.opensdk.download;

// Stand-in for the pay SDK's constants: the app stores it sends the user to (the packages the program itself checks for) and the pay-result broadcast.
public class DownloadConstants {

    public static final String STORE_PACKAGE_PRIMARY = "com.heytap.market";

    public static final String STORE_PACKAGE_SECONDARY = "com.oppo.market";

    /**
     * The action of the broadcast that carries a pay result to the app's own package.
     */
    public static final String ACTION_PAY_RESPONSE = "com.oplus.pay.opensdk.action.PAY_RESPONSE";
}
