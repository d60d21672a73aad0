/*
 * Holds one type as the string from Class.getName, which is all that is written to or read from a
 * Parcel.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeWrapper implements Parcelable {
    private final String className;

    public TypeWrapper(final Class<?> type) {
        className = type.getName();
    }

    public String getClassName() {
        return className;
    }

    @Override
    public String toString() {
        return "TypeWrapper{" +
                "className='" + className + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
    }

    protected TypeWrapper(Parcel in) {
        className = in.readString();
    }

    public static final Parcelable.Creator<TypeWrapper> CREATOR = new Parcelable.Creator<TypeWrapper>() {
        @Override
        public TypeWrapper createFromParcel(Parcel in) {
            return new TypeWrapper(in);
        }

        @Override
        public TypeWrapper[] newArray(int size) {
            return new TypeWrapper[size];
        }
    };
}
