// Stand-in for AMap's map controller (the AMap 3dmap jar's renderer is native code that cannot load here): keeps the
// camera, the markers and the listeners; reports the device's fix, moves the camera, measures the scale, and puts a
// marker's info window into the MapView. Nothing is drawn.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    // the view's starting camera: Beijing at city zoom
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private MyLocationStyle myLocationStyle;
    private boolean trafficEnabled;
    private AMapLocationClient locationClient;
    private OnMyLocationChangeListener myLocationListener;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    /** On: the device's fix is taken (after the current message) and reported to the OnMyLocationChangeListener. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (!enabled) return;
        locationClient = new AMapLocationClient(mapView.getContext());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS && myLocationListener != null) myLocationListener.onMyLocationChange(location);
            }
        });
        locationClient.startLocation();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** Jumps the camera and tells the camera listener. */
    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    /** Metres of ground per screen pixel at the camera's zoom and latitude (Web Mercator, 256-pixel tiles). */
    public float getScalePerPixel() {
        double worldPixels = 256 * Math.pow(2, camera.zoom);
        return (float) (2 * Math.PI * 6378137 * Math.cos(Math.toRadians(camera.target.latitude)) / worldPixels);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker and the info window shown. */
    public void clear() {
        markers.clear();
        showInfoView(null);
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * A tap on a marker, which has no screen here: the host calls it. The OnMarkerClickListener gets it; when there is
     * none or it does not consume the click, the marker's info window is shown.
     */
    public boolean performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return true;
        marker.showInfoWindow();
        return false;
    }

    /** Marker.showInfoWindow's side: the adapter's window (or contents) is put into the MapView. */
    public void showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null) return;
        View view = infoWindowAdapter.getInfoWindow(marker);
        showInfoView(view != null ? view : infoWindowAdapter.getInfoContents(marker));
    }

    private void showInfoView(View view) {
        if (infoWindow != null) mapView.removeView(infoWindow);
        infoWindow = view;
        if (view == null) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        mapView.addView(view);
    }

    void onDestroy() {
        setMyLocationEnabled(false);
    }
}
