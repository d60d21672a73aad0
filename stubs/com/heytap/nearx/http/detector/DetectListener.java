// Stand-in for the network detector's DetectListener: the host's listener for network detection results.
package com.heytap.nearx.http.detector;

public interface DetectListener {
}
