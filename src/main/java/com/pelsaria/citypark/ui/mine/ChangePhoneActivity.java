/*
 * Lets a logged-in user replace their bound phone number. The screen shows the current number from
 * UserCarStore and enables the get-code view while PhoneValidator accepts the typed number and no
 * countdown is running. Requesting a code starts a 60-to-0 countdown, with the counting flag
 * raised for its whole length, and asks the server to send an SMS. Confirming sends the new number
 * and code to the server. On success it writes the new number into the stored user info and
 * finishes the activity.
 */
package com.pelsaria.citypark.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseTitleActivity;
import com.pelsaria.citypark.entity.UserInfo;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseSimpleObserver;
import com.pelsaria.citypark.utils.PhoneValidator;
import com.pelsaria.citypark.utils.ToastUtils;
import com.pelsaria.citypark.utils.data.UserCarStore;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 修改手机号
 */
public class ChangePhoneActivity extends BaseTitleActivity {

    private static int codeLength = 4;
    @BindView(R.id.tvCurrentPhone)
    TextView tvCurrentPhone;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    /**
     * Written by the phone watcher whenever the phone field changes.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;
    /**
     * True from the moment the countdown is subscribed until its onComplete runs. The phone
     * watcher reads it, so editing the number cannot turn the get-code view back on in
     * mid-countdown.
     */
    private boolean counting = false;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_chage_phone;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.settings_phone;
    }

    @Override
    protected void initData() {
        // Needs user info to be already stored: the current mobile number from UserCarStore is put
        // into the current_phone format string.
        String current = getResources().getString(R.string.current_phone, UserCarStore.getUserInfo().getMobile());
        tvCurrentPhone.setText(current);
    }

    @Override
    protected void initListener() {
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The get-code button is enabled only while PhoneValidator accepts the text and no
                // countdown runs.
                if (PhoneValidator.isPhoneNumber(editable)) {
                    // For example, if a valid number is typed while counting is true, the view
                    // keeps the disabled style and stays disabled; once counting is false, the
                    // same number enables it.
                    tvGetCode.setBackgroundResource(counting ? R.drawable.shape_rectangle_gray_disable : R.drawable.shape_rectangle_gray_enable);
                    tvGetCode.setEnabled(!counting);
                    phoneValid = true;
                } else {
                    tvGetCode.setBackgroundResource(R.drawable.shape_rectangle_gray_disable);
                    tvGetCode.setEnabled(false);
                    phoneValid = false;
                }
            }
        });
    }

    /**
     * Both views share one handler, which dispatches on the view id. tvGetCode goes to
     * requestSmsCode, which requests the SMS code.
     */
    @OnClick({R.id.tvGetCode, R.id.btnConfirm})
    public void onViewClicked(View view) {
        // Both clickable views go to this handler: the get-code view requests a code and the
        // confirm button submits the change.
        switch (view.getId()) {
            // 获取验证码
            case R.id.tvGetCode:
                requestSmsCode();
                break;
            // 确认修改
            case R.id.btnConfirm:
                changePhone();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        String phone = editPhone.getText().toString();
        // 验证手机号
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.login_phone_hint);
            return;
        }
        /**
         * 验证码获取按钮倒计时
         */
        // 总的倒计时时间
        final int count = 60;
        // Emits 61 ticks, one per second starting at once, which the map turns into 60 down to 0.
        // The stream is ended at the activity's DESTROY event.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return count - aLong;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Raised before the first tick so that the phone watcher sees the
                        // countdown as running straight away.
                        counting = true;
                        // 设置为不可用
                        tvGetCode.setEnabled(false);
                        // 设置为不可用样式
                        tvGetCode.setBackgroundResource(R.drawable.shape_rectangle_gray_disable);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        showCountdown(aLong);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        // Lowering the flag before re-enabling the view means that later edits to
                        // the phone field control the view again.
                        counting = false;
                        // 设置为可用
                        tvGetCode.setEnabled(true);
                        // 清空计数文字提示
                        tvGetCode.setText(R.string.get_code);
                        // 设置为可用样式
                        tvGetCode.setBackgroundResource(R.drawable.shape_rectangle_gray_enable);
                    }

                    /**
                     * 显示倒计时
                     *
                     * @param time
                     */
                    public void showCountdown(Long time) {
                        // The remaining seconds are put into the hint_get_code format string.
                        String text = getResources().getString(R.string.hint_get_code, "" + time);
                        tvGetCode.setText(text);
                    }
                });

        /**
         * 1. 请求服务器发送验证码
         */

        ApiClient.getUserService().sendSmsCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSimpleObserver(activity) {
                    // The request is tied to the activity's lifecycle through bindUntilEvent. A
                    // success only shows a toast; the countdown runs on its own either way.
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.get_code_success);
                    }

                    @Override
                    protected void onTokenError() {

                    }
                });
    }

    /**
     * 修改绑定手机号
     */
    private void changePhone() {
        // Both fields must be non-empty. The phone format is not re-checked here.
        String phone = editPhone.getText().toString();
        String code = editCode.getText().toString();
        // 验证手机号是否为空
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.login_phone_hint);
            return;
        }
        // 验证码不能为空
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.login_phone_code);
            return;
        }
        // 进行绑定
        ApiClient.getUserService().changePhone(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSimpleObserver(activity) {
                    // Only after the server accepts the change is the stored user info updated
                    // with the new number and saved back, so the local copy matches the server.
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.settings_phone_success);
                        // 修改本地用户的手机号
                        UserInfo userInfo = UserCarStore.getUserInfo();
                        userInfo.setMobile(phone);
                        UserCarStore.saveUserInfo(userInfo);

                        activity.finish();
                    }

                    @Override
                    protected void onTokenError() {

                    }
                });
    }
}
