/*
 * Adds a URL to the package list's blocklist and builds an SSL error for it with an untrusted
 * certificate. It passes both to WebViewUtil.handleSslError and presses the positive button of the
 * dialog that appears. A platform handler stub records each decision it receives, so the test can
 * check exactly what reached it.
 */
package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.oplus.play.middleware.comp.common.feature.manager.PackageWhitelist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A page on the server's SSL list whose certificate fails: the user's answer in the dialog
 * WebViewUtil shows never lets the page load over the failed certificate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SslErrorDialogUtilTest {

    @Test
    public void continueDoesNotLoadPastCertificateError() {
        String url = "https://pages.example/promo.html";
        PackageWhitelist.getInstance().addBlocklist(new String[] {url});
        StringBuilder decisions = new StringBuilder();
        // Each call on the stub appends its name, so the order and number of proceed and cancel
        // calls can be read back.
        android.webkit.SslErrorHandler platform = new android.webkit.SslErrorHandler() {
            @Override
            public void proceed() {
                decisions.append("proceed;");
            }

            @Override
            public void cancel() {
                decisions.append("cancel;");
            }
        };
        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("pages.example", "unknown", "", ""), url);
        // The Light AppCompat theme wraps the application context, so an AppCompat AlertDialog can
        // be built from it.
        WebViewUtil.handleSslError(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.nearme.play.R.style.Theme_AppCompat_Light), new SslErrorHolder(new SslErrorHandler(platform), error), url);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the click runs on the main looper before the decisions are read.
        ShadowLooper.idleMainLooper();
        // Exactly "cancel;" means one cancel and no proceed at all.
        assertEquals("cancel;", decisions.toString());
    }
}
