/*
 * Supplies the converters that Retrofit falls back on. RequestBody values pass through unchanged.
 * ResponseBody, Void and, when Kotlin is present, kotlin.Unit return types each map to a shared
 * singleton converter. Any other type gets null, which under the Factory contract means this
 * factory cannot handle it.
 */
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import http.Streaming;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/** Built-in converters. */
final class BuiltInConverters extends Converter.Factory {
    /**
     * Switched to false the first time kotlin.Unit cannot be loaded, so later lookups skip the
     * Kotlin check.
     */
    private boolean kotlinAvailable = true;

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // Compares raw types with isAssignableFrom, so subclasses of RequestBody also match.
        if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
            return RequestBodyIdentityConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Exact equality, so only ResponseBody itself is matched here.
        if (type == ResponseBody.class) {
            // With @Streaming the live body is handed over for incremental reading; otherwise it
            // is read fully into memory first.
            return Utils.isAnnotationPresent(annotations, Streaming.class)
                    ? StreamingResponseBodyConverter.INSTANCE
                    : BufferedResponseBodyConverter.INSTANCE;
        }
        if (type == Void.class) {
            return VoidConverter.INSTANCE;
        }
        if (kotlinAvailable) {
            try {
                if (type == kotlin.Unit.class) {
                    return UnitConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError ignored) {
                kotlinAvailable = false;
            }
        }
        return null;
    }

    static final class VoidConverter implements Converter<ResponseBody, Void> {
        static final VoidConverter INSTANCE = new VoidConverter();

        @Override
        public Void convert(ResponseBody value) {
            // The content is discarded, so the body is closed at once and null is returned.
            value.close();
            return null;
        }
    }

    static final class RequestBodyIdentityConverter implements Converter<RequestBody, RequestBody> {
        static final RequestBodyIdentityConverter INSTANCE = new RequestBodyIdentityConverter();

        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    static final class BufferedResponseBodyConverter
            implements Converter<ResponseBody, ResponseBody> {
        static final BufferedResponseBodyConverter INSTANCE = new BufferedResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            try {
                // Buffer the entire body to avoid future I/O.
                return Utils.buffer(value);
            } finally {
                // The original body is closed even when buffering throws; callers receive only the
                // in-memory copy.
                value.close();
            }
        }
    }

    static final class StreamingResponseBodyConverter
            implements Converter<ResponseBody, ResponseBody> {
        static final StreamingResponseBodyConverter INSTANCE = new StreamingResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) {
            // The unread body is returned as is, so the caller owns it and must close it.
            return value;
        }
    }

    static final class ToStringConverter implements Converter<Object, String> {
        static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object value) {
            // A null value throws NullPointerException here.
            return value.toString();
        }
    }

    static final class UnitConverter implements Converter<ResponseBody, kotlin.Unit> {
        static final UnitConverter INSTANCE = new UnitConverter();

        /**
         * Works like VoidConverter but returns the Unit singleton.
         */
        @Override
        public kotlin.Unit convert(ResponseBody value) {
            value.close();
            return kotlin.Unit.INSTANCE;
        }
    }
}
