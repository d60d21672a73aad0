/*
 * Immutable record of a routing event: a tag, payload, error, code, timestamp, message, duration
 * and level. Values come only from the nested builder, where each setter stores one field and
 * returns the builder for chaining. build() copies all eight fields into final ones, so later
 * builder calls don't change an event already built, and one builder can produce several events.
 */
package app.model;

public class RouterEvent {
    public final String tag;
    public final Object payload;
    public final Throwable error;
    public final int code;
    public final long timestamp;
    public final String message;
    public final long duration;
    public final int level;

    private RouterEvent(RouterEventBuilder builder) {
        tag = builder.tag;
        payload = builder.payload;
        error = builder.error;
        code = builder.code;
        timestamp = builder.timestamp;
        message = builder.message;
        duration = builder.duration;
        level = builder.level;
    }

    public static class RouterEventBuilder {
        private String tag;
        private Object payload;
        private Throwable error;
        private int code;
        /**
         * Defaults for setters that are never called: timestamp and duration 0, message an empty
         * string rather than null, and level 1; tag, payload and error stay null and code stays 0.
         */
        private long timestamp = 0L;
        private String message = "";
        private long duration = 0L;
        private int level = 1;

        public RouterEventBuilder() {
        }

        public RouterEventBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public RouterEventBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public RouterEventBuilder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        public RouterEventBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public RouterEventBuilder setError(Throwable error) {
            this.error = error;
            return this;
        }

        public RouterEvent build() {
            return new RouterEvent(this);
        }

        public RouterEventBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public RouterEventBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public RouterEventBuilder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
