/*
 * Shows the POINT value from the launching intent inside the need_point text under a fixed title,
 * and provides a back control. Clicks are routed by view id. The back control closes the screen,
 * imageView4 shows a "function not open" toast, and both textView15 and btnIntegralBuy open
 * IntegralBuyActivity.
 */
package com.weldemex.kuozhi.module.point;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.main.mine.integral.IntegralBuyActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import java.util.Locale;

import utils.ToastUtils;

public class PointsNotEnoughActivity extends BaseActivity {

    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(com.weldemex.R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    /**
     * Resolves to "PointsNotEnoughActivitypoint"; callers must put the extra under this constant
     * for the screen to find it.
     */
    public static final String POINT = PointsNotEnoughActivity.class.getSimpleName()+"point";

    private String mPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.weldemex.R.layout.activity_point_not_enough);
        ButterKnife.bind(this);
        // Read once in onCreate and inserted into need_point, using Locale.CHINA for formatting.
        mPoint = getIntent().getStringExtra(POINT);
        tvPoint.setText(String.format(Locale.CHINA,getString(com.weldemex.R.string.need_point), mPoint));
        tvCenter.setText("答疑专区");
        // Makes the left title-bar control visible; tapping it finishes the screen.
        tvLeft.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_left, R.id.imageView4, com.weldemex.R.id.textView15, com.weldemex.R.id.btnIntegralBuy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.imageView4:
                ToastUtils.show(mActivity, com.weldemex.R.string.function_not_open);
                break;
            // The fall-through lets both views open the same purchase screen.
            case com.weldemex.R.id.textView15:
            case com.weldemex.R.id.btnIntegralBuy:
                IntegralBuyActivity.toActivity(mContext);
                break;
        }
    }
}
