/*
 * Passes raw byte arrays through unchanged: encode wraps them with the expiry, and fromHandle
 * hands back the stored array.
 */
package app.cache.codec;

import bytebuf.ExpiringBytes;

public class ByteArrayCodec extends AbstractKeyConverter<String, byte[]>{

	@Override
	public byte[] fromHandle(ExpiringBytes handle) {
		return handle.getData();
	}

	@Override
	public ExpiringBytes encode(byte[] t, int backendHardExpires) {
		return new ExpiringBytes(t, backendHardExpires);
	}
}
