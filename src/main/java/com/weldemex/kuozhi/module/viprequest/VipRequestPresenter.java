/*
 * Runs the VIP question screen's network calls and pushes the results to the view. Each request
 * builds its API through HttpUtils with the app token, delivers on the main thread via
 * RxUtils.switch2Main, and adds its subscription to one shared CompositeSubscription, which
 * unsubscribe cancels as a whole. The teacher and post requests show a loading dialog when
 * subscribed and dismiss it on a result or an error; the question list request instead re-enables
 * the view when it ends. Posting first turns existing local image files into multipart parts, and
 * one server error code opens a separate plugin screen.
 */
package com.weldemex.kuozhi.module.viprequest;

import android.app.Activity;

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
import com.weldemex.kuozhi.module.teacherlist.Teacher;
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

public class VipRequestPresenter implements VipRequestConcat.Presenter {
    /**
     * In RxJava 1 a CompositeSubscription that is already unsubscribed immediately unsubscribes
     * anything added later, so requests made after unsubscribe are cancelled at once.
     */
    CompositeSubscription mCompositeSubscription;
    private VipRequestConcat.View mView;
    /**
     * Used as the launch context for the points plugin in postQuestionAndAnswer.
     */
    private Activity mContext;
    private final static String TAG = "VipRequestPresenter";

    public VipRequestPresenter(VipRequestConcat.View view, Activity context) {
        mView = view;
        mContext = context;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // After this the composite stays unsubscribed for good; the presenter is not meant to be
        // reused.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void requestQuestionList(SearchQuestion question, boolean isLoadMore) {   /*得到问题列表*/
        // All twenty SearchQuestion fields are passed positionally, so this order must match
        // getQuestionss's parameter list exactly.
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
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
                        // setEnable(true) runs on both completion and error, so the view is
                        // re-enabled however the request ends.
                        mView.setEnable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setEnable(true);
                        // On failure showQuestionList is never called, so the view gets no new
                        // data, only the toast.
                        mView.showToast(R.string.network_does_not_work);
                    }

                    @Override
                    public void onNext(Question question) {
                        // isLoadMore is captured from this call, so each response carries the flag
                        // of the request that produced it even when requests overlap.
                        mView.showQuestionList(question, isLoadMore);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void requestTeacherList() {
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginApi.class)
                .getTeachers()
                .compose(RxUtils.switch2Main())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoadingDialog("正在加载数据");
                    }
                })
                .subscribe(new Subscriber<List<Teacher>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<Teacher> list) {
                        mView.dismissDialog();
                        mView.showTeacher(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only closes the dialog; no teacher list and no message reach
                        // the view.
                        mView.dismissDialog();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void postQuestionAndAnswer(PostQuestionParam param) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // When haveData is false no parts are built; otherwise only paths that exist on disk are
        // attached and the rest are skipped without notice.
        if (ListUtils.haveData(param.paths)) {
            for (String path : param.paths) {
                File file = new File(path);
                if (file.exists()) {
                    // The file name serves as both the form field name and the filename, e.g.
                    // "/sdcard/a.jpg" becomes a part named "a.jpg" with filename "a.jpg".
                    parts.add(MultipartBody.Part.createFormData(file.getName(), file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)));
                }
            }
        }
        // Each text field goes through RequestBodyUtils.toRequestBody; their order must match
        // askQuestion's parameters, with the image parts last.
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
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoadingDialog("正在提交问题");
                    }
                })
                .subscribe(new SubscriberProcessor<Result>() {
                    @Override
                    public void onNext(Result result) {
                        mView.dismissDialog();
                        // Success is judged only by getSuccess() being non-null; its data item is
                        // what the success dialog shows.
                        if (result.getSuccess() != null) {
                            mView.showSuccessDialog(result.getSuccess().getData());
                        } else {
                            // This calls the Throwable overload of onError that
                            // SubscriberProcessor supplies, not the ErrorResult.Error overload
                            // below, carrying the server's error message.
                            onError(new Throwable(result.getError().getMessage()));
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {    /*如果后台出错返回错误信息*/
                        mView.dismissDialog();
                        // Error code 7777001 opens the PointsNotEnoughActivity plugin with the
                        // server's message as the POINT extra; every other code shows put_error as
                        // a toast.
                        if (e.code == 7777001) {    /*学习币不足*/
                            CoreEngine.create(mContext).runNormalPlugin("PointsNotEnoughActivity", mContext, intent -> {    /*跳转到积分不足的页面*/
                                intent.putExtra(PointsNotEnoughActivity.POINT, e.message);
                            });
                        } else {
                            mView.showToast(R.string.put_error);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                });
        mCompositeSubscription.add(subscription);
    }

}
