// Stand-in for AMap's BitmapDescriptor (the AMap 3dmap jar's renderer is native code that cannot load here): a marker's image.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
