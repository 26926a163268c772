/*
 * Empty presenter and view interfaces for the Q&A screen, extending the base ones.
 */
package com.weldemex.kuozhi.clean.module.main.qa;

import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

public interface QAContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView {
    }
}
