/*
 * Draws a shown dialog's decor view onto a gray-filled ARGB bitmap and writes it as a full-quality
 * PNG named after the given name under target/screens-push, creating that folder when it is
 * missing.
 */
package com.nearme.play.push;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a shown dialog's window to a PNG under target/screens-push (StartRun draws activities only). */
final class PushScreens {

    private PushScreens() {
    }

    static void shoot(Dialog dialog, String name) throws IOException {
        View root = dialog.getWindow().getDecorView();
        // Math.max keeps each size at least 1, since createBitmap rejects a zero width or height;
        // a dialog window not yet laid out gives a 1x1 gray image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        root.draw(canvas);
        File dir = new File("target/screens-push");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
