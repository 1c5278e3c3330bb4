// Stand-in for AMap location (a service that can't be had here): a fix is an android Location.
// No AMapLocationClient is given, so the served map2d keeps to its own location source.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}
