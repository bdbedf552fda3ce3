/*
 * Base activity that keeps a typed self-reference in activity, set in onCreate after super.
 * Subclasses use it, and BaseFragment casts its host to this type.
 */
package com.pelsaria.citypark.base;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {

    protected BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        com.pgyersdk.d.a.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
