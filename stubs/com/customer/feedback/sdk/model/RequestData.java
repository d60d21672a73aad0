package com.customer.feedback.sdk.model;

// Stand-in for the feedback SDK's request record: one request the feedback page made, by kind.
public class RequestData {

    public static final String KEY_FEEDBACK = "feedback";

    protected final String data;

    protected RequestData(String data) {
        this.data = data;
    }

    /**
     * A submitted feedback, with its description.
     */
    public static class Feedback extends RequestData {

        public final String des;

        public Feedback(String des) {
            super(des);
            this.des = des;
        }
    }

    /**
     * The record for the key's data, or null for a key of no known kind.
     */
    public static RequestData fromString(String key, String data) {
        if (KEY_FEEDBACK.equals(key)) {
            return new Feedback(data);
        }
        return null;
    }
}
