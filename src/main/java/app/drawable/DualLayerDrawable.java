/*
 * Two-layer LayerDrawable built from two bitmaps, where a null bitmap becomes a transparent color
 * layer. The result can report the combined byte size of whichever layers still hold bitmaps.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.bumptech.glide.util.Util;

public class DualLayerDrawable extends LayerDrawable {
  public DualLayerDrawable(Drawable[] layers) {
    super(layers);
  }

  /**
   * Null bitmaps are replaced by transparent layers, so this constructor always yields exactly two
   * layers and both getters can index 0 and 1.
   */
  public DualLayerDrawable(Bitmap firstBitmap, Bitmap secondBitmap) {
    this(new Drawable[] {
        (firstBitmap == null) ? new ColorDrawable(Color.TRANSPARENT) : new BitmapDrawable(firstBitmap),
        (secondBitmap == null) ? new ColorDrawable(Color.TRANSPARENT) : new BitmapDrawable(secondBitmap) });
  }

  public Drawable getFirstLayer() {
    return getDrawable(0);
  }

  public Drawable getSecondLayer() {
    return getDrawable(1);
  }

  /**
   * Only BitmapDrawable layers count, so a transparent placeholder adds 0; two null bitmaps give a
   * total of 0.
   */
  public int getTotalBitmapSize() {
    int totalSize = 0;
    Drawable first = getFirstLayer();
    Drawable second = getSecondLayer();
    if (first instanceof BitmapDrawable) {
      totalSize += Util.getBitmapByteSize(((BitmapDrawable) first).getBitmap());
    }

    if (second instanceof BitmapDrawable) {
      totalSize += Util.getBitmapByteSize(((BitmapDrawable) second).getBitmap());
    }

    return totalSize;
  }
}
