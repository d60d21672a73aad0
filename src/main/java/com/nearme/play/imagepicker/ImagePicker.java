package com.nearme.play.imagepicker;

import android.content.Context;

/**
 * The image picker's entry: keeps the application context that the picker's screens run in.
 */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private Context context;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
