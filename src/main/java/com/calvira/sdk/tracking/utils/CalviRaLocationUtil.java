/*
 * Keeps a process-wide latitude and longitude. They are loaded at construction from MySPUtil under
 * gps_lat and gps_lon and refreshed by requestUpdateLocationOnce. A refresh first uses a last
 * known fix; only if there is none does it register locationListener, which stores the first fix
 * it gets and then unregisters. Each new fix is written back to MySPUtil, so the next process
 * starts from it. The getters and toString return the stored fields without starting a lookup.
 */
package com.calvira.sdk.tracking.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.calvira.sdk.tracking.common.CommonUtil;

public class CalviRaLocationUtil {

    /**
     * Created lazily by getInstance without locking; later calls return it even when given another
     * Context, so the first Context is kept for the process lifetime.
     */
    private static CalviRaLocationUtil sInstance;
    private Context mContext;
    private final String XML_NAME = "gpsxml";
    private String mProvider;
    private LocationManager mLocationManager;
    private final String KEY_LAT = "lat";
    private final String KEY_LON = "lon";

    private double mLatitude;
    private double mLongitude;

    @SuppressLint("WrongConstant")
    private CalviRaLocationUtil(Context context) {
        mContext = context;

        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The provider is fixed here: GPS with fine permission, network with only coarse,
        // otherwise null, which makes requestUpdateLocationOnce log and return.
        if (CommonUtil.checkPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {//gps定位
            mProvider = LocationManager.GPS_PROVIDER;
        } else if (CommonUtil.checkPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mProvider = LocationManager.NETWORK_PROVIDER;
        }

        String spLatitude = MySPUtil.getString(context, "gps_lat");
        // "_default_" counts as nothing stored, and unparsable text also gives 0, so 0,0 means
        // unknown; a stored "31.23" gives 31.23.
        if ("_default_".equals(spLatitude)) {
            mLatitude = 0;
        } else {
            try {
                mLatitude = Double.parseDouble(spLatitude);
            } catch (NumberFormatException e) {
                mLatitude = 0;
            }
        }
        String spLongitude = MySPUtil.getString(context, "gps_lon");
        if ("_default_".equals(spLongitude)) {
            mLongitude = 0;
        } else {

            try {
                mLongitude = Double.parseDouble(spLongitude);
            } catch (NumberFormatException e) {
                mLongitude = 0;
            }
        }
    }

    public static CalviRaLocationUtil getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new CalviRaLocationUtil(context);
        }
        return sInstance;
    }

    /**
     * One-shot listener: after the first non-null fix it removes itself, so the 100 ms update
     * request yields one stored fix.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {

                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                MySPUtil.addString(mContext, "gps_lat", String.valueOf(mLatitude));
                MySPUtil.addString(mContext, "gps_lon", String.valueOf(mLongitude));

                CommonUtil.printLog(CalviRaLocationUtil.class.getSimpleName(), "get gps location!" + mLatitude + "," + mLongitude);
                if (mLocationManager != null) {
                    mLocationManager.removeUpdates(this);
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Re-enabling a provider retries the lookup, which can register this listener again if
            // no cached fix exists.
            requestUpdateLocationOnce();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * 定位一次，获取当前位置
     */
    @SuppressLint("MissingPermission")
    public void requestUpdateLocationOnce() {
        if (null == mProvider) {
            CommonUtil.printLog(CalviRaLocationUtil.class.getSimpleName(), "Need gps permission!");
            return;
        }
        try {
            // The cached fix is tried from mProvider first, then network. Live updates are
            // requested only when both are empty. Exceptions are only logged.
            Location location = mLocationManager.getLastKnownLocation(mProvider);
            if (location == null) {
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                MySPUtil.addString(mContext, "gps_lat", String.valueOf(mLatitude));
                MySPUtil.addString(mContext, "gps_lon", String.valueOf(mLongitude));

            } else {
                CommonUtil.printLog(CalviRaLocationUtil.class.getSimpleName(), "Get deivce gps failed!");

                // minTime 100 ms and minDistance 0; this overload delivers on the calling thread's
                // Looper, so a thread without one throws and the catch below only logs.
                mLocationManager.requestLocationUpdates(mProvider, 100, 0, locationListener);
            }
        } catch (Exception e) {
            CommonUtil.printLog(CalviRaLocationUtil.class.getSimpleName(), "Get deivce gps failed!" + e.getMessage());

        }
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        // Gives "lat|lon", e.g. "31.23|121.47"; a real fix at exactly 0,0 also prints "unknown".
        return (mLatitude == 0 && mLongitude == 0) ? "unknown" : (mLatitude + "|" + mLongitude);
    }
}
