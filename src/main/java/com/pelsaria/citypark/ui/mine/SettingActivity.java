/*
 * Settings menu that opens the password, phone and feedback screens, opens HelpDetailActivity for
 * the about and help pages, clears the cache, and logs out. Clear-cache and logout each ask for
 * confirmation in a dialog, then run their work after short Rx timers delivered on the main
 * thread, using LoadingDialogs in the meantime. Logout ends with RESULT_OK, which MineActivity,
 * having opened this screen under request 998, treats as a signal to show login.
 */
package com.pelsaria.citypark.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseTitleActivity;
import com.pelsaria.citypark.utils.CacheUtils;
import com.pelsaria.citypark.utils.LoadingDialogs;
import com.pelsaria.citypark.utils.ToastUtils;
import com.pelsaria.citypark.utils.data.UserCarStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SettingActivity extends BaseTitleActivity {

    /**
     * Shows the cache size; set to fixed zero text after clearing.
     */
    @BindView(R.id.tvCache)
    TextView tvCache;
    @BindView(R.id.linCache)
    LinearLayout linCache;
    @BindView(R.id.tvPwd)
    TextView tvPwd;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvFeedback)
    TextView tvFeedback;
    @BindView(R.id.tvHelp)
    TextView tvHelp;
    @BindView(R.id.tvAbout)
    TextView tvAbout;
    @BindView(R.id.btnLogout)
    TextView btnLogout;


    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * linCache is the whole cache row; tvCache itself is not among the click sources.
     */
    @OnClick({R.id.tvPwd, R.id.tvPhone, R.id.tvFeedback, R.id.tvAbout, R.id.tvHelp, R.id.btnLogout, R.id.linCache})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tvPwd:
                startActivity(new Intent(activity, ModifyPasswordActivity.class));
                break;
            case R.id.tvPhone:
                startActivity(new Intent(activity, ChangePhoneActivity.class));
                break;
            case R.id.tvFeedback:
                startActivity(new Intent(activity, FeedBackActivity.class));
                break;
            // Type 6 makes HelpDetailActivity show the about title and request the about_us
            // content.
            case R.id.tvAbout:
                intent = new Intent(activity, HelpDetailActivity.class);
                intent.putExtra("type", 6);
                startActivity(intent);
                break;
            // Type 7 shows the help title but, not being 6, loads help_center.
            case R.id.tvHelp:
                intent = new Intent(activity, HelpDetailActivity.class);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.btnLogout:
                logout();
                break;
            case R.id.linCache:
                showClearCacheDialog();
                break;
        }
    }

    private void showClearCacheDialog() {
        // Nothing happens unless the positive button is pressed; the negative button just closes
        // the dialog.
        new MaterialDialog.Builder(activity)
                .content("确定清除缓存么？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        LoadingDialogs.toggleWaiting(activity);
                        // After 800 ms, toggleWaiting is called again and a second 1000 ms timer
                        // starts. The cache is cleared only when that timer fires, about 1.8 s
                        // after confirming.
                        Observable.timer(800, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        LoadingDialogs.toggleWaiting(activity);
                                        Observable.timer(1000, TimeUnit.MILLISECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        // The progress is dismissed before clearing. The
                                                        // label is set to a fixed 0.0KB rather than measured
                                                        // again.
                                                        LoadingDialogs.dismissProgress(activity);
                                                        CacheUtils.clearCache(activity);
                                                        tvCache.setText("0.0KB");
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .negativeText("取消")
                .show();
    }

    private void logout() {

        // Logout also waits for confirmation; cancelling leaves the session untouched.
        new MaterialDialog.Builder(activity)
                .content("确定注销？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        LoadingDialogs.toggleWaiting(activity);
                        // Logout takes effect after an 800 ms delay, not at once.
                        Observable.timer(800, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        ToastUtils.showLongToast("注销成功");
                                        LoadingDialogs.dismissProgress(activity);
                                        // Both the user session and the stored car are cleared, so
                                        // UserCarStore no longer holds a car for the next screen
                                        // to show.
                                        UserCarStore.logout();
                                        UserCarStore.clearCar();
                                        // MineActivity receives this under request 998, opens
                                        // login and finishes itself. Set before finish so the
                                        // result is delivered.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                    }
                })
                .negativeText("取消")
                .show();
    }
}
