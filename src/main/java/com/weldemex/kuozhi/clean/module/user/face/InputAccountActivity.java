/*
 * Collects an account name for face login and asks the presenter whether that account already has
 * a face registered. launch passes a scan host and face-login token as extras, and init hands them
 * to InputAccountPresenter together with a UserData store. The first press of the login button
 * calls checkUserFaceRegistered. The setFaceRegistered callback then either keeps the password row
 * hidden or reveals it, so that the next press sends name and password to registerFace. The other
 * view callbacks show or hide the loading dialog, request the camera before opening the
 * face-detect screen, post the login result as a sticky EventBus event, or open the result screen
 * when the QR code has expired.
 */
package com.weldemex.kuozhi.clean.module.user.face;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.clean.data.UserData;
import com.weldemex.kuozhi.clean.module.base.ToolbarBaseActivity;
import com.weldemex.kuozhi.clean.utils.PermissionConsumer;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.result.UserResult;
import com.weldemex.kuozhi.v3.ui.LoginActivity;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import utils.AppUtils;

public class InputAccountActivity extends ToolbarBaseActivity<InputAccountContract.Presenter>
        implements InputAccountContract.View {
    /**
     * Extra keys written by launch and read back in init.
     */
    private static final String FACE_LOGIN_TOKEN = "face_login_token";
    private static final String SCAN_HOST = "scan_host";
    @BindView(R.id.et_username)
    EditText          etUsername;
    @BindView(R.id.iv_user_drop)
    ImageView         ivUserDrop;
    @BindView(R.id.et_password)
    EditText          etPassword;
    @BindView(R.id.v_username_underline)
    View              vUsernameUnderline;
    @BindView(R.id.btn_login)
    Button            btnLogin;
    @BindView(R.id.rl_password)
    RelativeLayout    rlPassword;
    private PopupWindow mPopupWindow;
    /**
     * Whether the username popup is open, so the arrow icon and the next tap agree; every
     * dismissal path resets it to false.
     */
    private boolean mIsDropListShow;
    private boolean mIsFaceRegister;
    private String  mFaceLoginToken;
    private String  mScanHost;
    private LoadDialog mLoadDialog;
    private UserResult mUserResult;
    /**
     * Any edit to the name makes the last check stale. The password row is hidden again, so the
     * next press re-runs checkUserFaceRegistered. The button is enabled only for a non-blank
     * trimmed name, e.g. "  " keeps it disabled.
     */
    private TextWatcher mUserTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            rlPassword.setVisibility(View.INVISIBLE);
            mIsFaceRegister = false;
            if (etUsername.getText().toString().trim().length() > 0) {
                setLoginButtonEnabled(true);
            } else {
                setLoginButtonEnabled(false);
            }
        }
    };
    /**
     * Acts only while the password row is shown; while it is hidden, the username watcher owns the
     * button state. Length is checked untrimmed here, while onNextClick trims before sending.
     */
    private TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (rlPassword.getVisibility() == View.VISIBLE) {
                if (etPassword.getText().toString().length() > 0) {
                    setLoginButtonEnabled(true);
                } else {
                    setLoginButtonEnabled(false);
                }
            }
        }
    };

    public static void launch(Context context, String scanHost, String faceLoginToken) {
        Intent intent = new Intent(context, InputAccountActivity.class);
        intent.putExtra(SCAN_HOST, scanHost);
        intent.putExtra(FACE_LOGIN_TOKEN, faceLoginToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_face_account_activity);
        setDividingLineVisible(View.GONE);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The watchers are attached before the saved nickname is filled in, so that setText fires the
     * username watcher and enables the button. With no saved user the text stays empty, the
     * watcher never fires, and the final check disables the button.
     */
    private void init() {
        mFaceLoginToken = getIntent().getStringExtra(FACE_LOGIN_TOKEN);
        mScanHost = getIntent().getStringExtra(SCAN_HOST);
        UserData userData = new UserData(this, WeldemexApp.app.domain);
        mPresenter = new InputAccountPresenter(this, userData, mFaceLoginToken, mScanHost);

        // The popup list is built once here from the presenter's names and is not rebuilt
        // afterwards.
        mPopupWindow = createPopWindow(mPresenter.getUsernameLists());
        etUsername.addTextChangedListener(mUserTextWatcher);
        etPassword.addTextChangedListener(mPasswordWatcher);

        mLoadDialog = LoadDialog.create(this);
        // Cancelling the loading dialog, e.g. with back, tells the presenter to unsubscribe from
        // its pending work.
        mLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mPresenter.unsubscribe();
            }
        });

        User user = userData.getFirstUser();
        if (user == null) {
            // With no saved user there is nothing to pick from, so the drop arrow is removed.
            ivUserDrop.setVisibility(View.GONE);
        } else {
            etUsername.setText(user.nickname);
        }
        if (TextUtils.isEmpty(etUsername.getText().toString().trim())) {
            setLoginButtonEnabled(false);
        }
    }

    @OnClick(R.id.iv_user_drop)
    public void onDropListClick(View v) {
        if (mIsDropListShow) {
            ivUserDrop.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_18));
            mIsDropListShow = false;
            mPopupWindow.dismiss();
        } else {
            ivUserDrop.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_18));
            mIsDropListShow = true;
            mPopupWindow.showAsDropDown(vUsernameUnderline);
        }
    }

    @OnClick(R.id.btn_login)
    public void onNextClick(View view) {
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The password row's visibility selects the step: hidden means the name still has to be
        // checked, visible means the account needs a password to register a face.
        if (rlPassword.getVisibility() == View.INVISIBLE) {
            mPresenter.checkUserFaceRegistered(username);
        } else {
            mPresenter.registerFace(username, password);
        }
    }

    @Override
    public void setFaceRegistered(int isRegistered) {
        // Only the value 1 counts as registered; 0 or any other value reveals the password row.
        mIsFaceRegister = isRegistered == 1;
        showPasswordLayout(mIsFaceRegister);
    }

    @Override
    public void showFaceDetectActivity(Session session) {
        // The camera permission is requested on every call, and the face-detect screen opens only
        // from the success callback, carrying the session, scan host and token.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new PermissionConsumer<Boolean>(this, getString(R.string.permission_camera), true) {
                    @Override
                    protected void success(Boolean granted) {
                        ESFaceDetectActivity.launch(mContext, session, mScanHost, mFaceLoginToken);
                    }
                });
    }

    @Override
    public void saveUser(UserResult userResult) {
        mUserResult = userResult;
        // Posted sticky so that a subscriber registering later still receives it, tagged with
        // LoginActivity.FACE_LOGIN.
        EventBus.getDefault().postSticky(new MessageEvent<>(userResult, LoginActivity.FACE_LOGIN));
    }

    @Override
    public void showLoadingDialog(@StringRes int hintId) {
        if (mLoadDialog != null) {
            mLoadDialog.setMessage(getString(hintId));
            mLoadDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    public void onQrcodeExpired() {
        // Opens the result screen with a null session, passing along the same scan host and token.
        DetectResultActivity.launch(this, null, mScanHost, mFaceLoginToken);
    }

    /**
     * A disabled button is also dimmed to 60% opacity, so its state is visible.
     */
    private void setLoginButtonEnabled(boolean isEnable) {
        if (isEnable) {
            btnLogin.setAlpha(1f);
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setAlpha(0.6f);
            btnLogin.setEnabled(false);
        }
    }

    private void showPasswordLayout(boolean isFaceRegistered) {
        // A registered face hides the row, any other shows it. Showing it clears any old password
        // and disables the button until one is typed.
        rlPassword.setVisibility(isFaceRegistered ? View.INVISIBLE : View.VISIBLE);
        if (rlPassword.getVisibility() == View.VISIBLE) {
            // Clearing the field also fires the password watcher, which sees the row visible and
            // empty and disables the button as well.
            etPassword.setText("");
            setLoginButtonEnabled(false);
        }
    }

    private PopupWindow createPopWindow(String[] userlists) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_autocomplete_drop_list, userlists);
        ListView userList = new ListView(mContext);
        userList.setDividerHeight(0);
        userList.setAdapter(adapter);
        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ivUserDrop.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_18));
                mIsDropListShow = false;
                // The row is hidden before the password is cleared, so the password watcher
                // ignores that clear. Setting the name fires the username watcher, which hides the
                // row again and keeps the button enabled for a non-blank name.
                rlPassword.setVisibility(View.INVISIBLE);
                setLoginButtonEnabled(true);
                etUsername.setText(adapter.getItem(position));
                etPassword.setText("");
                mPopupWindow.dismiss();
            }
        });

        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // Width is the screen width less twice AppUtils.dp2px(this, 15). For example, if that call
        // returns 45 on a 1080-pixel-wide screen, the popup is 1080 − 90 = 990 pixels wide.
        PopupWindow popupWindow = new PopupWindow(userList, outMetrics.widthPixels - AppUtils.dp2px(this, 15) * 2,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Outside touches plus the background drawable let a tap elsewhere close the popup without
        // passing through onDropListClick.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_item_bg));
        // Covers every dismissal, including outside taps, so the arrow icon and mIsDropListShow
        // never stay in the "open" state.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivUserDrop.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_18));
                mIsDropListShow = false;
            }
        });
        return popupWindow;
    }
}
