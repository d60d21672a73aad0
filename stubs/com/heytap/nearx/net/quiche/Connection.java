// Stand-in for the QUIC library's Connection: no native QUIC transport is present, so a connection reports no statistics.
package com.heytap.nearx.net.quiche;

public class Connection {

    /**
     * Transport statistics of a connection.
     */
    public static class Stats {

        private final long rtt;

        public Stats(long rtt) {
            this.rtt = rtt;
        }

        /** Round-trip time in ms. */
        public long getRtt() {
            return rtt;
        }
    }

    /**
     * The statistics; null, as no QUIC transport runs.
     */
    public Stats stats() {
        return null;
    }
}
