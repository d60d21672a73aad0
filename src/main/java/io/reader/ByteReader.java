/*
 * Declares a source that is read one byte at a time, with a check for remaining input. Both
 * methods may throw IOException.
 */
package io.reader;

import java.io.IOException;

public interface ByteReader {
    boolean hasMore() throws IOException;
    byte readByte() throws IOException;
}
