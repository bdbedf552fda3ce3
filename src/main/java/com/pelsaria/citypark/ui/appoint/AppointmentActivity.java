/*
 * Builds an appointment form from a RecyclerView whose header selects a park and whose footer
 * picks a date and time and submits. Tapping the header toggles the list between empty and the
 * full park list. Tapping a row while the list is open writes that name into the header and
 * collapses it. The footer chains a date picker into a time picker and writes the combined value
 * into dateText. The flags parkExpanded, parkChosen and dateChosen are shared by these listeners.
 */
package com.pelsaria.citypark.ui.appoint;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.adapter.AppointAdapter;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预约页面：选择停车场和预约时间
 */
public class AppointmentActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set only by a row click, and submit refuses until it is true.
     */
    private boolean parkChosen;
    private LinearLayout selectParkLayout;
    private LinearLayout dateLayout;
    private TextView parkNameText;
    private TextView dateText;
    private TextView parkAddressText;
    private TextView parkDetailText;
    private Button submitButton;
    /**
     * True while visibleParks holds the full list. Row clicks are ignored while it is false.
     */
    private boolean parkExpanded;
    private TextView headerRightText;
    private TextView footerRightText;
    /**
     * Set in onTimeSet, so a picked date counts only once a time has been chosen too.
     */
    private boolean dateChosen = false;

    private View headerView;
    private View footerView;
    /**
     * The list given to the adapter. It is either empty or holds every entry of allParks.
     */
    private List<String> visibleParks;
    /**
     * Source list, filled once in setupList with the ten strings "0" to "9".
     */
    private List<String> allParks;
    private AppointAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        ButterKnife.bind(this);
        // setupList creates the adapter that setupItemClick attaches its listener to, so this
        // order is required.
        setupList();
        setupItemClick();
    }

    private void setupItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (parkExpanded) {
                    // Reads the name from visibleParks, which holds the full list while
                    // parkExpanded is true. Clearing it afterwards collapses the list.
                    String parkName = visibleParks.get(position);
                    parkNameText.setVisibility(View.VISIBLE);
                    parkAddressText.setVisibility(View.VISIBLE);
                    parkDetailText.setVisibility(View.VISIBLE);
                    headerRightText.setVisibility(View.GONE);
                    parkNameText.setText(parkName);
                    parkExpanded = false;
                    parkChosen = true;
                    visibleParks.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 数据初始化
     */
    private void setupList() {
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        // Header and footer views must exist before addHeaderView and addFooterView below.
        bindHeaderAndFooter();
        visibleParks = new ArrayList<>();
        allParks = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            allParks.add("" + i);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AppointAdapter(visibleParks, activity);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * header和footer数据的获取
     */
    private void bindHeaderAndFooter() {
        headerView = getLayoutInflater().inflate(R.layout.layout_appointment_header, null);
        selectParkLayout = headerView.findViewById(R.id.linSelectPark);
        parkNameText = headerView.findViewById(R.id.tvParkName);
        parkAddressText = headerView.findViewById(R.id.tvParkAddress);
        parkDetailText = headerView.findViewById(R.id.tvParkDetail);
        headerRightText = headerView.findViewById(R.id.tvHeaderRight);

        footerView = getLayoutInflater().inflate(R.layout.layout_appointment_footer, null);
        dateLayout = footerView.findViewById(R.id.linDate);
        dateText = footerView.findViewById(R.id.tvDate);
        footerRightText = footerView.findViewById(R.id.tvFooterRight);
        submitButton = footerView.findViewById(R.id.btnSubmit);

        // Each view gets its own ViewClickListener, and the shared onClick tells them apart by
        // view id.
        selectParkLayout.setOnClickListener(new ViewClickListener());
        dateLayout.setOnClickListener(new ViewClickListener());
        submitButton.setOnClickListener(new ViewClickListener());
    }

    @OnClick(R.id.tvBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * 显示预约的时间选择
     */
    private void showDatePicker() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show(getFragmentManager(), "");
    }

    /**
     * 日期选择回调，选完日期后接着选择时间
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        String day;
        // dayOfMonth under 10 gets a leading zero, so 5 becomes "05".
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = String.valueOf(dayOfMonth);
        }

        String month;
        // monthOfYear is zero-based: 8 becomes "09" and 9 becomes "10".
        if (monthOfYear < 9) {
            month = "0" + (monthOfYear + 1);
        } else {
            month = String.valueOf(monthOfYear + 1);
        }

        String dateString = year + "-" + month + "-" + day;


        // The date string travels as the time picker's fragment tag, and onTimeSet reads it back
        // with getTag(). The 24-hour picker is set non-cancelable, so back or outside taps do not
        // dismiss it.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                this,
                true);
        timePickerDialog.setCancelable(false);
        timePickerDialog.show(getFragmentManager(), dateString);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        String hour;
        if (hourOfDay < 10) {
            hour = "0" + hourOfDay;
        } else {
            hour = String.valueOf(hourOfDay);
        }

        String min;
        if (minute < 10) {
            min = "0" + minute;
        } else {
            min = String.valueOf(minute);
        }
        // Hour 7 and minute 3 give "07:03", so the text reads as the date, a space and then the
        // time.
        footerRightText.setVisibility(View.GONE);
        dateChosen = true;
        dateText.setText(view.getTag() + " " + hour + ":" + min);
    }

    /**
     * 布局文件点击监听器
     */
    class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linSelectPark:
                    // Opening adds every park to visibleParks and closing empties it. Either way
                    // the adapter is refreshed.
                    if (!parkExpanded) {
                        parkExpanded = true;
                        visibleParks.addAll(allParks);
                    } else {
                        parkExpanded = false;
                        visibleParks.clear();
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.linDate:
                    showDatePicker();
                    break;
                case R.id.btnSubmit:
                    // The park is checked first, so with neither chosen only the park hint
                    // appears.
                    if (!parkChosen) {
                        ToastUtils.showToast(R.string.appointment_park_hint);
                    } else if (!dateChosen) {
                        ToastUtils.showToast(R.string.appointment_date_hint);
                    } else {
                        ToastUtils.showToast(R.string.appointment_successful);
                        finish();
                    }
                    break;
            }
        }
    }
}
