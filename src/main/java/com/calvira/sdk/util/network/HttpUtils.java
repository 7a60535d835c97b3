/*
 * Builds form-encoded posts from a parameter Map and hands them to HttpToolkit, either retried or
 * single-shot. JSON posts are sent here directly, through the client from SSLSocketFactoryEx.
 * Every kind of failure surfaces as a BaseXJException.
 */
package com.calvira.sdk.util.network;

import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.security.Des3;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Form posts to the SDK's server, whose reply comes back Des3-decoded, and a JSON post to an outside receiver.
 */
public class HttpUtils {

    /**
     * In milliseconds; doPostJson uses it for both connect and read, and the single-try path
     * passes it to HttpToolkit.
     */
    private static final int DEFAULT_TIMEOUT = 15000;

    /** Tries up to three times. */
    public static String doPost(String url, Map<String, String> params) throws BaseXJException {
        // Returns HttpToolkit's two-argument result unchanged, with no decoding here.
        return HttpToolkit.doPost(url, toPairs(params));
    }

    /** With isRetry false, one try only: for requests that must not be sent twice. */
    public static String doPost(String url, Map<String, String> params, boolean isRetry) throws BaseXJException {
        if (isRetry) return doPost(url, params);
        try {
            // On this path the reply is Des3-decoded here, and any failure, whether network or
            // decode, becomes a BaseXJException with the cause's message.
            return Des3.decode(HttpToolkit.doPost(url, toPairs(params), DEFAULT_TIMEOUT));
        } catch (Exception e) {
            throw new BaseXJException(e.getMessage());
        }
    }

    public static String doPostJson(String url, String json, boolean isRetry) throws BaseXJException {
        Exception last = null;
        // Three tries when isRetry is true, else one; each try builds a fresh request and a fresh
        // client.
        for (int i = 0; i < (isRetry ? 3 : 1); i++) {
            try {
                HttpPost post = new HttpPost(url);
                StringEntity entity = new StringEntity(json, "UTF-8");
                entity.setContentType("application/json");
                post.setEntity(entity);
                HttpClient client = SSLSocketFactoryEx.getNewHttpClient();
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, DEFAULT_TIMEOUT);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, DEFAULT_TIMEOUT);
                HttpResponse response = client.execute(post);
                String data = EntityUtils.toString(response.getEntity(), "UTF-8");
                LogUtil.i("  postJson返回：   " + data);
                // Any status other than 200 falls through to the next try without recording an
                // error, and the body is logged either way.
                if (response.getStatusLine().getStatusCode() == 200) return data;
            } catch (Exception e) {
                last = e;
            }
        }
        // If only non-200 replies came back, last is null and the message has no cause appended.
        throw new BaseXJException("您的网络不稳定，请确认网络环境后再尝试" + (last == null ? "" : ": " + last.getMessage()));
    }

    /**
     * Keeps the Map's iteration order; a null value goes in as a pair with a null value.
     */
    private static List<NameValuePair> toPairs(Map<String, String> params) {
        List<NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }
}
