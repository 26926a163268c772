/*
 * Pairs the screen with its presenter. The presenter fetches question lists and category items,
 * then pushes results and loading state back through the View methods.
 */
package com.weldemex.kuozhi.module.nomalask;

import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;
import com.weldemex.kuozhi.clean.module.main.qa.bean.CategoryItem;

import java.util.List;

public interface NormalAskCategoryConcat {
    interface View extends BaseView<Presenter> {

        /**
         * isLoadMore and isClassify arrive unchanged from the flags passed to
         * requestQuestionList.
         */
        void showQuestionList(Question result, boolean isLoadMore, boolean isClassify);

        void finishRefresh();

        /**
         * The presenter re-enables search when a question request completes or fails.
         */
        void setSearchEnable(boolean enable);

        void showLoadingDialog(String loadingText);

        void dismissDialog();

        /**
         * categoryId is echoed back from getNomalAskCategorys; for "0" the list starts with an
         * added "all" item.
         */
        void showCategoryOrTeacherMaterioal(List<CategoryItem > result, String categoryId);
    }

    interface Presenter extends BasePresenter {


        /**
         * 查询问题列表
         */
        void requestQuestionList(SearchQuestion question, boolean isLoadMore, boolean isClassify);

        /**
         * 查询分类和老师资料
         */
        void getNomalAskCategorys(String categoryId);
    }
}
