/*
 * Shows the user's rent applications as a list paged ten at a time, with pull-to-refresh,
 * load-more, and per-row cancel and pay actions. Every fetch goes through loadOrders. It runs on
 * start, on swipe, on load-more, after an Alipay result with status "9000", and when the string
 * "RENT_PAY_SUCCESSFUL" arrives over RxBus. The page field and the two static retry counters carry
 * state from one request to the next. Empty list data and token errors on cancel are retried after
 * 100 ms until their counter runs out. Paying first asks the server for pay parameters, then hands
 * them to Alipay on a worker thread, with the result coming back through payHandler, or to WeChat
 * through wxApi.
 */
package com.pelsaria.citypark.ui.rent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.adapter.RentAdapter;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.network.BaseSimpleObserver;
import com.pelsaria.citypark.entity.BaseList;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.OrderPay;
import com.pelsaria.citypark.entity.RentApply;
import com.pelsaria.citypark.utils.LoadingDialogs;
import com.pelsaria.citypark.utils.RxBus;
import com.pelsaria.citypark.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RentOrderListActivity extends BaseActivity {

    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The same list object is passed to RentAdapter and is never reassigned, only cleared and
     * refilled. What the adapter shows is therefore this list after the matching notify call.
     */
    private List<RentApply> orders;
    private RentAdapter adapter;
    /**
     * 1-based number of the page most recently requested. loadOrders moves it before sending and
     * sets it back to the previous value when the request fails.
     */
    private int page = 1;

    /**
     * Created in onCreate and used only to send WeChat pay requests.
     */
    private IWXAPI wxApi;

    // Remaining automatic retries; reset to 4 when a load succeeds or gives up
    private static int listRetryCount = 4;
    /**
     * Counts attempts, not successes; each cancel tap starts it afresh. Only a token error triggers
     * a retry.
     */
    private static int cancelRetryCount = 4;

    /**
     * Public static handle to the live activity. It is set in onCreate and set back to null in
     * onDestroy.
     */
    public static RentOrderListActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        instance = this;
        orders = new ArrayList<>();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter holds orders itself, so later edits to orders need only a notify call, with
        // no new list.
        adapter = new RentAdapter(orders, activity);
        recyclerView.setAdapter(adapter);
        setupListeners();
    }

    private void setupListeners() {
        // The first load shows the spinner by hand, because a programmatic call does not trigger
        // onRefresh.
        swipeRefreshLayout.setRefreshing(true);
        loadOrders(true);
        // Any other string on the bus is ignored. Only the pay-success event reloads page 1 with
        // the spinner showing.
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.equals("RENT_PAY_SUCCESSFUL")) {
                    swipeRefreshLayout.setRefreshing(true);
                    loadOrders(true);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.btnCancel:
                        // Cancel acts only on status 1 or 2, and pay only on status 2. Taps on
                        // rows in any other status do nothing.
                        if (orders.get(position).getStatus() == 1 || orders.get(position).getStatus() == 2) {
                            // Resets the budget for each tap. cancelOrder lowers it to 3 before
                            // the first request, so a run of token errors gives one attempt plus
                            // three retries (3→2→1→0), and then a toast.
                            cancelRetryCount = 4;
                            cancelOrder(orders.get(position).getRent_apply_id(), position);
                        }
                        break;
                    case R.id.btnPay:
                        if (orders.get(position).getStatus() == 2) {
                            showPayDialog(orders.get(position).getRent_apply_id(), position);
                        }
                        break;
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off while page 1 reloads, so the two loads cannot move page
                // at the same time. handleList (refresh branch) or handleFailure turns it back on.
                adapter.setEnableLoadMore(false);
                loadOrders(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This mirrors the refresh listener. Swipe is turned back on in handleList once
                // the next page arrives, or in handleFailure when it fails.
                swipeRefreshLayout.setEnabled(false);
                loadOrders(false);
            }
        }, recyclerView);
    }

    /**
     * Cancels one order and marks its row as status 4 locally, without reloading. The row is found
     * by the order's id, as the list may have reloaded while the request was out.
     */
    private void cancelOrder(final int rentApplyId, final int position) {
        // Lowered before every attempt, retries included, so the check in onTokenError sees how
        // many tries remain.
        cancelRetryCount--;
        ApiClient.getRentService().cancelRentApply(rentApplyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSimpleObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast("订单已取消");
                        cancelRetryCount = 4;
                        // Scans the whole list instead of using position, and marks every row
                        // whose id matches.
                        for (int i = 0; i < orders.size(); i++) {
                            if (orders.get(i).getRent_apply_id() == rentApplyId) {
                                orders.get(i).setStatus(4);
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }

                    @Override
                    protected void onTokenError() {
                        if (cancelRetryCount > 0) {
                            // Waits 100 ms, then retries on the main thread with the same id. This
                            // timer is not bound to the activity lifecycle.
                            Observable.timer(100L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            cancelOrder(rentApplyId, position);
                                        }
                                    });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                        }
                    }
                });
    }

    private void showPayDialog(final int rentApplyId, final int position) {
        new MaterialDialog.Builder(activity)
                .title(R.string.pay_way)
                .items(R.array.pay_way)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is the 0-based index into R.array.pay_way, so payType is 1 for the
                        // first item. handlePay sends 1 to Alipay and any other value to WeChat.
                        // For example, which = 1 gives payType 2, which goes to WeChat.
                        payOrder(rentApplyId, which + 1, position);
                    }
                })
                .show();
    }

    private void payOrder(final int rentApplyId, final int payType, final int position) {
        ApiClient.getRentService().payRentApply(rentApplyId, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseResultObserver(activity) {
                    @Override
                    protected void onData(Object data) {
                        handlePay((OrderPay) data);
                    }

                    @Override
                    protected void onEmptyData() {
                    }

                    protected void handlePay(OrderPay orderPay) {
                        // Closes the loading dialog before control passes to the payment app.
                        LoadingDialogs.dismissProgress(activity);
                        if (payType == 1) {
                            final String orderInfo = orderPay.getOrder_string();
                            // Alipay must not run on the main thread; the result goes back through payHandler
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    // payV2 blocks until the Alipay flow returns, which is why it
                                    // runs on its own Thread. The result map reaches the UI only
                                    // through payHandler with what = 1.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    payHandler.sendMessage(msg);
                                }
                            };
                            new Thread(payRunnable).start();
                        } else {
                            // Every field of the WeChat request comes from the server's OrderPay.
                            // This branch returns right after sendReq. No result is handled here,
                            // so the list reloads only if a RENT_PAY_SUCCESSFUL string later
                            // arrives on RxBus.
                            PayReq payReq = new PayReq();
                            payReq.appId = orderPay.getAppid();
                            payReq.partnerId = orderPay.getPartnerid();
                            payReq.prepayId = orderPay.getPrepayid();
                            payReq.nonceStr = orderPay.getNoncestr();
                            payReq.timeStamp = orderPay.getTimestamp();
                            payReq.packageValue = orderPay.getPackageX();
                            payReq.sign = orderPay.getSign();
                            payReq.extData = "app data";
                            wxApi.sendReq(payReq);
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String payStatus = result.get("resultStatus");
                    // Only the status "9000" counts as success. Any other value, null included,
                    // shows the failure toast. TextUtils.equals tolerates null. On success, page 1
                    // reloads without the spinner.
                    if (TextUtils.equals(payStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        loadOrders(true);
                    } else {
                        ToastUtils.showToast("支付失败");
                    }
                    break;
            }
        }
    };

    private void loadOrders(final boolean refresh) {
        // Lowered on every call, including the first. From 4, the calls go 3, 2, 1, 0, and
        // onEmptyData retries only while the count is above 0. So at most four requests are made
        // before the toast and handleFailure.
        listRetryCount--;
        // Put back when the request fails, so the next load asks for the same page again.
        final int lastPage = page;
        if (refresh) {
            page = 1;
        } else {
            // For example, page 2 becomes 3 here. If the request fails, lastPage puts it back to
            // 2.
            page++;
        }
        // The page size of 10 must match the size check in handleList, which decides whether more
        // pages remain.
        ApiClient.getRentService().getRentApplyList(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseResultObserver(activity) {
                    @Override
                    protected void onData(Object data) {
                        handleList((BaseList<RentApply>) data);
                    }

                    @Override
                    protected void onEmptyData() {
                        // The spinner stops even when a retry follows, and the retry does not show
                        // it again.
                        swipeRefreshLayout.setRefreshing(false);
                        if (listRetryCount > 0) {
                            // The page is put back before retrying because the retry moves it
                            // again. A load-more from 2 went to 3, is set back to 2, and the retry
                            // asks for 3 again.
                            page = lastPage;
                            Observable.timer(100L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // The retry asks for the same page the same way.
                                            loadOrders(refresh);
                                        }
                                    });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                            handleFailure();
                        }
                    }

                    protected void handleList(BaseList<RentApply> baseList) {
                        listRetryCount = 4;
                        // An empty total on page 1 shows the empty layout instead of rows. Any
                        // other result, an empty later page included, goes through the normal
                        // branches.
                        if (baseList.getTotal() == 0 && page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            orders.clear();
                            adapter.setEmptyView(R.layout.layout_empty_normal);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A refresh replaces all rows and turns load-more back on. A load-more
                            // appends rows and turns swipe back on.
                            if (refresh) {
                                orders.clear();
                                orders.addAll(baseList.getList());
                                adapter.setNewData(orders);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.setEnableLoadMore(true);
                            } else {
                                swipeRefreshLayout.setEnabled(true);
                                orders.addAll(baseList.getList());
                                // A short page marks the end. With a total of 25, pages return 10,
                                // 10 and 5, and the 5 calls loadMoreEnd, which stops further
                                // requests. A full page of 10 calls loadMoreComplete, which allows
                                // another request.
                                if (baseList.getList().size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(BaseResult baseResult) {
                        // Server failures and network errors are not retried. They go straight to
                        // handleFailure, unlike empty data.
                        super.onFailure(baseResult);
                        swipeRefreshLayout.setRefreshing(false);
                        handleFailure();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        handleFailure();
                    }

                    /**
                     * Puts back the page and what the load turned off, and a fresh retry budget.
                     */
                    protected void handleFailure() {
                        // A fresh budget here means the next load, started by the user or by an
                        // event, again gets its full number of tries.
                        listRetryCount = 4;
                        page = lastPage;
                        // This undoes only what the caller turned off. The refresh listener
                        // disabled load-more, and the load-more listener disabled swipe.
                        if (refresh) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @OnClick(R.id.tvBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer points at a destroyed activity.
        instance = null;
        RxBus.getInstance().unsubscribe();
    }
}
