/*
 * Base activity for screens with a title bar. onCreate sets the layout from getLayoutId, then
 * calls initView, wires the title bar, then calls initData and initListener, in that order.
 */
package com.pelsaria.citypark.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.pelsaria.citypark.R;

public abstract class BaseTitleActivity extends RxAppCompatActivity {

    protected BaseTitleActivity activity;
    protected TextView titleView;
    protected ImageView leftImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId(savedInstanceState));
        initView();
        initTitleBar();
        initData();
        initListener();
    }

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract int getTitleResId();

    private void initTitleBar() {
        // The layout from getLayoutId must contain views with the ids imgLeft and tvTitles;
        // otherwise findViewById returns null and the next calls throw.
        leftImage = findViewById(R.id.imgLeft);
        titleView = findViewById(R.id.tvTitles);
        // getTitleResId must return a string resource id, since setText(int) looks it up as one.
        titleView.setText(getTitleResId());

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    protected abstract void initData();

    protected abstract void initListener();

}
