/*
 * Keeps one process-wide set of app configuration values: getInstance lazily creates a single
 * shared object whose code, mode and label callers then read or write, starting from 0, 1 and an
 * empty string.
 */
package com.nearme.play.model.data.entity;

public class AppConfigState {
    private static AppConfigState sInstance;
    private int code = 0;
    private String title = "";
    private int mode = 1;
    private String label = "";
    private String message = "";

    /**
     * Synchronized so that concurrent first calls cannot create two instances; every later call
     * returns the same object.
     */
    public static synchronized AppConfigState getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfigState();
        }
        return sInstance;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    public int getMode() {
        return mode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
