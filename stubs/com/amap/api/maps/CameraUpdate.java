// Stand-in for AMap's CameraUpdate (the AMap 3dmap jar's renderer is native code that cannot load here): the camera
// position a move goes to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
