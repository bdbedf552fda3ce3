// Stand-in for AMap's location listener (the AMap location service is a device; here the platform's LocationManager).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
