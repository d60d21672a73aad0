/*
 * Result of a remote call: an error code with a message, or on success a ParameterWrapper holding
 * the returned value. The two constructors split these cases, and isSuccess looks only at errCode.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

public class Reply implements Parcelable {
    private final int errCode;
    private final String errMsg;
    private ParameterWrapper result;

    /**
     * Leaves result null; if errCode is 0 the Reply still counts as a success through isSuccess,
     * but carries no result.
     */
    public Reply(final int errCode, final String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public Reply(final ParameterWrapper result) {
        this.errCode = 0;
        this.errMsg = "";
        this.result = result;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ParameterWrapper getResult() {
        return result;
    }

    public boolean isSuccess(){
        return errCode == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Reply{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", result=" + result +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeString(errMsg);
        // result may be null here; writeParcelable records a null marker and readParcelable then
        // returns null, so error replies round-trip without a result.
        dest.writeParcelable(result, flags);
    }

    protected Reply(Parcel in) {
        errCode = in.readInt();
        errMsg = in.readString();
        result = in.readParcelable(ParameterWrapper.class.getClassLoader());
    }

    public static final Parcelable.Creator<Reply> CREATOR = new Parcelable.Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel in) {
            return new Reply(in);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };
}
