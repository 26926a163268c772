/*
 * Hosts two tab pages in one container, the QA page and the Me page. It switches between them by
 * hiding one fragment and adding or showing the other, so each page is created once and keeps its
 * state. The action bar uses a custom view: its title text takes every setTitle, and its setting
 * text opens CustomSettingActivity through the app engine. A launch intent may carry a Class under
 * "intent_target", which is started on top once the first tab is shown. App message code 9
 * switches back to the QA tab.
 */
package com.weldemex.kuozhi.v3.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import java.io.Serializable;

/**
 * The launcher: the 答疑 tab (QAFragment) and the 我 tab (MeFragment, tagged "MineFragment")
 * under an action bar with a title and a 设置 text.
 */
public class DefaultPageActivity extends BaseActivity {
    private static final String QA_TAG = "QAFragment";
    private static final String MINE_TAG = "MineFragment";
    private static final String QA_FRAGMENT = "com.weldemex.kuozhi.clean.module.main.qa.QAFragment";
    private static final String ME_FRAGMENT = "com.weldemex.kuozhi.clean.module.main.mine.MeFragment";

    /**
     * Tag of the shown tab, null until the first selectTab; selectTab returns early when asked for
     * this tab again.
     */
    public String mCurrentTag;
    public ActionBar mActionBar;
    public TextView tvTitle;
    public TextView tvSitting;
    private TextView mTabQa;
    private TextView mTabMe;

    public static void launch(Context context, int flags) {
        Intent intent = new Intent(context, DefaultPageActivity.class);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        mActionBar = getSupportActionBar();
        // The built-in title is hidden and the custom bar view shown instead; the setTitle
        // override below writes into that view.
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.action_bar_default);
        View bar = mActionBar.getCustomView();
        tvTitle = bar.findViewById(R.id.tv_title);
        tvSitting = bar.findViewById(R.id.tv_sitting);
        mTabQa = findViewById(R.id.tab_qa);
        mTabMe = findViewById(R.id.tab_me);
        // Opens CustomSettingActivity by name through app.mEngine, with no extra data.
        tvSitting.setOnClickListener(v -> app.mEngine.runNormalPlugin("CustomSettingActivity", this, null));
        mTabQa.setOnClickListener(v -> selectTab(QA_TAG));
        mTabMe.setOnClickListener(v -> selectTab(MINE_TAG));
        // Showing the first tab also sets the tab highlight, the setting text's visibility and the
        // title.
        selectTab(QA_TAG);
        // A notification opens the launcher with the screen to show over it.
        Serializable target = getIntent().getSerializableExtra("intent_target");
        // Only a Class value is started; a missing extra or one of another type leaves the
        // launcher as it is.
        if (target instanceof Class) {
            startActivity(new Intent(this, (Class<?>) target));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Activity.setTitle(int) also arrives here. tvTitle is assigned in onCreate before the
        // first call from selectTab.
        tvTitle.setText(title);
    }

    private static String fragmentOf(String tag) {
        // Maps a tab tag to the simple class name of its fragment, which is also its tag in the
        // manager: QA_TAG gives "QAFragment", and any other tag gives "MeFragment".
        String fragment = QA_TAG.equals(tag) ? QA_FRAGMENT : ME_FRAGMENT;
        return fragment.substring(fragment.lastIndexOf('.') + 1);
    }

    /** Code 9 comes after a logout: back to the first tab. */
    @Override
    public void invoke(WidgetMessage message) {
        if (message.type.code == 9) {
            selectTab(QA_TAG);
        }
    }

    /**
     * Hides the other tab's fragment. It then shows this tab's fragment or, on first use,
     * instantiates it by class name and adds it under its simple name; the highlights, setting
     * text and title follow. For example, switching to MINE_TAG hides "QAFragment", adds or shows
     * "MeFragment", shows the setting text and clears the title.
     */
    private void selectTab(String tag) {
        if (tag.equals(mCurrentTag)) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // the other tab's page, also when the manager restored it shown after a recreate
        Fragment other = manager.findFragmentByTag(fragmentOf(QA_TAG.equals(tag) ? MINE_TAG : QA_TAG));
        if (other != null) {
            transaction.hide(other);
        }
        // the 我 page is known as "MineFragment" here, and adds its own child under that tag, so
        // fragments stand in the manager under their class names
        String fragmentName = fragmentOf(tag);
        Fragment fragment = manager.findFragmentByTag(fragmentName);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, QA_TAG.equals(tag) ? QA_FRAGMENT : ME_FRAGMENT);
            transaction.add(R.id.fragment_container, fragment, fragmentName);
        } else {
            transaction.show(fragment);
        }
        // a logout or an expiry may come back to the first tab while the launcher is stopped
        transaction.commitNowAllowingStateLoss();
        mCurrentTag = tag;
        boolean qa = QA_TAG.equals(tag);
        mTabQa.setSelected(qa);
        mTabMe.setSelected(!qa);
        // The setting text shows only on the Me tab, and that tab has an empty title.
        tvSitting.setVisibility(qa ? View.GONE : View.VISIBLE);
        setTitle(qa ? getString(R.string.tab_qa) : "");
    }
}
