/*
 * Sets up each fragment with its host, the app and a MessageEngine registration held from onCreate
 * to onDestroy. A subclass names its layout with setContainerView; onCreateView inflates it and
 * hands the view to initView before returning it.
 */
package com.weldemex.kuozhi.v3.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.MessageEngine;
import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;

/**
 * Base of the app's fragments: the host activity, the app, a layout set by setContainerView and
 * app messages through MessageEngine.
 */
public class BaseFragment extends Fragment implements MessageEngine.MessageCallback {
    protected BaseActivity mActivity;
    protected Context mContext;
    protected WeldemexApp app;
    private int mContainerLayoutId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other activity makes this cast throw.
        mActivity = (BaseActivity) context;
        mContext = context;
        app = WeldemexApp.app;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageEngine.getInstance().registMessageSource(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageEngine.getInstance().unRegistSource(this);
    }

    protected void setContainerView(int layoutId) {
        // Must be called before onCreateView, for example in the subclass's onCreate; left at 0
        // there is no layout to inflate.
        mContainerLayoutId = layoutId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(mContainerLayoutId, container, false);
        initView(view);
        return view;
    }

    protected void initView(View view) {
    }

    protected void startActivity(Class<?> activity) {
        // Uses the context set in onAttach, so it works only while the fragment is attached.
        startActivity(new Intent(mContext, activity));
    }

    @Override
    public MessageType[] getMsgTypes() {
        return null;
    }

    @Override
    public void invoke(WidgetMessage message) {
    }
}
