/*
 * Builds a ViewPager in code over the address list from "imageList", creating one ImageView per
 * page that Glide loads. Pages are created and removed as the pager asks, and the pager starts at
 * the "index" extra.
 */
package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import java.util.ArrayList;

import utils.GlideApp;

/**
 * The images of the "imageList" extra, one a page, opened at "index".
 */
public class ViewPagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("imageList");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity tells
                // which view belongs to a page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                GlideApp.with(image).load(images.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the view, so removing it from the container drops the page.
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        // Runs after setAdapter. ViewPager clamps the index to the page range, and a missing extra
        // opens the first image.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
