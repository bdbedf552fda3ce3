// Stand-in for AMap's MarkerOptions (the AMap 3dmap jar's renderer is native code that cannot load here): what a marker
// shows and where.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    float anchorU, anchorV;
    boolean infoWindowEnable = true;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
