/*
 * Confirms a finished integral purchase: back and exit both close it, and the buy button reopens
 * the purchase screen. onCreate sets the layout before initView looks up the views. initView runs
 * before initEvent and initData, because both use the fields it fills.
 */
package com.weldemex.kuozhi.clean.module.main.mine.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.BaseActivity;
import com.weldemex.kuozhi.clean.widget.ESIconView;

public class IntegralBuySuccessActivity extends BaseActivity {
   private ESIconView mIvBack;
 private   TextView mToolbarTitle;
 private   AppCompatButton mIntegralBuy;
 private   AppCompatButton mBtnBack;

  public static void launch(Context context){
    Intent intent = new Intent(context,IntegralBuySuccessActivity.class);
    context.startActivity(intent);
  }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_buy_success);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        mIvBack =  findViewById(R.id.iv_back);
        mToolbarTitle =  findViewById(R.id.tv_toolbar_title);
        mIntegralBuy =  findViewById(R.id.btnIntegralBuy);
        mBtnBack =  findViewById(R.id.exit);
    }

    private void initData() {
        mToolbarTitle.setText("积分充值");
    }

    private void initEvent() {

        mIvBack.setOnClickListener(view -> {
            finish();
        });

        mBtnBack.setOnClickListener(view -> {
            finish();
        });

        // Starts the purchase screen first, then finishes, so this screen is not left beneath it.
        mIntegralBuy.setOnClickListener(view-> {
            IntegralBuyActivity.toActivity(this);
            finish();
        });

    }
}
