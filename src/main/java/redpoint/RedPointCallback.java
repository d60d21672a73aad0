/*
 * Receives one red point change: the key, its visibility, its count and how the count combines.
 */
package redpoint;

import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;

public interface RedPointCallback {
    void onChanged(String key, boolean visible, int count, RedPointCalculateType calculateType);
}
