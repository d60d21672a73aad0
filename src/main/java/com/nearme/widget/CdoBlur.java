/*
 * Builds the superclass with the given context and config, then uses reflection to set the field
 * mColorBlurEngine, declared on ColorBlur, to a new ColorRenderScriptColorBlur built from the same
 * two arguments.
 */
package com.nearme.widget;

import android.content.Context;

import com.heytap.nearx.theme1.color.support.design.widget.blur.c_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.d_2;

import app.util3.ReflectUtil;

public class CdoBlur extends c_2 {
    public CdoBlur(Context context, d_2 config) {
        super(context, config);
        try {
            ReflectUtil.setFieldValue(Class.forName("color.support.design.widget.blur.ColorBlur"), this, "mColorBlurEngine",
                    ReflectUtil.createInstance("color.support.design.widget.blur.ColorRenderScriptColorBlur"
                    , new Class[]{Context.class, d_2.class}
                    , new Object[]{context, config}));
        } catch (ClassNotFoundException e) {
            // If ColorBlur can't be found, the error is printed and the field keeps whatever the
            // superclass constructor left in it.
            e.printStackTrace();
        }
    }
}
