/*
 * Lists parking orders ten to a page, with pull-to-refresh and load-more on a RecyclerView, and
 * opens OrderDetailActivity for a tapped row. Every fetch goes through loadOrders, which sets
 * pageIndex and sends the request. handleOrders then shows the empty view, replaces mOrderList or
 * appends to it, and sorts each order into a paid or unpaid row type. mOrderList is the same list
 * object the adapter draws, so a change to it shows only after the adapter is told. An empty
 * response triggers a few automatic page-one retries, counted in the static retryCount.
 */
package com.pelsaria.citypark.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.adapter.OrderAdapter;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.entity.BaseList;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.OrderInfo;
import com.pelsaria.citypark.entity.OrderMultiple;
import com.pelsaria.citypark.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Rows wrap each OrderInfo in an OrderMultiple tagged TYPE_PAID or TYPE_UNPAID.
     */
    private OrderAdapter mOrderAdapter;
    private List<OrderMultiple<OrderInfo>> mOrderList;
    /**
     * The 1-based page of the latest request. A refresh resets it to 1, a load-more advances it,
     * and a failed load-more steps it back.
     */
    private int pageIndex = 1;
    // remaining automatic retries before the user is asked to wait
    private static int retryCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // Binding must come before initView, which uses the bound views. ButterKnife fills them
        // through OrderActivity_ViewBinding.
        ButterKnife.bind(this);

        initView();
        // initListeners starts the first load, so the adapter built in initView must already
        // exist.
        initListeners();
    }

    private void initView() {
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        mOrderList = new ArrayList<>();

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is given mOrderList itself, so later clear and add calls on the list are
        // what it shows after a notify.
        mOrderAdapter = new OrderAdapter(mOrderList, activity);
        recyclerView.setAdapter(mOrderAdapter);
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more are kept apart: each disables the other, and handleOrders
                // re-enables it when that page arrives (a failed load-more re-enables refresh).
                mOrderAdapter.setEnableLoadMore(false);
                loadOrders(true);
            }
        });

        mOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                swipeRefreshLayout.setEnabled(false);
                loadOrders(false);
            }
        }, recyclerView);

        // position indexes mOrderList directly. This holds because the adapter draws that same
        // list.
        mOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            // The key "orderInfo" must match getParcelableExtra in OrderDetailActivity.
            intent.putExtra("orderInfo", mOrderList.get(position).getData());
            startActivity(intent);
        });

        // The first load is a refresh of page 1. The spinner is turned on by hand because
        // setRefreshing does not fire onRefresh.
        swipeRefreshLayout.setRefreshing(true);
        loadOrders(true);
    }

    private void loadOrders(final boolean refresh) {
        // Each request, whether refresh or load-more, uses up one retry, and only handleOrders
        // restores the count to 4. Starting from 4, three empty responses in a row each schedule
        // another refresh, and the fourth shows the wait toast. The field is static, so the count
        // carries across instances of this activity.
        retryCount--;

        if (refresh) {
            pageIndex = 1;

        } else {
            // Load-more asks for the next page: after page 1, the first load-more requests page 2.
            ++pageIndex;
        }

        // The arguments are 0, the page, and a page size of 10; handleOrders also uses 10 to
        // detect the last page. The call runs on the io scheduler and results come back on the
        // main thread, where the views are touched.
        ApiClient.getOrderService().getOrderList(0, pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseResultObserver<BaseList<OrderInfo>>(activity) {
                    @Override
                    protected void onData(BaseList<OrderInfo> data) {
                        handleOrders(data);
                    }

                    @Override
                    protected void onEmptyData() {
                        // A retry is always a refresh of page 1 after a 100 ms delay, even when
                        // the empty response came from a load-more.
                        swipeRefreshLayout.setRefreshing(false);
                        if (retryCount > 0) {
                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long tick) throws Exception {
                                            loadOrders(true);
                                        }
                                    });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                        }
                    }

                    @Override
                    protected void onFailure(BaseResult baseResult) {
                        // A failed refresh only stops the spinner, and the list keeps what it
                        // already had.
                        super.onFailure(baseResult);
                        swipeRefreshLayout.setRefreshing(false);
                        if (!refresh) {
                            // A failed page is asked for again the next time the end is reached.
                            pageIndex--;
                            swipeRefreshLayout.setEnabled(true);
                            mOrderAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        if (!refresh) {
                            // Same rollback as onFailure, here for a thrown error: the page number
                            // goes back and refresh is enabled again.
                            pageIndex--;
                            swipeRefreshLayout.setEnabled(true);
                            mOrderAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the spinner after every completed request, including load-more
                        // ones, where it was never shown.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    protected void handleOrders(BaseList<OrderInfo> data) {
                        // A response with data resets the retry budget that onEmptyData counts
                        // down.
                        retryCount = 4;

                        // A total of zero on page 1 means there are no orders at all. The list is
                        // cleared and the adapter's empty layout is shown.
                        if (data.getTotal() == 0 && pageIndex == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setEnabled(true);

                            mOrderList.clear();
                            mOrderAdapter.setEmptyView(R.layout.layout_empty_normal);
                            mOrderAdapter.notifyDataSetChanged();

                        } else if (refresh) {
                            // A refresh rebuilds the list from this page alone. Any payStatus
                            // other than 1 counts as unpaid, so 0 and 2 both give TYPE_UNPAID.
                            mOrderList.clear();
                            for (OrderInfo orderInfo : data.getList()) {
                                if (orderInfo.getPayStatus() != 1) {
                                    mOrderList.add(new OrderMultiple<>(OrderMultiple.TYPE_UNPAID, orderInfo));
                                } else {
                                    mOrderList.add(new OrderMultiple<>(OrderMultiple.TYPE_PAID, orderInfo));
                                }
                            }
                            // Hands the adapter the rebuilt list, then reopens both refresh and
                            // load-more, which onRefresh had closed.
                            mOrderAdapter.setNewData(mOrderList);
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setEnabled(true);
                            mOrderAdapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            for (OrderInfo orderInfo : data.getList()) {
                                if (orderInfo.getPayStatus() != 1) {
                                    mOrderList.add(new OrderMultiple<>(OrderMultiple.TYPE_UNPAID, orderInfo));
                                } else {
                                    mOrderList.add(new OrderMultiple<>(OrderMultiple.TYPE_PAID, orderInfo));
                                }
                            }
                            // A short page ends paging. Page 3 with 7 orders calls loadMoreEnd,
                            // while a full page of 10 calls loadMoreComplete and keeps load-more
                            // armed.
                            if (data.getList().size() < 10) {
                                mOrderAdapter.loadMoreEnd();
                            } else {
                                mOrderAdapter.loadMoreComplete();
                            }
                            // The list was changed directly, so the appended rows are drawn only
                            // after this notify.
                            mOrderAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Reached through OrderActivity_ViewBinding, which debounces the click.
     */
    @OnClick(R.id.tvBack)
    public void onViewClicked() {
        finish();
    }
}
