/*
 * Base for screens paired with a presenter: onCreate sets the layout, binds views, creates the
 * presenter and then runs the toolbar, view and data setup hooks in that order. It also implements
 * the view contract with toasts and one lazily created loading dialog, unsubscribes the presenter
 * on destroy, and handles a credential-expired event by logging the user out and returning to the
 * default page.
 */
package com.weldemex.kuozhi.v3.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.base.BaseLzyView;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.widget.ESIconView;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.MessageEngine;
import com.weldemex.kuozhi.v3.factory.FactoryManager;
import com.weldemex.kuozhi.v3.factory.provider.AppSettingProvider;
import com.weldemex.kuozhi.v3.model.provider.IMServiceProvider;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements BaseLzyView {
    private LoadDialog mProcessDialog;

    public T mPresenter;

    protected ESIconView backView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, and the presenter exists before
        // initView and initData run so subclasses can use it there.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        initToolBar();
        initView();
        initData();
    }

    protected void initData() {
    }

    protected abstract void initView();

    protected abstract T createPresenter();

    protected abstract int getLayoutId();

    /**
     * Toolbar views are optional: when the layout lacks the back or title view, findViewById
     * returns null, no click handler is set and setTitleName ignores the title.
     */
    protected void initToolBar() {
        hideActionBar();
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_toolbar_title);
        if (backView != null) {
            backView.setOnClickListener(v -> {
                close();
            });
        }
    }

    protected void setTitleName(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog's window goes with the activity.
        hideLoadingDialog();
        // Skipped when createPresenter returned null.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Posting mode is required because EventBus only allows cancelEventDelivery from a subscriber
     * running in the posting thread; events of any type other than 401 pass through untouched.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCredentialExpired(MessageEvent event) {
        synchronized (this) {
            if (event.getType() == 401) {
                // Cancelling keeps subscribers later in the delivery order from handling the same
                // event.
                EventBus.getDefault().cancelEventDelivery(event);
                showToast(R.string.token_lose_notice);
                // Logout order: clear the stored user, unbind the IM service, drop the token,
                // broadcast logout_success, then open the default page while clearing the
                // activities above it.
                AppSettingProvider appSettingProvider = FactoryManager.getInstance().create(AppSettingProvider.class);
                appSettingProvider.setUser(null); //CleanUser
                IMServiceProvider imServiceProvider = new IMServiceProvider(getBaseContext());
                imServiceProvider.unBindServer(); //Close IMService
                WeldemexApp.app.removeToken();
                MessageEngine.getInstance().sendMsg("logout_success", null);
                DefaultPageActivity.launch(this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MessageEngine.getInstance().sendMsgToTaget(9, null, DefaultPageActivity.class);
            }
        }
    }

    @Override
    public void showLoadingView() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadingView() {
        hideLoadingDialog();
    }

    /**
     * The dialog is created once per activity and reused on later calls.
     */
    protected void showLoadingDialog() {
        if (mProcessDialog == null) {
            mProcessDialog = LoadDialog.create(this);
        }
        mProcessDialog.show();
    }

    protected void hideLoadingDialog() {
        if (mProcessDialog == null) {
            return;
        }
        if (mProcessDialog.isShowing()) {
            mProcessDialog.dismiss();
        }
    }
}
