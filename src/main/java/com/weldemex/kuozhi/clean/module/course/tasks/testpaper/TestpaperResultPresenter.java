/*
 * Loads one test paper result for the result screen. subscribe shows the loading state, requests
 * the result by its id, and then either hides loading and hands the result to the view, or shows
 * the error view. The subscriber is given mSubscriptions, the same set that unsubscribe clears, so
 * the screen can end a request that is still running when it stops.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.testpaper;

import com.weldemex.kuozhi.clean.api.TestpaperApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.test.TestpaperResult;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads a test paper result from the server for its screen.
 */
public class TestpaperResultPresenter implements TestpaperResultContract.Presenter {
    private final TestpaperResultContract.View mView;
    private final int mResultId;
    /**
     * Created once and never replaced, so it lasts as long as the presenter.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public TestpaperResultPresenter(TestpaperResultContract.View view, int resultId) {
        mView = view;
        mResultId = resultId;
    }

    @Override
    public void subscribe() {
        mView.showLoading();
        HttpUtils.getInstance().addTokenHeader(WeldemexApp.app.token).createApi(TestpaperApi.class)
                .getTestpaperResult(mResultId, null)
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<TestpaperResult>(mSubscriptions) {
                    @Override
                    public void onNext(TestpaperResult testpaperResult) {
                        mView.hideLoading();
                        mView.renderTestpaperResult(testpaperResult);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        mView.showError();
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes everything but leaves the set usable, so subscribe can run again
        // after unsubscribe.
        mSubscriptions.clear();
    }
}
