/*
 * Runs the network work behind a question detail screen: posting a question with attached images,
 * loading question lists, loading and posting comments on a question, and marking a question
 * resolved. Each request is built through HttpUtils with the app token header and composed with
 * RxUtils.switch2Main, and its results go back through the view passed to the constructor. Posting
 * a question or a comment starts a fresh reload of the matching list once the server answers with
 * a success object, so the view redraws from server data rather than from local edits. Every
 * subscription is added to one CompositeSubscription, which unsubscribe() cancels as a group.
 */
package com.weldemex.kuozhi.module.normaldetail;

import android.view.View;

import com.weldemex.R;
import com.weldemex.kuozhi.api.PluginApi;
import com.weldemex.kuozhi.bean.CommentResult;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.bean.Result;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.AskCommentParam;
import com.weldemex.kuozhi.clean.bean.Comments;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.utils.RequestBodyUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import utils.ToastUtils;

public class NormalAskDetailPresenter implements NormalAskDetailConcat.Presenter {

    private NormalAskDetailConcat.View mView;
    /**
     * Holds every request subscription started here so that unsubscribe() can cancel all pending
     * calls at once; in RxJava 1, a subscription added after the composite is unsubscribed is
     * itself unsubscribed right away.
     */
    CompositeSubscription mCompositeSubscription;

    public NormalAskDetailPresenter(NormalAskDetailConcat.View view) {
        mView = view;
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Intentionally empty: nothing is loaded when the presenter starts, and the view has to call
     * the request methods itself.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void postQuestionAndAnswer(PostQuestionParam params) {
        // Builds one multipart part per image path that exists on disk; missing files are skipped
        // without notice, and a null or empty path list leaves imgPart empty, so the question is
        // sent text-only.
        List<MultipartBody.Part> imgPart = new ArrayList<>();
        if (ListUtils.haveData(params.paths)) {
            for (String path : params.paths) {
                File file = new File(path);
                if (file.exists()) {
                    // The file name is used as both the form field name and the upload file name,
                    // so a path ending in "123.jpg" gives "123.jpg" for both.
                    imgPart.add(MultipartBody.Part.createFormData(file.getName(), file.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), file)));
                }
            }
        }

        // Each text field is wrapped in a RequestBody, in the exact order that askQuestion
        // declares its parameters, and the image parts go last.
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginApi.class)
                .askQuestion(RequestBodyUtils.toRequestBody(params.ask_content),
                        RequestBodyUtils.toRequestBody(params.is_vip),
                        RequestBodyUtils.toRequestBody(params.ask_category_id),
                        RequestBodyUtils.toRequestBody(params.ask_category_name),
                        RequestBodyUtils.toRequestBody(params.text_book_id),
                        RequestBodyUtils.toRequestBody(params.text_book_name),
                        RequestBodyUtils.toRequestBody(params.answer_id),
                        RequestBodyUtils.toRequestBody(params.answer_name),
                        RequestBodyUtils.toRequestBody(params.page_num),
                        RequestBodyUtils.toRequestBody(params.row_num),
                        RequestBodyUtils.toRequestBody(params.top_id),
                        imgPart)
                .compose(RxUtils.<Result>switch2Main())
                .subscribe(new Subscriber<Result>() {
                    // onStart runs before the request is sent, so the loading dialog is up while
                    // the upload is in flight.
                    @Override
                    public void onStart() {
                        mView.showLoadingDialog("正在提交问题");
                    }

                    @Override
                    public void onCompleted() {
                        mView.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets the input view, shows the error toast and closes the dialog; a
                        // failed result passed in from onNext ends up here too.
                        mView.initRequestView();
                        mView.showToast(R.string.put_error);
                        mView.dismissDialog();
                    }

                    @Override
                    public void onNext(Result result) {
                        // Runs for every response, before the success check, so the input is reset
                        // even when the server reports an error.
                        mView.initRequestView();
                        if (result.getSuccess() != null) {
                            Question.QuestionItem questionItem = result.getSuccess().getData();
                            // Builds a reload of the whole list for the same is_vip and top_id as
                            // the posted question: offset 0, limit 1000, sorted by "created_time"
                            // without the minus prefix used elsewhere.
                            SearchQuestion searchQuestion = new SearchQuestion();
                            searchQuestion.is_vip = questionItem.getIs_vip();
                            searchQuestion.top_id = questionItem.getTop_id();
                            searchQuestion.limit = String.valueOf(1000);
                            searchQuestion.offset = String.valueOf(0);
                            searchQuestion.sort = "created_time";
                            // isLoadMore is false so that the view replaces its list instead of
                            // appending to it; the dialog opened in onStart is closed by that
                            // request's onNext.
                            requestQuestionList(searchQuestion,false,false);
                        } else {
                            // A response without a success object is routed to onError so that it
                            // gets the same failure handling; the message comes from
                            // result.getError().
                            onError(new Throwable(result.getError().getMessage()));
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void requestQuestionList(SearchQuestion params, final boolean isLoadMore,final boolean isFixed) {
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginsApi.class)
                .getQuestionss(
                        params.is_vip,
                        params.is_fixed,
                        params.is_hot,
                        params.asker_id,
                        params.asker_name,
                        params.ask_content,
                        params.ask_category_id,
                        params.text_book_id,
                        params.text_book_name,
                        params.answer_id,
                        params.answer_name,
                        params.page_num,
                        params.row_num,
                        params.top_id,
                        params.created_time_begain,
                        params.created_time_end,
                        params.offset,
                        params.limit,
                        params.sort,
                        params.is_answered
                )
                .compose(RxUtils.<Question>switch2Main())
                .subscribe(new Subscriber<Question>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown here; the list and any open dialog are left as
                        // they were.
                        mView.showToast(R.string.network_does_not_work);
                    }

                    @Override
                    public void onNext(Question questionList) {
                        // Closes any dialog still open, such as the one from
                        // postQuestionAndAnswer, before the list is shown.
                        mView.dismissDialog();
                        mView.showQuestionList(questionList, isLoadMore,isFixed);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getAskComments(AskCommentParam param, final boolean isLoadMore) {
        // Loads the comments of a question; isLoadMore is passed back to showComments so the view
        // can either append or replace.
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginsApi.class)
                .getAskComments(param.id, param.com_id, param.com_content, param.ask_id, param.offset,
                        param.limit, param.contain_ask, param.sort)
                .compose(RxUtils.<Comments>switch2Main())
                .filter(new Func1<Comments, Boolean>() {
                    @Override
                    public Boolean call(Comments comments) {
                        // Null responses are dropped here, so onNext never receives null and the
                        // view is simply not updated.
                        return comments != null;
                    }
                })
                .subscribe(new Subscriber<Comments>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showToast(R.string.network_does_not_work);
                    }

                    @Override
                    public void onNext(Comments comments) {
                        mView.dismissDialog();
                        mView.showComments(comments.getData(), isLoadMore);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void postAskComments(final String comment,final String askId) {
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginApi.class)
                .postAskComments(comment,askId)
                .compose(RxUtils.<CommentResult>switch2Main())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoadingDialog("正在提交评论");
                    }
                })
                .subscribe(new Subscriber<CommentResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissDialog();
                        mView.showToast(R.string.network_does_not_work);
                    }

                    @Override
                    public void onNext(CommentResult result) {
                        mView.dismissDialog();
                        // After a comment is posted, the comments for the same askId are reloaded
                        // from the start: offset "0", limit 1000, sort "-created_time", and the
                        // view's list is replaced because isLoadMore is false.
                        if (result.getSuccess() != null) {
                            AskCommentParam param = new AskCommentParam();
                            param.ask_id = askId;
                            param.limit = String.valueOf(1000);
                            param.offset = "0";
                            param.sort = "-created_time";
                            getAskComments(param,false);
                        } else {
                            // A response with no success object is turned into an error, so the
                            // dialog closes and the network toast is shown.
                            onError(new Throwable(result.getError().getMessage()));
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void resolveQuestion(String askId) {
        // The "1" argument is the value sent to resolve for askId.
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginApi.class)
                .resolve(askId, "1")
                .compose(RxUtils.<Result>switch2Main())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoadingDialog("正在关闭问题");
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissDialog();
                        // This path shows its own fixed text through ToastUtils and ignores the
                        // throwable's message.
                        ToastUtils.show(mView.getContext(), "关闭问题失败");
                    }

                    @Override
                    public void onNext(Result result) {
                        mView.dismissDialog();
                        if (result.getSuccess() != null) {
                            // On success, the resolved toast is shown and the view gets GONE and
                            // VISIBLE for its two completion-state views.
                            mView.showToast(mView.getContext().getString(R.string.toast_resloved));
                            mView.showCompelete(View.GONE, View.VISIBLE);
                        } else {
                            // The network message is wrapped in a Throwable, but onError ignores
                            // it, so the user sees the fixed failure text.
                            onError(new Throwable(mView.getContext().getString(R.string.network_does_not_work)));
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // Guarded so that calling this a second time does nothing.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
