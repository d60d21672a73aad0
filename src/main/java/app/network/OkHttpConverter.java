/*
 * Converts between the app's request and response objects and OkHttp's: an app body becomes an
 * OkHttp request body, and a received OkHttp response is copied into a NetworkResponse whose body
 * is read later through a ResponseBodyStream.
 */
package app.network;

import android.text.TextUtils;

import com.nearme.network.internal.NetworkResponse;

import app.net.RequestBody;
import app.request.FileRequestBody;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpConverter {
    public static okhttp3.RequestBody toRequestBody(RequestBody body) throws IOException {
        if (body == null) {
            throw new IOException("body is null");
        } else {
            MediaType contentType;
            // TextUtils.isEmpty also covers a null type, so a body with no type is sent with the
            // protostuff media type below.
            if (!TextUtils.isEmpty(body.getType())) {
                contentType = MediaType.parse(body.getType());
            } else {
                contentType = MediaType.parse("application/x2-protostuff; charset=UTF-8");
            }

            if (body instanceof FileRequestBody) {
                FileRequestBody fbody = (FileRequestBody) body;
                // A file is sent only when the body has no bytes. If both are set, the bytes win.
                // A file body with neither reaches the byte check below and fails.
                if (fbody.getBody() == null && fbody.getFile() != null) {
                    return okhttp3.RequestBody.create(contentType, fbody.getFile());
                }
            }

            if (body.getBody() == null) {
                throw new IOException("body content is null!");
            } else {
                return okhttp3.RequestBody.create(contentType, body.getBody());
            }
        }
    }

    public static NetworkResponse toNetworkResponse(Response okResp, Call call) throws IOException {
        if (okResp == null) {
            return null;
        } else {
            NetworkResponse response = new NetworkResponse();
            response.protocol = okResp.protocol().toString();
            // Only 304 sets notModified; statusCode keeps the raw code either way.
            response.notModified = okResp.code() == 304;
            response.statusCode = okResp.code();
            response.statusMsg = okResp.message();
            response.setReceivedResponseAtMillis(okResp.receivedResponseAtMillis());
            response.setSentTimeMillis(okResp.sentRequestAtMillis());
            Headers headers = okResp.headers();
            // Headers go into a HashMap keyed by name, so a repeated header such as two Set-Cookie
            // lines keeps only its last value. With no headers the map is not set at all.
            if (headers != null && headers.size() != 0) {
                response.setHeaders(new HashMap(headers.size()));

                for (int i = 0; i < headers.size(); ++i) {
                    response.headers().put(headers.name(i), headers.value(i));
                }
            }

            ResponseBody body = okResp.body();
            if (body != null) {
                // The body is not read here; whoever consumes the stream must close it to release
                // the OkHttp body.
                response.updateInputStream(new ResponseBodyStream(body));
            }

            // Taken from the response's request, which is the request actually sent for this
            // response.
            response.setUrl(okResp.request().url().toString());
            return response;
        }
    }
}
