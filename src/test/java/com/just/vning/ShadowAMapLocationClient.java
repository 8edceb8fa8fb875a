package com.just.vning;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The AMap SDK gives no fix under Robolectric: this shadow keeps the listener the app hands the SDK's
 * client, so that a test can make the SDK's call, listener.onLocationChanged(AMapLocation) (locate).
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {

    public static AMapLocationListener listener;

    @Implementation
    protected void setLocationListener(AMapLocationListener locationListener) {
        listener = locationListener;
    }

    /** Hands the listener a fix with this error code (its info: a missing permission) and place. */
    public static void locate(int errorCode, String province, String city, String district) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(errorCode);
        fix.setErrorInfo("缺少定位权限");
        fix.setProvince(province);
        fix.setCity(city);
        fix.setDistrict(district);
        listener.onLocationChanged(fix);
    }
}
