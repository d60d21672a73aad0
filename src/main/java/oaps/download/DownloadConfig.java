/*
 * Holds the settings that the request builders read: key, secret, channel, notification,
 * Wi-Fi-only, silent mode, retry count and extra text. Each setter returns the same instance so
 * calls can be chained. The defaults are notify and Wi-Fi-only on, silent off, two retries and no
 * extra.
 */
package oaps.download;

/**
 * 统一管理所有需要的下载的参数信息<p>
 */
public class DownloadConfig {
    /**
     * DownloadDataManager refuses to query and returns nothing when key or secret is null or
     * empty, so both must be set before this config is passed to DownloadManager.init2.
     */
    private String key;
    private String secret;
    private String channel;
    private boolean notify = true;
    private boolean wifiOnly = true;
    private boolean silent = false;
    private int maxRetries = 2;
    private String extra = null;

    public DownloadConfig() {
    }

    public String getChannel() {
        return channel;
    }

    public String getKey() {
        return key;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getExtra() {
        return extra;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isNotify() {
        return notify;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public DownloadConfig setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public DownloadConfig setNotify(boolean notify) {
        this.notify = notify;
        return this;
    }

    public DownloadConfig setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public DownloadConfig setKey(String key) {
        this.key = key;
        return this;
    }

    public DownloadConfig setMaxRetries(int max) {
        this.maxRetries = max;
        return this;
    }

    public DownloadConfig setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public DownloadConfig setSecret(String secret) {
        this.secret = secret;
        return this;
    }

}
