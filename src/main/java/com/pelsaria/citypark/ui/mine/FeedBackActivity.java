/*
 * Sends free-text feedback to the server. A watcher keeps a character counter up to date as the
 * user types. Pressing confirm sends the text only if it is not empty, and a successful send shows
 * a toast and finishes the activity. The request is tied to the activity's DESTROY event.
 */
package com.pelsaria.citypark.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseTitleActivity;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseSimpleObserver;
import com.pelsaria.citypark.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseTitleActivity {

    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.tvCount)
    TextView tvCount;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.feedback;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The current length is put into the ask_count format string. For example, typing
                // "hello" shows the format filled with 5.
                tvCount.setText(getString(R.string.ask_count, editable.length()));
            }
        });
    }

    @OnClick(R.id.btnConfirm)
    public void onViewClicked() {
        String content = editContent.getText().toString();
        // TextUtils.isEmpty checks only the length, so text made only of spaces still counts as
        // non-empty and is sent. An empty field makes the click do nothing, with no toast.
        if (!TextUtils.isEmpty(content)){
            // 进行反馈
            ApiClient.getUserService().feedback(content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSimpleObserver(activity) {
                        @Override
                        protected void onSuccess() {
                            ToastUtils.showToast(R.string.feedback_success);
                            // The activity is closed only on success, so the typed text stays in
                            // place if the request does not succeed.
                            activity.finish();
                        }

                        @Override
                        protected void onTokenError() {

                        }
                    });
        }
    }
}
