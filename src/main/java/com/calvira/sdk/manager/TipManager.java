/*
 * Static helpers that open SDK screens: a web view activity given a URL, and the payment activity
 * given an order request, passed as extras under the keys "url" and "order_info".
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvira.sdk.activity.PayViewActivity;
import com.calvira.sdk.activity.YXWebGameCenterActivity;
import com.calvira.sdk.http.request.BuildOrderRequest;

/**
 * 提示管理类，可以提示
 * 官网webview
 *  
 */
public class TipManager {
	
	/**
	 * 跳转到 YXWebGameCenterActivity
	 */
	public static void tipToYXWebGameCenterActivity(Context mActivity,String url){
		Intent intent=new Intent(mActivity,YXWebGameCenterActivity.class);
		// Android requires this flag when starting an activity from a Context that is not an
		// Activity, which this parameter type allows.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		intent.putExtra("url", url);
		mActivity.startActivity(intent);
	}
	
	/**
	 * 跳转到 支付界面
	 */
	public static void tipToPayViewActivity(Activity activity,BuildOrderRequest pBuildOrderRequest){
		Intent i = new Intent(activity,PayViewActivity.class);
		Bundle bundle = new Bundle();
		// putSerializable requires BuildOrderRequest to be Serializable, which holds through
		// BaseRequest's serialization support.
		bundle.putSerializable("order_info", pBuildOrderRequest);
		i.putExtras(bundle);
		// No NEW_TASK flag is set here, since the caller must pass an Activity.
		activity.startActivity(i);
	}
	
}
