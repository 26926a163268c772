/*
 * Defines the contract between the question screen and its presenter. The presenter fetches
 * question pages and submits new questions. The view shows results and a progress dialog, and it
 * clears its input after a question is posted.
 */
package com.weldemex.kuozhi.module.noteachermaterioal;

import com.weldemex.kuozhi.base.PhotoView;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;

public interface NoTeacherMaterioalConcat {

    interface Presenter extends BasePresenter {
        void requestQuestionList(SearchQuestion searchQuestion, boolean more);//获取更多或刷新的问题列表

        void postQuestionAndAnswer(PostQuestionParam postQuestionParam);//提交问答问题
    }

    interface View extends PhotoView<Presenter> {
        /**
         * more echoes the flag passed to requestQuestionList: true for a load-more page, false for
         * a refresh.
         */
        void showQuestionList(Question question, boolean more);

        void showLoadingDialog(String message);

        void dismissDialog();

        void clearQuestionInfo();//清除问题的信息
    }
}
