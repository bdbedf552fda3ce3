/*
 * Adds a new car or edits one passed in as the "carInfo" Parcelable extra. The user picks a power
 * type on two tabs, picks a plate colour, and types the plate using a plate keyboard popup;
 * btnSure then sends the request. initData chooses edit or add mode from the extra. onViewClicked
 * updates the selection state and, on confirm, resets the shared retry budget before calling
 * submitEditCar or submitNewCar. Each submit validates the plate, calls the car service on the io
 * scheduler and handles the reply on the main thread. A token error resubmits after 100 ms while
 * attempts remain.
 */
package com.pelsaria.citypark.ui.mine.car;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseTitleActivity;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseSimpleObserver;
import com.pelsaria.citypark.utils.ToastUtils;
import com.pelsaria.citypark.utils.keyboard.PlateKeyboardPopup;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CarAddActivity extends BaseTitleActivity {
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTabPetrol)
    TextView mTvTabPetrol;
    @BindView(R.id.tvTabElectric)
    TextView mTvTabElectric;
    @BindView(R.id.etPlateNO)
    EditText etPlateNO;
    @BindView(R.id.tvYellowCard)
    TextView mYellowCard;
    @BindView(R.id.tvBlueCard)
    TextView mBlueCard;
    @BindView(R.id.tvBlackCard)
    TextView mBlackCard;
    @BindView(R.id.tvGreenCard)
    TextView mGreenCard;
    @BindView(R.id.btnSure)
    TextView btnSure;
    @BindView(R.id.tvTitles)
    TextView tvTitles;
    /**
     * Non-null only in edit mode; submitEditCar reads its id and default flag, so it is called
     * only when this is set.
     */
    private Car car;
    /**
     * Both start at -1 so the first setPowerTab and setCardType calls made from initData always
     * see a change.
     */
    private int powerType = -1;
    private int cardType = -1;

    private PlateKeyboardPopup plateKeyboard;

    /**
     * Either flag makes back navigation and the title-bar back image report RESULT_OK to the
     * caller.
     */
    private boolean cardChanged = false;
    private boolean saved = false;

    // Remaining submit attempts before asking the user to wait
    private static int retryCount = 4;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_car_add;
    }

    @Override
    protected void initView() {
        // Creates the generated CarAddActivity_ViewBinding; the @BindView fields stay null until
        // this runs, and initData relies on them.
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.add_car_info;
    }


    @Override
    protected void initData() {
        car = getIntent().getParcelableExtra("carInfo");
        plateKeyboard = new PlateKeyboardPopup(this);
        // Input to etPlateNO goes through the custom plate keyboard popup.
        plateKeyboard.bindEditTexts(etPlateNO);

        if (car != null) {
            tvTitles.setText(R.string.edit_car_info);
            setPowerTab(car.getPower());
            setCardType(car.getType());
            // The stored prefix and number are joined again for display, and the cursor is placed
            // after the last character.
            etPlateNO.setText(car.getPrefix() + car.getNumber());
            etPlateNO.setSelection(etPlateNO.getText().length());
        } else {
            tvTitles.setText(R.string.add_car_info);
            // Add mode defaults to petrol and the blue plate.
            setPowerTab(1);
            setCardType(1);
        }
        // Mirrors onBackPressed so both exits report the same result.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardChanged || saved) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }


    /**
     * Unhighlights the previous colour before highlighting the new one. Example: going from 1 to 2
     * turns the blue card back to gray_cc and paints the yellow card yellow. Picking the current
     * type resets it and highlights it again, so it stays highlighted. A value outside 1–4 is
     * stored but leaves no card highlighted.
     */
    private void setCardType(int cardType) {
        resetCardColor(this.cardType);

        highlightCardColor(cardType);

        this.cardType = cardType;
    }

    // 1 blue, 2 yellow, 3 black, 4 green
    private void resetCardColor(int cardType) {
        // The starting value of -1 matches no case, so the first call has nothing to reset.
        switch (cardType) {
            case 1:
                mBlueCard.setBackgroundResource(R.color.gray_cc);
                break;
            case 2:
                mYellowCard.setBackgroundResource(R.color.gray_cc);
                break;
            case 3:
                mBlackCard.setBackgroundResource(R.color.gray_cc);
                break;
            case 4:
                mGreenCard.setBackgroundResource(R.color.gray_cc);
                break;

        }
    }

    private void highlightCardColor(int cardType) {
        switch (cardType) {
            case 1:
                mBlueCard.setBackgroundResource(R.color.blue);
                break;
            case 2:
                mYellowCard.setBackgroundResource(R.color.yellow);
                break;
            case 3:
                mBlackCard.setBackgroundResource(R.color.black);
                break;
            case 4:
                mGreenCard.setBackgroundResource(R.color.green);
                break;

        }
    }

    // 1 petrol, 2 electric
    private void setPowerTab(int power) {
        // Repaints only when the value changes; a value other than 1 or 2 is stored but leaves
        // both tabs as they were.
        if (this.powerType != power) {
            this.powerType = power;
            switch (powerType) {
                case 1:
                    mTvTabPetrol.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    mTvTabPetrol.setBackgroundResource(R.drawable.background_tab_left_selected);
                    mTvTabElectric.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_33));
                    mTvTabElectric.setBackgroundResource(R.drawable.background_tab_right_normal);
                    break;
                case 2:
                    mTvTabPetrol.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_33));
                    mTvTabPetrol.setBackgroundResource(R.drawable.background_tab_left_normal);
                    mTvTabElectric.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    mTvTabElectric.setBackgroundResource(R.drawable.background_tab_right_selected);
                    break;
            }
        }
    }

    private void submitEditCar() {
        // The counter drops even when validation fails below, but the confirm press resets it
        // before each first call.
        retryCount--;
        String carNo = etPlateNO.getText().toString().trim().toUpperCase();
        // Edit mode accepts plates of five or more characters; a six-character plate passes here
        // but is rejected by the seven-character check in submitNewCar.
        if (TextUtils.isEmpty(carNo) || carNo.length() < 5) {
            ToastUtils.showToast(R.string.car_number_info);
            return;
        }

        // Splitting and rejoining hands the service the whole trimmed, upper-cased plate; both
        // parts are sent as one string.
        final String carPrefix = carNo.substring(0, 1);
        String number = carNo.substring(1);
        ApiClient.getCarService().editCar(car.getYun_user_media_no_id(), carPrefix + number, cardType, powerType, car.getIs_default())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseSimpleObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.edit_car_info_success);
                        retryCount = 4;
                        saved = true;
                        // Sets the result before finish so the caller sees RESULT_OK.
                        setResult(RESULT_OK);
                        CarAddActivity.this.finish();
                    }

                    @Override
                    protected void onTokenError() {
                        // Retry after a short delay while attempts remain
                        if (retryCount > 0) {
                            // Trace from one confirm press: counts go 4→3 on the first submit, and
                            // each token error with a count above zero schedules another submit.
                            // After the fourth submit the count is 0, so that token error shows
                            // please_request_wait instead, giving at most four requests.
                            // bindUntilEvent(DESTROY) cancels a pending timer if the activity is
                            // destroyed.
                            Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    submitEditCar();
                                }
                            });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                        }
                    }
                });
    }

    /**
     * Same flow as submitEditCar but creates a car, so no existing id or default flag is sent.
     */
    private void submitNewCar() {
        retryCount--;
        String carNo = etPlateNO.getText().toString().trim().toUpperCase();
        // New plates must have at least seven characters after trimming.
        if (TextUtils.isEmpty(carNo) || carNo.length() < 7) {
            ToastUtils.showToast(R.string.car_number_info);
            return;
        }

        final String carPrefix = carNo.substring(0, 1);
        String number = carNo.substring(1);
        ApiClient.getCarService().addCar(carPrefix + number, cardType, powerType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseSimpleObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.add_car_info_successful);
                        retryCount = 4;
                        saved = true;
                        setResult(RESULT_OK);
                        CarAddActivity.this.finish();
                    }

                    @Override
                    protected void onTokenError() {
                        // Retry after a short delay while attempts remain
                        if (retryCount > 0) {
                            Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Shows the count left after the previous attempt, before this
                                    // resubmit lowers it again.
                                    ToastUtils.showToast("第" + retryCount + "次重连");
                                    submitNewCar();
                                }
                            });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (cardChanged || saved) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick({R.id.tvTabPetrol, R.id.tvTabElectric, R.id.tvYellowCard, R.id.tvBlueCard, R.id.tvBlackCard, R.id.tvGreenCard, R.id.btnSure})
    public void onViewClicked(View view) {
        // Card ids map to types as yellow 2, blue 1, black 3, green 4; tabs map petrol to 1 and
        // electric to 2.
        switch (view.getId()) {
            case R.id.tvTabPetrol:
                setPowerTab(1);
                break;
            case R.id.tvTabElectric:
                setPowerTab(2);
                break;
            case R.id.tvYellowCard:
                setCardType(2);
                break;
            case R.id.tvBlueCard:
                setCardType(1);
                break;
            case R.id.tvBlackCard:
                setCardType(3);
                break;
            case R.id.tvGreenCard:
                setCardType(4);
                break;
            case R.id.btnSure:
                // Resetting here gives every confirm press the full four attempts, whatever
                // earlier presses used.
                retryCount = 4;
                if (car != null) {
                    submitEditCar();
                } else {
                    submitNewCar();
                }
                break;
        }
    }
}
