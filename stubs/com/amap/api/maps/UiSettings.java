// Stand-in for AMap's UiSettings (the AMap 3dmap jar's renderer is native code that cannot load here): the map's
// controls and gestures, kept as set; with no renderer nothing shows them.
package com.amap.api.maps;

public class UiSettings {
    boolean zoomControls, myLocationButton, zoomGestures, scrollGestures, rotateGestures, tiltGestures;
    int zoomPosition;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }
}
