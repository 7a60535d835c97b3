/*
 * Builds a payment report and posts it as JSON on a background thread. sendCode fills a
 * ReYunRequest with the user name, an app key from XJConfig and a context map. The map holds
 * device identifiers, the order number, the amount and fixed payment-type, currency and time-zone
 * values. HttpToolkit serializes the request before the thread starts. The call returns at once,
 * and the server's reply and any BaseXJException are only logged.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.ReYunRequest;
import com.calvira.sdk.util.network.HttpToolkit;
import com.calvira.sdk.util.network.HttpUtils;

import java.util.HashMap;

public class GetReYunSendUtil {

    /**
     * 发送数据
     *
     * @param userName 用户名
     * @param order    支付单号
     * @param amount   支付金额
     */
    public static void sendCode(
            final Context mContext,
            String userName,
            String order,
            String ip,
            float amount
    ) {
        final ReYunRequest reYunRequest = new ReYunRequest();
        //赋值who 必传
        reYunRequest.setWho(userName);
        //appid 由热云提供 必传
        reYunRequest.setAppid(XJConfig.HOT_CLOUD_STATISTICS_STATUS_ANDROID_APP_KEY);
        HashMap<String, Object> contexts = new HashMap<String, Object>();
        contexts.put("_androidid", TelephoneUtil.getAndroidId(mContext));
        String deviceId = TelephoneUtil.getIMEI(mContext);
        // A device id is kept only if it is non-empty and numeric; otherwise XJConfig.OAID is
        // used, and if that is empty too, the Android id. Example: an empty IMEI with an empty
        // OAID gives the Android id.
        if (TextUtils.isEmpty(deviceId)||!CheckUtil.isNumeric(deviceId)){
            deviceId = XJConfig.OAID;
            if (TextUtils.isEmpty(deviceId)){
                deviceId = TelephoneUtil.getAndroidId(mContext);
            }
        }
        contexts.put("_deviceid",deviceId);
        contexts.put("_transactionid", order);
        contexts.put("_paymenttype", "qita");
        contexts.put("_currencytype", "CNY");
        contexts.put("_currencyamount", amount);
        contexts.put("_ip",ip);
        contexts.put("_tz", "+8");
        contexts.put("_ryos", "Android");
        // Unlike _deviceid, _imei and _oaid carry the raw values, even when they are empty or
        // non-numeric.
        contexts.put("_imei",TelephoneUtil.getIMEI(mContext));
        contexts.put("_oaid", XJConfig.OAID);
        contexts.put("_mac",TelephoneUtil.getLocalMacAddress(mContext));
        reYunRequest.setContext(contexts);

        // Serialized on the caller's thread, so the posted body reflects the map as it stands at
        // this point.
        final String jsonStr = HttpToolkit.objToString(reYunRequest);
        // The report carries device ids, the order and the user name: they stay out of the log.
        Log.i("jsonStr:", "payment report");
        // A new thread is started for every call, which keeps the network post off the caller's
        // thread; nothing waits for it to finish.
        Thread stateThread = new Thread() {
            @Override
            public void run() {
                try {
                    String result = HttpUtils.doPostJson("https://log.trackingio.com/receive/tkio/payment", jsonStr, false);
                    Log.e("热云APIresult[]:", result);
                } catch (BaseXJException e) {
                    e.printStackTrace();
                }
            }
        };
        stateThread.start();
    }
}
