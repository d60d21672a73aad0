/*
 * Maps integer message types to classes so raw payloads can be deserialized through ProtoBufUtil;
 * register and decode share one lock.
 */
package app.websocket.client;

import android.util.SparseArray;

import com.heytap.game.instant.platform.proto.util.ProtoBufUtil;

import app.websocket.api.MessageRegistry;

public class MessageTypeRegistry implements MessageRegistry {

    private final SparseArray<Class<?>> classes = new SparseArray<>();

    @Override
    public synchronized void register(final int type, Class<?> clazz) {
        classes.put(type, clazz);
    }

    @Override
    public synchronized <T> T decode(final int type,final byte[] data) {
        final Class<?> clazz = classes.get(type);
        if (clazz != null) {
            return (T) ProtoBufUtil.deserialize(data, clazz);
        }
        return null;
    }
}
