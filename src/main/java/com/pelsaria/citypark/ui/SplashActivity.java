/*
 * Runs the launch flow. It asks for storage, coarse location and phone-state permissions, and once
 * all are granted it waits out the rest of a minimum splash time before routing. A first install
 * goes to the guide screen. Otherwise the ad layout is shown, an ad image is fetched into it, and
 * a four-tick countdown opens the main screen when it completes. If a permission is refused, a
 * dialog lists the missing ones and either ends the splash or sends the user to system settings,
 * and the settings result decides between finishing and restarting this activity.
 */
package com.pelsaria.citypark.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.entity.UpdateAndAd;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.utils.AppSettingsNavigator;
import com.pelsaria.citypark.utils.PreferenceStore;
import com.pelsaria.citypark.utils.data.UserCarStore;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 启动画面
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvAdHint)
    TextView tvAdHint;

    /**
     * Kept as a field because onActivityResult re-checks each permission through it after the user
     * returns from settings.
     */
    private RxPermissions permissionHelper;
    //启动页延迟时间
    private static long splashDelay = 800;
    /**
     * Carries the delayed showSplashAd post. onDestroy removes all pending messages, so a
     * destroyed splash does not navigate from here.
     */
    private Handler handler = new Handler();
    /**
     * Stays null until the countdown subscribes in showSplashAd, and the skip hint only acts once
     * it is set.
     */
    private Disposable countdownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls logout whenever no user info is stored, before the permission flow starts.
        if (UserCarStore.getUserInfo() == null) {
            //用户信息为空时，退出登入
            UserCarStore.logout();
        }
        // Taken before the permission request, so time spent in the system prompt counts toward
        // splashDelay.
        final long startTime = System.currentTimeMillis();
        permissionHelper = new RxPermissions(activity);
        // RxPermissions delivers one combined result here, true only when all three permissions
        // are granted.
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() { //订阅对象，处理权限结果
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            //权限请求完成后判断，是否立马跳转页面
                            long delay = System.currentTimeMillis() - startTime;
                            // Elapsed time inside (0, splashDelay) waits out the remainder: a
                            // result after 300 ms posts showSplashAd 500 ms later. A result at 800
                            // ms or more, or within the same millisecond (delay 0), shows it at
                            // once.
                            if (delay > 0 && delay < splashDelay) {
                                //延迟后才显示广告
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showSplashAd();
                                    }
                                }, splashDelay - delay);
                            } else {
                                //待权限请求完成后直接显示广告
                                showSplashAd();
                            }
                        } else {
                            //分情况显示不同的提示信息
                            StringBuilder missingPermissions = new StringBuilder();
                            // Each denied permission appends its label followed by the separator
                            // 、, so with storage and phone denied the builder holds the storage
                            // label, 、, the phone label, 、.
                            if (!permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                missingPermissions.append(getString(R.string.permission_storage));
                                missingPermissions.append("、");
                            }
                            if (!permissionHelper.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                missingPermissions.append(getString(R.string.permission_location));
                                missingPermissions.append("、");
                            }
                            if (!permissionHelper.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                                missingPermissions.append(getString(R.string.permission_phone));
                                missingPermissions.append("、");
                            }
                            // Removes the last character, the trailing 、, so the labels read as
                            // label、label inside the permission_need text.
                            missingPermissions.delete(missingPermissions.length() - 1, missingPermissions.length());
                            showPermissionDialog(getString(R.string.permission_need, missingPermissions.toString()));
                        }
                    }
                });
    }

    /**
     * 显示缺少权限的提示对话框
     *
     * @param content 提示内容
     */
    private void showPermissionDialog(String content) {
        new MaterialDialog.Builder(activity)
                .content(content)
                .positiveText(R.string.setting)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Opens app settings with request code 770, the same code onActivityResult
                        // matches to re-check permissions on return.
                        AppSettingsNavigator.openForResult(activity, 770);
                    }
                })
                .negativeText(R.string.close)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Closing the dialog ends the splash without navigating anywhere.
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 770) {
            // If any permission is still denied after settings, the splash finishes. With all
            // three granted, a fresh SplashActivity reruns the whole flow, including the minimum
            // delay and routing.
            if (!permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                finish();
            } else if (!permissionHelper.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                finish();
            } else if (!permissionHelper.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                finish();
            } else {//重启本页，走正常流程
                startActivity(new Intent(activity, SplashActivity.class));
                finish();
            }

        }
    }

    /**
     * 页面跳转
     */
    private void showSplashAd() {
        // isFirstInstall defaults to true when it was never written, so a fresh install goes to
        // the guide. This method never writes the flag itself.
        if (PreferenceStore.getDefault().getBoolean("isFirstInstall", true)) {
            //打开引导页
            startActivity(new Intent(activity, GuideActivity.class));
            finish();
        } else {
            // The layout is set only on this branch, so iv and tvAdHint are bound right after it
            // and stay unbound on the guide path.
            setContentView(R.layout.activity_ad);
            ButterKnife.bind(this);
            // The ad request runs on the io scheduler, delivers on the main thread and is dropped
            // at DESTROY. It runs alongside the countdown, so navigation does not wait for the ad.
            ApiClient.getUserService()
                    .getUpdateAndAd()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseResultObserver(activity) {
                        @Override
                        protected void onData(Object data) {
                            showAd((UpdateAndAd) data);
                        }

                        @Override
                        protected void onEmptyData() {

                        }

                        protected void showAd(UpdateAndAd data) {
                            // The splash image shows while the ad loads and replaces it if loading
                            // fails.
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.ic_splash)
                                    .error(R.mipmap.ic_splash);
                            Glide.with(activity)
                                    .load(data.getAd_img())
                                    .apply(options)
                                    .into(iv);
                        }
                    });

            // interval(0, 1 s) fires at once and then every second. take(4) keeps ticks 0 to 3,
            // which map to 3, 2, 1, 0, and completion follows the fourth tick about three seconds
            // in.
            Observable.interval(0, 1, TimeUnit.SECONDS) //定时器，每隔1s后触发一次操作
                    .take(4)               //总共触发四次
                    .subscribeOn(Schedulers.io())
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return 3 - aLong;
                        }
                    })
                    .compose(bindToLifecycle()) //生命周期绑定
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored so onDestroy and the skip hint can cancel the countdown
                            // before it completes.
                            countdownDisposable = d;
                        }

                        @Override
                        public void onNext(Object value) {
                            updateHint((Long) value);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        // Runs only if the countdown was not disposed first, so a skip and a
                        // completion never both start MainActivity.
                        @Override
                        public void onComplete() {
                            //跳转到首页
                            Intent intent = new Intent(activity, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        /**
                         * 设置倒计时提示
                         * @param secondsLeft 剩余秒数
                         */
                        public void updateHint(Long secondsLeft) {
                            // secondsLeft is turned into text and passed into the hint_ad format
                            // string.
                            tvAdHint.setText(getResources().getString(R.string.hint_ad, "" + secondsLeft));
                        }
                    });
        }
    }

    /**
     * Leaving the splash drops the pending delay and the countdown, whose lifecycle binding would
     * otherwise complete it and open the main screen.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.tvAdHint)
    public void onViewClicked() {
        // Before the countdown exists, as on the guide path or while permissions are pending, a
        // tap does nothing. Disposing first stops onComplete from opening MainActivity a second
        // time.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            //跳转首页
            Intent intent = new Intent(activity, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
