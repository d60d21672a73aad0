// Stand-in for the network SDK's CallStage: the stage an HTTP call was in, with its wire code (the names are the SDK's own).
package com.heytap.okhttp.extension.track.bean;

public enum CallStage {
    UNKNWON(0),
    NDS(1),
    SOKCET_CONNECT(2),
    TLS_CONNECT(3),
    WRITE_HEADER(4),
    WRITE_BODY(5),
    READ_HEADER(6),
    READ_BODY(7);

    private final int value;

    CallStage(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
