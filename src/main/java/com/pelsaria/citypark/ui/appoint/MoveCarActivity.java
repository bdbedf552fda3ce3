/*
 * Takes a plate number through a custom plate keyboard popup and sends a move-car request for it.
 * The confirm button trims and uppercases the entry and rejects anything shorter than seven
 * characters. It then splits off the first character as prefix and keeps the rest as number. A
 * token error retries the same request after 100 ms until the static retryCount runs out, and a
 * success resets the count.
 */
package com.pelsaria.citypark.ui.appoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseSimpleObserver;
import com.pelsaria.citypark.utils.LoadingDialogs;
import com.pelsaria.citypark.utils.ToastUtils;
import com.pelsaria.citypark.utils.keyboard.CKeyboardView;
import com.pelsaria.citypark.utils.keyboard.PlateKeyboardPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MoveCarActivity extends BaseActivity {
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private CKeyboardView keyboardView;
    private EditText carNumberEdit;
    private PlateKeyboardPopup keyboardHelper;

    /**
     * Static, so the count survives across instances and screen visits, and only a success resets
     * it to 4. Starting from 4, a chain of token errors sends four requests: the fourth leaves it
     * at 0 and shows please_request_wait instead of retrying.
     */
    private static int retryCount = 4;

    public static void start(Context context) {
        Intent starter = new Intent(context, MoveCarActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_car);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        keyboardView = findViewById(R.id.keyboardView);
        carNumberEdit = findViewById(R.id.edCar);
        keyboardHelper = new PlateKeyboardPopup(this);
        // Only carNumberEdit is bound to the popup keyboard.
        keyboardHelper.bindEditTexts(carNumberEdit);
        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String plateStr = carNumberEdit.getText().toString().trim().toUpperCase();
                if (TextUtils.isEmpty(plateStr) || plateStr.length() < 7) {
                    ToastUtils.showLongToast("请输入正确的车牌号");
                } else {
                    // For a seven-character entry, substring(0, 1) is the first character and
                    // substring(1) is the remaining six.
                    String prefix = plateStr.substring(0, 1);
                    String number = plateStr.substring(1);
                    requestMoveCar(prefix, number);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the plate keyboard first, and only a second back leaves the screen.
        if (keyboardHelper.isShowing()) {
            keyboardHelper.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void requestMoveCar(final String prefix, final String number) {
        // Decremented before sending, so the check in onTokenError sees the count left after this
        // attempt.
        retryCount--;
        LoadingDialogs.toggleWaiting(activity);
        ApiClient.getCarService()
                .requestMoveCar(prefix, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSimpleObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        LoadingDialogs.dismissProgress(activity);
                        retryCount = 4;
                        ToastUtils.showToast("发送成功，请稍后");
                    }

                    @Override
                    protected void onTokenError() {
                        // 还有重试次数时，稍后重新发送
                        if (retryCount > 0) {
                            // The retry is delayed 100 ms, delivered on the main thread and
                            // dropped if the activity is destroyed first.
                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            requestMoveCar(prefix, number);
                                        }
                                    });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                        }
                    }
                });
    }

    @OnClick(R.id.tvBack)
    public void onViewClicked() {
        finish();
    }
}
