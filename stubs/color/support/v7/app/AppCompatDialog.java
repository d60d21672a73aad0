// Stand-in for the color support library's AppCompatDialog: androidx's AppCompatDialog, with the kit's short name for requesting a window feature.
package color.support.v7.app;

import android.content.Context;

public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Requests a window feature such as Window.FEATURE_NO_TITLE; call before setContentView.
     */
    public boolean b(int featureId) {
        return supportRequestWindowFeature(featureId);
    }
}
