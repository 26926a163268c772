/*
 * Runs the network calls behind the category-ask screen and turns their results into View
 * callbacks. Each request goes through HttpUtils with the app token, is delivered on the main
 * thread by switch2Main, and is added to one CompositeSubscription. Calling unsubscribe cancels
 * all pending requests, so results from earlier calls are not delivered to a view that is being
 * torn down. The question-list call and the category call share the loading-dialog methods of the
 * same View.
 */
package com.weldemex.kuozhi.module.nomalask;

import android.content.Context;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.main.qa.bean.CategoryItem;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class NormalAskCategoryPresenter implements NormalAskCategoryConcat.Presenter {

    private Context mContext;
    private NormalAskCategoryConcat.View mView;
    /**
     * Shared by both requests. Once it is unsubscribed, RxJava 1 unsubscribes any subscription
     * added to it immediately, so calls made after unsubscribe are cancelled.
     */
    CompositeSubscription mCompositeSubscription;

    public NormalAskCategoryPresenter(Context context, NormalAskCategoryConcat.View view) {
        mContext = context;
        mView = view;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // The check avoids a second unsubscribe; the composite is never recreated.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void requestQuestionList(SearchQuestion question, final boolean isLoadMore, final boolean isClassify) {
        Subscription subscription;
        // question must be non-null. Its fields are passed by position, so their order must match
        // the getQuestionss parameters.
        subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginsApi.class)
                .getQuestionss(question.is_vip, question.is_fixed, question.is_hot, question.asker_id, question.asker_name, question.ask_content, question.ask_category_id, question.text_book_id, question.text_book_name, question.answer_id, question.answer_name, question.page_num, question.row_num, question.top_id, question.created_time_begain, question.created_time_end, question.offset, question.limit, question.sort, question.is_answered)
                .compose(RxUtils.<Question>switch2Main())
                .subscribe(new SubscriberProcessor<Question>() {
                    @Override
                    public void onCompleted() {
                        // Dismisses a dialog this method never showed, so the caller is expected
                        // to show it; finishRefresh is skipped here because onNext already called
                        // it.
                        mView.dismissDialog();
                        mView.setSearchEnable(true);
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        // The base processor handles the error first; the view is then reset as on
                        // success, so a failed search never leaves search disabled.
                        super.onError(e);
                        mView.dismissDialog();
                        mView.finishRefresh();
                        mView.setSearchEnable(true);
                    }

                    @Override
                    public void onNext(Question result) {
                        mView.finishRefresh();
                        // The flags are the ones captured at call time, so overlapping requests
                        // each report their own mode.
                        mView.showQuestionList(result, isLoadMore, isClassify);
                    }
                });


        // Tracking the subscription lets unsubscribe cancel it.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getNomalAskCategorys(final String categoryId) {
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginsApi.class)
                .getNomalAskCategorys(categoryId)
                .compose(RxUtils.<List<CategoryItem>>switch2Main())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs at subscription time on the calling thread, so the dialog shows
                        // before the request starts.
                        mView.showLoadingDialog(mContext.getString(com.weldemex.R.string.search_teacher_material));
                    }
                })
                .subscribe(new SubscriberProcessor<List<CategoryItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        super.onError(e);
                        mView.dismissDialog();
                    }

                    @Override
                    public void onNext(List<CategoryItem> result) {
                        mView.dismissDialog();
                        // For the top level ("0") a synthetic item with id 0 and an empty icon is
                        // inserted first, so a reply of [A, B] becomes [all, A, B]. The list must
                        // accept insertion. A null result skips this and reaches the view as null.
                        if(result!=null&&"0".equals(categoryId)){
                            CategoryItem categoryItem=new CategoryItem();
                            categoryItem.setCat_name(mContext.getString(R.string.all));
                            categoryItem.setId(0);
                            categoryItem.setIcon("");
                            result.add(0,categoryItem);
                        }
                        mView.showCategoryOrTeacherMaterioal(result,categoryId);
                    }
                });
        mCompositeSubscription.add(subscription);
    }


}
