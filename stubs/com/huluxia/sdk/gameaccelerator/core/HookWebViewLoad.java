// Stand-in for the game accelerator's WebView hook (not rebuilt): WebViewTransform inserts calls to
// hookClient; this one only logs the WebView it was handed.
package com.huluxia.sdk.gameaccelerator.core;

import android.util.Log;
import android.webkit.WebView;

public class HookWebViewLoad {
    public static void hookClient(WebView webView) {
        Log.i("HookWebViewLoad", "hookClient " + webView);
    }
}
