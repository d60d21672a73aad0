/*
 * Describes a method by its name, its return type and its parameter types, each type reduced to a
 * TypeWrapper holding a class name, so the signature crosses a Parcel without Class or Method
 * objects. Parameter types keep their declaration order.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;
import java.util.Arrays;

public class MethodWrapper implements Parcelable {
    private final TypeWrapper returnType;
    private final TypeWrapper[] parametersType;
    private final String methodName;

    public MethodWrapper(final Method method) {
        methodName = method.getName();
        returnType = new TypeWrapper(method.getReturnType());
        // Example: for int add(int a, String b) this gives returnType int and parametersType [int,
        // java.lang.String]; a method without parameters yields an empty array.
        Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes == null) {
            parameterTypes = new Class<?>[0];
        }
        parametersType = new TypeWrapper[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            parametersType[i] = new TypeWrapper(parameterTypes[i]);
        }
    }

    public String getMethodName() {
        return methodName;
    }

    public TypeWrapper[] getParametersType() {
        return parametersType;
    }

    @Override
    public String toString() {
        return "MethodWrapper{" +
                "returnType=" + returnType +
                ", parametersType=" + Arrays.toString(parametersType) +
                ", methodName='" + methodName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(returnType, flags);
        // Written between returnType and methodName; the Parcel constructor reads in the same
        // order.
        dest.writeTypedArray(parametersType, flags);
        dest.writeString(methodName);
    }

    protected MethodWrapper(Parcel in) {
        returnType = in.readParcelable(TypeWrapper.class.getClassLoader());
        parametersType = in.createTypedArray(TypeWrapper.CREATOR);
        methodName = in.readString();
    }

    public static final Parcelable.Creator<MethodWrapper> CREATOR = new Parcelable.Creator<MethodWrapper>() {
        @Override
        public MethodWrapper createFromParcel(Parcel in) {
            return new MethodWrapper(in);
        }

        @Override
        public MethodWrapper[] newArray(int size) {
            return new MethodWrapper[size];
        }
    };
}
