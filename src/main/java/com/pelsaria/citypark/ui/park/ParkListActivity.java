/*
 * Lists the parking lots passed in the "list" extra in a vertical RecyclerView. A tap on a row
 * opens ParkDetailActivity for that park, and the back text closes the screen.
 */
package com.pelsaria.citypark.ui.park;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.adapter.ParkListAdapter;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.entity.ParkInfo;

import java.util.List;

public class ParkListActivity extends BaseActivity {


    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ParkListAdapter adapter;
    /**
     * The list comes only from the intent, and the adapter is built on this same instance.
     */
    private List<ParkInfo> parkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).init();
        parkList = getIntent().getParcelableArrayListExtra("list");
        // Pull-to-refresh is turned off because nothing here reloads the list.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ParkListAdapter(parkList, activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ParkDetailActivity.class);
                // position indexes parkList directly, which is valid because the adapter was built
                // on this same list. ParkDetailActivity reads the park back with
                // getParcelableExtra("info").
                intent.putExtra("info", parkList.get(position));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.tvBack)
    public void onViewClicked() {
        // Closes the screen and returns to whichever activity started it.
        finish();
    }
}
