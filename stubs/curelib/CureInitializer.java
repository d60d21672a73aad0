// Stand-in for the hot-fix SDK's initializer: notes that a patch result reached the app; no patch loader runs.
package curelib;

import android.content.Context;

public final class CureInitializer {

    private CureInitializer() {
    }

    public static void onResultReceived(Context context) {
        CureLog.info("CureInitializer", "patch result received in %s", context.getPackageName());
    }
}
