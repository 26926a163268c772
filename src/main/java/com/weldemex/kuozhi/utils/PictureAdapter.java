/*
 * Shows each image path in a grid cell whose size is derived from the screen width, then loads the
 * image with Glide.
 */
package com.weldemex.kuozhi.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldemex.R;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import utils.ConvertUtils;
import utils.GlideApp;
import utils.ScreenUtils;

public class PictureAdapter extends CommonAdapter<String> {
    private Context mContext;

    public PictureAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, String path, int position) {
        ImageView iv_picture = holder.getView(R.id.iv_picture);
        // Deferred to the view's message queue, so sizing and loading run after the current bind
        // pass.
        iv_picture.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = iv_picture.getLayoutParams();
                // A third of the screen width minus 43dp, with integer division: a 1080px screen
                // at density 3 gives (1080 - 129) / 3 = 317px.
                layoutParams.width = (ScreenUtils.getScreenW(holder.getConvertView().getContext()) - ConvertUtils.dp2px(43)) / 3;
                // Keeps a 111:97 width-to-height ratio; 317 * 97 / 111 truncates to 277px.
                layoutParams.height = layoutParams.width * 97 / 111;    /*问题图片原型高宽*/
                iv_picture.setLayoutParams(layoutParams);
                GlideApp.with(mContext)
                        .load(path)
                        .apply(Constants.IMAGE_COURSE_OPTION)
                        .into(iv_picture);
            }
        });

    }
}
