/*
 * Collects two inputs for one car, shown with its number, and submits them so the server can
 * validate that car. carId and carNumber come from the launching Intent. CarListActivity starts
 * this screen under request code 925 and reloads its list when it gets RESULT_OK back. A commit
 * tap resets the static retry count and calls submitCarValidation, which checks the inputs, shows
 * a progress dialog and sends the request. A token error reschedules the same method after 100 ms
 * while attempts remain.
 */
package com.pelsaria.citypark.ui.mine.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseTitleActivity;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseSimpleObserver;
import com.pelsaria.citypark.utils.LoadingDialogs;
import com.pelsaria.citypark.utils.ToastUtils;
import com.pelsaria.citypark.text.MaskTransformationMethod;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CarValidateActivity extends BaseTitleActivity {
    @BindView(R.id.tvCarNumber)
    TextView mTvCarNumber;
    @BindView(R.id.etFaDongJi)
    EditText etFaDongJi;
    @BindView(R.id.etCheJia)
    EditText etCheJia;
    @BindView(R.id.btnCommit)
    TextView btnCommit;

    private String carNumber;
    private int carId;
    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_car_validate;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.verify_car;
    }

    @Override
    protected void initData() {
        // carId falls back to 0 when the extra is absent.
        carId = getIntent().getIntExtra("carId", 0);
        carNumber = getIntent().getStringExtra("carNumber");
        mTvCarNumber.setText(carNumber);
        // One MaskTransformationMethod instance serves both fields. A transformation method
        // changes only what is displayed, so getText in submitCarValidation still reads the typed
        // characters.
        MaskTransformationMethod maskTransformationMethod = new MaskTransformationMethod();
        etFaDongJi.setTransformationMethod(maskTransformationMethod);
        etCheJia.setTransformationMethod(maskTransformationMethod);

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.btnCommit)
    public void onViewClicked() {
        // Resetting here gives each tap a fresh 4 attempts. Retries started by onTokenError call
        // submitCarValidation directly and do not reset it.
        commitRetryCount = 4;
        submitCarValidation();
    }

    // Remaining automatic retries for the validation request
    private static int commitRetryCount = 4;

    /**
     * Both inputs are trimmed and upper-cased before the check and the send, so " ab12 " goes out
     * as "AB12". Every call uses one attempt from commitRetryCount, including retries and calls
     * that stop on empty input; a tap on commit and success restore it to 4.
     */
    private void submitCarValidation() {
        commitRetryCount--;
        String faDongJiNumber = etFaDongJi.getText().toString().trim().toUpperCase();
        String cheJiaNumber = etCheJia.getText().toString().trim().toUpperCase();
        // The checks run in order, and the first empty field stops the submit with its own toast.
        // Whitespace-only input counts as empty because of the trim above.
        if (TextUtils.isEmpty(faDongJiNumber)) {
            ToastUtils.showLongToast("请输入正确的发动机号");
            return;
        }

        if (TextUtils.isEmpty(cheJiaNumber)) {
            ToastUtils.showLongToast("请输入正确的车辆识别号");
            return;
        }

        LoadingDialogs.toggleProgress(activity, R.string.validate_ing);
        // carId and the two upper-cased values are sent as they are. The reply is observed on the
        // main thread and tied to the activity lifecycle.
        ApiClient.getCarService()
                .validateCar(carId, faDongJiNumber, cheJiaNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseSimpleObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.validate_successful);
                        commitRetryCount = 4;
                        // RESULT_OK is what CarListActivity checks under code 925 before it
                        // reloads.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onTokenError() {
                        // Retry after a short delay while attempts remain
                        if (commitRetryCount > 0) {
                            // The retry reads both fields again, so text edited during the 100 ms
                            // wait is what gets sent. The timer is bound until DESTROY.
                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long data) throws Exception {
                                            submitCarValidation();
                                        }
                                    });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                        }
                    }
                });
    }
}
