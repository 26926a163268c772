/*
 * Turns the account step's two actions into chained FaceApi requests. checkUserFaceRegistered or
 * registerFace runs first, then createSession with the token from the scanned code. The View's
 * loading dialog is shown when an action starts and stays up through the chain until a success or
 * error callback hides it. Every request subscribes through ErrorToast, which hands the shared
 * mSubscriptions to SubscriberProcessor.
 */
package com.weldemex.kuozhi.clean.module.user.face;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.FaceApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.clean.data.UserData;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.result.UserResult;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * A registered name goes straight to a face login session; another one registers its face with
 * the password first, which logs the user in, and then opens a register session. The server
 * refuses a session for a scanned code that has expired.
 */
public class InputAccountPresenter implements InputAccountContract.Presenter {
    /** The server's error code for a scanned code that has expired. */
    public static final int QRCODE_EXPIRED = 4030101;

    /**
     * Every callback here reports to this View.
     */
    private final InputAccountContract.View mView;
    private final UserData mUserData;
    /**
     * Sent with every createSession request and set once per presenter, so one presenter serves
     * one scanned code.
     */
    private final String mFaceLoginToken;
    /**
     * Handed to SubscriberProcessor by each ErrorToast; unsubscribe() clears it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /** The scan host goes with the screens that follow; requests go to the school server. */
    public InputAccountPresenter(InputAccountContract.View view, UserData userData, String faceLoginToken,
                                 String scanHost) {
        mView = view;
        mUserData = userData;
        mFaceLoginToken = faceLoginToken;
    }

    @Override
    public String[] getUsernameLists() {
        // Reads each stored user's nickname in list order; with no stored users the result is an
        // empty array.
        List<User> users = mUserData.getUsers();
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = users.get(i).nickname;
        }
        return names;
    }

    @Override
    public void checkUserFaceRegistered(String username) {
        mView.showLoadingDialog(R.string.loading);
        createApi().getFaceRegistered(username)
                .compose(RxUtils.switch2Main())
                .subscribe(new ErrorToast<JsonObject>() {
                    @Override
                    public void onNext(JsonObject result) {
                        // isRegistered == 1 moves straight on to a login session with the dialog
                        // still up. Any other value hides the dialog and leaves the screen to
                        // register a face.
                        int isRegistered = result.get("isRegistered").getAsInt();
                        mView.setFaceRegistered(isRegistered);
                        if (isRegistered == 1) {
                            createSession(username, Session.TYPE_LOGIN);
                        } else {
                            mView.hideLoadingDialog();
                        }
                    }
                });
    }

    @Override
    public void registerFace(String username, String password) {
        mView.showLoadingDialog(R.string.loading);
        createApi().registerFace(username, password)
                .compose(RxUtils.switch2Main())
                .subscribe(new ErrorToast<UserResult>() {
                    @Override
                    public void onNext(UserResult userResult) {
                        // The user from registerFace is saved before the session is asked for, so
                        // it stays saved even if createSession then fails.
                        mView.saveUser(userResult);
                        createSession(username, Session.TYPE_REGISTER);
                    }
                });
    }

    private void createSession(String username, String type) {
        // Runs second in both chains. It hides the dialog on every outcome, because it either
        // succeeds or goes through one of the onError branches.
        createApi().createSession(mFaceLoginToken, username, type)
                .compose(RxUtils.switch2Main())
                .subscribe(new ErrorToast<Session>() {
                    @Override
                    public void onNext(Session session) {
                        mView.hideLoadingDialog();
                        mView.showFaceDetectActivity(session);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // For QRCODE_EXPIRED, the View's own expired handling replaces the toast.
                        // Any other code falls back to ErrorToast, which hides the dialog and
                        // shows the server's message.
                        if (error.code == QRCODE_EXPIRED) {
                            mView.hideLoadingDialog();
                            mView.onQrcodeExpired();
                        } else {
                            super.onError(error);
                        }
                    }
                });
    }

    /**
     * Builds the api without a token header. The face login token travels as a createSession
     * argument instead.
     */
    private FaceApi createApi() {
        return HttpUtils.getInstance().createApi(FaceApi.class);
    }

    @Override
    public void subscribe() {
    }

    /** Drops the pending requests; the screen can still send new ones. */
    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    /** A request of this screen whose failure hides the dialog and shows the server's message. */
    private class ErrorToast<T> extends SubscriberProcessor<T> {
        /**
         * Passes the presenter's mSubscriptions to SubscriberProcessor; the other subscribers in
         * this code use the no-argument constructor.
         */
        ErrorToast() {
            super(mSubscriptions);
        }

        @Override
        public void onError(ErrorResult.Error error) {
            mView.hideLoadingDialog();
            mView.showToast(error.message);
        }
    }
}
