/*
 * Shows an ad image for three seconds and then moves to MainActivity. onCreate binds the single
 * ImageView and then starts two independent Rx chains. The first is a 3000 ms timer that opens
 * MainActivity and finishes this screen. The second is a user-service request whose UpdateAndAd
 * result is loaded into the ImageView with Glide. The timer does not wait for the request, so the
 * ad appears only if it arrives in time.
 */
package com.pelsaria.citypark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.entity.UpdateAndAd;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AdActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        // Binding must come after setContentView so the lookup of R.id.iv finds the inflated view;
        // until then iv is null.
        ButterKnife.bind(this);

        // Open the main screen once the ad has been shown for a while
        Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The timer emits a single value after 3000 ms. observeOn hands it to the
                        // main thread, where startActivity and finish must run, and finish removes
                        // this screen so going back does not return to it.
                        Intent intent = new Intent(activity, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

        // Runs alongside the timer, not after it, so a slow response is simply cut off when the
        // timer moves on.
        ApiClient.getUserService()
                .getUpdateAndAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseResultObserver(activity) {
                    @Override
                    protected void onData(Object data) {
                        // The observer delivers an untyped Object, so this relies on
                        // getUpdateAndAd producing an UpdateAndAd.
                        showAd((UpdateAndAd) data);
                    }

                    // With no ad data the image view keeps whatever the layout gives it.
                    @Override
                    protected void onEmptyData() {

                    }

                    protected void showAd(UpdateAndAd data) {
                        // The same drawable is used while loading and on failure, so a bad image
                        // URL leaves the placeholder showing.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder);
                        Glide.with(activity)
                                .load(data.getAd_img())
                                .apply(options)
                                .into(iv);
                    }

                });


    }
}
