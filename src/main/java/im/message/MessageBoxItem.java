package im.message;

import com.heytap.game.instant.platform.proto.response.OperationMessage;

/**
 * One row of the message box: an operation message with its place and read state.
 */
public class MessageBoxItem {
    private OperationMessage operationMessage;

    /**
     * The voucher message a ticket row draws, if the row is one.
     */
    private Object message;

    private int operationType;

    private int position;

    private int channelId;

    private boolean read;

    public OperationMessage getOperationMessage() {
        return operationMessage;
    }

    public void setOperationMessage(OperationMessage operationMessage) {
        this.operationMessage = operationMessage;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
