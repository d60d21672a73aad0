/*
 * Immutable wrapper around one log settings object, built through a chained builder; build()
 * copies the builder's current value, which is null if setData was never called.
 */
package app.model;

import app.upload.LogSettings;

public class RequestData2 {

    public final LogSettings data;

    private RequestData2(RequestDataBuilder builder) {
        data = builder.data;
    }

    public static class RequestDataBuilder {
        private LogSettings data;

        public RequestDataBuilder() {
        }

        public RequestDataBuilder setData(LogSettings data) {
            this.data = data;
            return this;
        }

        public RequestData2 build() {
            return new RequestData2(this);
        }
    }
}
