/*
 * Converts Bitmaps to and from cached byte handles. encode compresses the bitmap with the
 * configured format and quality into an in-memory buffer and wraps it with the expiry. fromHandle
 * decodes those bytes back using the shared options.
 */
package app.cache.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import bytebuf.ExpiringBytes;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;

public class BitmapCodec extends AbstractKeyConverter<String, Bitmap>{
	public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;
	protected Bitmap.CompressFormat format = DEFAULT_FORMAT;
	protected int quality = 100;
	protected BitmapFactory.Options options = new BitmapFactory.Options();

	private void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception e) {
			/* do nothing */
		}
	}

	@Override
	public Bitmap fromHandle(ExpiringBytes handle) {
		// A handle without data counts as a missing entry and yields null instead of a decode
		// attempt.
		if (handle.getData() == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(handle.getData(), 0, handle.getData().length, options);
	}

	@Override
	public ExpiringBytes encode(Bitmap t, int backendHardExpires) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// With the default PNG format the quality of 100 has no effect, because PNG is lossless.
		t.compress(format, quality, bos);
		byte[] buffer = bos.toByteArray();
		closeQuietly(bos);

		return new ExpiringBytes(buffer, backendHardExpires);
	}

}
