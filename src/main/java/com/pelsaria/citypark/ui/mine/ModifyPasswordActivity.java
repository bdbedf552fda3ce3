/*
 * Lets a signed-in user set a new password. Two fields are checked locally, and only if every
 * check passes is the pair sent to the user service; on success a toast is shown and the screen
 * closes. The layout, title and view binding are supplied through BaseTitleActivity's hooks.
 */
package com.pelsaria.citypark.ui.mine;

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
import com.pelsaria.citypark.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyPasswordActivity extends BaseTitleActivity {

    @BindView(R.id.editNewPwd)
    EditText editNewPwd;
    @BindView(R.id.editConfirmPwd)
    EditText editConfirmPwd;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;


    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        // Layout supplied to the base class, which provides the title bar using getTitleResId.
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        // The bound fields and the confirm click handler are usable only after this binding runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.settings_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.btnConfirm)
    public void onViewClicked() {
        // All validation and the request itself happen in changePassword.
        changePassword();
    }

    private void changePassword() {
        String newPwd = editNewPwd.getText().toString();

        String confirmPwd = editConfirmPwd.getText().toString();
        // Checks run in order and stop at the first failure, each with its own toast: empty new
        // password, empty confirmation, length, then mismatch.
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(R.string.hint_new_password);
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToast(R.string.hint_confirm_new_password);
            return;
        }
        // Both lengths must lie between 6 and 12 inclusive. For example, a 5- or 13-character
        // entry fails here even when the two fields match.
        if (newPwd.length() > 12 || newPwd.length() < 6 || confirmPwd.length() > 12 || confirmPwd.length() < 6) {
            ToastUtils.showToast(R.string.hint_input_password);
            return;
        }
        // Content is compared only after the lengths pass, so a mismatch toast means both entries
        // had valid lengths.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showToast(R.string.hint_password_inconsistent);
            return;
        }
        // Sends both entries as typed, on the io scheduler, with the result delivered on the main
        // thread.
        ApiClient.getUserService()
                .modifyPassword(newPwd, confirmPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSimpleObserver(activity) {

                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.settings_password_success);
                        // Closes only on success; a failed request keeps the screen and the typed
                        // text.
                        ModifyPasswordActivity.this.activity.finish();
                    }

                    // Token errors get no handling specific to this screen.
                    @Override
                    protected void onTokenError() {

                    }
                });
    }
}
