/*
 * Drives the question screen through network calls. requestQuestionList fetches a filtered page of
 * questions for the view, and postQuestionAndAnswer uploads a new question together with any
 * attached files. Both build their API through HttpUtils with the app's token as it is at call
 * time, receive results on the main thread, and add their subscription to one shared
 * CompositeSubscription. unsubscribe cancels all pending requests at once. The composite cannot be
 * reset, so any request made after that is cancelled as soon as it is added.
 */
package com.weldemex.kuozhi.module.noteachermaterioal;

import android.app.Activity;
import android.content.Intent;

import com.weldemex.R;
import com.weldemex.kuozhi.api.PluginApi;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.bean.Result;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.module.point.PointsNotEnoughActivity;
import com.weldemex.kuozhi.utils.RequestBodyUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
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
import rx.subscriptions.CompositeSubscription;

public class NoTeacherMaterioalPresenter implements NoTeacherMaterioalConcat.Presenter {
    private NoTeacherMaterioalConcat.View mView;
    /**
     * Needed as the context and launcher when CoreEngine opens follow-up screens.
     */
    private Activity mActivity;

    public static final int LIMIT = Integer.MAX_VALUE;

    /**
     * Holds every request's subscription so that unsubscribe can cancel them together.
     */
    CompositeSubscription mCompositeSubscription;

    public NoTeacherMaterioalPresenter(NoTeacherMaterioalConcat.View view, Activity activity) {
        mView = view;
        mActivity = activity;
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Nothing starts here; loading begins only when the view calls the methods below.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // The check skips a repeated unsubscribe once the composite is already closed.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }


    @Override
    public void requestQuestionList(SearchQuestion searchQuestion, boolean more) {
        // Passes every SearchQuestion filter positionally, so the argument order must match
        // getQuestionss parameter for parameter.
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token).createApi(PluginsApi.class)
                .getQuestionss(searchQuestion.is_vip,
                        searchQuestion.is_fixed, searchQuestion.is_hot, searchQuestion.asker_id,
                        searchQuestion.asker_name, searchQuestion.ask_content,
                        searchQuestion.ask_category_id, searchQuestion.text_book_id, searchQuestion.text_book_name,
                        searchQuestion.answer_id, searchQuestion.answer_name, searchQuestion.page_num,
                        searchQuestion.row_num,
                        searchQuestion.top_id, searchQuestion.created_time_begain, searchQuestion.created_time_end,
                        searchQuestion.offset, searchQuestion.limit, searchQuestion.sort, searchQuestion.is_answered)
                .compose(RxUtils.switch2Main())
                .subscribe(new Subscriber<Question>() {
                    // Nothing is done on completion; the view changes only in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure shows the same network toast, and showQuestionList is not
                        // called, so the current list stays as it was.
                        mView.showToast(R.string.network_does_not_work);
                    }

                    @Override
                    public void onNext(Question question) {
                        // more is captured from this call, so each response is delivered with the
                        // mode of its own request even when requests overlap.
                        mView.showQuestionList(question, more);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void postQuestionAndAnswer(final PostQuestionParam postQuestionParam) {
        // Each existing file becomes one part whose field name and file name are both the file's
        // base name. Paths that do not exist are skipped without notice: for paths [a.jpg,
        // gone.png], only a.jpg is uploaded. When haveData reports no entries, the list stays
        // empty and the question is sent without files.
        List<MultipartBody.Part> partList = new ArrayList<>();
        if (ListUtils.haveData(postQuestionParam.paths)) {
            for (String path : postQuestionParam.paths) {
                File file = new File(path);
                if (file.exists()) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    partList.add(MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody));
                }
            }
        }
        // Each text field is wrapped in its own request body, in the positional order that
        // askQuestion expects.
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token).createApi(PluginApi.class)
                .askQuestion(RequestBodyUtils.toRequestBody(postQuestionParam.ask_content),
                        RequestBodyUtils.toRequestBody(postQuestionParam.is_vip),
                        RequestBodyUtils.toRequestBody(postQuestionParam.ask_category_id),
                        RequestBodyUtils.toRequestBody(postQuestionParam.ask_category_name),
                        RequestBodyUtils.toRequestBody(postQuestionParam.text_book_id),
                        RequestBodyUtils.toRequestBody(postQuestionParam.text_book_name),
                        RequestBodyUtils.toRequestBody(postQuestionParam.answer_id),
                        RequestBodyUtils.toRequestBody(postQuestionParam.answer_name),
                        RequestBodyUtils.toRequestBody(postQuestionParam.page_num),
                        RequestBodyUtils.toRequestBody(postQuestionParam.row_num),
                        RequestBodyUtils.toRequestBody(postQuestionParam.top_id), partList)
                .compose(RxUtils.switch2Main())
                .doOnSubscribe(new Action0() {
                    // Runs when the subscription starts, so the dialog appears before the request
                    // goes out. Both onCompleted and onError dismiss it.
                    @Override
                    public void call() {
                        mView.showLoadingDialog("正在提交问题");
                    }
                })
                .subscribe(new SubscriberProcessor<Result>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissDialog();
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        super.onError(e);
                        mView.dismissDialog();
                        // This one error code opens the PointsNotEnoughActivity plugin, passing
                        // the error message under POINT; that screen inserts the message into its
                        // text. Every other error shows the put_error toast.
                        if (e.code == 7777001) {
                            CoreEngine.create(mActivity).runNormalPlugin("PointsNotEnoughActivity",
                                    mActivity, (Intent startIntent) ->
                                            startIntent.putExtra(PointsNotEnoughActivity.POINT, e.message));
                        } else {
                            mView.showToast(R.string.put_error);
                        }
                    }

                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                        // A result without a success part is passed to onError with the error's
                        // message.
                        if (result.getSuccess() != null) {
                            Question.QuestionItem questionItem = result.getSuccess().getData();
                            // If the returned item is null, no screen opens and the form keeps its
                            // contents. Otherwise the new question's id and asker id, plus the
                            // category from the request, go to AskSuccessActivity, and only then
                            // is the form cleared.
                            if (questionItem != null) {
                                CoreEngine.create(mActivity).runNormalPlugin("AskSuccessActivity", mActivity, (Intent startIntent) -> {
                                    startIntent.putExtra("normal_ask_detail_ask_id", questionItem.getId());
                                    startIntent.putExtra("normal_ask_detail_asker_id", questionItem.getAsker_id());
                                    startIntent.putExtra("AskSuccessActivity_category_name", postQuestionParam.ask_category_name);
                                    startIntent.putExtra("AskSuccessActivity_category_id", postQuestionParam.ask_category_id);
                                });
                                mView.clearQuestionInfo();
                            }
                        } else {
                            onError(new Throwable(result.getError().getMessage()));
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
