// Stand-in for the web view extension SDK's IConsoleMessager: takes the console messages of the extension's web pages.
package com.heytap.webview.extension.config;

import android.webkit.ConsoleMessage;

public interface IConsoleMessager {

    void output(ConsoleMessage message);
}
