/*
 * Shows a map of parks around the camera centre and lets the user search places, tap a park
 * marker, and open its details, the full list or a navigation app. Each camera move runs a
 * distance check, and once the centre drifts far enough nearby parks are reloaded. A load clears
 * and redraws every marker, and each marker carries its ParkInfo as its object; the marker click,
 * info window, detail and navigation handlers read it back from there. selectedMarker, parkList
 * and myLocation are shared between these handlers. A picked search tip moves the camera, which
 * can in turn trigger a reload.
 */
package com.pelsaria.citypark.ui.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.entity.BaseList;
import com.pelsaria.citypark.entity.ParkInfo;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.utils.AppInstallChecker;
import com.pelsaria.citypark.utils.DateUtils;
import com.pelsaria.citypark.utils.DistanceFormatter;
import com.pelsaria.citypark.utils.LocationHolder;
import com.pelsaria.citypark.utils.NavigationLauncher;
import com.pelsaria.citypark.utils.NumberFormatter;
import com.pelsaria.citypark.utils.ScreenUtils;
import com.pelsaria.citypark.utils.ToastUtils;
import com.pelsaria.citypark.utils.geo.RoutePlan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ParkMapActivity extends BaseActivity {

    @BindView(R.id.tvBack) TextView tvBack;
    @BindView(R.id.tvList) TextView tvList;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.map) MapView mMapView;
    @BindView(R.id.ivIcon) ImageView ivIcon;
    @BindView(R.id.tvParkName) TextView tvParkName;
    @BindView(R.id.tvDistance) TextView tvDistance;
    @BindView(R.id.tvParkAddress) TextView tvParkAddress;
    @BindView(R.id.linNav) LinearLayout linNav;
    @BindView(R.id.ivNav) ImageView ivNav;
    @BindView(R.id.tvSearch) AppCompatAutoCompleteTextView tvSearch;

    private AMap aMap;

    /**
     * Latest list from a load whose total was above zero, handed to the list screen; starts as the
     * empty list made in initViews.
     */
    private List<ParkInfo> parkList;

    /**
     * Written in the camera subscriber and read in the distance check, which run off the main
     * thread one camera change at a time, so no change reads a centre another is about to replace.
     * It stays null until the first load, so the first camera change always triggers one.
     */
    private volatile LatLng lastSearchCenter;
    private int screenWidth;

    /**
     * Inflated on first use, then refilled and returned for every marker's info window.
     */
    private View infoWindowView;

    /**
     * Marker whose park the bottom panel shows; null before any click and after every reload, and
     * the detail and navigation buttons do nothing while it is null.
     */
    private Marker selectedMarker;

    /**
     * Latest fix from the map's own location listener, used to allow navigation and to compute
     * marker distances; the tips city and the navigation origin come from LocationHolder instead.
     */
    private Location myLocation;

    /**
     * Tips that have a point, from the last successful tips response; null until one arrives, but
     * the dropdown only exists after a success.
     */
    private List<Tip> tipList;

    /**
     * Formats the current time as hours and minutes for the day or night price check in the info
     * window.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_map);
        ButterKnife.bind(this);
        // Order matters: initViews sets screenWidth and parkList, and setupListeners needs aMap
        // from initMap.
        initViews();
        initMap(savedInstanceState);
        setupListeners();
    }

    /**
     * Initializes map and map-related features.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) aMap = mMapView.getMap();
        // myLocationType sets how the map locates the device; showMyLocation(false) keeps the
        // location icon off the map while fixes still reach the listener below.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(false);
        //定位的小图标
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Each non-null fix is stored and recentres the camera, which runs the camera
                // change listener and so can reload nearby parks.
                if (location != null) {
                    myLocation = location;
                    moveCameraTo(location.getLatitude(), location.getLongitude());
                }

            }
        });
        // Location is enabled only after the listener is set, so no fix arrives before its handler
        // exists.
        aMap.setMyLocationEnabled(true);
        aMap.setTrafficEnabled(false);
        UiSettings settings = aMap.getUiSettings();
        // The later setZoomControlsEnabled(false) overrides this call, so the zoom buttons end
        // hidden; zooming stays available by gesture.
        settings.setZoomControlsEnabled(true);
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);
        settings.setZoomGesturesEnabled(true);
        settings.setScrollGesturesEnabled(true);
        settings.setRotateGesturesEnabled(true);
        settings.setTiltGesturesEnabled(false);
    }

    /**
     * Sets up listeners.
     */
    private void setupListeners() {
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change starts a new tips request with the trimmed text, and the
                // dropdown shows whichever successful response is handled last.
                final String newText = s.toString().trim();
                Inputtips inputTips = new Inputtips(activity, new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> tips, int rCode) {
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                            // Tips without a point are skipped, so tipList holds only tips
                            // onItemClick can move to. tipList is replaced only on a successful
                            // response.
                            tipList = new ArrayList<>();
                            List<String> listString = new ArrayList<>();
                            for (int i = 0; i < tips.size(); i++) {
                                if (tips.get(i).getPoint() == null) {
                                    continue;
                                }
                                listString.add(tips.get(i).getName());
                                tipList.add(tips.get(i));
                            }
                            // A new adapter replaces the old one on each success, so the dropdown
                            // lists only this response's names, in tip order.
                            ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.include_textview, listString);
                            tvSearch.setAdapter(aAdapter);
                            aAdapter.notifyDataSetChanged();
                        }
                    }
                });
                try {
                    // The city from the shared last location narrows the tips when known;
                    // otherwise the city argument is an empty string.
                    AMapLocation location = LocationHolder.location;
                    inputTips.requestInputtips(newText, location != null ? location.getCity() : "");
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        });
        tvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvSearch.getWindowToken(), 0);
                // The position indexes the tips shown, which the text box's filter may have
                // narrowed, so the tip is found by the name picked.
                String name = (String) adapterView.getItemAtPosition(position);
                // If two tips share a name, the first one wins; if none matches, the camera stays
                // where it is.
                for (Tip tip : tipList) {
                    if (tip.getName().equals(name)) {
                        moveCameraTo(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                        break;
                    }
                }
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Each camera change becomes a one-item stream: the map step decides whether to
                // reload, and the subscriber stores the new centre and starts the load. Both run
                // on the single scheduler, and bindToLifecycle ties the stream to the activity's
                // lifecycle.
                Observable.just(cameraPosition)
                        .map(new Function<CameraPosition, CameraChangeResult>() {
                            @Override
                            public CameraChangeResult apply(CameraPosition cameraPosition) throws Exception {
                                // ground distance covered by the screen width; reload once the camera moved past a third of it
                                float limitDist = screenWidth * aMap.getScalePerPixel();
                                LatLng center = lastSearchCenter;
                                CameraChangeResult result;
                                if (center != null) {
                                    // Example: 1080 px wide at 2 m per pixel gives limitDist 2160
                                    // m, so a target 800 m from the last centre (over 720 m)
                                    // reloads and one 500 m away does not.
                                    if (AMapUtils.calculateLineDistance(center, cameraPosition.target) > (limitDist / 3)) {
                                        result = new CameraChangeResult();
                                        result.needsRefresh = true;
                                        result.target = cameraPosition.target;
                                    } else {
                                        result = new CameraChangeResult();
                                        result.needsRefresh = false;
                                    }
                                } else {
                                    result = new CameraChangeResult();
                                    result.needsRefresh = true;
                                    result.target = cameraPosition.target;
                                }
                                return result;
                            }
                        })
                        .compose(activity.<CameraChangeResult>bindToLifecycle())
                        .subscribeOn(Schedulers.single())
                        .subscribe(new Consumer<CameraChangeResult>() {
                            @Override
                            public void accept(CameraChangeResult result) throws Exception {
                                if (result.needsRefresh) {
                                    // update parks
                                    lastSearchCenter = result.target;
                                    // The search distance 3 is passed straight to the service;
                                    // results come back on the main thread.
                                    loadParksNearby(result.target, 3);
                                }
                            }
                        });
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                ParkInfo info = (ParkInfo) marker.getObject();
                // Returning true below marks the click as handled, so the map's default marker
                // handling does not run. This code opens the info window, fills the panel and
                // records the selection.
                marker.showInfoWindow();
                showParkInfo(info);
                selectedMarker = marker;
                return true;
            }
        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindowView == null) {
                    infoWindowView = LayoutInflater.from(getApplicationContext()).inflate(
                            R.layout.layout_map_infowindow, null, false);
                }
                TextView txLeft = infoWindowView.findViewById(R.id.txLeft);
                TextView txRight = infoWindowView.findViewById(R.id.txRight);
                ParkInfo info = (ParkInfo) marker.getObject();
                String nowDate = DateUtils.formatDate(new Date(), timeFormat);
                // The day price applies when the current HH:mm falls within the park's day begin
                // and end times, as DateUtils.isWithinTimeRange decides; otherwise the night price
                // applies. Both are formatted by formatRmbPrice.
                txLeft.setText(NumberFormatter.formatRmbPrice(DateUtils.isWithinTimeRange(nowDate, info.getDay_begin_time(), info.getDay_end_time()) ?
                        info.getPriceDay() : info.getPriceNight()));
                // The remaining space count fills the placeholder in the remain string resource.
                txRight.setText(getString(R.string.remain, info.getSpaceRemain()));
                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // getInfoWindow always returns a view, so this content hook adds nothing.
                return null;
            }
        });
    }

    /**
     * Setup the view.
     */
    private void initViews() {
        // Sets up the immersive bar with the toolbar as its title bar; the empty title keeps the
        // action bar text blank.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Screen width in pixels feeds the reload threshold in the camera listener.
        screenWidth = ScreenUtils.getScreenWidth();
        parkList = new ArrayList<>();
    }


    @OnClick({R.id.ivNav, R.id.linNav, R.id.tvBack, R.id.tvList, R.id.tvSearch})
    public void onViewClicked(View view) {
        // tvSearch is bound to this handler but has no case, so its clicks fall through without
        // action.
        switch (view.getId()) {
            case R.id.ivNav: // 导航
                // Navigation needs a selected marker, a fix from the map listener and non-empty
                // park coordinates; a missing fix or missing coordinates show a toast, and with no
                // selection nothing happens.
                if (selectedMarker != null) {
                    if (myLocation == null) {
                        ToastUtils.showToast("无法获取当前位置，无法导航");
                        return;
                    }
                    ParkInfo info = (ParkInfo) selectedMarker.getObject();
                    if (TextUtils.isEmpty(info.getLat()) || TextUtils.isEmpty(info.getLon())) {
                        ToastUtils.showToast("目标位置坐标不详，无法导航");
                    } else {
                        navigateToSelected();
                    }
                }
                break;
            case R.id.linNav: // 显示详情
                if (selectedMarker != null) {
                    ParkInfo info = (ParkInfo) selectedMarker.getObject();
                    Intent intent = new Intent(activity, ParkDetailActivity.class);
                    // The park goes to the detail screen under the key info.
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
                break;
            case R.id.tvBack: // 返回
                this.finish();
                break;
            case R.id.tvList: // 显示列表
                if (parkList != null) {
                    Intent intent = new Intent(activity, ParkListActivity.class);
                    // The whole current list goes to the list screen as parcelables under the key
                    // list.
                    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) parkList);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Navigate to the selected park with a navigation app.
     */
    private void navigateToSelected() {
        if (selectedMarker != null) {
            ParkInfo info = (ParkInfo) selectedMarker.getObject();
            if(info != null) {
                // The package check picks the launcher. The installed map app gets the park's
                // stored coordinates; otherwise the park and the current position are converted
                // with gcj02ToBd09 and passed as a RoutePlan.
                if (AppInstallChecker.isInstalled("com.autonavi.minimap")) {
                    // start amap nav
                    NavigationLauncher.startAmapNavi(this, info.getName(), info.getLat(), info.getLon(), 0, 0);
                } else {
                    // start baidu nav
                    AMapLocation location = LocationHolder.location;
                    // Without a shared location there is no origin, so nothing is launched.
                    if(location != null) {
                        // dp holds the park and cp the current position after conversion; index 0
                        // is latitude and index 1 longitude, as the LatLng calls use them.
                        double[] dp = NavigationLauncher.gcj02ToBd09(Double.parseDouble(info.getLat()), Double.parseDouble(info.getLon()));
                        double[] cp = NavigationLauncher.gcj02ToBd09(location.getLatitude(), location.getLongitude());
                        NavigationLauncher.startBaiduNavigation(
                                new RoutePlan()
                                        .setDestination(new LatLng(dp[0], dp[1]))
                                        .setDestinationName(info.getName())
                                        .setOrigin(new LatLng(cp[0], cp[1]))
                                        .setOriginName(location.getPoiName()),
                                this);
                    }
                }
            }
        }
    }

    /**
     * Loads parks around the location.
     *
     * @param point    Target center
     */
    private void loadParksNearby(final LatLng point, int searchDistance) {
        // The service takes longitude before latitude. Results are observed on the main thread
        // because handleList changes the map and views.
        ApiClient.getParkService().getNearbyParks(point.longitude, point.latitude, searchDistance, 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver(activity) {
                    @Override
                    protected void onData(Object data) {
                        handleList((BaseList<ParkInfo>) data);
                    }

                    @Override
                    protected void onEmptyData() {
                    }

                    protected void handleList(BaseList<ParkInfo> list) {
                        // A total of zero or less leaves the previous markers, list and selection
                        // as they were.
                        if (list.getTotal() > 0) {
                            final List<ParkInfo> pList = list.getList();
                            parkList = pList;
                            // Clearing removes every marker, so the old selection is dropped and
                            // its panel hidden before the redraw.
                            aMap.clear();
                            selectedMarker = null;
                            hideParkInfo();
                            for (ParkInfo info : pList) {
                                // A park without coordinates gets no marker.
                                if (TextUtils.isEmpty(info.getLat()) || TextUtils.isEmpty(info.getLon())) {
                                    continue;
                                }
                                MarkerOptions markerOption = new MarkerOptions();
                                markerOption.position(new LatLng(Double.valueOf(info.getLat()), Double.valueOf(info.getLon())));
                                markerOption.title("");
                                // Anchors the icon at its horizontal centre and 81% of its height,
                                // so that point sits on the park's position.
                                markerOption.anchor(0.5f, 0.81f);
                                markerOption.infoWindowEnable(true);
                                // Distance is the straight-line metres from the last map fix,
                                // formatted by DistanceFormatter; without a fix it falls back to
                                // the default_str resource. The value is stored on the ParkInfo,
                                // so the panel later shows the one computed during this load.
                                if(myLocation != null && info.getLat() != null && info.getLon() != null) {
                                    info.setDistance(
                                            DistanceFormatter.formatDistance(AMapUtils.calculateLineDistance(
                                                    new LatLng(myLocation.getLatitude(), myLocation.getLongitude()),
                                                    new LatLng(Double.valueOf(info.getLat()), Double.valueOf(info.getLon())))));
                                } else {
                                    info.setDistance(getString(R.string.default_str));
                                }

                                // A spaceRemain above zero picks the ic_park_marker_select image,
                                // and zero or less picks the normal one.
                                markerOption.icon(getMarkerIcon(info.getSpaceRemain() > 0));
                                // The ParkInfo rides on the marker as its object, which is how the
                                // click, info window, detail and navigation code find it.
                                aMap.addMarker(markerOption).setObject(info);
                            }
                        }
                    }
                });
    }

    /**
     * Moves camera to the target location.
     */
    private void moveCameraTo(double lat, double lon) {
        // Uses zoom 16 with no tilt or bearing; moveCamera jumps without animation and fires the
        // camera change listener.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(lat, lon), 16, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * Shows basic park info.
     */
    private void showParkInfo(ParkInfo info) {
        // Shows the panel and the navigation icon; hideParkInfo reverses this after a reload.
        linNav.setVisibility(View.VISIBLE);
        ivNav.setVisibility(View.VISIBLE);
        // A failed image load shows the placeholder drawable.
        RequestOptions options = new RequestOptions().error(R.drawable.placeholder);
        Glide.with(activity).load(info.getImage()).apply(options).into(ivIcon);
        tvParkName.setText(info.getName());
        tvDistance.setText(info.getDistance());
        tvParkAddress.setText(info.getAddress());
    }

    private void hideParkInfo() {
        linNav.setVisibility(View.GONE);
        ivNav.setVisibility(View.GONE);
    }

    /**
     * Returns marker icon.
     *
     * @param hasRemain If the park has remaining space.
     */
    private BitmapDescriptor getMarkerIcon(boolean hasRemain) {
        // A new bitmap is decoded on every call, once per marker drawn.
        if (hasRemain) {
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.mipmap.ic_park_marker_select));
        } else {
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.mipmap.ic_park_marker_normal));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is forwarded to the MapView, which relies on them to run and
        // release its rendering.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved MapView state is what mMapView.onCreate in initMap restores.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Result of the camera distance check; target is set only when needsRefresh is true.
     */
    private static class CameraChangeResult {
        boolean needsRefresh;
        LatLng target;
    }
}
