/*
 * Shows one car's traffic violations from what the caller passes in. start puts a Parcelable
 * PeccancyData and the plate text into the Intent, and onCreate reads both back. It fills the
 * totals line and adds one TextView per violation to a LinearLayout. Nothing is fetched here, so
 * the screen shows exactly what was passed.
 */
package com.pelsaria.citypark.ui.appoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.entity.Peccancy;
import com.pelsaria.citypark.entity.PeccancyData;

/**
 * 违章详情：车牌、违章合计（次数、罚款、扣分）和每一条违章
 */
public class TrafficDetailActivity extends BaseActivity {

    public static void start(Context context, PeccancyData data, String plate) {
        Intent starter = new Intent(context, TrafficDetailActivity.class);
        // These extra keys must match the ones onCreate reads back.
        starter.putExtra("peccancyData", data);
        starter.putExtra("plate", plate);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // ImmersionBar places the toolbar below the status bar before it becomes the action bar.
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PeccancyData data = getIntent().getParcelableExtra("peccancyData");
        ((TextView) findViewById(R.id.tvPlate)).setText(getIntent().getStringExtra("plate"));
        // The totals are shown as the server sent them (see PeccancyData).
        ((TextView) findViewById(R.id.tvTotal)).setText(getString(R.string.traffic_total,
                data.getTotalCount(), data.getTotalMoney(), data.getTotalFen()));

        // A null list (none sent) shows no rows.
        LinearLayout linPeccancy = findViewById(R.id.linPeccancy);
        if (data.getList() != null) {
            for (Peccancy peccancy : data.getList()) {
                TextView item = new TextView(this);
                // Padding is in pixels, 24 above and below each row, so rows look tighter on
                // denser screens.
                item.setPadding(0, 24, 0, 24);
                // traffic_item takes five arguments in this order: time, place, reason, fine,
                // points.
                item.setText(getString(R.string.traffic_item, peccancy.getTime(), peccancy.getAddress(),
                        peccancy.getReason(), peccancy.getFine(), peccancy.getPoint()));
                linPeccancy.addView(item);
            }
        }
    }
}
