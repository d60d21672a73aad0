package logkit;

import android.content.Context;

// Stand-in for the log SDK's client: the business and app it logs for, where device ids come from, and its log levels.
public class LogClient {

    /**
     * Answers the device id when the client asks for it.
     */
    public interface DeviceIdProvider {
        String getDeviceId();
    }

    /**
     * Answers the open ids of the device when the client asks for them.
     */
    public interface OpenIdProvider {
        String getDuid();

        String getGuid();

        String getOuid();
    }

    private final String business;
    private int remoteLevel;
    private int consoleLevel;

    private LogClient(String business) {
        this.business = business;
    }

    /**
     * Lowest level sent to the log server; lower numbers are more verbose.
     */
    public void setRemoteLevel(int remoteLevel) {
        this.remoteLevel = remoteLevel;
    }

    public void setConsoleLevel(int consoleLevel) {
        this.consoleLevel = consoleLevel;
    }

    public static class Builder {
        private final String business;

        public Builder(Context context, String business, String appId, String appSecret,
                DeviceIdProvider deviceIdProvider, OpenIdProvider openIdProvider) {
            this.business = business;
        }

        public LogClient create(Context context) {
            return new LogClient(business);
        }
    }
}
