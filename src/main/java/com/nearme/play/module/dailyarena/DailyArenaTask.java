/*
 * Carries a daily arena task's id, status and title between components through an Android Parcel.
 * The fields are read in the order they are written: long, int, then string.
 */
package com.nearme.play.module.dailyarena;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyArenaTask implements Parcelable {
    private long taskId;
    private int status;
    private String title;

    /**
     * The read order must match writeToParcel exactly, or the fields are misread.
     */
    protected DailyArenaTask(Parcel in) {
        this.taskId = in.readLong();
        this.status = in.readInt();
        this.title = in.readString();
    }

    /**
     * Android uses this creator to rebuild single tasks and arrays from parcels.
     */
    public static final Creator<DailyArenaTask> CREATOR = new Creator<DailyArenaTask>() {
        @Override
        public DailyArenaTask createFromParcel(Parcel in) {
            return new DailyArenaTask(in);
        }

        @Override
        public DailyArenaTask[] newArray(int size) {
            return new DailyArenaTask[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.taskId);
        dest.writeInt(this.status);
        dest.writeString(this.title);
    }
}
