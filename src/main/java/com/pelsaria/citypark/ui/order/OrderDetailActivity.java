/*
 * Shows one parking order opened from OrderActivity, loads its detail from the server and lets the
 * user pay what is owed through Alipay or WeChat. The OrderInfo extra supplies the order id.
 * handleDetail stores the response in orderDetail, picks the paid or unpaid layout, starts a
 * rising park-time counter and totals the cost. The pay button and requestPay read that stored
 * orderDetail, so paying depends on a finished detail load. Both the Alipay result on payHandler
 * and the RxBus string handled in initView end in showPayResult, which closes the screen.
 */
package com.pelsaria.citypark.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.OrderDetail;
import com.pelsaria.citypark.entity.OrderInfo;
import com.pelsaria.citypark.entity.OrderPay;
import com.pelsaria.citypark.utils.DateUtils;
import com.pelsaria.citypark.utils.LoadingDialogs;
import com.pelsaria.citypark.utils.NumberFormatter;
import com.pelsaria.citypark.utils.RxBus;
import com.pelsaria.citypark.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Static handle on the live screen, set in onCreate and set to null again in onDestroy.
     */
    public static OrderDetailActivity instance = null;

    @BindView(R.id.tvBack)
    TextView tvBack;

    @BindView(R.id.tvCraNumber)
    TextView tvCraNumber;

    @BindView(R.id.tvParkName)
    TextView tvParkName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvCost)
    TextView tvCost;

    @BindView(R.id.linAlreadyPay)
    LinearLayout linAlreadyPay;

    @BindView(R.id.tvAlreadyPay)
    TextView tvAlreadyPay;

    @BindView(R.id.linYetPay)
    LinearLayout linYetPay;

    @BindView(R.id.tvYetPay)
    TextView tvYetPay;

    @BindView(R.id.linInputTime)
    LinearLayout linInputTime;

    @BindView(R.id.tvInputTime)
    TextView tvInputTime;

    @BindView(R.id.linPayTime)
    LinearLayout linPayTime;

    @BindView(R.id.tvPayTime)
    TextView tvPayTime;

    @BindView(R.id.linOutTime)
    LinearLayout linOutTime;

    @BindView(R.id.tvOutTime)
    TextView tvOutTime;

    @BindView(R.id.linParkTime)
    LinearLayout linParkTime;

    @BindView(R.id.tvParkTime)
    TextView tvParkTime;

    @BindView(R.id.linPay)
    LinearLayout linPay;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.radioAliPay)
    RadioButton radioAliPay;

    @BindView(R.id.radioWeChat)
    RadioButton radioWeChat;

    @BindView(R.id.radioBalance)
    RadioButton radioBalance;

    @BindView(R.id.btnPay)
    Button btnPay;

    @BindView(R.id.tvCountTime)
    TextView tvCountTime;

    /**
     * Parcelled summary passed in by OrderActivity. Only its park order id is used here.
     */
    private OrderInfo orderInfo;
    /**
     * Latest server detail. It is null until the first handleDetail and is replaced on each
     * reload.
     */
    private OrderDetail orderDetail;
    private IWXAPI wxApi;
    /**
     * Ticker from startParkTimer. It is kept so the next handleDetail can stop it before another
     * one starts.
     */
    private Disposable parkTimerDisposable;
    /**
     * Request body for payOrder, rebuilt on every requestPay call.
     */
    private Map<String, String> payParams;
    // remaining automatic retries before the user is asked to wait
    private static int retryCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        ButterKnife.bind(this);
        instance = this;

        initView();
    }

    private void initView() {
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The key must match the one OrderActivity puts. loadOrderDetail dereferences the result,
        // so this extra is required.
        orderInfo = getIntent().getParcelableExtra("orderInfo");

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Every String posted on RxBus reaches this consumer, but only the exact
        // "ORDER_PAY_SUCCESSFUL" acts. showPayResult(1) then just finishes the screen, and
        // onDestroy ends the subscription.
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.equals("ORDER_PAY_SUCCESSFUL")) showPayResult(1);
            }
        });

        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // This static retry budget is separate from OrderActivity's. Three empty responses in a
        // row are each retried after 100 ms, the fourth shows the wait toast, and handleDetail
        // restores it to 4.
        retryCount--;

        // The waiting dialog raised here is dismissed in handleDetail.
        LoadingDialogs.toggleWaiting(activity);
        ApiClient.getOrderService().getOrderDetail(orderInfo.getParkOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseResultObserver<OrderDetail>(activity) {
                    @Override
                    protected void onData(OrderDetail data) {
                        handleDetail(data);
                    }

                    @Override
                    protected void onEmptyData() {
                        if (retryCount > 0) {
                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long tick) throws Exception {
                                            loadOrderDetail();
                                        }
                                    });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                        }
                    }

                    protected void handleDetail(OrderDetail detail) {
                        retryCount = 4;

                        LoadingDialogs.dismissProgress(activity);

                        // Stored first so that the pay button and requestPay see the newest
                        // figures.
                        orderDetail = detail;
                        // A reload (a retry or an expired order) can reach here with the
                        // previous load's timer still stored, before startParkTimer
                        // replaces the field.
                        if (parkTimerDisposable != null) {
                            parkTimerDisposable.dispose();
                        }
                        // payStatus 1 gets the paid layout: pay controls hidden, entry and exit
                        // times shown, and the park time fixed as the span between them.
                        if (detail.getPayStatus() == 1) {
                            // 全部已支付
                            linPay.setVisibility(View.GONE);
                            btnPay.setVisibility(View.GONE);

                            linYetPay.setVisibility(View.GONE);

                            linAlreadyPay.setVisibility(View.GONE);

                            linPayTime.setVisibility(View.GONE);

                            linInputTime.setVisibility(View.VISIBLE);
                            linOutTime.setVisibility(View.VISIBLE);

                            tvInputTime.setText(DateUtils.formatTimestamp(detail.getInputTime()));
                            tvOutTime.setText(DateUtils.formatTimestamp(detail.getOutputTime()));

                            linParkTime.setVisibility(View.VISIBLE);
                            tvParkTime.setText(DateUtils.formatElapsed(detail.getInputTime(), detail.getOutputTime()));

                        } else {
                            // 存在未支付
                            linInputTime.setVisibility(View.VISIBLE);

                            tvInputTime.setText(DateUtils.formatTimestamp(detail.getInputTime()));

                            // A nonzero payTime marks an earlier payment, so its amount and time
                            // are shown. The remaining amount and pay controls appear only when
                            // shouldPay is non-empty and not "0".
                            if (detail.getPayTime() != 0) {
                                linAlreadyPay.setVisibility(View.VISIBLE);
                                tvAlreadyPay.setText(NumberFormatter.formatChineseYuan(detail.getPaidAmount()));

                                linPayTime.setVisibility(View.VISIBLE);
                                tvPayTime.setText(DateUtils.formatTimestamp(detail.getPayTime()));

                                if (!TextUtils.isEmpty(detail.getShouldPay())) {
                                    if (!detail.getShouldPay().equals("0")) {
                                        linYetPay.setVisibility(View.VISIBLE);
                                        tvYetPay.setText(NumberFormatter.formatChineseYuan(detail.getShouldPay()));
                                        linPay.setVisibility(View.VISIBLE);
                                        btnPay.setVisibility(View.VISIBLE);
                                    } else {
                                        linYetPay.setVisibility(View.GONE);
                                        linPay.setVisibility(View.GONE);
                                        btnPay.setVisibility(View.GONE);
                                    }
                                } else {
                                    linYetPay.setVisibility(View.GONE);
                                    linPay.setVisibility(View.GONE);
                                    btnPay.setVisibility(View.GONE);
                                }
                            } else {
                                // With no earlier payment, the pay controls are shown and every
                                // paid row is hidden.
                                linPay.setVisibility(View.VISIBLE);
                                btnPay.setVisibility(View.VISIBLE);
                                linPayTime.setVisibility(View.GONE);
                                linYetPay.setVisibility(View.GONE);
                                linAlreadyPay.setVisibility(View.GONE);
                            }

                            linParkTime.setVisibility(View.VISIBLE);

                            // This runs after the branch above and can override it. Customer types
                            // 0 and 2 always end with a 00:00 park time and hidden pay controls,
                            // and so does an empty timeCount.
                            if (detail.getCustomerType() == 0 || detail.getCustomerType() == 2) {
                                tvParkTime.setText("00:00");
                                linPay.setVisibility(View.GONE);
                                btnPay.setVisibility(View.GONE);
                            } else {
                                if (TextUtils.isEmpty(detail.getTimeCount())) {
                                    tvParkTime.setText("00:00");
                                    linPay.setVisibility(View.GONE);
                                    btnPay.setVisibility(View.GONE);
                                } else {
                                    // timeCount is read as minutes and turned into seconds for the
                                    // counter, so "15" starts it at 900. parseInt throws on a
                                    // non-numeric value.
                                    startParkTimer(Integer.parseInt(detail.getTimeCount()) * 60);
                                }
                            }

                            // An unpaid order has no exit time to show.
                            linOutTime.setVisibility(View.GONE);
                        }

                        tvCraNumber.setText(detail.getMediaNo());
                        tvParkName.setText(detail.getParkName());
                        // Types 0 and 2 get fixed labels instead of an amount. Any other type
                        // shows paidAmount plus shouldPay, added in BigDecimal so that "5.50" and
                        // "3" give "8.50" with no floating-point rounding.
                        if (detail.getCustomerType() == 0) {
                            tvCost.setText("免费车");
                        } else if (detail.getCustomerType() == 2) {
                            tvCost.setText("月租车");
                        } else {
                            // An empty shouldPay counts as 0, so the cost is then just the paid
                            // amount.
                            String shouldPay = TextUtils.isEmpty(detail.getShouldPay()) ? "0" : detail.getShouldPay();
                            String cost = new BigDecimal(detail.getPaidAmount()).add(new BigDecimal(shouldPay)).toString();
                            tvCost.setText(NumberFormatter.formatChineseYuan(cost));
                        }
                    }
                });
    }

    private void requestPay(final int payWay) {
        // handlePay dismisses this dialog.
        LoadingDialogs.toggleWaiting(activity);
        // Sends nothing until a detail load has set orderDetail.
        if (orderDetail != null) {
            payParams = new HashMap<>();
            // shouldPay falls back to "0", as in the cost total in handleDetail. pay_way is the 1
            // or 2 chosen in onViewClicked.
            payParams.put("park_order_id", orderDetail.getParkOrderId());
            payParams.put("shouldPay", TextUtils.isEmpty(orderDetail.getShouldPay()) ? "0" : orderDetail.getShouldPay());
            payParams.put("pay_way", String.valueOf(payWay));

            ApiClient.getOrderService().payOrder(payParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver<OrderPay>(activity) {
                        @Override
                        protected void onData(OrderPay data) {
                            handlePay(data);
                        }

                        @Override
                        protected void onEmptyData() {
                        }

                        @Override
                        protected void onFailure(BaseResult baseResult) {
                            super.onFailure(baseResult);
                            // On 4017 the detail is reloaded, which refreshes orderDetail and with
                            // it the amount the next payment sends. Other failures get only the
                            // handling in super.onFailure.
                            if (baseResult.getCode() == 4017) {
                                ToastUtils.showToast("订单信息已过期，请刷新");
                                loadOrderDetail();
                            }
                        }

                        protected void handlePay(OrderPay pay) {
                            LoadingDialogs.dismissProgress(activity);
                            // payWay 1 takes the PayTask path. Any other value, which
                            // onViewClicked limits to 2, builds a PayReq.
                            if (payWay == 1) // 支付宝支付
                            {
                                final String order_string = pay.getOrder_string();
                                // payV2 blocks until the payment screen returns, so it runs on a
                                // new thread. The result map comes back through payHandler as
                                // message what 1.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(activity);
                                        Map<String, String> result = alipay.payV2(order_string, true);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        payHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else // 微信支付
                            {
                                // Every PayReq field is copied from the server's OrderPay
                                // response, and the request is sent through the wxApi created in
                                // initView.
                                PayReq req = new PayReq();
                                req.appId = pay.getAppid();
                                req.partnerId = pay.getPartnerid();
                                req.prepayId = pay.getPrepayid();
                                req.nonceStr = pay.getNoncestr();
                                req.timeStamp = pay.getTimestamp();
                                req.packageValue = pay.getPackageX();
                                req.sign = pay.getSign();
                                req.extData = "app data";
                                wxApi.sendReq(req);
                            }
                        }
                    });
        }
    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there and
     * can touch views and dialogs.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String, String> map = (Map<String, String>)msg.obj;
                    // Only a resultStatus of "9000" is taken as success and leads to
                    // showPayResult(2). Any other status shows the failure toast.
                    String code = map.get("resultStatus");
                    if (TextUtils.equals(code, "9000")) {
                        showPayResult(2);
                    } else {
                        ToastUtils.showToast("支付失败");
                    }
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.tvBack, R.id.btnPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.btnPay:
                // Paying needs an amount other than "0" and a checked Alipay or WeChat radio.
                // Choosing radioBalance, or nothing, sends no request.
                if (!orderDetail.getAmount().equals("0")) {
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radioAliPay) {
                        requestPay(1);
                    }
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radioWeChat) {
                        requestPay(2);
                    }
                }
                break;
        }
    }

    private void showPayResult(final int payResult) {
        // Result 1 closes the screen at once. Result 2 first shows a confirmation dialog and
        // closes when its button is pressed.
        if (payResult == 1) {
            finish();
        }

        if (payResult == 2) {
            // The dialog is built after a 100 ms timer, on the main thread where dialogs must be
            // shown.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            new MaterialDialog.Builder(OrderDetailActivity.this)
                                    .content("支付成功，请在规定时间内离场")
                                    .positiveText("好的")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            finish();
                                        }
                                    }).show();
                        }
                    });
        }
    }

    /**
     * Shows startSeconds plus the tick value through formatDuration, so the figure rises from
     * startSeconds: with startSeconds 900 and tick 5 it shows formatDuration(905). It is bound to the
     * lifecycle, so it ends with the activity.
     */
    private void startParkTimer(final int startSeconds) {
        // interval emits 0 right away, so the starting value shows without waiting a second. The
        // Disposable is kept so handleDetail can stop this ticker on a reload.
        parkTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        tvParkTime.setText(DateUtils.formatDuration(startSeconds + tick.intValue()));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer points at this destroyed activity.
        instance = null;
        // Pairs with the RxBus subscribe made in initView.
        RxBus.getInstance().unsubscribe();
    }
}
