package com.pelsaria.citypark.utils;

import com.amap.api.location.AMapLocation;

/**
 * The last good fix MainActivity received, read by the map and detail screens; null until then.
 */
public class LocationHolder {

    public static AMapLocation location;

    public static void setLocation(AMapLocation location) {
        LocationHolder.location = location;
    }
}
