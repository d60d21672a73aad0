/*
 * Bundles one remote call into a Parcelable: the target class, the method signature and the
 * serialized arguments, plus the process name suffix and pid of the process that built it. The
 * public constructor stamps these from the current process, while the Parcel constructor restores
 * the sender's values, so a receiver sees who sent the call rather than its own identity.
 * writeToParcel and the Parcel constructor must keep the same field order, or every later field is
 * read from the wrong place.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.util.ProcessInfo;

public class Mail implements Parcelable {
    private final String processName;
    private final int pid;
    private final ClassWrapper classWrapper;
    private final MethodWrapper methodWrapper;
    private final ParameterWrapper[] parameterWrappers;

    public Mail(final ClassWrapper classWrapper, final MethodWrapper methodWrapper, final ParameterWrapper[] parameterWrappers) {
        this.processName = ProcessInfo.getProcessSuffix();
        this.pid = android.os.Process.myPid();
        this.classWrapper = classWrapper;
        this.methodWrapper = methodWrapper;
        this.parameterWrappers = parameterWrappers;
    }

    public ClassWrapper getClassWrapper() {
        return classWrapper;
    }

    public MethodWrapper getMethodWrapper() {
        return methodWrapper;
    }

    public ParameterWrapper[] getParameterWrappers() {
        return parameterWrappers;
    }

    public String getProcessName() {
        return processName;
    }

    @Override
    public String toString() {
        return "Mail{" +
                "processName='" + processName + '\'' +
                ", pid=" + pid +
                ", classWrapper=" + classWrapper +
                ", methodWrapper=" + methodWrapper +
                ", parameterWrappers=" + Arrays.toString(parameterWrappers) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processName);
        dest.writeInt(pid);
        dest.writeParcelable(classWrapper, flags);
        dest.writeParcelable(methodWrapper, flags);
        // writeTypedArray writes a length of -1 for a null array, and createTypedArray then
        // returns null, so a null argument array comes back as null rather than empty.
        dest.writeTypedArray(parameterWrappers, flags);
    }

    protected Mail(Parcel in) {
        processName = in.readString();
        pid = in.readInt();
        // readParcelable needs a class loader that can resolve the class name writeParcelable puts
        // in front of each object.
        classWrapper = in.readParcelable(ClassWrapper.class.getClassLoader());
        methodWrapper = in.readParcelable(MethodWrapper.class.getClassLoader());
        parameterWrappers = in.createTypedArray(ParameterWrapper.CREATOR);
    }

    public static final Parcelable.Creator<Mail> CREATOR = new Parcelable.Creator<Mail>() {
        @Override
        public Mail createFromParcel(Parcel in) {
            return new Mail(in);
        }

        @Override
        public Mail[] newArray(int size) {
            return new Mail[size];
        }
    };
}
