/*
 * Collects plate, engine and frame values in three masked fields and sends them through
 * queryPeccancy, then opens TrafficDetailActivity with the result and the plate. When started
 * through startWithCar with a Car whose is_valid is 1, the fields are filled from it and the query
 * runs by itself 300 ms later. submitQuery is the single path used by that delayed run and by the
 * query button, and it validates each field before sending anything.
 */
package com.pelsaria.citypark.ui.appoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.entity.PeccancyData;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.text.MaskTransformationMethod;
import com.pelsaria.citypark.utils.ToastUtils;
import com.pelsaria.citypark.utils.keyboard.PlateKeyboardPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 交通查询的界面
 */
public class QueryTermActivity extends BaseActivity {
    @BindView(R.id.mEtChaPai)
    EditText mEtChaPai;
    @BindView(R.id.mEtFaDongJi)
    EditText mEtFaDongJi;
    @BindView(R.id.mEtCheJia)
    EditText mEtCheJia;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Car car;
    /**
     * Runs the delayed automatic query.
     */
    private Handler handler = new Handler();
    /**
     * 公用键盘助手
     */
    PlateKeyboardPopup keyboardHelper;


    public static void start(Context context) {
        Intent starter = new Intent(context, QueryTermActivity.class);
        context.startActivity(starter);
    }

    public static void startWithCar(Context context, Car car) {
        Intent starter = new Intent(context, QueryTermActivity.class);
        // Stores the Car under "carInfo", the key onCreate reads back.
        starter.putExtra("carInfo", car);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_term);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        //明文密文显示转换
        MaskTransformationMethod maskTransformationMethod = new MaskTransformationMethod();
        mEtChaPai.setTransformationMethod(maskTransformationMethod);
        mEtFaDongJi.setTransformationMethod(maskTransformationMethod);
        mEtCheJia.setTransformationMethod(maskTransformationMethod);

        car = getIntent().getParcelableExtra("carInfo");
        // A missing extra, or any is_valid other than 1, leaves the form empty and runs no query.
        if (car != null && car.getIs_valid() == 1) { //有效的车辆信息，填入后自动查询
            // The plate field gets prefix and number joined with no separator.
            mEtChaPai.setText(car.getPrefix() + car.getNumber());
            mEtFaDongJi.setText(car.getEngineno());
            mEtCheJia.setText(car.getFrameno());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitQuery();
                }
            }, 300);
        }

        keyboardHelper = new PlateKeyboardPopup(this);
        // Only the plate field is bound to the popup keyboard.
        keyboardHelper.bindEditTexts(mEtChaPai);
    }


    //重写Back按钮回退功能
    @Override
    public void onBackPressed() {
        if (keyboardHelper.isShowing()) {
            keyboardHelper.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btnQuery)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnQuery:
                submitQuery();
                break;
        }
    }

    private void submitQuery() {
        // Declared final because the observer below passes it on to TrafficDetailActivity.
        final String plateNumber = mEtChaPai.getText().toString().trim();
        String fadongji = mEtFaDongJi.getText().toString().trim();
        String cheJia = mEtCheJia.getText().toString().trim();
        // Checks run in field order and stop at the first failure. The plate needs at least five
        // characters, so four characters are rejected.
        if (TextUtils.isEmpty(plateNumber) || plateNumber.length() < 5) {
            ToastUtils.showToast("请输入正确的车牌号");
            return;
        } else if (TextUtils.isEmpty(fadongji)) {
            ToastUtils.showToast("请输入正确的车架号");
            return;
        } else if (TextUtils.isEmpty(cheJia)) {
            ToastUtils.showToast("请输入正确的车辆识别号");
            return;
        }
        ApiClient.getCarService()
                .queryPeccancy(plateNumber, fadongji, cheJia)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseResultObserver(activity) {
                    @Override
                    protected void onData(Object data) {
                        openTrafficDetail((PeccancyData) data);
                    }

                    @Override
                    protected void onEmptyData() {
                    }

                    protected void openTrafficDetail(PeccancyData data) {
                        TrafficDetailActivity.start(QueryTermActivity.this, data, plateNumber);
                    }
                });
    }

    @OnClick(R.id.tvBack)
    public void onViewClicked() {
        finish();
    }
}
