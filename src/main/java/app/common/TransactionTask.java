/*
 * BaseRequest carrying a name, an arbitrary data object and a TransactionEndUIListener; it is
 * filled through setters and handed to GameBridge.executeTransaction.
 */
package app.common;

import com.nearme.transaction.TransactionEndUIListener;

import request.BaseRequest;

public class TransactionTask extends BaseRequest {
    private Object data;
    private String name;
    private TransactionEndUIListener listener;

    @Override
    public String getName() {
        return this.name;
    }

    public TransactionEndUIListener getListener() {
        return this.listener;
    }

    public Object getData() {
        return this.data;
    }

    public void setListener(TransactionEndUIListener listener) {
        this.listener = listener;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }
}
