/*
 * Fixture that WebViewTransformTest compiles and transforms. The test counts hook calls in
 * onCreate's WebView calls and in the anonymous client's two shouldInterceptRequest overrides,
 * which compile into MainActivity$1.
 */
package app;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity {
    private final WebView webView;

    public final WebViewClient client = new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Returning null lets the WebView load the request itself.
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return null;
        }
    };

    public MainActivity(WebView webView) {
        this.webView = webView;
    }

    public void onCreate(Bundle state) {
        webView.loadUrl("https://localhost/a");
        webView.loadUrl("https://localhost/b");
        webView.reload();
    }
}
