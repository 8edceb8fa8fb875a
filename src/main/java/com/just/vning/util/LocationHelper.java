/*
 * Starts a single high-accuracy location fix with address details, and destroys the client on
 * request. One option set is shared by every start, and the most recent client is held in a static
 * field.
 */
package com.just.vning.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.just.vning.listener.LocationCallback;

public class LocationHelper {

    private static AMapLocationClient locationClient = null;
    private static AMapLocationClientOption clientOption = new AMapLocationClientOption();

    public static void startLocation(Context context, LocationCallback callback){
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(new LocationCallbackListener(context, callback));
        locationClient.startLocation();
    }

    public static void stopLocation(){

        try {
            // Does nothing if startLocation was never called. The field is not cleared after
            // destroy.
            if (locationClient != null) {
                locationClient.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        // Address details are needed because the listener reads province, city and district from
        // each fix.
        clientOption.setNeedAddress(true);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setInterval(2000);
        clientOption.setKillProcess(true);
        clientOption.setOnceLocation(true);
    }
}
