/*
 * Shows one parking lot, read from the Parcelable extra "info": its image, name, address, day and
 * night prices, distance and opening hours. The back text closes the screen. The navigation icon
 * checks that the park has coordinates. It then launches navigation in the AMap app if that
 * package is installed. Otherwise it starts Baidu navigation from the last stored location, with
 * both points converted from GCJ-02 to BD-09. ParkListActivity supplies the extra when an item is
 * tapped.
 */
package com.pelsaria.citypark.ui.park;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.entity.ParkInfo;
import com.pelsaria.citypark.utils.AppInstallChecker;
import com.pelsaria.citypark.utils.LocationHolder;
import com.pelsaria.citypark.utils.NavigationLauncher;
import com.pelsaria.citypark.utils.NumberFormatter;
import com.pelsaria.citypark.utils.ToastUtils;
import com.pelsaria.citypark.utils.geo.RoutePlan;

public class ParkDetailActivity extends BaseActivity {
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvParkName)
    TextView tvParkName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivParkPic)
    ImageView ivParkPic;
    @BindView(R.id.tvParkDir)
    TextView tvParkDir;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.ivNvi)
    ImageView ivNvi;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvParkTime)
    TextView tvParkTime;
    /**
     * This is set once in onCreate and used without a null check there, so the "info" extra must
     * be present.
     */
    private ParkInfo parkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail);
        // Binding has to come before the ImmersionBar and toolbar calls, because the toolbar field
        // is only assigned by ButterKnife.bind.
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        parkInfo = getIntent().getParcelableExtra("info");
        // If the image fails to load, the placeholder drawable is shown instead.
        RequestOptions options = new RequestOptions().error(R.drawable.placeholder);
        Glide.with(activity)
                .load(parkInfo.getImage())
                .apply(options).into(ivParkPic);
        tvParkName.setText(parkInfo.getName());
        tvParkDir.setText(parkInfo.getAddress());
        // The formatted resource string is parsed with Html.fromHtml, so any markup in its text is
        // rendered as styling instead of shown literally.
        tvPrice.setText(Html.fromHtml(getString(R.string.park_detail_rule_detail,
                NumberFormatter.formatChineseYuan(parkInfo.getPriceDay()),
                NumberFormatter.formatChineseYuan(parkInfo.getPriceNight()))));
        tvDistance.setText(parkInfo.getDistance());
        tvParkTime.setText(getString(R.string.park_detail_open_detail,
                parkInfo.getDay_begin_time(), parkInfo.getDay_end_time(),
                parkInfo.getNight_begin_time(), parkInfo.getNight_end_time()));
    }

    @OnClick({R.id.tvBack, R.id.ivNvi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.ivNvi:
                // Latitude and longitude are strings, so this rejects both null and empty values
                // before startNavigation parses them.
                if (TextUtils.isEmpty(parkInfo.getLat()) || TextUtils.isEmpty(parkInfo.getLon())) {
                    ToastUtils.showToast("目标位置坐标不详，无法导航");
                    return;
                }
                startNavigation();
                break;
        }
    }

    private void startNavigation() {
        if (parkInfo != null) {
            //首先尝试高德导航
            if (AppInstallChecker.isInstalled("com.autonavi.minimap")) {
                // In the AMap branch the stored coordinates are passed as they are, with no
                // conversion.
                NavigationLauncher.startAmapNavi(this, parkInfo.getName(), parkInfo.getLat(), parkInfo.getLon(), 0, 0);
            } else {

                // If no location has been stored yet, this branch does nothing and shows no
                // message.
                AMapLocation location = LocationHolder.location;
                if (location != null) {    //如果目前位置不为空才能计算路线。
                    // parseDouble throws NumberFormatException for non-numeric text, since the
                    // earlier check only ruled out null and empty strings.
                    double lat = Double.parseDouble(parkInfo.getLat());
                    double lng = Double.parseDouble(parkInfo.getLon());
                    // The converted array is read as [0] latitude and [1] longitude, both here and
                    // for the start point.
                    double[] endPos = NavigationLauncher.gcj02ToBd09(lat, lng);
                    double[] startPos = NavigationLauncher.gcj02ToBd09(location.getLatitude(), location.getLongitude());
                    RoutePlan routePlan = new RoutePlan().setDestination(new LatLng(endPos[0], endPos[1]))
                            .setDestinationName(parkInfo.getName())
                            .setOrigin(new LatLng(startPos[0], startPos[1]))
                            .setOriginName(location.getPoiName());
                    NavigationLauncher.startBaiduNavigation(routePlan, this);
                }
            }
        }
    }
}
