/*
 * Holds one process-wide string map behind an eagerly created singleton. A lookup falls back to
 * the current session id whenever the key is absent or maps to an empty value.
 */
package app.net.request;

import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.util.SessionIdUtil;

import java.util.HashMap;
import java.util.Map;

public class KeyValueStore {
    private KeyValueStore(){}
    private static final KeyValueStore instance = new KeyValueStore();

    public static KeyValueStore getInstance(){
        return instance;
    }
    private final Map<String, String> values = new HashMap<>();

    public String get(String key){
        String value = values.get(key);
        // TextUtils.isEmpty treats null and "" alike, so a stored "" also returns the session id.
        if(TextUtils.isEmpty(value)){
            value = SessionIdUtil.getSessionId();
        }
        return value;
    }

    public void put(String key, String value){
        values.put(key, value);
    }
}
