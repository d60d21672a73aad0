package params;

import java.util.Map;

/**
 * Reads and writes the result entries (code, message, data) of a provider answer map in place.
 * Code 1 means success; the negative codes are the failures the callers set.
 */
public class Response extends ParamEditor {

    private static final String KEY_CODE = "code";
    private static final String KEY_MESSAGE = "msg";
    private static final String KEY_DATA = "data";

    protected Response(Map<String, Object> params) {
        super(params);
    }

    public static Response from(Map<String, Object> params) {
        return new Response(params);
    }

    /**
     * A map without a readable code gives -1.
     */
    public int getCode() {
        return getInt(KEY_CODE, -1);
    }

    public Response setCode(int code) {
        put(KEY_CODE, code);
        return this;
    }

    public String getMessage() {
        return getString(KEY_MESSAGE);
    }

    public Response setMessage(String message) {
        put(KEY_MESSAGE, message);
        return this;
    }

    public Object getData() {
        return params.get(KEY_DATA);
    }
}
