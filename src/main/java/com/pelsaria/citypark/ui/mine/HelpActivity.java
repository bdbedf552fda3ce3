/*
 * Shows the help menu. Each of the five entries opens HelpDetailActivity with a different type
 * number in the intent, from 1 to 5.
 */
package com.pelsaria.citypark.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseTitleActivity;

/**
 * 帮助页(使用说明)
 */
public class HelpActivity extends BaseTitleActivity {

    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvCar)
    TextView tvCar;
    @BindView(R.id.tvPrefer)
    TextView tvPrefer;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.settings_help;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tvOrder, R.id.tvPay, R.id.tvBalance, R.id.tvCar, R.id.tvPrefer})
    public void onViewClicked(View view) {
        // Maps each entry to a fixed type: tvOrder gives 1, tvPay 2, tvBalance 3, tvCar 4 and
        // tvPrefer 5. HelpDetailActivity reads this value from the extras.
        switch (view.getId()) {
            case R.id.tvOrder:
                openHelpDetail(1);
                break;
            case R.id.tvPay:
                openHelpDetail(2);
                break;
            case R.id.tvBalance:
                openHelpDetail(3);
                break;
            case R.id.tvCar:
                openHelpDetail(4);
                break;
            case R.id.tvPrefer:
                openHelpDetail(5);
                break;
        }
    }

    /**
     * 打开使用说明详情界面
     * @param type 说明类型
     */
    private void openHelpDetail(int type) {
        // The type goes under the extra key "type", so the receiving activity has to read that
        // same key.
        Intent intent = new Intent(activity, HelpDetailActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
