package com.atlas.statistic.bean;

// Stand-in for the statistics SDK's queue message: its type, the label it concerns and its data.
public class EventCheckMessage {

    private final int type;
    private final String label;
    private final Object info;

    public EventCheckMessage(int type, String label) {
        this(type, label, null);
    }

    public EventCheckMessage(int type, String label, Object info) {
        this.type = type;
        this.label = label;
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public Object getInfo() {
        return info;
    }
}
