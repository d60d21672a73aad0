package com.nearme.log.collect;

// Stand-in for the log SDK's log record: tag, message, level and the thread and process it came from.
public class LogRecord {

    private final String tag;
    private final String message;
    private final byte level;
    private final String threadName;
    private final String processName;
    private final Object extra;

    public LogRecord(String tag, String message, byte level, String threadName, String processName,
                     Object extra) {
        this.tag = tag;
        this.message = message;
        this.level = level;
        this.threadName = threadName;
        this.processName = processName;
        this.extra = extra;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public byte getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return tag + " [" + level + "] " + message;
    }
}
