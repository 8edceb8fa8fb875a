/*
 * Turns one location fix into a province, city and district record for the callback. A successful
 * fix is also cached as JSON in preferences. A failed fix falls back to that cached record, and
 * the error is reported only when there is no cache or it cannot be parsed.
 */
package com.just.vning.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.just.vning.bean.Location;
import com.just.vning.listener.LocationCallback;

final class LocationCallbackListener implements AMapLocationListener{

    final Context context;

    LocationCallbackListener(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        try {

            // A null fix calls neither onLocation nor onError.
            if (aMapLocation != null) {

                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //可在其中解析amapLocation获取相应内容。

                    Location location = new Location();
                    location.setProvince(aMapLocation.getProvince());
                    location.setCity(aMapLocation.getCity());
                    location.setDistrict(aMapLocation.getDistrict());

                    // The cache is written before the callback, so a later failed fix can still be
                    // answered with this result.
                    PrefsUtil.putString(context, "bk_location_cache", JsonUtil.toJson(location));

                    LogUtil.log(LOG_TAG, "location succ! location=" + location);
                    LogUtil.log(LOG_TAG, "amapLocation=" + aMapLocation);

                    callback.onLocation(location);
                } else {
                    //定位失败

                    LogUtil.log(LOG_TAG, "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());

                    String cachedJson = PrefsUtil.getString(context, "bk_location_cache");
                    if(TextUtils.isEmpty(cachedJson)) {
                        callback.onError(aMapLocation.getErrorInfo());
                    }else{
                        // This catch also covers onLocation itself. If the callback throws here,
                        // it is followed by onError with the failed fix's error info.
                        try {
                            Location location = JsonUtil.fromJson(cachedJson, Location.class);
                            LogUtil.log(LOG_TAG, "location from cache!");
                            callback.onLocation(location);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(aMapLocation.getErrorInfo());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the success path, including one thrown by onLocation, end here with
            // only a printed trace.
            e.printStackTrace();
        }
    }

    final LocationCallback callback;
    private static final String LOG_TAG = "--LocationUtils";

}
