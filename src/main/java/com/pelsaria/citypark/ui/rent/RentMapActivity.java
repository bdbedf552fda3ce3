/*
 * Shows a map of rentable parking around the camera center and lets the user search places, tap a
 * park marker and start navigation. Camera moves are measured against the center of the last
 * search on a single background thread. The first move, or a move farther than a third of the
 * visible width, reloads parks, and each non-empty reply clears the map and redraws one marker per
 * park that has coordinates. Location fixes, search suggestions and chosen tips all move the
 * camera, so they all reach parks through that same reload path. A marker tap stores the marker
 * and fills the bottom panel, whose buttons then open details or navigation for the stored park.
 */
package com.pelsaria.citypark.ui.rent;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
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
import java.util.List;
import java.util.Locale;

public class RentMapActivity extends BaseActivity {

    /**
     * Each bound view is filled in by RentMapActivity_ViewBinding during ButterKnife.bind in
     * onCreate, so none of them can be used before that call.
     */
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvList)
    TextView tvList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvParkName)
    TextView tvParkName;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvParkAddress)
    TextView tvParkAddress;
    @BindView(R.id.linNav)
    LinearLayout linNav;
    @BindView(R.id.ivNav)
    ImageView ivNav;
    @BindView(R.id.tvSearch)
    AppCompatAutoCompleteTextView tvSearch;


    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Set once in initMap and read by every listener and by loadParks, so initMap must run before
     * anything touches the map.
     */
    private AMap map;
    /**
     * Latest fix reported by the map's own location layer. It stays null until the first fix, and
     * while it is null park distances show the default string and the nav button refuses to
     * navigate.
     */
    private Location myLocation;
    private int screenWidth;
    /**
     * Center of the last requested search. The subscriber writes it and the mapping function of
     * the camera pipeline reads it, off the main thread one camera change at a time, so no change
     * reads a center another is about to replace. It stays null until the first camera change,
     * which always triggers a load.
     */
    private volatile LatLng lastSearchCenter;
    /**
     * Inflated on the first info window request and reused for every marker after that, so each
     * call must overwrite both text fields.
     */
    private View infoWindowView;
    // 当前选中的Marker
    private Marker selectedMarker;
    /**
     * Holds only tips that have a point, in the same order as the dropdown strings.
     */
    private List<Tip> tips;
    /**
     * Last non-empty park list from the server. It is handed to the list screen as it is, and each
     * later non-empty reply replaces it rather than adding to it.
     */
    private List<ParkInfo> parkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_map);
        ButterKnife.bind(this);
        // initToolbar runs first because it sets screenWidth and parkList, which the camera
        // listener registered in initListeners reads. initListeners runs after initMap because it
        // uses map.
        initToolbar();
        initMap(savedInstanceState);
        initListeners();
    }

    /**
     * The saved bundle lets the MapView restore its state. getMap is fetched only while map is
     * still null.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        if (map == null) {
            map = mMapView.getMap();
        }
        // The location layer locates the device but draws no marker of its own. Each fix arrives
        // in the listener below, which stores it in myLocation and recenters the camera, and that
        // camera move in turn can trigger a park load.
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        style.showMyLocation(false);
        map.setMyLocationStyle(style);
        map.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (location != null) {
                    myLocation = location;
                    moveCameraTo(location.getLatitude(), location.getLongitude());
                }
            }
        });
        map.setMyLocationEnabled(true);
        map.setTrafficEnabled(false);

        // 初始化UI设置
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setZoomPosition(1);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);
    }

    /**
     * Wires the search box, the camera listener that drives park loading, marker taps and the
     * custom info window. It needs map to be set and tvSearch to be bound.
     */
    private void initListeners() {
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends its own suggestion request with the trimmed text, and each
                // successful answer rebuilds the dropdown from scratch.
                String newText = s.toString().trim();
                Inputtips inputTips = new Inputtips(activity, new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> tipList, int rCode) {
                        // A failed request leaves the previous tips and adapter in place. Tips
                        // without a point are left out of both lists, so the dropdown only offers
                        // places the camera can move to.
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            tips = new ArrayList<>();
                            List<String> listString = new ArrayList<>();
                            for (int i = 0; i < tipList.size(); i++) {
                                if (tipList.get(i).getPoint() != null) {
                                    listString.add(tipList.get(i).getName());
                                    tips.add(tipList.get(i));
                                }
                            }
                            // A new adapter per answer replaces the old one.
                            // R.layout.include_textview is the row layout used for each name.
                            ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.include_textview, listString);
                            tvSearch.setAdapter(aAdapter);
                            aAdapter.notifyDataSetChanged();
                        }
                    }
                });
                try {
                    AMapLocation aMapLocation = LocationHolder.location;
                    // Suggestions are scoped to the city of the last fix held by LocationHolder,
                    // or get an empty string before any fix exists. An AMapException is only
                    // printed and leaves the dropdown unchanged.
                    inputTips.requestInputtips(newText, aMapLocation != null ? aMapLocation.getCity() : "");
                } catch (AMapException e) {
                    e.printStackTrace();
                }

            }
        });
        tvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the keyboard first so the map is not covered when the camera moves.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(tvSearch.getWindowToken(), 0);
                // The position indexes the tips shown, which the text box's filter may have
                // narrowed, so the tip is found by the name picked. Moving the camera fires the
                // camera listener, which loads parks around the chosen tip.
                String name = (String) parent.getItemAtPosition(position);
                // tips is non-null here because a dropdown item only exists after a successful
                // answer has set both tips and the adapter. When names repeat, the first matching
                // tip wins.
                for (Tip tip : tips) {
                    if (tip.getName().equals(name)) {
                        moveCameraTo(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                        break;
                    }
                }
            }
        });
        // Each camera event runs its own one-item pipeline, and the lifecycle binding disposes it
        // together with the activity.
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // 计算距离，判断是否需要刷新
                Observable.just(cameraPosition).map(new Function<CameraPosition, CameraResult>() {
                    @Override
                    public CameraResult apply(CameraPosition position) throws Exception {
                        // Gives the visible width in meters. For example, 1080 px at 2 m per pixel
                        // gives 2160 m, so the threshold is 720 m: a move of 800 m from
                        // lastSearchCenter searches, while a 500 m move yields needSearch false.
                        float widthMeters = screenWidth * map.getScalePerPixel();
                        // Read once into a local so that the null check and the distance
                        // calculation see the same value.
                        LatLng lastCenter = lastSearchCenter;
                        CameraResult result;
                        if (lastCenter != null) {
                            // 如果拖动的距离超过可视区的1/3，则视为可刷新
                            if (AMapUtils.calculateLineDistance(lastCenter, position.target) > widthMeters / 3) {
                                result = new CameraResult();
                                result.needSearch = true;
                                result.center = position.target;
                            } else {
                                result = new CameraResult();
                                result.needSearch = false;
                            }
                        } else {
                            // No search has run yet, so the first camera event always asks for
                            // one.
                            result = new CameraResult();
                            result.needSearch = true;
                            result.center = position.target;
                        }
                        return result;
                    }
                }).compose(activity.bindToLifecycle()).subscribeOn(Schedulers.single()).subscribe(new Consumer<CameraResult>() {
                    @Override
                    public void accept(CameraResult result) throws Exception {
                        if (result.needSearch) {
                            // 刷新数据
                            lastSearchCenter = result.center;
                            // The 3 is the search distance, passed unchanged to the nearby-parks
                            // request.
                            loadParks(result.center, 3);
                        }
                    }
                });
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker on the map is created in handleParks with its ParkInfo attached as
                // the object, so the cast holds.
                ParkInfo info = (ParkInfo) marker.getObject();
                showParkInfo(info);
                selectedMarker = marker;
                // Returning true marks the click as handled, so the map skips its default click
                // handling, and the panel opened above is shown instead.
                return true;
            }
        });
        map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindowView == null) {
                    infoWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_map_infowindow, null, false);
                }
                TextView tvLeft = infoWindowView.findViewById(R.id.txLeft);
                TextView tvRight = infoWindowView.findViewById(R.id.txRight);
                ParkInfo parkInfo = (ParkInfo) marker.getObject();
                // NumberFormatter trims trailing zeros from the price before it goes into
                // R.string.price. The right field shows the remaining spaces through
                // R.string.remain.
                tvLeft.setText(getString(R.string.price, NumberFormatter.trimTrailingZeros(parkInfo.getRentPrice())));
                tvRight.setText(getString(R.string.remain, parkInfo.getSpaceRemain()));
                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Returning null here leaves the full custom view from getInfoWindow as the only
                // rendering.
                return null;
            }
        });
    }

    /**
     * Besides the toolbar, sets screenWidth for the camera threshold and creates an empty
     * parkList, so the list button has something to pass before any load.
     */
    private void initToolbar() {
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        screenWidth = ScreenUtils.getScreenWidth();
        parkList = new ArrayList<>();
    }


    @OnClick({R.id.tvBack, R.id.tvList, R.id.linNav, R.id.ivNav, R.id.tvSearch})
    public void onViewClicked(View view) {
        // The binding class routes each id in @OnClick here. A click on tvSearch matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvList:
                if (parkList != null) {
                    // The extra needs an ArrayList. The parks are passed in their current order.
                    ArrayList<ParkInfo> infos = (ArrayList<ParkInfo>) parkList;
                    Intent intent = new Intent(activity, RentOrderListActivity.class);
                    intent.putParcelableArrayListExtra("list", infos);
                    startActivity(intent);
                }
                break;
            case R.id.linNav:
                // Opens the detail screen for the park on the selected marker. Nothing happens
                // before a marker is tapped or after a reload has cleared the selection.
                if (selectedMarker != null) {
                    ParkInfo parkInfo = (ParkInfo) selectedMarker.getObject();
                    Intent intent = new Intent(activity, RentDetailActivity.class);
                    intent.putExtra("info", parkInfo);
                    startActivity(intent);
                }
                break;

            case R.id.ivNav:
                if (selectedMarker != null) {
                    // Two checks, each with a toast, run before navigating: the map must have
                    // supplied a fix, and the park must have both coordinates as non-empty
                    // strings.
                    if (myLocation == null) {
                        ToastUtils.showToast("无法获取当前位置，无法导航");
                        return;
                    }
                    ParkInfo parkInfo = (ParkInfo) selectedMarker.getObject();
                    if (TextUtils.isEmpty(parkInfo.getLat()) || TextUtils.isEmpty(parkInfo.getLon())) {
                        ToastUtils.showToast("目标位置坐标不详，无法导航");
                        return;
                    }
                    navigateToPark();
                }
                break;
        }
    }

    /**
     * Picks a launcher by whether AppInstallChecker finds the named package. If it does, the
     * park's coordinates are passed as they are. Otherwise a RoutePlan is built with both ends
     * converted by gcj02ToBd09 and passed to the other launcher.
     */
    private void navigateToPark() {
        if (selectedMarker == null) {
            return;
        }
        ParkInfo parkInfo = (ParkInfo) selectedMarker.getObject();
        if (parkInfo == null) {
            return;
        }
        // When the package is installed, the park's latitude and longitude strings go through
        // unconverted, with the two trailing zeros passed as given.
        if (AppInstallChecker.isInstalled("com.autonavi.minimap")) {
            NavigationLauncher.startAmapNavi(this, parkInfo.getName(),
                    parkInfo.getLat(), parkInfo.getLon(),
                    0, 0);
        } else {
            AMapLocation location = LocationHolder.location;
            // The origin here comes from LocationHolder, not myLocation. Without that fix nothing
            // is launched and no message is shown.
            if (location != null) {
                double latitude = Double.parseDouble(parkInfo.getLat());
                double longitude = Double.parseDouble(parkInfo.getLon());
                // Each converted array is read as latitude at index 0 and longitude at index 1.
                double[] locationBd09 = NavigationLauncher.gcj02ToBd09(latitude, longitude);

                double[] currLocation = NavigationLauncher.gcj02ToBd09(location.getLatitude(), location.getLongitude());

                // 使用创建者模式
                RoutePlan routePlan = new RoutePlan()
                        .setDestination(new LatLng(locationBd09[0], locationBd09[1]))
                        .setDestinationName(parkInfo.getName())
                        .setOrigin(new LatLng(currLocation[0], currLocation[1]))
                        .setOriginName(location.getPoiName());

                NavigationLauncher.startBaiduNavigation(routePlan, this);
            }

        }
    }

    /**
     * 加载并显示停车场
     */
    private void loadParks(LatLng center, int searchDistance) {
        // The service takes longitude before latitude, and the 0 and 1 are passed unchanged. The
        // request runs on io and the result comes back on the main thread, where markers can be
        // drawn.
        ApiClient.getParkService().getNearbyParks(center.longitude, center.latitude, searchDistance, 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver(activity) {
                    @Override
                    protected void onData(Object data) {
                        // onData receives an untyped object, which is cast to the park page type
                        // expected from this endpoint.
                        handleParks((BaseList<ParkInfo>) data);
                    }

                    // An empty reply leaves the current markers and parkList as they are.
                    @Override
                    protected void onEmptyData() {

                    }


                    protected void handleParks(BaseList<ParkInfo> parks) {
                        // A total of zero is ignored in the same way, so an area without parks
                        // keeps the markers of the previous area.
                        if (parks.getTotal() > 0) {
                            List<ParkInfo> infoList = parks.getList();
                            parkList = infoList;
                            // 先清除上次绘制
                            map.clear();
                            // clear removed every marker, so the old selection and its panel are
                            // dropped. This keeps linNav and ivNav from acting on a marker that is
                            // gone.
                            selectedMarker = null;
                            hideNavPanel();
                            for (ParkInfo info : infoList) {
                                // A park without coordinates gets no marker.
                                if (TextUtils.isEmpty(info.getLat()) || TextUtils.isEmpty(info.getLon())) {
                                    continue;
                                }
                                // The anchor puts the icon's horizontal middle, at 81% of its
                                // height, on the park coordinate.
                                MarkerOptions options = new MarkerOptions()
                                        .position(new LatLng(Double.valueOf(info.getLat()), Double.valueOf(info.getLon())))
                                        .title("")
                                        .anchor(0.5f, 0.81f)
                                        .infoWindowEnable(true);
                                // 如果已取得定位信息，则计算距离
                                if (myLocation != null && info.getLat() != null && info.getLon() != null) {
                                    float distance = AMapUtils.calculateLineDistance(
                                            new LatLng(myLocation.getLatitude(), myLocation.getLongitude()),
                                            new LatLng(Double.valueOf(info.getLat()), Double.valueOf(info.getLon()))
                                    );
                                    // The distance string is stored on the ParkInfo itself, so the
                                    // panel and the list screen show the value computed at load
                                    // time.
                                    info.setDistance(DistanceFormatter.formatDistance(distance));
                                } else {
                                    info.setDistance(getString(R.string.default_str));
                                }
                                // Parks with rentRemain above zero get the select icon; zero or
                                // less gets the normal one.
                                options.icon(markerIcon(info.getRentRemain() > 0));
                                Marker marker = map.addMarker(options);
                                // Attaching the ParkInfo is what lets marker taps, the info window
                                // and the panel buttons find the park.
                                marker.setObject(info);
                            }
                        }
                    }
                });
    }

    /**
     * Jumps without animation to zoom 16 with no tilt or bearing. This fires the camera listener
     * and so may reload parks.
     */
    private void moveCameraTo(double latitude, double longitude) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(latitude, longitude),
                        16, 0, 0));
        map.moveCamera(update);
    }

    /**
     * Shows the panel and both nav controls for one park. Glide falls back to
     * R.drawable.placeholder if the image fails to load.
     */
    private void showParkInfo(ParkInfo info) {
        linNav.setVisibility(View.VISIBLE);
        ivNav.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions().error(R.drawable.placeholder);
        Glide.with(activity).load(info.getImage()).apply(options).into(ivIcon);
        tvParkName.setText(info.getName());
        tvDistance.setText(info.getDistance());
        tvParkAddress.setText(info.getAddress());
    }

    private void hideNavPanel() {
        linNav.setVisibility(View.GONE);
        ivNav.setVisibility(View.GONE);
    }

    /**
     * Decodes the chosen mipmap into a new bitmap on each call, which means once per marker drawn.
     */
    private BitmapDescriptor markerIcon(boolean available) {
        if (available) {
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_park_marker_select));

        } else {
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_park_marker_normal));
        }
    }

    /**
     * The MapView receives each lifecycle callback from these overrides so it can manage its own
     * map resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the map state into the bundle that initMap later passes back to mMapView.onCreate.
        mMapView.onSaveInstanceState(bundle);
    }

    // 镜头移动事件计算结果
    private static class CameraResult {
        // 地图中心
        LatLng center;
        // 是否需要重新查询数据
        boolean needSearch;
    }

}
