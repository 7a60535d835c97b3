/*
 * Sends HTTP GET and form POST requests through a client built by SSLSocketFactoryEx, and converts
 * JSON with Gson. The one-argument doGet and doPost make up to three attempts with a 15000 ms
 * connect and read timeout. They ignore each failure and throw BaseXJException only after all
 * three fail. Only the retrying doPost decodes the response with Des3. Failures in the timed
 * variants are rethrown as new exceptions with a generic network message; the cause is printed but
 * not chained.
 */
package com.calvira.sdk.util.network;

import com.google.gson.Gson;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.security.Des3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

@Deprecated
public class HttpToolkit {
    /**
     * HTTP请求超时时间
     */
    private static final int DEFAULT_TIMEOUT = 15000;

    /**
     * 向网络请求发送Get请求
     *
     * @throws BaseXJException
     */
    public static String doGet(String url) throws BaseXJException {
        int i = 0;
        // 请求发生错误，重复请求3次
        for (i = 0; i < 3; i++) {
            try {
                // Any exception from the timed call, including a non-200 status, counts as a
                // failed attempt, and a success returns at once.
                String returnStr = doGet(url, DEFAULT_TIMEOUT);
                return returnStr;
            } catch (Exception e) {

            }
        }
        // Reached only after three failed attempts; the last underlying exception is discarded.
        throw new BaseXJException("您的网络不稳定，请确认网络环境后再尝试");
    }

    /**
     * 向网络请求发送Get请求
     *
     * @throws Exception
     */
    public static String doGet(String url, int timeout) throws Exception {
        // A logging failure is caught here so it cannot stop the request.
        try {
            LogUtil.i("Get请求地址：   " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BufferedReader in = null;
        try {
            // A fresh client is built for each call, and both the connect timeout and the socket
            // read timeout are set to the given milliseconds.
            HttpClient client = SSLSocketFactoryEx.getNewHttpClient();
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
            HttpGet request = new HttpGet();
            request.setURI(new URI(url));
            HttpResponse response = client.execute(request);
            int responseCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 is raised as SocketTimeoutException. The catch below
            // rethrows it with the generic message, so it reaches callers looking like a timeout.
            if (responseCode != 200) {
                LogUtil.i("  Get  httpCode：   " + responseCode);
                throw new SocketTimeoutException();
            }
            InputStream is = response.getEntity().getContent();
            in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            // Each line is re-terminated with the platform separator. For example, "a\r\nb" is
            // read back as "a", then "b", each followed by the separator, so the result always
            // ends with one.
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();
            String resultStr = sb.toString();
            LogUtil.i("  Get请求返回：    " + resultStr);
            return resultStr;
        } catch (SocketException e) {
            e.printStackTrace();
            throw new SocketException("您的网络不稳定，请确认网络环境后再尝试");
        } catch (UnknownHostException e) {
            e.printStackTrace();
            throw new UnknownHostException("您的网络不稳定，请确认网络环境后再尝试");
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            throw new SocketTimeoutException("您的网络不稳定，请确认网络环境后再尝试");
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
        } finally {
            // Covers paths that threw before the explicit close; closing an already closed
            // BufferedReader has no effect, so the success path is unaffected.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * 向网络请求发送POST请求，返回解密后的数据
     *
     * @throws BaseXJException
     */
    public static String doPost(String url, List<NameValuePair> params) throws BaseXJException {
        int i = 0;
        // 请求发生错误，重复请求3次
        for (i = 0; i < 3; i++) {
            String returnStr;
            try {
                returnStr = doPost(url, params, DEFAULT_TIMEOUT);
            } catch (Exception e) {
                // A failed attempt moves straight to the next iteration, so only a successful
                // response body reaches the decode step.
                continue;
            }
            // The timed doPost never decodes, so this is the only place the POST body is passed
            // through Des3.decode.
            return Des3.decode(returnStr);
        }
        throw new BaseXJException("您的网络不稳定，请确认网络环境后再尝试");
    }

    /**
     * 向网络请求发送POST请求
     *
     * @throws Exception
     */
    public static String doPost(String url, List<NameValuePair> params, int timeout) throws Exception {
        HttpPost httpRequest = new HttpPost(url);
        try {
            String requestUrl;
            // The parameters are sent in the form entity. The query string built below is used
            // only for logging, and its values are not URL-encoded; url "u" with a=1 and b=2 logs
            // "u?a=1&b=2".
            if (params != null) {
                httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                String urlString = "" + url;//项目的链接地址
                for (int i = 0; i < params.size(); i++) {
                    if (i == 0) {
                        urlString += ("?" + params.get(i).getName() + "=" + params.get(i).getValue());
                    } else {
                        urlString += ("&" + params.get(i).getName() + "=" + params.get(i).getValue());
                    }
                }
                requestUrl = urlString;
                LogUtil.i("  post请求拼接地址：   " + urlString);
            } else {
                requestUrl = url;
                LogUtil.i("  post请求拼接地址：   " + url);
            }
            try {
                HttpClient client = SSLSocketFactoryEx.getNewHttpClient();
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
                HttpResponse httpResponse;
                // The logged elapsed time covers only execute, in milliseconds, and is printed
                // next to the logged URL.
                long startT= System.currentTimeMillis();
                httpResponse = client.execute(httpRequest);
                LogUtil.debug("HTTP request ", "url: [" + requestUrl + "] ==> times : "
                        + (System.currentTimeMillis() - startT));
                // Only 200 returns the body. Any other code throws a plain Exception, which the
                // inner catches do not match, so the outer catch rethrows it with the generic
                // message.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String data = EntityUtils.toString(httpResponse.getEntity());
                    LogUtil.i("  post请求返回：   " + data);
                    LogUtil.debug("HTTP response", data + " ==> httpCode = " + httpResponse.getStatusLine().getStatusCode());
                    return data;
                } else {
                    LogUtil.i("  post  httpCode：   " + httpResponse.getStatusLine().getStatusCode());
                    throw new Exception("您的网络异常，请确认网络环境后再尝试");
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                throw new UnknownHostException("您的网络异常，请确认网络环境后再尝试");
            } catch (IOException e) {
                e.printStackTrace();
                throw new IOException("您的网络不稳定，请确认网络环境后再尝试");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new UnsupportedEncodingException("您的网络不稳定，请确认网络环境后再尝试");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new IllegalStateException("您的网络不稳定，请确认网络环境后再尝试");
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
        }
    }

    /**
     * 公共方法，处理接收到的JSON数据，解析失败时返回原字符串
     *
     * @param result
     * @param classes
     * @return Object
     */
    public static Object dataSwitch(String result, Class<?> classes) {
        try {
            Gson gson = new Gson();
            // If parsing fails, the raw string is returned instead of an object, so callers must
            // check the result type. The log line runs only when parsing succeeds.
            Object responseObj = gson.fromJson(result, classes);
            LogUtil.i("  post响应数据（解密后）：   " + result);
            return responseObj;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * 转换json
     *
     * @param obj
     * @return String
     */
    public static String objToString(Object obj) {
        // If Gson throws, the error is logged and the initial empty result is returned instead of
        // JSON.
        String result = "";
        try {
            Gson gson = new Gson();
            result = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        LogUtil.i("  post请求数据（加密前）：   " + result);
        return result;
    }
}
