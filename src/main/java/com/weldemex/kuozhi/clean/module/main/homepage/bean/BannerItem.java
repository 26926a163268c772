/*
 * Carries the banner list for the homepage carousel row; BannerBinder reads it on each bind to
 * load the images and to map a tapped position back to its banner.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.bean;

import com.weldemex.kuozhi.v3.model.sys.SchoolBanner;

import java.util.List;

public class BannerItem {

    private List<SchoolBanner> mSchoolBanners;

    public BannerItem(List<SchoolBanner> schoolBanners) {
        mSchoolBanners = schoolBanners;
    }

    public List<SchoolBanner> getSchoolBanners() {
        return mSchoolBanners;
    }

    public void setSchoolBanners(List<SchoolBanner> schoolBanners) {
        mSchoolBanners = schoolBanners;
    }
}
