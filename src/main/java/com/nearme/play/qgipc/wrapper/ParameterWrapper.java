/*
 * Turns one argument into two strings, its runtime class name and its JSON form from
 * JsonUtils.toJson, so it crosses a Parcel as a pair of strings.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.JsonUtils;

public class ParameterWrapper implements Parcelable{
    private final String className;
    private final String data;

    public ParameterWrapper(final Object parameter) {
        // Uses the runtime class, not the declared parameter type: a String passed where Object is
        // declared gives java.lang.String. A null argument fails here, since getClass needs an
        // object.
        className = parameter.getClass().getName();
        data = JsonUtils.toJson(parameter);
    }

    public String getClassName() {
        return className;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ParameterWrapper{" +
                "className='" + className + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(data);
    }

    protected ParameterWrapper(Parcel in) {
        className = in.readString();
        data = in.readString();
    }

    public static final Parcelable.Creator<ParameterWrapper> CREATOR = new Parcelable.Creator<ParameterWrapper>() {
        @Override
        public ParameterWrapper createFromParcel(Parcel in) {
            return new ParameterWrapper(in);
        }

        @Override
        public ParameterWrapper[] newArray(int size) {
            return new ParameterWrapper[size];
        }
    };
}
