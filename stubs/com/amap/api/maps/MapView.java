// Stand-in for AMap's MapView (the AMap 3dmap jar's renderer is native code that cannot load here): a plain view that
// layouts can hold, owning the AMap controller; it draws no map, only holds the marker info window shown.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        // nothing to restore: no renderer
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onResume() {
        // no renderer to resume
    }

    public void onPause() {
        // no renderer to pause
    }

    public void onDestroy() {
        if (map != null) map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        // nothing to save: no renderer
    }
}
