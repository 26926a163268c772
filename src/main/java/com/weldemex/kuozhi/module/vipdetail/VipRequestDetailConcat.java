/*
 * Contract between the VIP thread screen and its presenter. The View shows dialogs, the reply list
 * and the solved or open layout. The Presenter posts replies, fetches pages and resolves the
 * thread, and passes the isLoadMore and isFixed flags back unchanged to showQuestionList.
 */
package com.weldemex.kuozhi.module.vipdetail;

import com.weldemex.kuozhi.base.PhotoView;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;

public interface VipRequestDetailConcat {

    interface View extends PhotoView<Presenter> {

        void showLoadingDialog(String tip);

        void dismissDialog();

        void initRequestView();

        /**
         * The first value sets the input controls, the second the completed marker.
         */
        void showCompelete(int visable, int completeVisable);

        void showQuestionList(Question question, boolean isLoadMore, boolean isFixed);
    }

    interface Presenter extends BasePresenter {

        void postQuestionAndAnswer(PostQuestionParam param);

        /**
         * The flags go unchanged to showQuestionList, which uses them to choose between append and
         * replace and whether to switch to the completed layout.
         */
        void requestQuestionList(SearchQuestion question, boolean isLoadMore, boolean isFixed);

        void resolveQuestion(String questionId);
    }
}
