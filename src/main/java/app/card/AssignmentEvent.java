package app.card;

/**
 * The result of a welfare request (sign-in, task reward, points, task card), posted by
 * AssignmentManager; type names the request, data carries its answer or error.
 */
public class AssignmentEvent {
    private final int type;
    private final boolean success;
    private final Object data;

    public AssignmentEvent(int type, boolean success, Object data) {
        this.type = type;
        this.success = success;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isResult() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
