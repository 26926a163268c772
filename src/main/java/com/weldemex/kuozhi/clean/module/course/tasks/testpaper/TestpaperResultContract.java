/*
 * The screen side of the result page: showing a result and its loading and error states. The
 * presenter contract adds nothing to BasePresenter.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.testpaper;

import com.weldemex.kuozhi.clean.bean.test.TestpaperResult;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;

public interface TestpaperResultContract {
    interface View {
        void renderTestpaperResult(TestpaperResult testpaperResult);

        void showLoading();

        void hideLoading();

        void showError();
    }

    interface Presenter extends BasePresenter {
    }
}
