/*
 * Shows a help or about page as HTML fetched from the user service inside a WebView. onCreate
 * binds the views and then calls initViews, which reads the "type" extra into pageType, sets the
 * title and configures the WebView. Only after that does loadContent send the request, because the
 * content key it asks for depends on pageType. The response string is loaded straight into the
 * WebView, whose chrome client drives the progress bar until loading reaches 100.
 */
package com.pelsaria.citypark.ui.mine;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;
import com.pelsaria.citypark.network.ApiClient;
import com.pelsaria.citypark.network.BaseResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HelpDetailActivity extends BaseActivity {

    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.webView)
    WebView web;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvTitle)
    TextView tvTitles;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Read from the "type" intent extra in initViews, defaulting to 1. Values 1 to 7 pick a title,
     * and 6 also picks the about-us content in loadContent.
     */
    private int pageType;
    private String pageKey;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        ButterKnife.bind(this);
        initViews();
        // Must run after initViews, because pageType is still 0 before it, which would always
        // select help_center.
        loadContent();
    }

    private void loadContent() {
        // Only type 6 asks for about_us; every other value, including 7 and the default 1, asks
        // for help_center. The request runs on the io scheduler and its result is delivered on the
        // main thread, where the WebView may be touched.
        ApiClient.getUserService().getPageContent(pageType == 6 ? "about_us" : "help_center")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver(activity) {

                    // An empty result leaves the WebView blank; nothing else is shown in its
                    // place.
                    @Override
                    protected void onEmptyData() {

                    }

                    @Override
                    protected void onData(Object o) {
                        // The payload is cast to String, so a result of any other type throws
                        // ClassCastException here.
                        showHtml((String) o);
                    }

                    protected void showHtml(String content) {
                        // A null or empty body is skipped, leaving the WebView as it was.
                        if (!TextUtils.isEmpty(content)) {
                            // Renders the markup directly from the string rather than from a URL,
                            // with UTF-8 encoding and no base or history URL.
                            web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                        }
                    }
                });
    }


    private void initViews() {
        // Lets ImmersionBar adjust the toolbar for the status bar. The toolbar's own title is
        // blanked so that only tvTitles shows the heading.
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        tvDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // A missing extra falls back to 1, the order help page.
        pageType = getIntent().getIntExtra("type", 1);

        // A value outside 1 to 7 matches no case and leaves the layout's title text unchanged.
        switch (pageType) {
            case 1:
                tvTitles.setText(R.string.settings_help_order);
                pageKey = "aboutOrder";
                break;
            case 2:
                tvTitles.setText(R.string.settings_help_pay);
                pageKey = "aboutPay";
                break;
            case 3:
                tvTitles.setText(R.string.settings_help_balance);
                pageKey = "aboutBalance";
                break;
            case 4:
                tvTitles.setText(R.string.settings_help_car);
                pageKey = "aboutCar";
                break;
            case 5:
                tvTitles.setText(R.string.settings_help_preferential);
                pageKey = "aboutPre";
                break;
            case 6:
                tvTitles.setText(R.string.about);
                pageKey = "aboutUs";
                break;
            case 7:
                tvTitles.setText(R.string.settings_help);
                pageKey = "aboutUs";
                break;
        }
        setupWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        WebSettings webSettings = web.getSettings();
        // JavaScript and DOM storage are enabled so that scripted content in the HTML can run.
        // Wide viewport plus overview mode scales the page to the screen width.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        // Subresources are fetched from the network each time instead of from cache, and form
        // input is not remembered.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);

        webSettings.setDisplayZoomControls(true);
        // Text is set to the largest size, with both built-in and on-screen zoom controls
        // available.
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, and the bar is hidden only at exactly 100. For
                // example, a value of 60 shows the bar filled to 60.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
    }


    @OnClick(R.id.tvBack)
    public void onViewClicked() {
        // Back closes this screen without setting a result.
        activity.finish();
    }
}
