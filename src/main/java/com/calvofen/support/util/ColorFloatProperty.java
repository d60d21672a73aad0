/*
 * Routes Property.set's boxed Float to a primitive setValue that subclasses implement.
 */
package com.calvofen.support.util;

import android.util.Property;

public abstract class ColorFloatProperty<T> extends Property<T, Float> {
    public abstract void setValue(T object, float value);

    @Override
    public void set(T object, Float value) {
        setFloatValue(object, value);
    }

    public ColorFloatProperty(String name) {
        super(Float.class, name);
    }

    public final void setFloatValue(T object, Float value) {
        // A null value throws NullPointerException on unboxing.
        setValue(object, value.floatValue());
    }
}
