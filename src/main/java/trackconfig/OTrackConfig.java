/*
 * Holds the app identity used by tracking: package, version name, version code, app name and
 * level. DEFAULT is one shared instance with empty strings and zero numbers. Built configs come
 * from the Builder. The setters change a config in place, which OTrackContext relies on to fill
 * gaps. No equals override exists, so comparisons with DEFAULT test identity.
 */
package trackconfig;

public class OTrackConfig {
    /**
     * OTrackContext compares against this exact object to decide whether to retry reading the
     * package info.
     */
    public static final OTrackConfig DEFAULT = new OTrackConfig();
    private String appName;
    private int level;
    private String packageName;
    private String versionName;
    private int versionCode = 0;

    private OTrackConfig() {
        this.packageName = "";
        this.versionName = "";
        this.appName = "";
    }

    public String getAppName() {
        return this.appName;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public int getLevel() {
        return this.level;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * There are no setters for versionCode or level, so every built config has 0 for both. String
     * fields left unset stay null.
     */
    public static class Builder {
        private String packageName;
        private String versionName;
        private int versionCode = 0;
        private int level = 0;
        private String appName;

        public OTrackConfig build() {
            return new OTrackConfig(this);
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }
    }

    /**
     * The builder's values overwrite the empty-string defaults, so a string never set on the
     * builder ends up null here, not "".
     */
    private OTrackConfig(Builder builder) {
        this.packageName = "";
        this.versionName = "";
        this.appName = "";
        this.versionCode = builder.versionCode;
        this.packageName = builder.packageName;
        this.versionName = builder.versionName;
        this.appName = builder.appName;
        this.level = builder.level;
    }
}
