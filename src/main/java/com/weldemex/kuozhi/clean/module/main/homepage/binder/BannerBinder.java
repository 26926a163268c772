/*
 * Shows the homepage carousel. Each bind sizes the row to a fixed aspect ratio, loads the banner
 * images and maps a tap back to the banner at that position. JumpBuilder then turns that banner's
 * action and params into navigation. A static helper also opens a URL in an external viewer.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.binder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.main.homepage.bean.BannerItem;
import com.weldemex.kuozhi.clean.module.main.homepage.utils.GlideImageLoader;
import com.weldemex.kuozhi.clean.module.main.homepage.utils.JumpBuilder;
import com.weldemex.kuozhi.v3.model.sys.SchoolBanner;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class BannerBinder extends ItemViewBinder<BannerItem, BannerBinder.ViewHolder> {

    private Context mContext;
    /**
     * Auto-scroll interval handed to the banner's setDelayTime.
     */
    public static final int SLIDER_DURATION = 5000;

    public BannerBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        return new ViewHolder(
                inflater.inflate(R.layout.home_page_banner, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull BannerItem bannerItem) {
        View itemView = viewHolder.itemView;
        // Posted so that it runs after layout, when the measured width is known; height becomes
        // 40% of width, so a 1080 px wide row becomes 432 px tall.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = (int)(itemView.getMeasuredWidth()*0.4f);
                itemView.setLayoutParams(layoutParams);
            }
        });
        final List<SchoolBanner> banners = bannerItem.getSchoolBanners();

        viewHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The tap is resolved against the list captured at bind time. Any failure, such as
                // an out-of-range position or a failing jump, is printed and dropped, so a bad
                // banner does not crash the carousel.
                try {
                    SchoolBanner banner = banners.get(position);
                    Map<String, String> data = new HashMap<>();
                    data.put("index", String.format("第%d张轮播图", position));
                    data.put("type", banner.action);
                    JumpBuilder.builder(mContext).setAction(banner.action).setParams(banner.params).jump();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Loader, interval and list are set again on every bind, and update reloads the images
        // from the current list.
        viewHolder.banner.setImageLoader(new GlideImageLoader());
        viewHolder.banner.setDelayTime(SLIDER_DURATION);
        viewHolder.banner.update(banners);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        //轮播图banner
        public Banner banner;

        public ViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Opens url with ACTION_VIEW from the given context; parse or launch failures are printed and
     * swallowed, so the caller gets no signal when nothing opens.
     */
    public static void gotoShop(Context context, String url){
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
