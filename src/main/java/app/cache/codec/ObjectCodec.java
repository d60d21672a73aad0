/*
 * Caches arbitrary objects using Java serialization. encode writes the object graph through an
 * ObjectOutputStream into a byte buffer, and fromHandle reads it back with an ObjectInputStream.
 */
package app.cache.codec;

import bytebuf.ExpiringBytes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectCodec extends AbstractKeyConverter<String,Object>{
	@Override
	public Object fromHandle(ExpiringBytes handle) {
		InputStream is = new ByteArrayInputStream(handle.getData());
		Object obj = null;
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(is);
			// Read failures, such as corrupt bytes or a class that cannot be loaded, are printed
			// and leave obj null, so callers see null instead of an exception.
			obj = ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}


		finally{
			if(ois != null){
				try {
					ois.close();
				} catch (IOException e) {

				}
			}
		}
		return obj;
	}


	@Override
	public ExpiringBytes encode(Object t, int backendHardExpires) {
		ByteArrayOutputStream currentBuffer = new ByteArrayOutputStream();
		ObjectOutputStream os = null;
		try {
			os = new ObjectOutputStream(currentBuffer);
			os.writeObject(t);
			os.flush();
		} catch (IOException e) {
			// A failure while writing, for example a non-Serializable object in the graph,
			// surfaces as IllegalArgumentException carrying the cause.
			throw new IllegalArgumentException("Object could not be serialized", e);
		}finally{
			if(os != null){
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}

		// The buffer is read only after the stream was flushed and closed, so every serialized
		// byte has reached it.
		return new ExpiringBytes(currentBuffer.toByteArray(), backendHardExpires);
	}

}
