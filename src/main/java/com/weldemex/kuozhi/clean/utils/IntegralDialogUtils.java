/*
 * Shows a centered reward pop-up whose GIF and two text lines are chosen by the reward type, then
 * springs both text views in to full size. showDialog shows nothing when the reward, its type or
 * its amount is empty, or when the type matches none of the four known cases. One SpringSystem is
 * created lazily and kept in a static field. Each call adds a new spring to it, and that spring is
 * destroyed when the dialog is dismissed. If the GIF cannot be loaded, the error is printed and
 * the dialog is never shown.
 */
package com.weldemex.kuozhi.clean.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.Reward;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.IOException;
import java.util.Locale;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class IntegralDialogUtils {

    private static final String TAG = "IntegralDialogUtils";

    /**
     * Created on the first showDialog call and reused afterwards, so every spring made here
     * belongs to the same system.
     */
    public static SpringSystem sSpringSystem;

    public static void showDialog(Context context, Reward reward) {
        // A missing type or amount is treated like a missing reward: the method returns before
        // building anything.
        if (reward == null || TextUtils.isEmpty(reward.getRewardType())
                || TextUtils.isEmpty(reward.getAmount())) {
            return;
        }
        int drawableId;
        String desStr;
        String integralStr;
        if (sSpringSystem == null) {
            sSpringSystem = SpringSystem.create();
        }
        Spring spring = sSpringSystem.createSpring();
        // Tension 100 with friction 2 gives a lightly damped spring, so the scale overshoots 1 and
        // wobbles before it settles.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 2));
        // Each case sets the GIF and both strings. Only "daily_login" builds the description from
        // the login days, and "new_user_register" reuses the share_integral format for its amount
        // line.
        switch (reward.getRewardType()) {
            case "new_user_register":
                drawableId = R.drawable.register_integral;
                desStr = "";
                integralStr = String.format(Locale.CHINA, WeldemexApp.app.getResources().getString(R.string.share_integral), reward.getAmount());
                break;
            case "cumulative_login":
                drawableId = R.drawable.login_integral;
                desStr = "";
                integralStr = String.format(Locale.CHINA, WeldemexApp.app.getResources().getString(R.string.cumulative_login_integral), reward.getAmount());
                break;
            case "share":
                drawableId = R.drawable.share_integral;
                desStr = "分享+1";
                integralStr = String.format(Locale.CHINA, WeldemexApp.app.getResources().getString(R.string.share_integral), reward.getAmount());
                break;
            case "daily_login":
                drawableId = R.drawable.check_in_integral;
                desStr = String.format(Locale.CHINA, WeldemexApp.app.getResources().getString(R.string.check_in_day_integral), reward.getLoginDays());
                integralStr = String.format(Locale.CHINA, WeldemexApp.app.getResources().getString(R.string.share_integral), reward.getAmount());
                break;
            // An unknown reward type shows no dialog.
            default:
                return;
        }
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_integral))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.trans_color)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                // The spring stays in the shared system until destroyed, with its listener's views.
                .setOnDismissListener(d -> spring.destroy())
                .create();
        try {
            // This can throw IOException, in which case none of the view setup or show() below
            // runs.
            final GifDrawable gifDrawable = new GifDrawable(context.getResources(), drawableId);
            // A loop count of 1 plays the GIF a single time instead of repeating it.
            gifDrawable.setLoopCount(1);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {

                }
            });
            GifImageView ivIntegral = dialog.getHolderView().findViewById(R.id.iv_integral);
            final TextView tvDes = dialog.getHolderView().findViewById(R.id.tv_des);
            final TextView tvIntegral = dialog.getHolderView().findViewById(R.id.tv_integral);
            ivIntegral.setImageDrawable(gifDrawable);
            dialog.show();
            tvDes.setText(desStr);
            tvIntegral.setText(integralStr);
            // The listener captures the two text views and rescales both of them on every spring
            // update.
            spring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    super.onSpringUpdate(spring);
                    float scale = (float) spring.getCurrentValue();
                    tvDes.setScaleX(scale);
                    tvDes.setScaleY(scale);
                    tvIntegral.setScaleX(scale);
                    tvIntegral.setScaleY(scale);
                }
            });
            // A new spring starts at 0, so this animates the text scale from 0 up to 1,
            // overshooting on the way.
            spring.setEndValue(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
