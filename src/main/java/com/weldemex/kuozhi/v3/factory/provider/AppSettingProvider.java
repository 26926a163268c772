package com.weldemex.kuozhi.v3.factory.provider;

import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.sys.School;

/**
 * The app's settings: the current school is the one the school server setting names.
 */
public class AppSettingProvider {

    /** Null while the app has no school server. */
    public School getCurrentSchool() {
        if (WeldemexApp.app == null || WeldemexApp.app.domain == null) {
            return null;
        }
        School school = new School();
        school.domain = WeldemexApp.app.domain;
        return school;
    }
}
