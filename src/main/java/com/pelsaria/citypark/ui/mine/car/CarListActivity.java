/*
 * Shows the user's cars in a paged list with pull-to-refresh and load-more, and lets the user add,
 * edit, validate, delete or set a default car. loadCars fetches pages of 10 through ApiClient on
 * an io thread and applies them on the main thread to carList. The adapter renders that same list,
 * so every change is made to carList and followed by an adapter notify. Add, edit and validate
 * open other screens for a result, and a RESULT_OK from any of them reloads from page one.
 * dataChanged records any change made here and becomes RESULT_OK when the screen is left by back
 * or the left icon.
 */
package com.pelsaria.citypark.ui.mine.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.adapter.CarListAdapter;
import com.pelsaria.citypark.base.BaseTitleActivity;
import com.pelsaria.citypark.entity.BaseList;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;
import com.pelsaria.citypark.network.BaseSimpleObserver;
import com.pelsaria.citypark.utils.LoadingDialogs;
import com.pelsaria.citypark.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CarListActivity extends BaseTitleActivity {
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imgLeft)
    ImageView imgLeft;

    private CarListAdapter carListAdapter;
    /**
     * Backing list handed to the adapter at construction and again through setNewData; it is
     * cleared and refilled in place rather than replaced, so the adapter and this field keep
     * pointing at one list.
     */
    private List<Car> carList;

    /**
     * 1-based number of the last requested page. Reload resets it to 1, each load-more adds one
     * and a failed load-more takes it back.
     */
    private int pageIndex = 1;
    /**
     * Set to true by a successful set-default or delete, or by RESULT_OK from a child screen, and
     * never set back to false; read on leaving to decide whether the caller gets RESULT_OK.
     */
    private boolean dataChanged = false;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_refresh;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.my_car_title2;
    }

    @Override
    protected void initData() {
        tvRight.setText(R.string.add);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_plus, 0);
        carList = new ArrayList<>();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        carListAdapter = new CarListAdapter(carList, activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(carListAdapter);

        // setOnClickListener keeps a single listener, so whichever of this one and the binding's
        // debouncing listener is set later is the one that handles taps on imgLeft.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChanged) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        // The spinner is turned on by hand because setRefreshing does not call onRefresh, and the
        // first page is requested right away.
        swipeRefreshLayout.setRefreshing(true);
        loadCars(true);
        carListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index carList directly; delete and set-default send
                // getYun_user_media_no_id, while validate sends getId.
                showDeleteDialog(carList.get(position).getYun_user_media_no_id(), position);
                return true;
            }
        });

        carListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnCatGoValidate:
                        Intent intent = new Intent(activity, CarValidateActivity.class);
                        intent.putExtra("carId", carList.get(position).getId());
                        // The validate screen shows the prefix and the number joined with no
                        // separator.
                        intent.putExtra("carNumber", carList.get(position).getPrefix() + carList.get(position).getNumber());
                        // Request codes 925 (validate), 52 (edit) and 95 (add) are the three that
                        // onActivityResult reloads on.
                        startActivityForResult(intent, 925);
                        break;
                    case R.id.tvCarEdit:
                        Intent intent1 = new Intent(activity, CarAddActivity.class);
                        intent1.putExtra("carInfo", carList.get(position));
                        startActivityForResult(intent1, 52);
                        break;
                    case R.id.tvSetDefault:
                        setDefaultCar(carList.get(position).getYun_user_media_no_id(), position);
                        break;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is off while a reload runs, so the two cannot both move pageIndex; a
                // non-empty reload turns it back on.
                carListAdapter.setEnableLoadMore(false);
                loadCars(true);
            }
        });


        carListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // In the same way, pull-to-refresh is off during load-more and is turned back on
                // when the page arrives or fails.
                swipeRefreshLayout.setEnabled(false);
                loadCars(false);
            }
        }, recyclerView);
    }

    // Remaining automatic retries for loading the list, shared by all instances
    private static int loadRetryCount = 4;

    /**
     * A reload starts over at page 1 and replaces carList, while a load-more asks for the next
     * page and appends it. Every call spends one loadRetryCount attempt, retries included.
     * Example: with pages 1 and 2 loaded, pageIndex is 2, a load-more asks for page 3, and if that
     * fails pageIndex drops back to 2.
     */
    private void loadCars(final boolean reload) {
        loadRetryCount--;
        if (reload) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // bindToLifecycle ends the subscription at the lifecycle event matching the one it started
        // in, so a response arriving after that is not delivered to these callbacks.
        ApiClient.getCarService()
                .getCarList(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseResultObserver(activity) {
                    @Override
                    protected void onData(Object data) {
                        // The base observer hands over an untyped payload, which is cast here to a
                        // page of cars.
                        handleCarList((BaseList<Car>) data);
                    }

                    protected void handleCarList(BaseList<Car> carBaseList) {
                        // Any delivered page restores the retry budget to the full 4.
                        loadRetryCount = 4;

                        // A total of 0 on page 1 means the user has no cars, so the list is
                        // emptied and the empty-car layout is shown. The same total on a later
                        // page falls through to the else branch.
                        if (carBaseList.getTotal() == 0 && pageIndex == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setEnabled(true);
                            carList.clear();
                            carListAdapter.setEmptyView(R.layout.layout_empty_car);
                            carListAdapter.notifyDataSetChanged();
                        } else {
                            if (reload) {
                                carList.clear();
                                carList.addAll(carBaseList.getList());
                                // setNewData receives the same carList instance that was just
                                // refilled.
                                carListAdapter.setNewData(carList);
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(true);
                                carListAdapter.setEnableLoadMore(true);
                            } else {
                                swipeRefreshLayout.setEnabled(true);
                                carList.addAll(carBaseList.getList());
                                // A short page marks the end of the list. Example: if page 3
                                // returns 7 cars, loadMoreEnd stops the footer from asking again.
                                // If it returns exactly 10, loadMoreComplete lets the next scroll
                                // to the end ask for page 4.
                                if (carBaseList.getList().size() < 10) {
                                    carListAdapter.loadMoreEnd();
                                } else {
                                    carListAdapter.loadMoreComplete();
                                }
                                carListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onEmptyData() {
                        swipeRefreshLayout.setRefreshing(false);
                        // Retry after a short delay while attempts remain
                        if (loadRetryCount > 0) {
                            // A retry is always loadCars(true), even after an empty load-more.
                            // Starting from 4, the calls leave 3, 2, 1 and 0, so at most three
                            // retries follow the first request before the wait toast is shown.
                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long data) throws Exception {
                                            loadCars(true);
                                        }
                                    });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                        }
                    }

                    @Override
                    protected void onFailure(BaseResult baseResult) {
                        // After the base handling, the refresh spinner is stopped, and a failed
                        // load-more page is asked for again the next time the end is reached.
                        super.onFailure(baseResult);
                        swipeRefreshLayout.setRefreshing(false);
                        if (!reload) {
                            pageIndex--;
                            swipeRefreshLayout.setEnabled(true);
                            carListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same recovery as onFailure, for a transport error: on load-more the page
                        // number is rolled back so the same page is requested next time.
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        if (!reload) {
                            pageIndex--;
                            swipeRefreshLayout.setEnabled(true);
                            carListAdapter.loadMoreFail();
                        }
                    }
                });
    }


    // Remaining automatic retries for set-default and delete requests
    private static int requestRetryCount = 4;

    private void setDefaultCar(final int carId, final int position) {
        // deleteCar draws on the same requestRetryCount, and only a success restores it to 4, so
        // attempts spent by one reduce those left for the other.
        requestRetryCount--;
        LoadingDialogs.toggleWaiting(activity);
        ApiClient.getCarService()
                .setDefaultCar(carId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseSimpleObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        LoadingDialogs.dismissProgress(activity);
                        ToastUtils.showToast("设置成功");
                        requestRetryCount = 4;
                        dataChanged = true;
                        // The server is not asked again. Every flag is cleared to 0 and the tapped
                        // position is set to 1 locally, leaving exactly one car marked as default.
                        for (int i = 0; i < carList.size(); i++) {
                            carList.get(i).setIs_default(0);
                        }
                        carList.get(position).setIs_default(1);
                        carListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onTokenError() {
                        // A retry calls setDefaultCar again with the same id and position, which
                        // spends another attempt. The timer is bound until DESTROY, so it does not
                        // fire after the activity ends.
                        if (requestRetryCount > 0) {
                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long data) throws Exception {
                                            setDefaultCar(carId, position);
                                        }
                                    });
                        } else {
                            ToastUtils.showToast(R.string.please_request_wait);
                        }
                    }
                });
    }


    private void showDeleteDialog(final int carId, final int position) {
        // Only the positive button acts; the negative one just closes the dialog.
        new MaterialDialog.Builder(activity).content("确定删除当前车牌号？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteCar(carId, position);
                    }
                })
                .negativeText("取消")
                .show();
    }

    private void deleteCar(final int carId, final int position) {
        // Spends one of the requestRetryCount attempts that setDefaultCar also uses.
        requestRetryCount--;
        LoadingDialogs.toggleWaiting(activity);
        ApiClient.getCarService()
                .deleteCar(carId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseSimpleObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        LoadingDialogs.dismissProgress(activity);
                        ToastUtils.showToast("删除成功");
                        requestRetryCount = 4;
                        dataChanged = true;
                        // Deleting the default car changes the default, and with a full page
                        // loaded the server's later pages shift by one, so reload the list
                        if (carList.get(position).getIs_default() == 1 || carList.size() >= 10) {
                            loadCars(true);
                        } else {
                            // A non-default car on the only page is removed by position without a
                            // refetch.
                            carList.remove(position);
                            carListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onTokenError() {
                        // A retry repeats the delete with the same id and position, and the timer
                        // is bound until DESTROY.
                        if (requestRetryCount > 0) {
                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long data) throws Exception {
                                            deleteCar(carId, position);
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
        // super is not called, so finish is called directly after the result is set, as in the
        // left-icon listener; with no change, the default cancelled result stands.
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, is ignored.
        if ((requestCode == 95 || requestCode == 925 || requestCode == 52)
                && resultCode == RESULT_OK) {
            dataChanged = true;
            loadCars(true);
        }
    }

    @OnClick({R.id.tvRight, R.id.imgLeft})
    public void onViewClicked(View view) {
        // The annotation lists imgLeft, but the switch has a case only for tvRight.
        switch (view.getId()) {
            case R.id.tvRight:
                Intent intent = new Intent(activity, CarAddActivity.class);
                // Opens the add screen without a carInfo extra, unlike edit, under request code
                // 95.
                startActivityForResult(intent, 95);
                break;
        }
    }
}
