/*
 * Validates the two inputs, sends them to UserApi.login and, on success, runs loginSuccess, which
 * records the session and closes the screen. loginSuccess is also reached from a sticky EventBus
 * event of type 27 whose body is a UserResult, so a login finished elsewhere completes here the
 * same way. Server errors show as a toast and leave the screen open for another try.
 */
package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.UserApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.data.UserData;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.core.MessageEngine;
import com.weldemex.kuozhi.v3.factory.FactoryManager;
import com.weldemex.kuozhi.v3.factory.provider.AppSettingProvider;
import com.weldemex.kuozhi.v3.model.result.UserResult;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.ToastUtils;

/**
 * Logs in with user name and password, which the server checks. The app keeps the user and token,
 * tells the screens (login_success, MessageEvent 3) and answers its caller with 1003. A face login
 * (MessageEvent 27 with the user) ends the same way.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Result code the caller receives through onActivityResult after any successful login.
     */
    public static final int LOGIN_SUCCESS = 1003;
    public static final int FACE_LOGIN = 27;

    private EditText mUsername;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login);
        mUsername = findViewById(R.id.et_username);
        mPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The user name is trimmed, but the password is sent exactly as typed, so spaces in it
        // count.
        String username = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString();
        // An empty field stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.show(this, R.string.login_input_empty);
            return;
        }
        HttpUtils.getInstance().createApi(UserApi.class)
                .login(username, password)
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<UserResult>() {
                    @Override
                    public void onNext(UserResult userResult) {
                        loginSuccess(userResult);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        ToastUtils.show(mActivity, error.message);
                    }
                });
    }

    private void loginSuccess(UserResult userResult) {
        // The token goes to the app first; then the user is set on the settings provider and saved
        // under the current app.domain.
        app.saveToken(userResult.token);
        FactoryManager.getInstance().create(AppSettingProvider.class).setUser(userResult.user);
        new UserData(this, app.domain).saveUser(userResult.user);
        // Set before finish so the caller gets LOGIN_SUCCESS. The MessageEngine message and the
        // EventBus event of type 3 then tell the other screens.
        setResult(LOGIN_SUCCESS);
        MessageEngine.getInstance().sendMsg("login_success", null);
        EventBus.getDefault().post(new MessageEvent<>(userResult, 3));
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyNessage(MessageEvent messageEvent) {
        if (messageEvent.getType() == FACE_LOGIN) {
            // Sticky events are handed to every new subscriber, so without this removal the next
            // LoginActivity would log in again with the same user. The body must be a UserResult
            // or the cast throws.
            EventBus.getDefault().removeStickyEvent(messageEvent);
            loginSuccess((UserResult) messageEvent.getMessageBody());
        }
    }
}
