/*
 * Declares the View calls that InputAccountPresenter makes from server replies, for the loading
 * dialog, toasts, saving the user and navigation, and the Presenter calls the screen makes.
 */
package com.weldemex.kuozhi.clean.module.user.face;

import android.support.annotation.StringRes;

import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.v3.model.result.UserResult;

/**
 * MVP contract of the face flow's account step: check the name's face registration, register a
 * face with the password, and go on to face detection.
 */
public interface InputAccountContract {
    interface View {
        /**
         * Receives the server's isRegistered value; the presenter treats 1 as registered.
         */
        void setFaceRegistered(int isRegistered);

        /**
         * Called with the session that the face detect screen carries on to the result screen.
         */
        void showFaceDetectActivity(Session session);

        void saveUser(UserResult userResult);

        void showLoadingDialog(@StringRes int hintId);

        void hideLoadingDialog();

        /**
         * Called in place of a toast when the server refuses the session for an expired code.
         */
        void onQrcodeExpired();

        void showToast(String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * One entry per stored user, in the order UserData returns them.
         */
        String[] getUsernameLists();

        void checkUserFaceRegistered(String username);

        void registerFace(String username, String password);
    }
}
