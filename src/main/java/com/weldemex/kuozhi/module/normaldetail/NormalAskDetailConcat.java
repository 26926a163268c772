/*
 * Defines the contract between the normal ask detail screen and its presenter. The presenter
 * receives requests with paging flags and answers through the View methods.
 */
package com.weldemex.kuozhi.module.normaldetail;

import com.weldemex.kuozhi.base.PhotoView;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.clean.bean.AskCommentParam;
import com.weldemex.kuozhi.clean.bean.CommentBean;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;

import java.util.List;

/**
 * @PackageName: com.weldemex.kuozhi.module.normaldetail
 * @des:普通提问详情的接口契约
 */
public interface NormalAskDetailConcat {

    /**
     * The activity implements this. Paging flags passed to a Presenter request come back on the
     * matching View callback.
     */
    interface View extends PhotoView<Presenter>{
        /**
         * 显示问答列表
         */
        void showQuestionList(Question question,boolean isLoadMore,boolean isFixed);
        void showLoadingDialog(String msg);
        void dismissDialog();
        void showComments(List<CommentBean> comment,boolean isLoadMore);
        void initRequestView();
        /**
         * The first value applies to the input controls and the second to the completed label.
         */
        void showCompelete(int commentVisibility,int compeletedVisibilty);
    }

    /**
     * Calls go from the View to here. isLoadMore tells the View callback whether to append or
     * replace.
     */
    interface Presenter extends BasePresenter{
        void requestQuestionList(SearchQuestion params,boolean isLoadMore,boolean isFixed);
        void postQuestionAndAnswer(PostQuestionParam question);
        void postAskComments(String content,String askId);
        void getAskComments(AskCommentParam params,boolean isLoadMore);
        void resolveQuestion(String askId);
    }
}
