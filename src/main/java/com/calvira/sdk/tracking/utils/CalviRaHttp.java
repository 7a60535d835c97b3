/*
 * Builds network requests as Runnable objects that the caller runs later, and reports each outcome
 * to an IReYunHttpListener. postJson passes the payload through Des3.encode, form-encodes it as a
 * single rBody field and wraps it in PostRunnable. get wraps a bare URL in GetRunnable. For HTTPS,
 * both runnables set connect and read timeouts of 5 seconds and install a TLS context whose trust
 * manager checks certificate dates and then defers to the platform's trust managers. Each reads
 * the whole body as JSON and calls onSuccess only when the HTTP status is 200 and the JSON field
 * code equals 100; other paths end in onFailure with the server's message or a negative code
 * string.
 */
package com.calvira.sdk.tracking.utils;

import android.content.Context;

import com.calvira.sdk.tracking.common.XJLog;
import com.calvira.sdk.tracking.common.CalviRaConst;
import com.calvira.sdk.util.security.Des3;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CalviRaHttp {

    private CalviRaHttp() {
    }

    /**
     * http post请求
     *
     * @param url              请求url地址
     * @param data             参数数据json
     * @param responseHandler  异步回调接口
     */
    public static Runnable postJson(final Context mContext, String url, JSONObject data, IReYunHttpListener responseHandler) {
        // Serialises the object with toString and delegates to the String overload, so data must
        // be non-null or this throws NullPointerException.
        return postJson(mContext, url, data.toString(), responseHandler);
    }

    /**
     * http post请求
     *
     * @param url              请求url地址
     * @param data             参数数据String
     * @param responseHandler  异步回调接口
     */
    public static Runnable postJson(final Context mContext, String url, String data, IReYunHttpListener responseHandler) {
        // Nothing is sent here: the returned Runnable does the network work, so the caller picks
        // the thread, and on Android running it on the main thread raises
        // NetworkOnMainThreadException.
        XJLog.d(" => doPost", "========== Post Request Begin =====================================================================================");
        XJLog.d(" => doPost", "url = " + url + ", data = " + data + ", responseHandler = " + responseHandler);
        // Des3.encode runs before URL encoding, so characters such as '+', '/' or '=' in its
        // output reach the server as %2B, %2F and %3D and must be URL-decoded there first.
        String rBody = Des3.encode(data);
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("rBody", rBody);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        StringBuilder paramStrig = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            try {
                // UTF-8 is a charset every Java platform must support, so the
                // UnsupportedEncodingException catch below cannot be reached in practice.
                paramStrig.append(URLEncoder.encode(next.getKey(), "UTF-8"));
                paramStrig.append("=");
                paramStrig.append(URLEncoder.encode(next.getValue(), "UTF-8"));
                paramStrig.append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        // Drops the trailing '&' left by the loop, e.g. 'rBody=abc%3D&' becomes 'rBody=abc%3D';
        // the map always holds one entry, so the builder is not empty here.
        paramStrig.deleteCharAt(paramStrig.length() - 1);
        PostRunnable runnable = new PostRunnable(url, paramStrig.toString(), responseHandler);
        return runnable;
    }

    /**
     * http get请求
     */
    public static Runnable get(String url, IReYunHttpListener responseHandler) {
        // Only the URL is captured, so any query parameters must already be encoded into it; as
        // with postJson, the request happens only when the returned Runnable is run.
        XJLog.d(" => doGet", "========== GET Request Begin =====================================================================================");
        return new GetRunnable(url, responseHandler);
    }

    /**
     * Performs the GET on run() and routes every outcome to the listener, which is called without
     * a null check and so must be non-null.
     */
    private static class GetRunnable implements Runnable {
        private String mUrl;
        private IReYunHttpListener mResponseHandler;

        public GetRunnable(String url, IReYunHttpListener responseHandler) {
            this.mUrl = url;
            mResponseHandler = responseHandler;
        }

        @Override
        public void run() {
            XJLog.d(" => doGet", "Request url:" + mUrl);

            HttpURLConnection conn = null;
            try {
                URL target = new URL(mUrl);
                conn = (HttpURLConnection) target.openConnection();
                // Both limits are 5000 ms; a slow connect or read throws SocketTimeoutException,
                // an IOException, which is reported as -3.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("GET");

                // Only HTTPS connections get the custom socket factory; plain http URLs skip TLS
                // setup entirely.
                if (conn instanceof HttpsURLConnection) {
                    SSLContext sslcontext = SSLContext.getInstance("TLS");
                    // init(null, managers, null) supplies no client key managers and lets the
                    // platform choose the random source.
                    sslcontext.init(null, new TrustManager[]{new X509TrustManager() {

                        @Override
                        public void checkClientTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {

                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {
                            // These argument checks sit outside the try below, so they throw
                            // IllegalArgumentException rather than being turned into
                            // CertificateException.
                            if (chain == null || chain.length == 0) {
                                throw new IllegalArgumentException("parameter [chain] is not used");
                            }

                            if (authType == null || authType.length() == 0) {
                                throw new IllegalArgumentException("parameter [authType] is not used");
                            }

                            try {
                                X509Certificate[] certs = chain;
                                int count = chain.length;

                                // Every certificate in the chain must be within its validity
                                // dates; checkValidity throws for an expired or not-yet-valid one,
                                // and the catch turns that into CertificateException.
                                for (int i = 0; i < count; ++i) {
                                    X509Certificate cert = certs[i];
                                    cert.checkValidity();
                                }
                                // verify the chain against the platform's trusted CAs
                                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                                tmf.init((KeyStore) null);
                                // Each X509TrustManager from the factory must accept the chain;
                                // the first rejection throws and ends the loop.
                                for (TrustManager tm : tmf.getTrustManagers()) {
                                    if (tm instanceof X509TrustManager) {
                                        ((X509TrustManager) tm).checkServerTrusted(chain, authType);
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure above becomes this CertificateException; the
                                // handshake then fails with an SSL exception, which is an
                                // IOException, so the listener sees -3.
                                throw new CertificateException("Certificate not valid or trusted.");
                            }
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return null;
                        }
                    }}, null);
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslcontext.getSocketFactory());
                }
                // getInputStream sends the request and waits for the reply; for 4xx and 5xx
                // statuses HttpURLConnection throws here, so those reach the IOException branch,
                // and the else branch below sees other non-200 codes.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                int code = conn.getResponseCode();
                if (200 == code) {
                    String temp;
                    StringBuilder sb = new StringBuilder();
                    // readLine strips line terminators, so a multi-line body is joined without
                    // newlines before parsing, which JSON does not need.
                    while ((temp = br.readLine()) != null) {
                        sb.append(temp);
                    }

                    JSONObject json = new JSONObject(sb.toString());
                    // A missing or non-numeric code defaults to 1, so only an explicit 100
                    // succeeds: {"code":100} calls onSuccess(200, json), while
                    // {"code":0,"message":"x"} calls onFailure with "x".
                    int statusCode = json.optInt("code", 1);
                    if (statusCode == 100) {
                        XJLog.d(" => doGet", "Request url:" + mUrl + "   请求成功 result=" + json);
                        // The int passed is the HTTP status, always 200 on this path, not the JSON
                        // code.
                        mResponseHandler.onSuccess(code, json);
                    } else {
                        XJLog.d(" => doGet", "Request url:" + mUrl + "   请求失败 code=" + statusCode + "  错误信息=" + json.optString("message"));
                        mResponseHandler.onFailure(new Exception("Request server failed! response Code=" + statusCode), json.optString("message"));
                    }
                } else {
                    XJLog.e(" => doGet", "Request url:" + mUrl + "   请求失败 code=" + code);
                    // Here the second argument is a built string such as "response Code=204"
                    // rather than a server message.
                    mResponseHandler.onFailure(new Exception("Request http server failed!"), "response Code=" + code);
                }
            } catch (MalformedURLException e) {
                // Each catch maps an exception type to a fixed code in the message string: -2 bad
                // URL, -3 I/O or TLS handshake, -4 missing TLS algorithm, -5 SSLContext init
                // failure, -6 unparsable JSON, -999 anything else.
                mResponseHandler.onFailure(e, "response Code=-2");
                XJLog.e(" => doGet", "Request url:" + mUrl + "   请求失败  " + e);
            } catch (IOException e) {
                mResponseHandler.onFailure(e, "response Code=-3");
                XJLog.e(" => doGet", "Request url:" + mUrl + "   请求失败  " + e);
            } catch (NoSuchAlgorithmException e) {
                mResponseHandler.onFailure(e, "response Code=-4");
                XJLog.e(" => doGet", "Request url:" + mUrl + "   请求失败  " + e);
            } catch (KeyManagementException e) {
                mResponseHandler.onFailure(e, "response Code=-5");
                XJLog.e(" => doGet", "Request url:" + mUrl + "   请求失败  " + e);
            } catch (JSONException e) {
                mResponseHandler.onFailure(e, "response Code=-6");
                XJLog.e(" => doGet", "Request url:" + mUrl + "   请求失败  " + e);
            } catch (Exception e) {
                // Also catches runtime exceptions, including one thrown by the listener's
                // onSuccess, in which case onFailure follows it for the same request.
                mResponseHandler.onFailure(e, "response Code=-999");
                XJLog.e(" => doGet", "Request url:" + mUrl + "   请求失败  " + e);
            } finally {
                // Closes the connection's streams and socket, whatever the outcome.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Sends the prepared form body by POST; unlike GetRunnable it sets form headers, defaults a
     * missing JSON code to -1 and reports its catch-all as -500.
     */
    private static class PostRunnable implements Runnable {
        private String mUrl;
        private String mData;
        private IReYunHttpListener mResponseHandler;

        public PostRunnable(String url, String data, IReYunHttpListener responseHandler) {
            this.mUrl = url;
            this.mData = data;
            this.mResponseHandler = responseHandler;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                URL target = new URL(mUrl);
                conn = (HttpURLConnection) target.openConnection();
                // Request properties must be added before the connection opens, which happens at
                // getOutputStream or getInputStream below; the body from postJson is already
                // form-urlencoded text.
                conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.addRequestProperty("Accept-Charset", "UTF-8");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("POST");

                // Same TLS setup as GetRunnable: each certificate's dates are checked, then the
                // platform trust managers must accept the chain.
                if (conn instanceof HttpsURLConnection) {
                    SSLContext sslcontext = SSLContext.getInstance("TLS");
                    sslcontext.init(null, new TrustManager[]{new X509TrustManager() {

                        @Override
                        public void checkClientTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {

                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {
                            // Outside the try, so an empty chain or auth type throws
                            // IllegalArgumentException rather than CertificateException.
                            if (chain == null || chain.length == 0) {
                                throw new IllegalArgumentException("parameter [chain] is not used");
                            }

                            if (authType == null || authType.length() == 0) {
                                throw new IllegalArgumentException("parameter [authType] is not used");
                            }

                            try {
                                X509Certificate[] certs = chain;
                                int count = chain.length;

                                for (int i = 0; i < count; ++i) {
                                    X509Certificate cert = certs[i];
                                    cert.checkValidity();
                                }
                                // verify the chain against the platform's trusted CAs
                                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                                tmf.init((KeyStore) null);
                                for (TrustManager tm : tmf.getTrustManagers()) {
                                    if (tm instanceof X509TrustManager) {
                                        ((X509TrustManager) tm).checkServerTrusted(chain, authType);
                                    }
                                }
                            } catch (Exception e) {
                                // Reaches the listener as an SSL handshake IOException, reported
                                // as -3.
                                throw new CertificateException("Certificate not valid or trusted.");
                            }
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return null;
                        }
                    }}, null);
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslcontext.getSocketFactory());
                }

                // mData from postJson is never null, so the body is always written; setDoOutput
                // must come before getOutputStream, and closing the stream finishes the upload
                // before the response is read.
                if (mData != null) {
                    conn.setDoOutput(true);
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    dos.write(mData.getBytes("UTF-8"));
                    dos.flush();
                    dos.close();
                }

                // As in GetRunnable, 4xx and 5xx statuses throw here and are reported as -3.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                int code = conn.getResponseCode();
                if (200 == code) {
                    String temp;
                    StringBuilder sb = new StringBuilder();
                    while ((temp = br.readLine()) != null) {
                        sb.append(temp);
                    }
                    JSONObject json = new JSONObject(sb.toString());
                    XJLog.d(" => doPost", "url:" + mUrl + " response json:" + json.toString());
                    // Default -1 when code is absent; again only 100 counts as success.
                    int statusCode = json.optInt("code", -1);
                    if (statusCode == 100) {
                        mResponseHandler.onSuccess(code, json);
                    } else {
                        XJLog.d(" => doPost", "url:" + mUrl + " 请求码异常:code=" + statusCode);
                        mResponseHandler.onFailure(new Exception("Request server failed! response Code=" + statusCode), json.optString("message"));
                    }
                } else {
                    XJLog.d(" => doPost", "url:" + mUrl + " 请求码异常:code=" + code);
                    mResponseHandler.onFailure(new Exception("Request http server failed!"), "response Code=" + code);
                }
            } catch (MalformedURLException e) {
                // Stack traces print only when CalviRaConst.debugMode is set; the listener is
                // notified in every catch regardless.
                if (CalviRaConst.debugMode) {
                    e.printStackTrace();
                }
                mResponseHandler.onFailure(e, "response Code=-2");
            } catch (IOException e) {
                if (CalviRaConst.debugMode) {
                    e.printStackTrace();
                    XJLog.d(" => doPost", "url:" + mUrl + " 异常信息:" + e);
                }
                mResponseHandler.onFailure(e, "response Code=-3");
            } catch (NoSuchAlgorithmException e) {
                XJLog.d(" => doPost", "url:" + mUrl + " 异常信息:" + e);
                if (CalviRaConst.debugMode) {
                    e.printStackTrace();
                }

                mResponseHandler.onFailure(e, "response Code=-4");
            } catch (KeyManagementException e) {
                XJLog.d(" => doPost", "url:" + mUrl + " 异常信息:" + e);
                if (CalviRaConst.debugMode) {
                    e.printStackTrace();
                }

                mResponseHandler.onFailure(e, "response Code=-5");
            } catch (JSONException e) {
                XJLog.d(" => doPost", "url:" + mUrl + " 异常信息:" + e);
                if (CalviRaConst.debugMode) {
                    e.printStackTrace();
                }

                mResponseHandler.onFailure(e, "response Code=-6");
            } catch (Exception e) {
                XJLog.d(" => doPost", "url:" + mUrl + " 异常信息:" + e);
                if (CalviRaConst.debugMode) {
                    e.printStackTrace();
                }
                // The catch-all reports -500 here where GetRunnable reports -999, and like there
                // it also catches runtime exceptions thrown by onSuccess.
                mResponseHandler.onFailure(e, "response Code=-500");
            } finally {
                // Closes the connection's streams and socket, whatever the outcome.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Logged after the finally block, so it runs on every path unless the listener throws
            // from inside a catch block.
            XJLog.d(" => doPost end", "**********Post Request End ******************************************************************************" + "url=" + mUrl);
        }
    }

    /**
     * Callbacks run on whichever thread executed the Runnable, so on Android the listener must
     * post any UI work to the main thread itself.
     */
    public interface IReYunHttpListener {
        void onSuccess(int code, JSONObject response);

        /**
         * response is either the server's message field, which optString gives as "" when the key
         * is absent, or a string such as "response Code=-3".
         */
        void onFailure(Throwable t, String response);
    }
}
