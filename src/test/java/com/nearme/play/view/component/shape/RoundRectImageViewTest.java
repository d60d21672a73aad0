/*
 * Checks that a rounded-rect image view, measured and laid out at 200 by 50, leaves a corner pixel
 * transparent while painting its middle, by drawing it into an offscreen bitmap; the native
 * graphics mode makes canvas calls produce real pixels.
 */
package com.nearme.play.view.component.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * An image in a rounded-rect view wider than tall is drawn with its corners cut round.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class RoundRectImageViewTest {

    @Test
    public void wideViewCutsItsCornersRound() {
        Bitmap image = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        RoundRectImageView view = new RoundRectImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(image);
        // Exact specs of the image's own size, so the image covers the whole wider-than-tall view.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 50);

        // A newly created ARGB_8888 bitmap starts fully transparent, so any pixel the view does
        // not paint keeps alpha 0.
        Bitmap drawn = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));

        assertEquals("the top left corner is drawn", 0, Color.alpha(drawn.getPixel(5, 5)));
        assertNotEquals("the middle is not drawn", 0, Color.alpha(drawn.getPixel(100, 25)));
    }
}
