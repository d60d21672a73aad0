/*
 * Forwards every write, flush and config change to a DefaultLogAppender that the constructor
 * initializes with the given settings.
 */
package log.writer;

import com.oplus.log.core.LogCore;
import com.oplus.log.core.LogSettings;

import appender.DefaultLogAppender;
import appender.LogAppender;

public class LogWriterImpl implements LogWriter {

    /**
     * Created by the field initializer, which runs before the constructor body, so init always has
     * an object to configure.
     */
    private LogAppender delegate = new DefaultLogAppender();

    public LogWriterImpl(LogSettings config) {
        delegate.init(config);
    }

    @Override
    public final void write(String tag, String msg, byte level, int type) {
        if (delegate != null)
            delegate.write(tag, msg, level, type);
    }

    @Override
    public final void flush() {
        if (delegate != null)
            delegate.flush();
    }

    @Override
    public final void setConfig(LogCore.Config config) {
        if (delegate != null)
            delegate.setConfig(config);
    }

}
