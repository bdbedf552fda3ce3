/*
 * Profile screen showing the signed-in user's name, avatar and default car, all read from
 * UserCarStore. onCreate fetches user info from the server, and the handler writes the user and
 * the default car into UserCarStore and then redraws through refreshUi. onResume also redraws from
 * the store, so returning from other screens shows the latest stored state. Clicks open login, car
 * add or car list, or settings, and onActivityResult reacts to their results by refetching,
 * redrawing or sending the user to login. The hasNoCar flag, set only in refreshUi, decides which
 * car screen the button opens.
 */
package com.pelsaria.citypark.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.entity.UserInfo;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.ui.login.LoginActivity;
import com.pelsaria.citypark.ui.mine.car.CarAddActivity;
import com.pelsaria.citypark.ui.mine.car.CarListActivity;
import com.pelsaria.citypark.utils.data.UserCarStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineActivity extends BaseActivity {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvCarNone)
    TextView tvCarNone;
    @BindView(R.id.tvCarPai)
    TextView tvCarPai;
    @BindView(R.id.ivCarType)
    ImageView ivCarType;
    @BindView(R.id.tvCarNumber)
    TextView tvCarNumber;
    @BindView(R.id.rlCarViewNumber)
    RelativeLayout rlCarViewNumber;

    @BindView(R.id.tvVerifyType)
    TextView tvVerifyType;
    @BindView(R.id.tvVerifyInfo)
    TextView tvVerifyInfo;
    @BindView(R.id.rlCarViewVerify)
    RelativeLayout rlCarViewVerify;
    @BindView(R.id.btnMoreCarInfo)
    TextView btnMoreCarInfo;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stays true until refreshUi finds a stored car. It starts true, so a click before the first
     * redraw opens the add-car screen.
     */
    private boolean hasNoCar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The result arrives later on the main thread. Until then, the refreshUi call from
        // onResume shows whatever UserCarStore already held.
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to the screen, not only on first start.
        refreshUi();
    }

    @OnClick({R.id.ivIcon, R.id.btnMoreCarInfo, R.id.tvBack, R.id.tvSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivIcon:
                // The avatar acts as a login button only while signed out; when signed in, the
                // click does nothing.
                if (!UserCarStore.getUserInfo().getIsLogin()) {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.btnMoreCarInfo:
                if (UserCarStore.getUserInfo().getIsLogin()) {
                    // Request 412 opens add-car when no car is stored, and 222 opens the car list
                    // otherwise. onActivityResult handles both the same way.
                    if (hasNoCar) {
                        startActivityForResult(new Intent(activity, CarAddActivity.class), 412);
                    } else {
                        startActivityForResult(new Intent(activity, CarListActivity.class), 222);
                    }
                }
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvSetting:
                if (UserCarStore.getUserInfo().getIsLogin()) {
                    // SettingActivity returns RESULT_OK after logout, which onActivityResult
                    // handles under 998.
                    startActivityForResult(new Intent(activity, SettingActivity.class), 998);
                }
                break;
        }
    }

    private void refreshUi() {
        // Every branch below sets hasNoCar, so the flag always matches what this redraw shows.
        if (UserCarStore.getUserInfo().getIsLogin()) {
            tvUserName.setText(UserCarStore.getUserInfo().getNickname());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_icon)
                    .error(R.mipmap.ic_icon);
            Glide.with(activity)
                    .load(UserCarStore.getUserInfo().getAvatar())
                    .apply(options)
                    .into(ivIcon);
            // The car section is filled only when the store holds a car. Otherwise the placeholder
            // text and the add label are shown.
            if (UserCarStore.getCar() != null) {
                tvCarNone.setVisibility(View.GONE);
                rlCarViewNumber.setVisibility(View.VISIBLE);
                rlCarViewVerify.setVisibility(View.VISIBLE);
                btnMoreCarInfo.setText(R.string.more);
                hasNoCar = false;
                // The plate is shown as prefix followed by number, joined with no separator.
                tvCarNumber.setText(UserCarStore.getCar().getPrefix() + UserCarStore.getCar().getNumber());
                // Plate colour follows type 1 to 4. Any other type leaves the text and background
                // from the previous redraw in place.
                switch (UserCarStore.getCar().getType()) {
                    case 1:
                        tvCarPai.setText(R.string.blue_card);
                        tvCarPai.setBackgroundResource(R.color.blue);
                        break;
                    case 2:
                        tvCarPai.setText(R.string.yellow_card);
                        tvCarPai.setBackgroundResource(R.color.yellow);
                        break;
                    case 3:
                        tvCarPai.setText(R.string.black_card);
                        tvCarPai.setBackgroundResource(R.color.black);
                        break;
                    case 4:
                        tvCarPai.setText(R.string.green_card);
                        tvCarPai.setBackgroundResource(R.color.green);
                        break;
                }
                // Power 1 shows the petrol icon and 2 the electric one; other values keep the
                // current image.
                switch (UserCarStore.getCar().getPower()) {
                    case 1:
                        ivCarType.setBackgroundResource(R.mipmap.ic_petrol_car);
                        break;
                    case 2:
                        ivCarType.setBackgroundResource(R.mipmap.ic_electric_car);
                        break;
                }
                // is_valid == 1 selects the validated strings; any other value shows the
                // not-validated string in both views.
                tvVerifyInfo.setText(UserCarStore.getCar().getIs_valid() == 1 ? R.string.my_car_validate_transgress : R.string.my_car_not_validate);
                tvVerifyType.setText(UserCarStore.getCar().getIs_valid() == 1 ? R.string.my_car_has_validate : R.string.my_car_not_validate);
            } else {
                tvCarNone.setVisibility(View.VISIBLE);
                rlCarViewNumber.setVisibility(View.GONE);
                rlCarViewVerify.setVisibility(View.GONE);
                btnMoreCarInfo.setText(R.string.add);
                hasNoCar = true;
            }
        } else {
            // Signed-out state shows an empty name and the login icon, and resets the car section
            // as when no car is stored.
            tvUserName.setText("");
            ivIcon.setImageResource(R.mipmap.ic_me_login);
            tvCarNone.setVisibility(View.VISIBLE);
            rlCarViewNumber.setVisibility(View.GONE);
            rlCarViewVerify.setVisibility(View.GONE);
            btnMoreCarInfo.setText(R.string.add);
            hasNoCar = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from either car screen triggers an update. A cancel leaves the screen as
        // onResume drew it.
        if (requestCode == 412 || requestCode == 222) {
            if (resultCode == RESULT_OK) {
                // When signed in, refetch so the store picks up the changed cars. When signed out,
                // just redraw from the store.
                if (UserCarStore.getUserInfo().getIsLogin()) {
                    loadUserInfo();
                }else {
                    refreshUi();
                }
            }
        }
        // Settings returned after logout, so open login and close this screen.
        if (requestCode == 998 && resultCode == RESULT_OK) {
            startActivity(new Intent(activity, LoginActivity.class));
            finish();
        }

    }

    private void loadUserInfo() {
        ApiClient.getUserService()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseResultObserver(activity) {
                    @Override
                    protected void onEmptyData() {

                    }

                    @Override
                    protected void onData(Object o) {
                        handleUserInfo((UserInfo) o);
                    }

                    protected void handleUserInfo(UserInfo user) {
                        // Marked as logged in before it is saved, since refreshUi branches on this
                        // flag read back from the store.
                        user.setIsLogin(true);
                        // A null or empty car list clears the stored car.
                        if (user.getCar() != null) {
                            Log.d("MineActivity", "onSuccess: 111111111111");
                            if (user.getCar().size() == 0) {
                                UserCarStore.clearCar();
                            } else {
                                // Each car with is_default == 1 is saved in turn, so if several
                                // are flagged, the last one saved remains. If none are flagged,
                                // the stored car is left as it was.
                                for (Car car : user.getCar()) {
                                    if (car.getIs_default() == 1) {
                                        UserCarStore.saveCar(car);
                                    }
                                }
                            }
                        } else {
                            UserCarStore.clearCar();
                        }
                        // The user is saved after the car, so that refreshUi below reads both
                        // updated values.
                        UserCarStore.saveUserInfo(user);
                        refreshUi();
                    }
                });
    }


}
