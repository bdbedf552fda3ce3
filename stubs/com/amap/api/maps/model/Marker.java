// Stand-in for AMap's Marker (the AMap 3dmap jar's renderer is native code that cannot load here): a marker on the map
// with its options and the object the app attaches.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private Object object;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Has the map show this marker's info window, unless its options disable it. */
    public void showInfoWindow() {
        if (options.infoWindowEnable) map.showInfoWindow(this);
    }
}
