/*
 * Carries a class across a Parcel by its fully qualified name. Only className is written, so an
 * instance read back from a Parcel has a null objectClass and keeps only the name; the Class
 * object exists only in the process that built the wrapper.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassWrapper implements Parcelable {
    private final String className;
    private Class objectClass;

    /**
     * The class must be non-null, since its name is read at once.
     */
    public ClassWrapper(final  Class objectClass) {
        this.objectClass = objectClass;
        className = objectClass.getName();
    }

    public String getClassName() {
        return className;
    }

    @Override
    public String toString() {
        return "ClassWrapper{" +
                "className='" + className + '\'' +
                ", objectClass=" + objectClass +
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

    protected ClassWrapper(Parcel in) {
        className = in.readString();
    }

    public static final Parcelable.Creator<ClassWrapper> CREATOR = new Parcelable.Creator<ClassWrapper>() {
        @Override
        public ClassWrapper createFromParcel(Parcel in) {
            return new ClassWrapper(in);
        }

        @Override
        public ClassWrapper[] newArray(int size) {
            return new ClassWrapper[size];
        }
    };
}
