package util;

import android.text.Html;

import com.nearme.play.app.BaseApp;

/**
 * The app's strings by id, as stored, as plain text, or with their HTML markup read.
 */
public class StringResources {

    public static String getString(int resId) {
        return BaseApp.getInstance().getString(resId);
    }

    /**
     * The string's text without the style spans of its resource.
     */
    public static String getPlainString(int resId) {
        return BaseApp.getInstance().getText(resId).toString();
    }

    /**
     * The string read as HTML, entities and tags turned into text.
     */
    public static String getHtmlString(int resId) {
        return Html.fromHtml(getString(resId)).toString();
    }
}
