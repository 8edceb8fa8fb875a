/*
 * Abstract class rather than interface: subclasses implement both the AMapLocation success method
 * and the code-plus-message failure method.
 */
package com.just.vning.listener;

import com.amap.api.location.AMapLocation;

public abstract class LocationListener {

    public abstract void onLocated(AMapLocation aloc);

    public abstract void onFail(int code, String message);

}
