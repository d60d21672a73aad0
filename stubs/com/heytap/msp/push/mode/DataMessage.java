// Stand-in for the push SDK's DataMessage: a pass-through push message, read from JSON by the program.
package com.heytap.msp.push.mode;

public class DataMessage {

    private int notifyID;
    private String content;

    public int getNotifyID() {
        return notifyID;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{notifyID=" + notifyID + ", content='" + content + "'}";
    }
}
