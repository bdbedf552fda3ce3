/*
 * Shows a rentable parking lot passed in through the intent, lets the user pick a plate and a date
 * range, prices that range and submits a rent request. initData reads the ParkInfo and starts
 * loadParkDetail, whose RentPark result fills the header through showPark and from then on
 * supplies the price calcCost uses. Tapping the date field opens a start picker whose choice, in
 * onDateSet, opens an end picker; the end choice writes the cost text that submitSubscribe later
 * sends without its first character. Detail and car-list requests retry on empty data, and
 * submission retries on a token error, each after 100 ms while a static counter stays above zero.
 */
package com.pelsaria.citypark.ui.rent;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseTitleActivity;
import com.pelsaria.citypark.entity.BaseList;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.entity.ParkInfo;
import com.pelsaria.citypark.entity.RentPark;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.network.BaseSimpleObserver;
import com.pelsaria.citypark.utils.AppInstallChecker;
import com.pelsaria.citypark.utils.LoadingDialogs;
import com.pelsaria.citypark.utils.LocationHolder;
import com.pelsaria.citypark.utils.NavigationLauncher;
import com.pelsaria.citypark.utils.NumberFormatter;
import com.pelsaria.citypark.utils.DateUtils;
import com.pelsaria.citypark.utils.ToastUtils;
import com.pelsaria.citypark.utils.data.UserCarStore;
import com.pelsaria.citypark.utils.geo.RoutePlan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/***
 * 租用详情
 */
public class RentDetailActivity extends BaseTitleActivity implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.ivParkPic)
    ImageView mIvParkPic;   //车位
    @BindView(R.id.tvParkDir)
    TextView mTvParkDir;    //地址
    @BindView(R.id.tvParkSpace)
    TextView mTvParkSpace;  //空缺车位
    @BindView(R.id.tvParkTypeA)
    TextView mTvParkTypeA;  //A类
    @BindView(R.id.tvParkTypeB)
    TextView mTvParkTypeB;  //B类
    @BindView(R.id.tvDistance)
    TextView tvDistance;    //距离
    @BindView(R.id.tvParkPrice)
    TextView mTvParkPrice;  //租用价格

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPlatNO)
    TextView etPlatNO;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.btnSubscribe) Button mBtnSubscribe;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tvTitles)
    TextView tvTitles;

    /**
     * Retry budgets are static, so every instance of this screen shares them and they last across
     * openings. parkRetryCount serves loadParkDetail; requestRetryCount is spent by both
     * loadCarPlates and submitSubscribe, so retries in one leave fewer for the other. Each is set
     * back to 4 only after a success.
     */
    private static int parkRetryCount = 4;
    private static int requestRetryCount = 4;

    /**
     * parkInfo comes from the intent and supplies id, name, distance, counts and coordinates;
     * rentPark stays null until the detail request answers, and calcCost falls back to parkInfo's
     * price while it is null.
     */
    private ParkInfo parkInfo;
    private RentPark rentPark;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_rent_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.menu_rent;
    }

    @Override
    protected void initData() {
        // The title and the detail request read this extra right away, so it has to be present.
        parkInfo = getIntent().getParcelableExtra("info");
        // The phone is prefilled only when the stored user has a mobile; otherwise the field is
        // left for the user.
        if(!TextUtils.isEmpty(UserCarStore.getUserInfo().getMobile())){
            etPhone.setText(UserCarStore.getUserInfo().getMobile());
        }
        tvTitles.setText(parkInfo.getName());
        loadParkDetail();
    }

    private void loadParkDetail(){
        // The counter drops before the request, so starting from 4 at most four requests go out:
        // after the fourth empty answer it is 0 and onEmptyData shows a wait toast instead of
        // retrying.
        parkRetryCount--;
        LoadingDialogs.toggleWaiting(activity);
        ApiClient.getRentService().getRentParkDetail(parkInfo.getParkId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new BaseResultObserver(activity) {
            @Override
            protected void onData(Object o) {
                handlePark((RentPark) o);
            }

            // Dismisses the loading dialog, refills the budget and keeps the detail, so calcCost
            // uses its price from now on.
            protected void handlePark(RentPark rentPark){
                LoadingDialogs.dismissProgress(RentDetailActivity.this.activity);
                parkRetryCount = 4;
                RentDetailActivity.this.rentPark = rentPark;
                showPark(rentPark);
            }

            @Override
            protected void onEmptyData() {
                if (parkRetryCount > 0) {
                    // The retry waits 100 ms on a timer delivered on the main thread, then
                    // reenters loadParkDetail, which spends another unit of the budget.
                    Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            loadParkDetail();
                        }
                    });
                } else {
                    ToastUtils.showToast(R.string.please_request_wait);
                }
            }
        });
    }

    private void showPark(RentPark rentPark){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        Glide.with(this).load(rentPark.getImage()).apply(options).into(mIvParkPic);
        mTvParkDir.setText(rentPark.getAddress());
        // Distance and the remaining/total counts come from parkInfo, not from the detail answer;
        // the rent_count string is read as HTML.
        tvDistance.setText(parkInfo.getDistance());
        mTvParkSpace.setText(Html.fromHtml(getString(R.string.rent_count, parkInfo.getRentRemain(), parkInfo.getRentTotal())));
        // Type 1 marks only A as offered, 2 only B, 3 both; any other value leaves both tags in
        // their layout style.
        switch (rentPark.getType()) {
            case 1:
                setTypeAStyle(true);
                setTypeBStyle(false);
                break;
            case 2:
                setTypeAStyle(false);
                setTypeBStyle(true);
                break;
            case 3:
                setTypeAStyle(true);
                setTypeBStyle(true);
                break;
        }
        // The header price is the detail's rent_price, the same value calcCost multiplies.
        mTvParkPrice.setText(getString(R.string.rent_cost, NumberFormatter.formatChineseYuan(rentPark.getRent_price())));
    }

    /**
     * Offered: selected background, white text and setFlags(0), which replaces every paint flag
     * and so removes the strike-through. Not offered: normal background, gray text, struck
     * through.
     */
    private void setTypeAStyle(boolean isTagA){
        if(isTagA){
            mTvParkTypeA.setBackgroundResource(R.drawable.background_tab_select);
            mTvParkTypeA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            mTvParkTypeA.getPaint().setFlags(0);
        } else {
            mTvParkTypeA.setBackgroundResource(R.drawable.background_tab_normal_2);
            mTvParkTypeA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_99));
            mTvParkTypeA.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Same styling as setTypeAStyle, applied to the B tag.
     */
    private void setTypeBStyle(boolean isTagB){
        if(isTagB){
            mTvParkTypeB.setBackgroundResource(R.drawable.background_tab_select);
            mTvParkTypeB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            mTvParkTypeB.getPaint().setFlags(0);
        } else {
            mTvParkTypeB.setBackgroundResource(R.drawable.background_tab_normal_2);
            mTvParkTypeB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_99));
            mTvParkTypeB.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Click routing is wired by RentDetailActivity_ViewBinding; the date field always starts with
     * the start-date picker, which then leads to the end picker.
     */
    @OnClick({R.id.btnSubscribe, R.id.etPlatNO, R.id.tvStartTime, R.id.ivNvi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubscribe:
                submitSubscribe();
                break;
            case R.id.etPlatNO:
                loadCarPlates();
                break;
            case R.id.ivNvi:
                navigateToPark();
                break;
            case R.id.tvStartTime:
                showDatePicker(START_DATE_TAG, "");
                break;
        }
    }

    private void loadCarPlates(){
        requestRetryCount--;
        LoadingDialogs.toggleWaiting(activity);
        // Asks for the car list with arguments 1 and 100; the dialog offers only the cars in
        // getList.
        ApiClient.getCarService().getCarList(1, 100).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new BaseResultObserver(activity) {
            @Override
            protected void onData(Object o) {
                handleCars((BaseList<Car>) o);
            }

            protected void handleCars(BaseList<Car> cars) {
                LoadingDialogs.dismissProgress(RentDetailActivity.this.activity);
                requestRetryCount = 4;
                // A total of 0 only shows a toast; otherwise each car becomes prefix plus number
                // in list order, and the chosen entry's text goes into the plate field that
                // submitSubscribe reads back.
                if(cars.getTotal() == 0){
                    ToastUtils.showToast("没有车牌");
                } else {
                    List<Car> tmpCars = cars.getList();
                    List<String> plates = new ArrayList<>();
                    for (int i = 0; i < tmpCars.size(); i++) {
                        plates.add(tmpCars.get(i).getPrefix() + tmpCars.get(i).getNumber());
                    }
                    new MaterialDialog.Builder(RentDetailActivity.this.activity)
                            .items(plates)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    etPlatNO.setText(text.toString());
                                }
                            }).show();

                }
            }

            @Override
            protected void onEmptyData() {
                // Same 100 ms retry as loadParkDetail, but on the budget shared with
                // submitSubscribe.
                if (requestRetryCount > 0) {
                    Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            loadCarPlates();
                        }
                    });
                } else {
                    ToastUtils.showToast(R.string.please_request_wait);
                }
            }
        });
    }

    private void navigateToPark() {
        if (parkInfo != null) {
            // With the app of package com.autonavi.minimap installed, its navigation gets the
            // park's stored coordinates; otherwise the park and the last held location both go
            // through gcj02ToBd09 and a RoutePlan goes to startBaiduNavigation. Without a held
            // location nothing opens, and coordinate text that Double.parseDouble cannot read
            // throws NumberFormatException.
            if (AppInstallChecker.isInstalled("com.autonavi.minimap")) {
                NavigationLauncher.startAmapNavi(this, parkInfo.getName(),
                        parkInfo.getLat(),
                        parkInfo.getLon(), 0, 0
                );
            } else {
                AMapLocation aMapLocation = LocationHolder.location;
                if (aMapLocation != null) {
                    double[] dest = NavigationLauncher.gcj02ToBd09(
                            Double.parseDouble(parkInfo.getLat()),
                            Double.parseDouble(parkInfo.getLon()));
                    double[] orig = NavigationLauncher.gcj02ToBd09(
                            aMapLocation.getLatitude(),
                            aMapLocation.getLongitude());
                    NavigationLauncher.startBaiduNavigation(
                            new RoutePlan().setDestination(new LatLng(dest[0], dest[1]))
                                    .setDestinationName(parkInfo.getName())
                                    .setOrigin(new LatLng(orig[0], orig[1]))
                                    .setOriginName(aMapLocation.getPoiName()),
                            this
                    );
                }
            }
        }
    }

    /**
     * Dialog tags: showDatePicker passes one to show(), and onDateSet reads it back to tell start
     * from end.
     */
    private static final String START_DATE_TAG = "TAG_START_DATE";
    private static final String END_DATE_TAG = "TAG_END_DATE";

    /**
     * The picker opens on today. For the start the minimum is tomorrow, from the one-day add; for
     * the end, setTime overwrites that with the parsed start date, so the end may equal the start
     * but not come before it.
     */
    private void showDatePicker(String tag, String startTime) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.DATE, 1);
        if (tag.equals(START_DATE_TAG)) {
            dialog.setMinDate(calendar);
        } else {
            calendar.setTime(DateUtils.parseDate(startTime));
            dialog.setMinDate(calendar);
        }
        dialog.show(getFragmentManager(), tag);
    }
    /**
     * Both hold year-month-day text with two-digit month and day, written only by onDateSet;
     * endDate is null while a new range is half chosen.
     */
    private String startDate;   //开始时间
    private String endDate;     //结束时间
    private void submitSubscribe(){
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String plateNo = etPlatNO.getText().toString().trim();
        // Checks run in field order and stop at the first empty one, with a toast naming it; the
        // dates can only be filled through the pickers.
        if(TextUtils.isEmpty(name)){
            ToastUtils.showToast("姓名不能为空");
        } else if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast("联系电话不能为空");
        } else if(TextUtils.isEmpty(plateNo)){
            ToastUtils.showToast("预留车牌号不能为空");
        } else if(TextUtils.isEmpty(startDate)){
            ToastUtils.showToast("租用开始时间不能为空");
        } else if(TextUtils.isEmpty(endDate)){
            ToastUtils.showToast("租用结束时间不能为空");
        } else {
            // Only a request that is sent spends the retry budget.
            requestRetryCount--;
            // The range is sent as whole days, from midnight of the start to 23:59:59 of the end,
            // as values from DateUtils.parseDateTime.
            long startTime = DateUtils.parseDateTime(startDate + " 00:00:00");
            long endTime = DateUtils.parseDateTime(endDate + " 23:59:59");
            // The cost argument is tvCost's text without its first character, the "￥" onDateSet
            // writes; a non-null endDate means the end branch ran, so tvCost holds a price here.
            ApiClient.getRentService().submitRent(parkInfo.getParkId(), name, phone, plateNo, startTime, endTime, tvCost.getText().toString().substring(1, tvCost.getText().toString().length()))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSimpleObserver(activity) {
                @Override
                protected void onSuccess() {
                    requestRetryCount = 4;
                    ToastUtils.showToast("提交成功");
                    RentDetailActivity.this.finish();
                }

                @Override
                protected void onTokenError() {
                    if (requestRetryCount > 0) {
                        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                submitSubscribe();
                            }
                        });
                    } else {
                        ToastUtils.showToast(R.string.please_request_wait);
                    }
                }
            });

        }
    }
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        String month, day;
        // monthOfYear is zero-based as in Calendar, so the month is padded when below 9: 8 gives
        // "09", 9 gives "10". A day below 10 gets a leading zero, e.g. 7 gives "07".
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = String.valueOf(dayOfMonth);
        }
        if (monthOfYear < 9) {
            month = "0" + (monthOfYear + 1);
        } else {
            month = String.valueOf((monthOfYear + 1));
        }

        String dateFromDatePicker = year + "-" + month + "-" + day;
        // Choosing a start chains straight into the end picker with that start as its minimum.
        if (dialog.getTag().equals(START_DATE_TAG)) {
            startDate = dateFromDatePicker;
            // A new start drops the end and cost of an earlier range until an end is picked.
            endDate = null;
            tvStartTime.setText(startDate);
            tvCost.setText("");
            showDatePicker(END_DATE_TAG, startDate);
        } else if (dialog.getTag().equals(END_DATE_TAG)) {
            endDate = dateFromDatePicker;
            tvStartTime.setText(startDate + " - " + endDate);
            // The +1 counts both ends: if daysBetween gives 2, the cost is for 3 days.
            int days = DateUtils.daysBetween(startDate, endDate);
            tvCost.setText("￥" + calcCost(days + 1));
        }
    }

    /**
     * The price times the days in BigDecimal, e.g. a price of 12.5 for 3 days gives 37.5, which
     * NumberFormatter.trimTrailingZeros then turns into text. Until the park detail has come, the
     * price is the rent price the map gave with the park.
     */
    private String calcCost(int days){
        BigDecimal price = new BigDecimal(rentPark != null ? rentPark.getRent_price() : parkInfo.getRentPrice());
        BigDecimal dayCount = new BigDecimal(days);
        // The product becomes a double before formatting, so the exact BigDecimal value is not
        // kept.
        double result = price.multiply(dayCount).doubleValue();
        return NumberFormatter.trimTrailingZeros(result);
    }
}
