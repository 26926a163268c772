/*
 * Runs the network calls behind the VIP thread screen: posting a follow-up with photos, fetching a
 * page of replies and marking the thread solved. Each request carries the app token, delivers its
 * results on the main thread through RxUtils.switch2Main, and reports through the View. Every
 * Subscription is added to mCompositeSubscription, so one unsubscribe call cancels them all. A
 * successful post chains into requestQuestionList to reload the thread.
 */
package com.weldemex.kuozhi.module.vipdetail;

import android.app.Activity;
import android.view.View;

import com.weldemex.R;
import com.weldemex.kuozhi.api.PluginApi;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.bean.Result;
import com.weldemex.kuozhi.clean.api.PluginsApi;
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
import rx.subscriptions.CompositeSubscription;

import utils.ToastUtils;

public class VipRequestDetailPresenter implements VipRequestDetailConcat.Presenter {

    /**
     * Holds every request in flight; after unsubscribe, RxJava unsubscribes anything added later
     * straight away.
     */
    CompositeSubscription mCompositeSubscription;
    private VipRequestDetailConcat.View mView;
    private Activity mContext;

    public VipRequestDetailPresenter(VipRequestDetailConcat.View view, Activity context) {
        mView = view;
        mContext = context;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void postQuestionAndAnswer(PostQuestionParam param) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Paths whose file no longer exists are skipped silently; each remaining file becomes a
        // part whose form name and file name are both its file name, for example a.jpg.
        if (ListUtils.haveData(param.paths)) {
            for (String path : param.paths) {
                File file = new File(path);
                if (file.exists()) {
                    MediaType mediaType = MediaType.parse("multipart/form-data");
                    String photoName = file.getName();
                    RequestBody requestFile = RequestBody.create(mediaType, file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData(photoName, photoName, requestFile);
                    parts.add(part);
                }
            }
        }
        // The arguments must stay in the order askQuestion declares; fields the caller left unset
        // go through as PostQuestionParam holds them.
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginApi.class)
                .askQuestion(
                        RequestBodyUtils.toRequestBody(param.ask_content),
                        RequestBodyUtils.toRequestBody(param.is_vip),
                        RequestBodyUtils.toRequestBody(param.ask_category_id),
                        RequestBodyUtils.toRequestBody(param.ask_category_name),
                        RequestBodyUtils.toRequestBody(param.text_book_id),
                        RequestBodyUtils.toRequestBody(param.text_book_name),
                        RequestBodyUtils.toRequestBody(param.answer_id),
                        RequestBodyUtils.toRequestBody(param.answer_name),
                        RequestBodyUtils.toRequestBody(param.page_num),
                        RequestBodyUtils.toRequestBody(param.row_num),
                        RequestBodyUtils.toRequestBody(param.top_id),
                        parts
                )
                .compose(RxUtils.switch2Main())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onStart() {
                        // onStart runs when subscription begins, before the request, so the dialog
                        // shows for the whole upload.
                        mView.showLoadingDialog("正在提交问题");
                    }

                    @Override
                    public void onNext(Result result) {
                        // The request view is reset whether or not the server reported success.
                        mView.initRequestView();
                        if (result.getSuccess() != null) {
                            Question.QuestionItem questionItem = result.getSuccess().getData();
                            SearchQuestion question = new SearchQuestion();
                            question.is_vip = questionItem.getIs_vip();
                            question.top_id = questionItem.getTop_id();
                            // Reloads from offset 0 with a limit of 1000 and isLoadMore false, so
                            // the whole thread, including the new reply, replaces the list.
                            question.limit = String.valueOf(1000);
                            question.offset = String.valueOf(0);
                            question.sort = "created_time";
                            requestQuestionList(question, false, false);
                        } else {
                            // Failure results take the same path as network errors: a reset, the
                            // put_error toast and dialog dismissal; the server's message itself is
                            // not shown.
                            onError(new Throwable(result.getError().getMessage()));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The chained reload in onNext shows no dialog of its own, so the dialog
                        // closes here.
                        mView.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.initRequestView();
                        mView.showToast(R.string.put_error);
                        mView.dismissDialog();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void requestQuestionList(SearchQuestion question, boolean isLoadMore, boolean isFixed) {
        // The arguments must match the order of getQuestionss; unset SearchQuestion fields pass
        // through as they are.
        Subscription subscription = HttpUtils.getInstance().addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginsApi.class)
                .getQuestionss(
                        question.is_vip,
                        question.is_fixed,
                        question.is_hot,
                        question.asker_id,
                        question.asker_name,
                        question.ask_content,
                        question.ask_category_id,
                        question.text_book_id,
                        question.text_book_name,
                        question.answer_id,
                        question.answer_name,
                        question.page_num,
                        question.row_num,
                        question.top_id,
                        question.created_time_begain,
                        question.created_time_end,
                        question.offset,
                        question.limit,
                        question.sort,
                        question.is_answered
                )
                .compose(RxUtils.switch2Main())
                .subscribe(new Subscriber<Question>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only show a toast; the list and the flags are left untouched.
                        mView.showToast(R.string.network_does_not_work);
                    }

                    @Override
                    public void onNext(Question question) {
                        // Passes the caller's flags back so the view can decide between replacing
                        // and appending.
                        mView.showQuestionList(question, isLoadMore, isFixed);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void resolveQuestion(String questionId) {
        Subscription subscription = HttpUtils.getInstance().addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginApi.class)
                .resolve(
                        questionId,
                        "1"
                )
                .compose(RxUtils.switch2Main())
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
                        // Both failure paths end here, closing the dialog and showing a fixed
                        // failure toast.
                        mView.dismissDialog();
                        ToastUtils.show(mContext, "关闭问题失败");
                    }

                    @Override
                    public void onNext(Result result) {
                        mView.dismissDialog();
                        // A success switches the screen to the completed layout without reloading
                        // the list.
                        if (result.getSuccess() != null) {
                            mView.showToast(mContext.getString(R.string.toast_resloved));
                            mView.showCompelete(View.GONE, View.VISIBLE);
                        } else {
                            // A response without a success part is treated as a failure through
                            // this subscriber's own onError.
                            onError(new Throwable(mContext.getString(R.string.network_does_not_work)));
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // Guards the cancel so repeated calls do nothing; every request added earlier stops
        // delivering callbacks.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

}
