/*
 * Reads exactly size bytes from a stream, looping over short reads. If the stream ends first it
 * throws, so asking for 10 bytes with 6 available reports that 6 bytes were read.
 */
package app.cache.io;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
  public static byte[] readFully(InputStream in, int size) throws IOException {
    byte[] result = new byte[size];
    int n;
    int offset = 0;
    while (offset < size && (n = in.read(result, offset, size - offset)) != -1) {
      offset += n;
    }
    if (offset != size) {
      throw new IOException("Expected " + size + " bytes, read " + offset + " bytes");
    }
    return result;
  }
}
