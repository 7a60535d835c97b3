/*
 * A Robolectric shadow that replaces WebView.postUrl with a real HTTP POST of the form bytes as
 * application/x-www-form-urlencoded. It reads the whole response as UTF-8 into page, so a test can
 * check what the server answered.
 */
package com.calvira.sdk;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A WebView that posts a form to its page as a browser would, and keeps the page it got. */
@Implements(WebView.class)
public class BrowsingWebView extends ShadowWebView {

    public String page;

    @Implementation
    protected void postUrl(String url, byte[] postData) throws Exception {
        // The request blocks the calling test thread until the server answers, and an IOException
        // from the connection propagates out of postUrl.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(postData);
        }
        // For an error status, getInputStream throws instead of returning the body, so page keeps
        // its earlier value.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            page = body.toString(StandardCharsets.UTF_8);
        }
    }
}
