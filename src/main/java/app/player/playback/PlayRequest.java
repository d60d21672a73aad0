/*
 * Holds a URL and a single-mode flag that cannot change after construction, assembled with the
 * nested Builder.
 */
package app.player.playback;

public class PlayRequest {
     final String url;
    public boolean isSingleMode() {
        return singleMode;
    }

    public String getUrl() {
        return url;
    }

    final boolean singleMode;

    /**
     * The builder's current values are copied here, so changing the builder afterwards leaves a
     * built request unchanged.
     */
    private PlayRequest(Builder builder) {
        url = builder.url;
        singleMode = builder.singleMode;
    }

    public static class Builder {

        private String url;
        private boolean singleMode;

        /**
         * Unset fields keep their defaults: a null URL and single mode false.
         */
        public PlayRequest build() {
            return new PlayRequest(this);
        }

        public Builder setSingleMode(boolean singleMode) {
            this.singleMode = singleMode;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
