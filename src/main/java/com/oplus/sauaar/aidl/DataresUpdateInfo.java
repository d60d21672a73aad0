/*
 * Carries one data-resource update's versions, download progress, speed, status and flag across a
 * Binder call as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, CREATOR rebuilds instances on the receiving side, and the copy
 * constructor makes a field-by-field duplicate.
 */
package com.oplus.sauaar.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class DataresUpdateInfo implements Parcelable {
    public String busCode;
    public int currentVersion;
    public int newVersion;
    public long totalSize;
    public long currentSize;
    public long downloadSpeed;
    /**
     * -1 is the default only for the no-arg constructor; the parcel and copy constructors
     * overwrite it.
     */
    public int downloadStatus = -1;
    public int flag;


    public DataresUpdateInfo() {

    }

    protected DataresUpdateInfo(Parcel in) {
        busCode = in.readString();
        currentVersion = in.readInt();
        newVersion = in.readInt();
        // currentSize is read before totalSize, unlike the declaration order; this must mirror
        // writeToParcel, or the two sizes would swap on the receiving side.
        currentSize = in.readLong();
        totalSize = in.readLong();
        downloadSpeed = in.readLong();
        downloadStatus = in.readInt();
        flag = in.readInt();
    }

    public static final Creator<DataresUpdateInfo> CREATOR = new Creator<DataresUpdateInfo>() {
        @Override
        public DataresUpdateInfo createFromParcel(Parcel in) {
            return new DataresUpdateInfo(in);
        }

        @Override
        public DataresUpdateInfo[] newArray(int size) {
            return new DataresUpdateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busCode);
        dest.writeInt(currentVersion);
        dest.writeInt(newVersion);
        dest.writeLong(currentSize);
        dest.writeLong(totalSize);
        dest.writeLong(downloadSpeed);
        dest.writeInt(downloadStatus);
        dest.writeInt(flag);
    }

    /**
     * Copies the primitives by value and shares the busCode String reference, which is harmless
     * because String is immutable.
     */
    public DataresUpdateInfo(DataresUpdateInfo original) {
        busCode = original.busCode;
        currentVersion = original.currentVersion;
        newVersion = original.newVersion;
        totalSize = original.totalSize;
        currentSize = original.currentSize;
        downloadSpeed = original.downloadSpeed;
        downloadStatus = original.downloadStatus;
        flag = original.flag;
    }

    @Override
    public String toString() {
        return "busCode=" + busCode + ", currentVersion=" + currentVersion + ", newVersion=" +
                newVersion +
                ", currentSize=" + currentSize + ", downloadSpeed=" + downloadSpeed +
                ", downloadStatus=" + downloadStatus +
                ", flag=" + flag;
    }
}
