// Stand-in for the network SDK's SpeedListener: receives the sampled upload and download speeds (KB/s) with the current rate limits.
package com.heytap.common.iinterface;

public interface SpeedListener {

    void upSpeedCallback(double speed, double rate);

    void downSpeedCallback(double speed, double rate);
}
