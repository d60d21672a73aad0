/*
 * Static helpers for the real-name screens, with no state kept between calls. They set up a window
 * so content draws edge to edge, including under a display cutout. They check the shape of an
 * identity number and test strings for emptiness. They also rewrite the URLSpans in styled text
 * into ClickableSpans that report taps to a LinkClickListener. applyLinkSpans builds on
 * applyClickableLinks: it first lays a ClickableSpan over each URLSpan's range, then removes the
 * URLSpans.
 */
package com.nearme.play.account.auth;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;

import java.util.regex.Pattern;

public class AuthUtils {

    /**
     * Does nothing below Android P, when the attributes are null, or when the mode already
     * matches, so setAttributes runs only for a real change.
     */
    private static void setCutoutMode(Window window, int type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp == null) {
            return;
        }
        if (lp.layoutInDisplayCutoutMode == type) {
            return;
        }
        lp.layoutInDisplayCutoutMode = type;
        window.setAttributes(lp);
    }

    private static void enableFullscreenFlags(Window window)  {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }



    /**
     * Checks shape only: 18 characters, a first digit 1 to 9, sixteen digits, then a digit or
     * uppercase X. A leading 0 or a lowercase x fails. The input must not be null, since
     * Pattern.matcher throws NullPointerException on null.
     */
    public static boolean isValidIdNumber(String idNumber) {
        Pattern p1 = Pattern.compile("^[1-9][0-9]{16}[X0-9]$");

        return (p1.matcher(idNumber).matches());
    }

    /**
     * True for any non-empty string, even one made only of spaces.
     */
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Flags go on first, then the short-edges cutout mode; decor fitting is turned off last, so
     * the content is laid out behind the system bars.
     */
    public static void enableEdgeToEdge(Window window) {
        if (window == null) {
            return;
        }
        enableFullscreenFlags(window);
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /**
     * Changes the builder in place and returns that same builder. A null builder or a null or
     * empty span array comes back untouched, and each URLSpan stays attached.
     */
    public static SpannableStringBuilder applyClickableLinks(SpannableStringBuilder spannableStringBuilder, URLSpan[] urlSpans, Integer linkColor, Boolean linkUnderline, LinkClickListener listener) {
        if (spannableStringBuilder == null || urlSpans == null || urlSpans.length == 0) {
            return spannableStringBuilder;
        }
        for (URLSpan urlSpan : urlSpans) {
            int spanStart = spannableStringBuilder.getSpanStart(urlSpan);
            int spanEnd = spannableStringBuilder.getSpanEnd(urlSpan);
            int spanFlags = spannableStringBuilder.getSpanFlags(urlSpan);
            // An unattached span reads -1 and is skipped.
            if (spanStart == -1 || spanEnd == -1) {
                continue;
            }
            // Copies the URLSpan's exact start, end and flags.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                    // A null colour falls back to the paint's link colour; a null underline flag
                    // means underlined.
                    if (linkColor != null) {
                        ds.setColor(linkColor);
                    } else {
                        ds.setColor(ds.linkColor);
                    }
                    if (linkUnderline != null) {
                        ds.setUnderlineText(linkUnderline);
                    } else {
                        ds.setUnderlineText(true);
                    }
                }

                @Override
                public void onClick(@androidx.annotation.NonNull View widget) {
                    if (urlSpan == null) {
                        return;
                    }
                    // With no listener the tap does nothing.
                    if (listener != null) {
                        listener.onLinkClick(widget, urlSpan.getURL());
                    }
                }
            }, spanStart, spanEnd, spanFlags);
        }
        return spannableStringBuilder;
    }

    /**
     * The real-name dialogs' links: each drawn in the text's link colour, underlined, its tap handed
     * to the listener. The user's age and authentication do not change how a link looks. The URLSpans
     * are taken off, so a tap reaches the listener rather than opening the URL.
     */
    public static SpannableStringBuilder applyLinkSpans(SpannableStringBuilder spannableStringBuilder, URLSpan[] urlSpans, Integer age, Boolean isAuthenticated, LinkClickListener listener) {
        applyClickableLinks(spannableStringBuilder, urlSpans, null, null, listener);
        // Removal must follow applyClickableLinks: a removed URLSpan's start reads -1, and that
        // span would get no ClickableSpan.
        for (int i = 0; spannableStringBuilder != null && urlSpans != null && i < urlSpans.length; i++) {
            spannableStringBuilder.removeSpan(urlSpans[i]);
        }
        return spannableStringBuilder;
    }

}
