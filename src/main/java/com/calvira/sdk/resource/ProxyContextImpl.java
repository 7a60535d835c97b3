/*
 * Context wrapper that, outside debug mode, serves class loading, assets, resources, theme and
 * layout inflation from a resource file in the app's files directory, so views built through it
 * resolve against that file rather than the host app. In debug mode, or when the file was missing
 * and a field stayed null, each getter falls back to the wrapped context. getPackageName reports a
 * fixed package name whenever debug is off.
 */
package com.calvira.sdk.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

import com.calvira.sdk.constant.FileConstants;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ProxyContextImpl extends ContextWrapper {

    private boolean debug = false;//是否是调试模式

    public DexClassLoader classLoader;
    private Resources mResources;
    private AssetManager mAssetManager;
    private Resources.Theme mTheme;

    public ProxyContextImpl(Context context, boolean debug) {
        super(context);
        this.debug = debug;

        // Everything is loaded once here; if no file exists at filesDir plus
        // FileConstants.XJ_RES_URI, all fields stay null and the overrides defer to super.
        if (!debug) {
            //是非debug模式，不用当前app的资源，使用文件目录中sdk的资源
            String resourcePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.XJ_RES_URI;
            File file = new File(resourcePath);
            if (file.exists()) {
                // The files directory also serves as the optimized-dex output directory, and the
                // host class loader is the parent, so host classes still resolve.
                classLoader = new DexClassLoader(resourcePath, context.getApplicationContext().getFilesDir().getAbsolutePath(), null, context.getClassLoader());
                try {
                    mAssetManager = AssetManager.class.newInstance();
                    // addAssetPath is looked up by reflection because it is not public API; a
                    // failure here is only printed.
                    Method addAssetPath = mAssetManager.getClass().getMethod("addAssetPath", String.class);
                    addAssetPath.invoke(mAssetManager, resourcePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Resources superRes = context.getApplicationContext().getResources();
                // Display metrics and configuration come from the host's resources, so density and
                // locale match the app.
                mResources = new Resources(mAssetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
            }
        }
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public ClassLoader getClassLoader() {
        if (!debug) return classLoader == null ? super.getClassLoader() : classLoader;
        return super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        if (!debug) return mResources == null ? super.getResources() : mResources;
        return super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        if (!debug) return mAssetManager == null ? super.getAssets() : mAssetManager;
        return super.getAssets();
    }

    @Override
    public Object getSystemService(String name) {
        if (!debug) {
            try {
                //如果是拿Layout的服务id
                if (name.equals(Context.LAYOUT_INFLATER_SERVICE)) {
                    // The inflater is created bound to this wrapper so that inflated views see the
                    // overridden resources. API 23 and above use the PhoneLayoutInflater
                    // constructor, older levels use PolicyManager.makeNewLayoutInflater, and any
                    // reflection failure falls through to super.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Class classType = Class.forName("com.android.internal.policy.PhoneLayoutInflater");
                        Constructor constructor = classType.getDeclaredConstructor(Context.class);
                        return (LayoutInflater) constructor.newInstance(this);
                    } else {
                        Class classType = Class.forName("com.android.internal.policy.PolicyManager");
                        Method makeNewLayoutInflater = classType.getMethod("makeNewLayoutInflater", Context.class);
                        return (LayoutInflater) makeNewLayoutInflater.invoke(null, this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getSystemService(name);
    }

    @Override
    public Resources.Theme getTheme() {
        if (!debug) {
            //将app资源里取到的Theme给当前的Theme，只建一次
            if (mTheme == null) {
                mTheme = getResources().newTheme();
                Resources.Theme base = getBaseContext().getTheme();
                if (base != null) {
                    mTheme.setTo(base);
                }
            }
            return mTheme == null ? super.getTheme() : mTheme;
        }
        return super.getTheme();
    }

    @Override
    public String getPackageName() {
        if (!debug) {
            return "com.calvira.sdk";
        }
        return super.getPackageName();
    }
}
