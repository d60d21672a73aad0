/*
 * Holds an upload parameter object together with an upload callback in an immutable pair, filled
 * through a nested builder. Each setter stores one value and returns the builder so calls can
 * chain, and build() copies both current values into final fields. Any value never set stays null.
 */
package app.model;

import app.upload.UploadCallback;
import app.upload.UploadParams;

public class ConfigBinding {
    public final UploadParams config;
    public final UploadCallback callback;

    private ConfigBinding(ConfigBindingBuilder builder) {
        config = builder.config;
        callback = builder.callback;
    }

    public static class ConfigBindingBuilder {
        private UploadCallback callback;
        private UploadParams config;

        public ConfigBindingBuilder() {
        }

        public ConfigBindingBuilder setCallback(UploadCallback callback) {
            this.callback = callback;
            return this;
        }

        public ConfigBindingBuilder setConfig(UploadParams config) {
            this.config = config;
            return this;
        }

        public ConfigBinding build() {
            return new ConfigBinding(this);
        }
    }
}
