/*
 * Describes an image request as an Option holding path, target size and scale type, and defines
 * the abstract load method that subclasses implement to fill an ImageView. newOption is a
 * shorthand for the Option constructor.
 */
package app.image.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public static Option newOption(String path, int width, int height, ImageView.ScaleType scaleType) {
        return new Option(path, width, height, scaleType);
    }

    public static class Option {
        public String path = null;
        /**
         * Defaults to true and is not set by the constructor, so callers change it afterwards.
         */
        public boolean cacheEnabled = true;
        public int width;
        public int height;
        public ImageView.ScaleType scaleType;

        public Option(String path, int width, int height, ImageView.ScaleType scaleType) {
            this.path = path;
            this.width = width;
            this.height = height;
            this.scaleType = scaleType;
        }

        /**
         * Omits cacheEnabled and scaleType.
         */
        @Override
        public String toString() {
            return "Option{" +
                    "path='" + path + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    public abstract void load(final Context context, ImageView image, Option opts);
}
