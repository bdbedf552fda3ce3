/*
 * Runs the log-in-by-SMS screen: the user types a phone number, requests a verification code, then
 * logs in with the number and the code. Two text watchers keep the phoneValid and codeValid flags
 * up to date and enable the login button only when both are true. A click on the get-code view
 * starts a 60-to-0 countdown on that view and, at the same time, asks the server to send the code.
 * A successful login marks the returned user as logged in, stores the user's default car and the
 * user info, and then finishes the hosting activity.
 */
package com.pelsaria.citypark.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseFragment;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.entity.UserInfo;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.network.BaseSimpleObserver;
import com.pelsaria.citypark.utils.LoadingDialogs;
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

public class LoginBySMSFragment extends BaseFragment {

    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    /**
     * Written only by the phone watcher. Both watchers read it, together with codeValid, to decide
     * whether the login button is enabled.
     */
    private boolean phoneValid = false;
    /**
     * Written only by the code watcher. It is true only while the code field holds exactly six
     * characters.
     */
    private boolean codeValid = false;

    public static LoginBySMSFragment newInstance() {
        return new LoginBySMSFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_login_by_sms, viewGroup, false);
    }

    @Override
    protected void initView(View view) {
        // The watchers added in initListener and the click handlers use these fields, so the views
        // must be bound before any of them runs.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {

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
                // Re-checked on every edit. For example, deleting one digit from an accepted
                // number disables the get-code view again and clears phoneValid.
                if (PhoneValidator.isPhoneNumber(editable)) {
                    tvGetCode.setBackgroundResource(R.drawable.shape_rectangle_gray_enable);
                    tvGetCode.setEnabled(true);
                    phoneValid = true;
                } else {
                    tvGetCode.setBackgroundResource(R.drawable.shape_rectangle_gray_disable);
                    tvGetCode.setEnabled(false);
                    phoneValid = false;
                }
                // 如果手机号和验证码合法,登录按钮才会启用
                if (phoneValid && codeValid) {
                    btnLogin.setBackgroundResource(R.drawable.shape_rectangle_gray_enable);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.shape_rectangle_gray_disable_half);
                    btnLogin.setEnabled(false);
                }
            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 验证码有效性
                if (editable.length() != 6) {
                    codeValid = false;
                } else {
                    codeValid = true;
                }
                // 如果手机号和验证码合法,登录按钮才会启用
                if (phoneValid && codeValid) {
                    btnLogin.setBackgroundResource(R.drawable.shape_rectangle_gray_enable);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.shape_rectangle_gray_disable_half);
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.tvGetCode, R.id.btnLogin})
    public void onViewClicked(View view) {
        // The get-code view and the login button share this single handler, which dispatches on
        // the id of the clicked view.
        switch (view.getId()) {
            // 获取验证码
            case R.id.tvGetCode:
                requestSmsCode();
                break;
            // 登录
            case R.id.btnLogin:
                login();
                break;
        }
    }

    /**
     * 验证码登录
     */
    private void login() {
        // The button state is checked again here. The phone must pass PhoneValidator, but the code
        // only has to be non-empty, which is looser than the six-character rule that enables the
        // button.
        String phone = editPhone.getText().toString();
        String code = editCode.getText().toString();
        // 验证手机有效性
        if (!PhoneValidator.isPhoneNumber(phone)) {
            ToastUtils.showToast(R.string.login_phone_hint);
            return;
        }
        // 验证码不能为空
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.login_phone_code);
            return;
        }
        // 将手机号和验证码提交到后台, 进行匹配验证
        LoadingDialogs.toggleWaiting(activity);
        // The network call runs on an io thread, and its result is delivered on the main thread,
        // where onData may touch views and finish the activity.
        ApiClient.getUserService()
                .login(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<UserInfo>(activity) {
                    @Override
                    protected void onData(UserInfo data) {
                        onLoginSuccess(data);
                    }

                    @Override
                    protected void onEmptyData() {

                    }

                    /**
                     * 登录成功
                     *
                     * 1. 设置登录标记
                     * 2. 保存默认车辆
                     * 3. 保存用户信息
                     * @param userInfo
                     */
                    protected void onLoginSuccess(UserInfo userInfo){
                        // 设置登录状态为已登录
                        userInfo.setIsLogin(true);
                        // 获取默认车辆
                        if (userInfo.getCar() != null) {
                            // A null car list skips this loop, and the user info is still saved.
                            // An empty list simply saves no car.
                            for (Car car : userInfo.getCar()) {
                                // 找出默认车辆并保存
                                if (car.getIs_default()==1) {
                                    // saveCar is called for each car whose is_default equals 1. If
                                    // several cars are marked, each one is passed to the store in
                                    // list order.
                                    UserCarStore.saveCar(car);
                                }
                            }
                        }
                        // 保存用户信息
                        UserCarStore.saveUserInfo(userInfo);
                        // 关闭界面
                        activity.finish();
                    }
                });
    }


    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // Nothing starts, neither the countdown nor the request, unless the typed number passes
        // PhoneValidator. A failing number only shows a toast.
        String phone = editPhone.getText().toString();
        if (!PhoneValidator.isPhoneNumber(phone)) {
            ToastUtils.showToast(R.string.login_phone_right_hint);
            return;
        }
        /**
         * 验证码获取按钮倒计时
         */
        // 总的倒计时时间
        final int count = 60;
        // interval(0, 1s) emits 0, 1, 2 and so on, starting at once; take(61) keeps ticks 0
        // through 60. The map below turns them into 60, 59, down to 0, so the view shows 61 values
        // over about 60 seconds before it completes. bindUntilEvent ends the stream at the
        // fragment's DESTROY event.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Turns the elapsed ticks into the seconds left. Tick 0 gives 60 and tick
                        // 60 gives 0.
                        return count - aLong;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs when the chain is subscribed, before the first tick arrives, so the
                    // get-code view is disabled as soon as it is clicked.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // 设置为不可用
                        tvGetCode.setEnabled(false);
                        // 设置为不可用样式
                        tvGetCode.setBackgroundResource(R.drawable.shape_rectangle_gray_disable);
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick arrives on the main thread because of observeOn, so setting
                        // the text here happens on the UI thread.
                        showCountdown(aLong);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    // Runs after the tick that shows 0. It restores the view's text, style and
                    // enabled state, ready for another request.
                    @Override
                    public void onComplete() {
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
                        // The remaining seconds are put into the hint_get_code format string as
                        // text.
                        String text = getResources().getString(R.string.hint_get_code, "" + time);
                        tvGetCode.setText(text);
                    }
                });

        /**
         * 请求发送短信验证码
         */
        ApiClient.getUserService().sendSmsCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSimpleObserver(activity) {
                    // The countdown above starts when it is subscribed and does not wait for this
                    // request, so it keeps running whatever the server replies. This callback only
                    // shows the success toast.
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.get_code_success);
                    }

                    @Override
                    protected void onTokenError() {

                    }
                });
    }
}
