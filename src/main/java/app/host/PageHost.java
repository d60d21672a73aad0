/*
 * Declares what a page host exposes: region, source, scene, loading and availability state,
 * refresh and view binding.
 */
package app.host;

import android.view.View;

public interface PageHost {
    String getRegion();

    boolean isLoading();

    boolean isAvailable();

    void onRefresh();

    String getSource();

    String getScene();

    void bindView(View view, Object o);

}
