package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Colour helpers: colour strings such as "#FF8800" or "#80FF8800" to colour ints, and the theme's
 * accent colour, which buttons, tabs and tints take as their highlight.
 */
public class ColorParser {

    private ColorParser() {
    }

    /**
     * Throws IllegalArgumentException for a string that is no colour.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static int parse(String color) {
        return parseColor(color);
    }

    /**
     * The theme's accent colour, or black when the theme sets none.
     */
    public static int getThemeColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = array.getColor(0, Color.BLACK);
        array.recycle();
        return color;
    }

    public static int getAccentColor(Context context) {
        return getThemeColor(context);
    }

    public static int getColor(Context context) {
        return getThemeColor(context);
    }

    public static int getThemeTextColor(Context context) {
        return getThemeColor(context);
    }

    public static int resolveColor(Context context) {
        return getThemeColor(context);
    }

    public static int obtainColor(Context context) {
        return getThemeColor(context);
    }
}
