package com.just.vning;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The AMap SDK gives no fix under Robolectric: this shadow keeps the listener the app hands the SDK's
 * client, so that a test can make the SDK's call, listener.onLocationChanged(AMapLocation).
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {

    public static AMapLocationListener listener;

    @Implementation
    protected void setLocationListener(AMapLocationListener locationListener) {
        listener = locationListener;
    }
}
