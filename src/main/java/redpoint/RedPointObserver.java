/*
 * Notified by RedPointManager after a red point change has been applied to its store.
 */
package redpoint;

import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;

public interface RedPointObserver {
    void onRedPointChanged(String key, boolean visible, int count, RedPointCalculateType calculateType);
}
