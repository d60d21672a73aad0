package mi;

/**
 * A crash report: its type, the stack trace text, the level, the crashed thread and any extra
 * text.
 */
public class CrashInfo {

    private final String type;
    private final String content;
    private final byte level;
    private final String threadName;
    private final String extra;

    public CrashInfo(String type, String content, byte level, String threadName, String extra) {
        this.type = type;
        this.content = content;
        this.level = level;
        this.threadName = threadName;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return type + " level=" + level + " thread=" + threadName + (extra != null ? " " + extra : "") + "\n" + content;
    }
}
