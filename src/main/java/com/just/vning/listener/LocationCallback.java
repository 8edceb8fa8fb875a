/*
 * Callback for a location request: onLocation receives a Location, and onError receives a message
 * string.
 */
package com.just.vning.listener;

import com.just.vning.bean.Location;

public interface LocationCallback {
    public void onLocation(Location location);
    public void onError(String message);
}
