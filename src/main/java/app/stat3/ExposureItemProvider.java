/*
 * Maps list positions and package names to the statistics data that the exposure and click
 * reporters send.
 */
package app.stat3;

import androidx.annotation.Nullable;

import app.stat2.StatPositionData;

public interface ExposureItemProvider {
    @Nullable
    StatPositionData getItemAt(int i);

    int findPositionByPkg(String pk);
}
