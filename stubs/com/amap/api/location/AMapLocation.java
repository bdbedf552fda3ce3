// Stand-in for AMap's AMapLocation (the AMap location service is a device; here the platform's LocationManager and
// Geocoder): a fix with an error code (0 = located) and its city, district and place name.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    int errorCode;
    String city, district, poiName;

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPoiName() {
        return poiName;
    }
}
