/*
 * Pairs two upload settings, a business type and a Wi-Fi-only flag, in final fields; an instance
 * can be created only through Builder. The builder's setters return the builder for chaining.
 * build copies the current values, so later builder changes leave an already built instance
 * unchanged. onlyWifi defaults to true and businessType to null.
 */
package app.upload;

public class UploadParams {

    public final String businessType;

    public final boolean onlyWifi;

    private UploadParams(Builder builder) {
        businessType = builder.businessType;
        onlyWifi = builder.onlyWifi;
    }

    @Override
    public String toString() {
        return "UploadParams{" + ", businessType=" + businessType + ", onlyWifi=" + onlyWifi + '}';
    }

    public static class Builder {

        private String businessType;

        private boolean onlyWifi = true;

        public UploadParams build() {
            return new UploadParams(this);
        }

        public Builder setBusinessType(String businessType) {
            this.businessType = businessType;
            return this;
        }

        public Builder setOnlyWifi(boolean onlyWifi) {
            this.onlyWifi = onlyWifi;
            return this;
        }

    }

}
