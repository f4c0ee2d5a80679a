/*
 * Sends WebView JavaScript console messages to Logger2 with their text, line and source, and
 * returns true to report the message handled.
 */
package app.config;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import s7.Logger2;

public final class ConsoleLogClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger2.log("TJEventOptimizer", "JS CONSOLE: " + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId(), 3);
        return true;
    }
}
