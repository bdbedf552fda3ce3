/*
 * Base fragment that fixes the setup order: subclasses inflate their layout in createView, then
 * onViewCreated stores it and calls initView, initData, initListener and, once, lazyLoad. The host
 * must be a BaseActivity because onAttach casts to it.
 */
package com.pelsaria.citypark.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {

    protected BaseActivity activity;
    /**
     * 布局文件
     */
    protected View rootView;
    /**
     * 是否第一次加载
     */
    protected boolean firstLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        initView(rootView);
        initData();
        initListener();
        // firstLoad belongs to the fragment, not the view. When the view is recreated, for example
        // on return from the back stack, the three init methods run again but lazyLoad does not.
        if (firstLoad) {
            lazyLoad();
            firstLoad = false;
        }
    }

    /**
     * 初始化View
     *
     * @param rootView View
     */
    protected abstract void initView(View rootView);

    /**
     * 加载Fragment首次加载数据
     */
    protected abstract void lazyLoad();

    /**
     * 数据初始化
     */
    protected abstract void initData();

    /**
     * 监听器
     */
    protected abstract void initListener();

}
