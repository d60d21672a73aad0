package callback;

import android.database.Cursor;

import java.util.Map;

/**
 * Receives the cursor a provider query answered for the given request params.
 */
public interface CursorListener {

    void onResult(Map<String, Object> params, Cursor cursor);
}
