// Stand-in for AMap's CameraUpdateFactory (the AMap 3dmap jar's renderer is native code that cannot load here).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
