/*
 * Creates a fresh DefaultHttpClient on each call, with no connection reuse; HttpUtils sets the
 * timeouts on the returned client.
 */
package com.calvira.sdk.util.network;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client of HttpToolkit, with the platform's own TLS checks.
 */
public class SSLSocketFactoryEx {

    public static HttpClient getNewHttpClient() {
        return new DefaultHttpClient();
    }
}
