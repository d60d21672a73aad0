package com.oppo.statistics.data;

// Stand-in for the statistics SDK's base record: its data type, and the log tag and event id the strategy filters on.
public abstract class StatisticBean {

    private final int dataType;
    private String logTag;
    private String eventID;

    protected StatisticBean(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getEventID() {
        return eventID;
    }
}
