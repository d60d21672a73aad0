/*
 * Logging sink contract: writes tagged messages with a level and type, flushes, and takes new
 * configuration.
 */
package log.writer;

import com.oplus.log.core.LogCore;

public interface LogWriter {

	void write(String tag, String msg, byte level, int type);

	void flush();

	void setConfig(LogCore.Config config);
}
