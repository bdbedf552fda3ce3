// Stand-in for AMap's AMapLocationClient (the AMap location service is a device): the fix is the platform
// LocationManager's last known location (GPS, network, passive), its city, district and place name come from the
// platform Geocoder, and it is reported to the listener on the main thread; with no fix the report carries error 12
// (no permission) or 13 (no fix).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(locate());
            if (option.interval > 0) handler.postDelayed(this, option.interval);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports a fix after the current message, then again every interval of the option, until stopped. */
    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        boolean denied = false;
        for (String provider : PROVIDERS) {
            try {
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                denied = true;
            }
            if (fix != null) break;
        }
        if (fix == null) return new AMapLocation(denied ? 12 : 13);
        AMapLocation location = new AMapLocation(fix);
        if (option.needAddress) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    location.city = address.getLocality();
                    location.district = address.getSubLocality();
                    location.poiName = address.getFeatureName();
                }
            } catch (IOException e) {
                // no address for this fix: the location is reported without one
            }
        }
        return location;
    }
}
