/*
 * Builds the home screen: a pull-to-refresh list of the user's orders, with a header showing
 * weather, air quality and shortcut buttons, and a footer with two more shortcuts. onCreate checks
 * the server for a newer build, then wires the views, the adapter and the location client;
 * initListeners needs the adapter that initViews creates. Each successful location fix stores the
 * position in LocationHolder, shows the city and looks up the district's weather through the local
 * city-code database. Every onResume re-reads the login state and, when the user is logged in,
 * reloads orders with a limited retry on empty results. The location client runs between onStart
 * and onStop.
 */
package com.pelsaria.citypark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.adapter.HomeAdapter;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.network.WeatherClient;
import com.pelsaria.citypark.entity.BaseList;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.OrderInfo;
import com.pelsaria.citypark.entity.UpdateAndAd;
import com.pelsaria.citypark.entity.WeatherInfo;
import com.pelsaria.citypark.storage.StoragePaths;
import com.pelsaria.citypark.ui.appoint.MoveCarActivity;
import com.pelsaria.citypark.ui.appoint.QueryTermActivity;
import com.pelsaria.citypark.ui.login.LoginActivity;
import com.pelsaria.citypark.ui.mine.MineActivity;
import com.pelsaria.citypark.ui.order.OrderActivity;
import com.pelsaria.citypark.ui.order.OrderDetailActivity;
import com.pelsaria.citypark.ui.park.ParkMapActivity;
import com.pelsaria.citypark.ui.rent.RentMapActivity;
import com.pelsaria.citypark.utils.AppUtils;
import com.pelsaria.citypark.utils.LocationHolder;
import com.pelsaria.citypark.utils.ToastUtils;
import com.pelsaria.citypark.utils.citydb.CityCodeLookup;
import com.pelsaria.citypark.utils.citydb.CityDbInstaller;
import com.pelsaria.citypark.utils.data.UserCarStore;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {

    // remaining attempts for loading the order list
    private static int retryCount = 4;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;
    @BindView(R.id.editSearch)
    TextView editSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private HomeAdapter homeAdapter;
    private MaterialDialog progressDialog;
    private View headerView;
    private View footerView;
    private ImageView weatherIcon;
    private TextView weatherState;
    private TextView temperatureRange;
    private TextView airQualityIndex;
    private TextView airQualityLevel;
    private TextView feelsLikeTemp;
    private Button parkingButton;
    private Button orderButton;
    private Button leaseButton;
    private CardView emptyCard;
    private CardView loginCard;
    private Button transgressButton;
    private Button appointmentButton;
    private List<OrderInfo> orderList;
    /**
     * Back presses closer together than this many milliseconds close the screen. lastBackPressTime
     * holds the previous press and starts at 0, so the first press always shows the hint instead
     * of exiting.
     */
    long exitIntervalMillis = 2000;
    long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A press at t=5000 after one at t=3500 differs by 1500, which is below 2000, so the
        // activity finishes. Presses exactly 2000 apart show the hint again because the test is
        // >=.
        if (currentTime - lastBackPressTime >= exitIntervalMillis) {
            ToastUtils.showToast("再按一次退出");
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Only the dialog in its result uses the activity, so it can start before the views below
        // are set up.
        checkUpdate();
        initViews();
        // Must follow initViews, which creates homeAdapter, the object this method registers the
        // item click listener on.
        initListeners();
    }

    private void initListeners() {
        // Opens the detail screen with the order at the clicked position of orderList, the same
        // list instance the adapter displays.
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("orderInfo", orderList.get(position));
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull restores the full retry budget before loading, so earlier
                // empty-result retries do not shorten it.
                retryCount = 4;
                loadOrders();
            }
        });
    }

    private void initViews() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // loadWeather reads this database, so it is copied in on first run, before any location
        // fix can trigger a lookup.
        if (!getDatabasePath("CenterWeatherCityCode.db").exists()) {
            CityDbInstaller.copyCityDatabase(activity);
        }
        orderList = new ArrayList<>();
        // Header and footer must exist before the adapter is built, because addHeaderView and
        // addFooterView take them and the empty and login cards live in the header.
        initHeaderFooter();
        initLocation();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter keeps this same orderList, so later code changes the list in place and calls
        // notifyDataSetChanged rather than replacing it.
        homeAdapter = new HomeAdapter(orderList, activity);
        homeAdapter.addHeaderView(headerView);
        homeAdapter.addFooterView(footerView);
        recyclerView.setAdapter(homeAdapter);
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        locationOption.setNeedAddress(true);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation location) {
                // Only a successful fix updates the stored location, the city label and the
                // weather. A failed fix shows an error label, and a null location is ignored.
                if (location != null) {
                    if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        Log.d("MainActivity", "onLocationChanged: " + location.getDistrict());
                        LocationHolder.setLocation(location);
                        tvLocation.setText(location.getCity());
                        // Weather loading is posted to the current thread's looper, so it runs
                        // after this callback returns rather than inside it.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                loadWeather(location.getDistrict());
                            }
                        });
                    } else {
                        tvLocation.setText("定位失败");
                    }
                }
            }
        });
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Sets the time between fixes to 60 * 60 * 1000 = 3,600,000 ms, one hour. The client
        // itself starts in onStart.
        locationOption.setInterval(60 * 60 * 1000);
        locationClient.setLocationOption(locationOption);
    }

    private void loadWeather(String townName) {
        CityCodeLookup cityCodeLookup = new CityCodeLookup(activity);
        // An empty district name gives a null id and no request. Otherwise the last character is
        // dropped before the lookup, so a four-character name is queried by its first three
        // characters. A null from the lookup also skips the request.
        String cityId = townName.isEmpty() ? null : cityCodeLookup.queryTownId(townName.substring(0, townName.length() - 1));
        if (cityId != null) {
            WeatherClient.getWeatherService()
                    .getWeather(cityId, "zh-chs")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            renderWeather((WeatherInfo) o);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        public void renderWeather(WeatherInfo result) {
                            // Nothing is shown unless the status is OK. The first weather entry
                            // supplies the current conditions, and its first forecast entry
                            // supplies the low and high.
                            if (result.getStatus().equals("OK")) {
                                WeatherInfo.WeatherBean.NowBean now = result.getWeather().get(0).getNow();
                                WeatherInfo.WeatherBean.FutureBean future = result.getWeather().get(0).getFuture().get(0);
                                // The six ranges (below 4, 4–9, 10–12, 13–18, 19–25, and 26 and
                                // up) do not overlap, so exactly one icon is set; for example,
                                // code 11 falls in 10–12.
                                if (now.getCode() < 4) {
                                    weatherIcon.setBackgroundResource(R.mipmap.webther_qing);
                                }
                                if (now.getCode() >= 4 && now.getCode() < 10) {
                                    weatherIcon.setBackgroundResource(R.mipmap.webther_duoyun);
                                }
                                if (now.getCode() >= 10 && now.getCode() < 13) {
                                    weatherIcon.setBackgroundResource(R.mipmap.webther_yin);
                                }
                                if (now.getCode() >= 13 && now.getCode() < 19) {
                                    weatherIcon.setBackgroundResource(R.mipmap.webther_xiaoyu);
                                }
                                if (now.getCode() >= 19 && now.getCode() < 26) {
                                    weatherIcon.setBackgroundResource(R.mipmap.webther_daxue);
                                }
                                if (now.getCode() >= 26) {
                                    weatherIcon.setBackgroundResource(R.mipmap.webther_wu);
                                }
                                // A four-character description is cut to its last two characters
                                // (substring 2 to 4). Any other length is shown whole.
                                weatherState.setText(now.getText().length() == 4 ?
                                        now.getText().substring(2, 4) : now.getText());
                                feelsLikeTemp.setText(now.getFeels_like() + "℃");
                                temperatureRange.setText(future.getLow() + "℃ - " + future.getHigh() + "℃");
                                airQualityIndex.setText(now.getAir_quality().getCity().getAqi());
                                airQualityLevel.setText(now.getAir_quality().getCity().getQuality());
                                // The two listed quality values share the green background; any
                                // other value gets the yellow one.
                                if (now.getAir_quality().getCity().getQuality().equals("优")) {
                                    airQualityLevel.setBackgroundResource(
                                            R.drawable.shape_rectangle_green_radius5);
                                } else if (now.getAir_quality().getCity().getQuality().equals("良")) {
                                    airQualityLevel.setBackgroundResource(
                                            R.drawable.shape_rectangle_green_radius5);
                                } else {
                                    airQualityLevel.setBackgroundResource(
                                            R.drawable.shape_rectangle_yellow_radius5);
                                }
                            }
                        }
                    });
        }
    }

    private void loadOrders() {
        // The budget is spent when a request starts. Starting from 4, calls leave 3, 2, 1 and then
        // 0, so if every result is empty, four requests go out before the toast appears.
        retryCount--;
        ApiClient.getOrderService()
                .getOrderList(1, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseResultObserver(activity) {
                    @Override
                    protected void onData(Object o) {
                        showOrders((BaseList<OrderInfo>) o);
                    }

                    @Override
                    protected void onEmptyData() {
                        swipeRefreshLayout.setRefreshing(false);
                        if (retryCount > 0) {
                            // Schedules the next attempt 100 ms later on the main thread.
                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long tick) throws Exception {
                                            loadOrders();
                                        }
                                    });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                        }
                    }

                    protected void showOrders(BaseList<OrderInfo> orderInfoBaseList) {
                        // Any response with data restores the retry budget and stops the spinner.
                        // orderList is cleared first so entries never pile up across loads.
                        retryCount = 4;
                        swipeRefreshLayout.setRefreshing(false);
                        orderList.clear();
                        if (orderInfoBaseList.getTotal() > 0) {
                            boolean hasItems = false;
                            for (int i = 0; i < orderInfoBaseList.getList().size(); i++) {
                                // Orders with payType 1 are left out; for example, pay types 1, 2,
                                // 1 keep only the second. If every order is left out, hasItems
                                // stays false and the empty card shows.
                                if (orderInfoBaseList.getList().get(i).getPayType() != 1) {
                                    orderList.add(orderInfoBaseList.getList().get(i));
                                    hasItems = true;
                                }
                            }
                            updateEmptyView(hasItems);
                        } else {
                            // With a total of 0 the list stays cleared and the empty card is
                            // shown.
                            emptyCard.setVisibility(View.VISIBLE);
                        }
                        homeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(BaseResult result) {
                        // The base observer handles the failure first. Then the list is emptied
                        // and the empty card shown, the same reset onError performs.
                        super.onFailure(result);
                        swipeRefreshLayout.setRefreshing(false);
                        orderList.clear();
                        updateEmptyView(false);
                        homeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same reset as onFailure, for errors that reach onError.
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        orderList.clear();
                        updateEmptyView(false);
                        homeAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Shows the header's empty card when there are no orders to list and hides it otherwise.
     */
    private void updateEmptyView(boolean hasItems) {
        if (hasItems) {
            emptyCard.setVisibility(View.GONE);
        } else {
            emptyCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新登录状态
     */
    private void refreshLoginState() {
        // Runs on every onResume, so coming back from the login or account screens updates the
        // home list; the login state is read from UserCarStore each time.
        if (UserCarStore.getUserInfo().getIsLogin()) {
            loginCard.setVisibility(View.GONE);
            // The empty card is shown up front while the list is still empty, and showOrders hides
            // it once orders arrive.
            if (orderList.size() == 0) {
                emptyCard.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setEnabled(true);
            // The spinner is shown directly because setRefreshing does not fire the refresh
            // listener; the retry budget is then reset and the load started by hand.
            swipeRefreshLayout.setRefreshing(true);
            retryCount = 4;
            loadOrders();
        } else {
            // When logged out, pull-to-refresh is disabled, only the login card shows and any
            // previously loaded orders are removed.
            swipeRefreshLayout.setEnabled(false);
            emptyCard.setVisibility(View.GONE);
            loginCard.setVisibility(View.VISIBLE);
            orderList.clear();
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLoginState();
    }

    private void initHeaderFooter() {
        // Inflated with no parent because the adapter attaches them as its header and footer. The
        // fields found here are used by renderWeather, loadOrders and refreshLoginState.
        headerView = getLayoutInflater().inflate(R.layout.layout_home_header, null);
        weatherIcon = headerView.findViewById(R.id.ivIcon);
        weatherState = headerView.findViewById(R.id.tvState);
        temperatureRange = headerView.findViewById(R.id.tvLowAndHigh);
        airQualityIndex = headerView.findViewById(R.id.tvCount);
        airQualityLevel = headerView.findViewById(R.id.tvLevel);
        feelsLikeTemp = headerView.findViewById(R.id.tvTemp);
        parkingButton = headerView.findViewById(R.id.btnParking);
        orderButton = headerView.findViewById(R.id.btnOrder);
        leaseButton = headerView.findViewById(R.id.btnLease);
        emptyCard = headerView.findViewById(R.id.cardEmpty);
        loginCard = headerView.findViewById(R.id.cardLogin);
        footerView = getLayoutInflater().inflate(R.layout.layout_home_footer, null);
        transgressButton = footerView.findViewById(R.id.btnTransgress);
        appointmentButton = footerView.findViewById(R.id.btnAppointment);
        // Each clickable view gets its own HomeClickListener. The listener dispatches on the view
        // id, so one class serves all seven views.
        parkingButton.setOnClickListener(new HomeClickListener());
        orderButton.setOnClickListener(new HomeClickListener());
        leaseButton.setOnClickListener(new HomeClickListener());
        emptyCard.setOnClickListener(new HomeClickListener());
        loginCard.setOnClickListener(new HomeClickListener());
        transgressButton.setOnClickListener(new HomeClickListener());
        appointmentButton.setOnClickListener(new HomeClickListener());
    }

    @OnClick({R.id.linSearch, R.id.tvMine})
    public void onViewClicked(View view) {
        // Handles only the search bar and the Mine label. The Mine label opens the account screen
        // when logged in and the login screen otherwise; any other id does nothing.
        switch (view.getId()) {
            case R.id.linSearch:
                startActivity(new Intent(activity, ParkMapActivity.class));
                break;
            case R.id.tvMine:
                if (UserCarStore.getUserInfo().getIsLogin()) {
                    startActivity(new Intent(activity, MineActivity.class));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void checkUpdate() {
        ApiClient.getUserService()
                .getUpdateAndAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver(activity) {
                    @Override
                    protected void onEmptyData() {

                    }

                    @Override
                    protected void onData(Object o) {
                        handleUpdate((UpdateAndAd) o);
                    }

                    protected void handleUpdate(final UpdateAndAd data) {
                        // The server's version string is parsed as an integer and compared with
                        // the installed version code. For example, 12 against 11 shows the dialog,
                        // while 11 or lower does nothing.
                        if (Integer.parseInt(data.getAndroid_version()) > AppUtils.getVersionCode(activity)) {
                            new MaterialDialog.Builder(activity)
                                    .content(R.string.update_content)
                                    .positiveText(R.string.update)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            downloadApk(data.getAndroid_upgradeurl());
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    private void downloadApk(String url) {
        // mkdir creates only the last folder of StoragePaths.cityParkDir, so its parent must
        // already exist.
        File cityParkFolder = new File(StoragePaths.cityParkDir);
        if (!cityParkFolder.exists()) {
            cityParkFolder.mkdir();
        }
        // FileDownloader is set up here, before getImpl is used below.
        FileDownloader.setup(activity);
        // The download runs only when external storage is mounted; otherwise a toast reports the
        // failure and nothing is fetched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileDownloader.getImpl()
                    .create(url)
                    .setPath(StoragePaths.cityParkDir + File.separator + "cityPark.apk")
                    .setForceReDownload(true)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // progressDialog is created in pending, so these updates rely on
                            // pending having run first.
                            progressDialog.setMaxProgress(totalBytes);
                            progressDialog.setProgress(soFarBytes);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Creates the progress dialog with the total size known at this point;
                            // the user cannot cancel it.
                            progressDialog = new MaterialDialog.Builder(activity)
                                    .title(R.string.update)
                                    .content(R.string.updating)
                                    .progress(false, totalBytes, false)
                                    .cancelable(false)
                                    .show();

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // Hands the finished file to AppUtils.installApk with request code
                            // 0x500.
                            AppUtils.installApk(activity, new File(task.getTargetFilePath()), 0x500);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // Both error and warn show the same toast, close the dialog if it was
                            // ever opened and finish the activity.
                            ToastUtils.showToast(R.string.update_error);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            finish();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            ToastUtils.showToast(R.string.update_error);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            finish();
                        }

                    })
                    .start();
        } else {
            ToastUtils.showToast("读取内存卡失败");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location updates run only while the screen is started; initLocation in onCreate has
        // already created the client.
        locationClient.startLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopLocation is called only when the client reports it is running.
        if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client; the fields are nulled so nothing later uses the destroyed
        // client.
        locationClient.onDestroy();
        locationClient = null;
        locationOption = null;
    }

    /**
     * Routes header and footer clicks by view id. Parking opens the map for everyone, and the
     * login card always opens login. The other targets open their screens only for a logged-in
     * user and send anyone else to login; the empty card leads to the same order screen as the
     * order button.
     */
    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnAppointment:
                    if (UserCarStore.getUserInfo().getIsLogin()) {
                        MoveCarActivity.start(activity);
                    } else {
                        startActivity(new Intent(activity, LoginActivity.class));
                    }
                    break;
                case R.id.btnLease:
                    if (UserCarStore.getUserInfo().getIsLogin()) {
                        startActivity(new Intent(activity, RentMapActivity.class));
                    } else {
                        startActivity(new Intent(activity, LoginActivity.class));
                    }
                    break;
                case R.id.btnOrder:
                    if (UserCarStore.getUserInfo().getIsLogin()) {
                        startActivity(new Intent(activity, OrderActivity.class));
                    } else {
                        startActivity(new Intent(activity, LoginActivity.class));
                    }
                    break;
                case R.id.btnParking:
                    startActivity(new Intent(activity, ParkMapActivity.class));
                    break;
                case R.id.btnTransgress:
                    if (UserCarStore.getUserInfo().getIsLogin()) {
                        QueryTermActivity.start(activity);
                    } else {
                        startActivity(new Intent(activity, LoginActivity.class));
                    }
                    break;
                case R.id.cardEmpty:
                    if (UserCarStore.getUserInfo().getIsLogin()) {
                        startActivity(new Intent(activity, OrderActivity.class));
                    } else {
                        startActivity(new Intent(activity, LoginActivity.class));
                    }
                    break;
                case R.id.cardLogin:
                    startActivity(new Intent(activity, LoginActivity.class));
                    break;
            }
        }
    }
}
