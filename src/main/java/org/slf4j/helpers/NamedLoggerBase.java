/*
 * Abstract base for loggers identified by a name. It stores the name, returns it from getName, and
 * on deserialization swaps the object just read for the logger LoggerFactory gives for that name.
 * Every logging method is left abstract for subclasses, grouped by level from trace to error. Each
 * level has an enabled check and plain, one-argument, two-argument, varargs and Throwable forms,
 * and repeats them all with a Marker first.
 */
package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Marker;

import log.Logger2;
import logging.LoggerFactory;

abstract class NamedLoggerBase implements Logger2, java.io.Serializable {

    /**
     * Fixed stream id; changing it makes loggers serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 7535258609338176893L;

    /**
     * Set by subclasses; it is the only state readResolve uses to rebuild the logger.
     */
    protected String name;

    /**
     * Return the name of this {@code Logger2} instance.
     *
     * @return name of this logger instance
     */
    public String getName() {
        // Null until a subclass sets name.
        return name;
    }

    /**
     * Java serialization calls this after reading, so a deserialized logger is replaced by the
     * factory's logger of the same name rather than kept as the freshly read object. Example: a
     * logger named "net" read back from a stream resolves to LoggerFactory.getLogger("net").
     */
    protected Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName());
    }

    /**
     * Trace level: an enabled check plus five message forms; the Marker block below repeats them
     * with a Marker first.
     */
    public abstract boolean isTraceEnabled();

    public abstract void trace(String msg);

    public abstract void trace(String format, Object param1);

    public abstract void trace(String format, Object param1, Object param2);

    public abstract void trace(String format, Object... argArray);

    public abstract void trace(String msg, Throwable t);

    /**
     * Marker-taking variants of the trace methods above.
     */
    public abstract boolean isTraceEnabled(Marker marker);

    public abstract void trace(Marker marker, String msg);

    public abstract void trace(Marker marker, String format, Object arg);

    public abstract void trace(Marker marker, String format, Object arg1, Object arg2);

    public abstract void trace(Marker marker, String format, Object... argArray);

    public abstract void trace(Marker marker, String msg, Throwable t);

    /**
     * Debug level, same shape as trace.
     */
    public abstract boolean isDebugEnabled();

    public abstract void debug(String msg);

    public abstract void debug(String format, Object arg);

    public abstract void debug(String format, Object arg1, Object arg2);

    public abstract void debug(String format, Object... argArray);

    public abstract void debug(String msg, Throwable t);

    public abstract boolean isDebugEnabled(Marker marker);

    public abstract void debug(Marker marker, String msg);

    public abstract void debug(Marker marker, String format, Object arg);

    public abstract void debug(Marker marker, String format, Object arg1, Object arg2);

    public abstract void debug(Marker marker, String format, Object... argArray);

    public abstract void debug(Marker marker, String msg, Throwable t);

    /**
     * Info level, same shape as trace.
     */
    public abstract boolean isInfoEnabled();

    public abstract void info(String msg);

    public abstract void info(String format, Object arg);

    public abstract void info(String format, Object arg1, Object arg2);

    public abstract void info(String format, Object... argArray);

    public abstract void info(String msg, Throwable t);

    public abstract boolean isInfoEnabled(Marker marker);

    public abstract void info(Marker marker, String msg);

    public abstract void info(Marker marker, String format, Object arg);

    public abstract void info(Marker marker, String format, Object arg1, Object arg2);

    public abstract void info(Marker marker, String format, Object... argArray);

    public abstract void info(Marker marker, String msg, Throwable t);

    /**
     * Warn level, same shape as trace; only the declaration order of the varargs and two-argument
     * forms differs.
     */
    public abstract boolean isWarnEnabled();

    public abstract void warn(String msg);

    public abstract void warn(String format, Object arg);

    public abstract void warn(String format, Object... argArray);

    public abstract void warn(String format, Object arg1, Object arg2);

    public abstract void warn(String msg, Throwable t);

    public abstract boolean isWarnEnabled(Marker marker);

    public abstract void warn(Marker marker, String msg);

    public abstract void warn(Marker marker, String format, Object arg);

    public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

    public abstract void warn(Marker marker, String format, Object... argArray);

    public abstract void warn(Marker marker, String msg, Throwable t);

    /**
     * Error level, the last of the five, same shape as trace.
     */
    public abstract boolean isErrorEnabled();

    public abstract void error(String msg);

    public abstract void error(String format, Object arg);

    public abstract void error(String format, Object arg1, Object arg2);

    public abstract void error(String format, Object... argArray);

    public abstract void error(String msg, Throwable t);

    public abstract boolean isErrorEnabled(Marker marker);

    public abstract void error(Marker marker, String msg);

    public abstract void error(Marker marker, String format, Object arg);

    public abstract void error(Marker marker, String format, Object arg1, Object arg2);

    public abstract void error(Marker marker, String format, Object... argArray);

    public abstract void error(Marker marker, String msg, Throwable t);

}
