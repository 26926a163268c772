/*
 * Wires InputAccountActivity's annotated view fields and click handlers to the views of its
 * layout, and detaches them again. The constructor looks up each id under a source view, by
 * default the window's decor view, and assigns the activity's fields. It routes clicks on the drop
 * arrow and login button to onDropListClick and onNextClick, and unbind undoes all of it.
 */
package com.weldemex.kuozhi.clean.module.user.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class InputAccountActivity_ViewBinding implements Unbinder {
    private InputAccountActivity target;
    private View viewIvUserDrop;
    private View viewBtnLogin;

    @UiThread
    public InputAccountActivity_ViewBinding(InputAccountActivity target) {
        // Uses the decor view, so it must run after setContentView, as onCreate does before
        // ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputAccountActivity_ViewBinding(final InputAccountActivity target, View source) {
        this.target = target;
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        // A required lookup fails with an error that quotes this description if the id is missing
        // from the layout.
        View view = Utils.findRequiredView(source, R.id.iv_user_drop, "field 'ivUserDrop' and method 'onDropListClick'");
        target.ivUserDrop = Utils.castView(view, R.id.iv_user_drop, "field 'ivUserDrop'", ImageView.class);
        // The clicked views are kept here so that unbind can remove their listeners after the
        // activity's fields are nulled.
        viewIvUserDrop = view;
        // The debouncing listener ignores a rapid second click, so a double tap does not start two
        // presenter requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDropListClick(view);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onNextClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextClick(view);
            }
        });
        target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
        target.vUsernameUnderline = Utils.findRequiredView(source, R.id.v_username_underline, "field 'vUsernameUnderline'");
    }

    @Override
    @CallSuper
    public void unbind() {
        InputAccountActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUsername = null;
        target.ivUserDrop = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.rlPassword = null;
        target.vUsernameUnderline = null;

        viewIvUserDrop.setOnClickListener(null);
        viewIvUserDrop = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
    }
}
