/*
 * Minimal RxAppCompatActivity base; onCreate only stores a private self-reference, which
 * subclasses cannot read.
 */
package com.pelsaria.citypark.base;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class BaseImmerseActivity extends RxAppCompatActivity {

    private BaseImmerseActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
    }

}
