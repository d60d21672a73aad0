package cpevent;

/**
 * Bus event of the CP test page: the tested game's data was loaded (code 0), not found (1) or
 * failed to load (2).
 */
public class CpGameListEvent {

    private final int code;

    public CpGameListEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
