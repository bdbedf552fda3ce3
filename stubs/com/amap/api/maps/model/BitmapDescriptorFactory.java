// Stand-in for AMap's BitmapDescriptorFactory (the AMap 3dmap jar's renderer is native code that cannot load here).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
