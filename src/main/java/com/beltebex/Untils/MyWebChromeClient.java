package com.beltebex.Untils;

import android.webkit.WebChromeClient;

/**
 * The WebChromeClient of the app's web pages (the More tab, one coupon): the WebView's own
 * handling of titles, progress and JavaScript dialogs.
 */
public class MyWebChromeClient extends WebChromeClient {
}
