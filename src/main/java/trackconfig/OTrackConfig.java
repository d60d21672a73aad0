package trackconfig;

public class OTrackConfig {
    /**
     * Shared sentinel for "no package info"; OTrackContext compares against it to retry loading,
     * so it should not be mutated.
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

    public void setAppName(String str) {
        this.appName = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setVersionName(String str) {
        this.versionName = str;
    }

    public static class Builder {
        private String packageName;
        private String versionName;
        private int versionCode = 0;
        private int level = 0;
        private String appName;

        public OTrackConfig build() {
            return new OTrackConfig(this);
        }

        public Builder setAppName(String str) {
            this.appName = str;
            return this;
        }

        public Builder setPackageName(String str) {
            this.packageName = str;
            return this;
        }

        public Builder setVersionName(String str) {
            this.versionName = str;
            return this;
        }
    }

    /**
     * The builder never sets versionCode or level, so both stay 0, and unset names become null
     * rather than "".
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
