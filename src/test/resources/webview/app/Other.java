/*
 * Fixture whose loadUrl call must pass through the transform unchanged, adding no hook call.
 */
package app;

import android.os.Bundle;
import android.webkit.WebView;

public class Other {
    private final WebView webView;

    public Other(WebView webView) {
        this.webView = webView;
    }

    public void onCreate(Bundle state) {
        webView.loadUrl("https://localhost/c");
    }
}
