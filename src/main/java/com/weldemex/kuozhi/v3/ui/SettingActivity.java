/*
 * Shows the settings layout with a logout button that appears only when app.loginUser is set;
 * tapping it logs out through the app and closes the screen.
 */
package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.view.View;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

/**
 * The settings: the pay password entry and, for a logged-in user, logout.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
        initView();
    }

    protected void initView() {
        View logout = findViewById(R.id.btn_logout);
        // Checked once at creation, so a login made while this screen is open does not reveal the
        // button.
        logout.setVisibility(app.loginUser != null ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            app.logout(this);
            finish();
        });
    }
}
