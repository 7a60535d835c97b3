/*
 * Four presets configure a caller-supplied WebSettings in place and return nothing. The common,
 * notice and service presets share one base: JavaScript and DOM storage on, wide viewport with
 * overview mode, built-in zoom controls on with zoom support off, and plugins on. They differ in a
 * few steps: file and content access limits, automatic image loading, or unblocked network images.
 * The card preset is short: JavaScript on, file access off, no cache and zoom controls.
 */
package com.calvira.sdk.util.common;

import android.os.Build;
import android.webkit.WebSettings;

public class SettingUtil {

	public static void setCommonWebSetting(WebSettings s){
		s.setBuiltInZoomControls(true); // 设置显示缩放按钮
		s.setUseWideViewPort(true); // 支持viewport
		s.setLoadWithOverviewMode(true); // 自适应屏幕
		s.setSaveFormData(true); // 设置可以存储数据
		s.setAllowFileAccess(false); //不访问本地文件（android_asset 不受影响）
		s.setAppCacheEnabled(true);
		s.setDomStorageEnabled(true);//启用或禁止WebView访问DOM存储
		s.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
		s.setJavaScriptEnabled(true);
		s.setSupportZoom(false); //设置是否支持缩放
		// The API-level guard means the call only runs on versions where the method exists.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			s.setAllowContentAccess(true);//设置WebView使用内容URL访问Content Provider的数据
		}
		// 16 is the API level that introduced setAllowFileAccessFromFileURLs, so older devices
		// skip the call.
		if (android.os.Build.VERSION.SDK_INT >= 16){
			s.setAllowFileAccessFromFileURLs(false); //不允许file URL中的js访问其他文件
		}
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		//支持插件
		s.setPluginState(WebSettings.PluginState.ON);
		// The layout algorithm is set twice, and this later call leaves NARROW_COLUMNS in effect.
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }
	
	/**
	 * This preset never calls setAllowFileAccess, so the WebView's default for file access stays
	 * in place.
	 */
	public static void setNoticeWebSetting(WebSettings s){
		s.setBuiltInZoomControls(true); // 设置显示缩放按钮
		s.setUseWideViewPort(true); // 支持viewport
		s.setLoadWithOverviewMode(true); // 自适应屏幕
		s.setSaveFormData(true); // 设置可以存储数据
		s.setAppCacheEnabled(true);
		s.setDomStorageEnabled(true);//启用或禁止WebView访问DOM存储
		s.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
		s.setJavaScriptEnabled(true);
		s.setSupportZoom(false); //设置是否支持缩放
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		//支持插件
		s.setPluginState(WebSettings.PluginState.ON);
		// As in the common preset, this later call overrides SINGLE_COLUMN with NARROW_COLUMNS.
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		s.setLoadsImagesAutomatically(true);    //是否自动加载图片
    }
	
	/**
	 * Same base as the notice preset; only the last step differs, which unblocks network images
	 * instead of setting automatic image loading.
	 */
	public static void setServicrWebSetting(WebSettings s){
		s.setBuiltInZoomControls(true); // 设置显示缩放按钮
		s.setUseWideViewPort(true); // 支持viewport
		s.setLoadWithOverviewMode(true); // 自适应屏幕
		s.setSaveFormData(true); // 设置可以存储数据
		s.setAppCacheEnabled(true);
		s.setDomStorageEnabled(true);//启用或禁止WebView访问DOM存储
		s.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
		s.setJavaScriptEnabled(true);
		s.setSupportZoom(false); //设置是否支持缩放
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		//支持插件
		s.setPluginState(WebSettings.PluginState.ON);
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		s.setBlockNetworkImage(false);
    }
	
	public static void setCardWebSetting(WebSettings s){
		s.setAllowFileAccess(false);
		s.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE sends every load to the network instead of the cache.
		s.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		//支持缩放
		s.setBuiltInZoomControls(true);
    }
}
