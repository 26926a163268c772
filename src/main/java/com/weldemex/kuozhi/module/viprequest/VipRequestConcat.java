/*
 * Contract between the VIP question screen and its presenter: the presenter loads teachers, loads
 * question lists and posts a new question, then reports back only through View's methods. Dialog,
 * enable and success callbacks let the presenter drive the screen's state around each request.
 */
package com.weldemex.kuozhi.module.viprequest;

import com.weldemex.kuozhi.base.PhotoView;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.module.teacherlist.Teacher;

import java.util.List;

public interface VipRequestConcat {

    interface View extends PhotoView<Presenter> {

        void setEnable(boolean enable);

        void showTeacher(List<Teacher> teachers);

        void showLoadingDialog(String message);

        void dismissDialog();

        void showSuccessDialog(Question.QuestionItem item);

        void clearQuestionInfo();

        /**
         * isLoadMore is handed back exactly as the view passed it to requestQuestionList, so the
         * view can tell a further page from a fresh list.
         */
        void showQuestionList(Question question, boolean isLoadMore);
    }

    interface Presenter extends BasePresenter {

        void requestTeacherList();

        void postQuestionAndAnswer(PostQuestionParam param);

        void requestQuestionList(SearchQuestion question, boolean isLoadMore);
    }
}
