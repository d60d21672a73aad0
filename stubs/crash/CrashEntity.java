package crash;

// Stand-in for the tracking SDK's crash record: the module it belongs to and the exception text.
public class CrashEntity {

    public long moduleId;
    public String exception;
    public long time;
}
