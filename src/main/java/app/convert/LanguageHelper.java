/*
 * Tests the default locale's language code against "fil", "in" and "vi", logging the code on each
 * call. Each method rereads the locale, so a change to the default is seen at once.
 */
package app.convert;

import android.text.TextUtils;

import log.Logger2;

import java.util.Locale;

public class LanguageHelper {


    public final static boolean isFilipino() {
        final Locale lo = Locale.getDefault();
        String language = lo.getLanguage().toLowerCase();
        Logger2.debug("LanguageHelper", "current language-------------->" + language);
        // Lower-casing before the comparison lets upper-case codes match too.
        return !TextUtils.isEmpty(language) && "fil".equals(language);
    }

    public final static boolean isIndonesian() {
        final Locale lo = Locale.getDefault();
        String language = lo.getLanguage().toLowerCase();
        Logger2.debug("LanguageHelper", "current language-------------->" + language);
        return !TextUtils.isEmpty(language) && "in".equals(language);
    }

    public final static boolean isVietnamese() {

        final Locale lo = Locale.getDefault();
        String language = lo.getLanguage().toLowerCase();
        Logger2.debug("LanguageHelper", "current language-------------->" + language);
        return !TextUtils.isEmpty(language) && "vi".equals(language);
    }

}
