package com.pelsaria.citypark.ui.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.base.BaseActivity;

/**
 * 登录: a title bar over LoginBySMSFragment. It extends BaseActivity because the fragment casts its
 * activity to one; the fragment closes this screen once the user is logged in.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).init();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, LoginBySMSFragment.newInstance())
                .commit();
    }
}
