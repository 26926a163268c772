/*
 * Adds a payment-password row to the settings screen. Once the base view is built, the row is
 * shown only while a user is logged in, and tapping it opens PasswordSettingActivity in a new
 * task.
 */
package com.weldemex.kuozhi;

import android.content.Intent;
import android.view.View;

import com.weldemex.kuozhi.v3.ui.SettingActivity;

public class CustomSettingActivity extends SettingActivity {
    private View mPassSettingView;

    @Override
    protected void initView() {
        super.initView();
        mPassSettingView = findViewById(R.id.rl_setting_pass);
        // Visibility is set only when initView runs, so it does not follow login changes made
        // later while the screen stays open.
        mPassSettingView.setVisibility(app.loginUser != null ? View.VISIBLE:View.GONE);
        mPassSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(),PasswordSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

}
