// Stand-in for the account SDK's AcAccountManager: there is no trace server, so no trace uploader is ever set and trace events stay in the local log.
package com.platform.usercenter.account.ams;

import java.util.Map;

public class AcAccountManager {

    /**
     * The uploader of the SDK's trace events, or null when there is none.
     */
    public static TraceUploader getTraceUploader() {
        return null;
    }

    /**
     * Sends trace events to the trace system.
     */
    public interface TraceUploader {

        void upload(String systemId, String logTag, String eventId, Map<String, Object> properties);
    }
}
