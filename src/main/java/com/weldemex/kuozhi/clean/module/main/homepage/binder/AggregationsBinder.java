/*
 * Renders a homepage menu block as a four-column grid of icon-and-title entries and routes a tap
 * on an entry by its nav_type. onBindViewHolder builds a fresh grid manager and adapter for each
 * bind. The click listener finds the entry by adapter position in the same list the adapter shows.
 * Depending on nav_type, a tap opens an external browser, a web list page inside WebViewActivity,
 * a login or ask-category screen, or a course or classroom page, or it posts a sticky event. Web
 * list URLs are built from the app's school host, a hash route and tracking parameters.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.binder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.classroom.ClassroomActivity;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.module.main.homepage.bean.Aggregations;
import com.weldemex.kuozhi.clean.module.main.homepage.bean.AggregationsItem;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import utils.GlideApp;
import utils.SharedPreferencesUtils;

public class AggregationsBinder extends ItemViewBinder<Aggregations, AggregationsBinder.ViewHolder> {

    /**
     * Typed as Activity because the login path calls overridePendingTransition, which plain
     * Context lacks.
     */
    private Activity mContext;

    public static final String AGGREGATION_CATEGORY_NAME = "aggregation_category_name";
    public static final String NORMAL_ASK_CATEGORY_CATEGORY_ID = "normal_ask_category_category_id";
    public static final String CLASSIFY_LIST_ID = "classify_list_id";
    /**
     * Values of an entry's nav_type, compared as strings in the click switch; any other non-null
     * value makes the tap do nothing.
     */
    public static final String URL = "1";
    public static final String COURSE_LIST = "2";
    public static final String QUESTION_LIST = "3";
    public static final String COURSE = "4";
    public static final String CLASS = "5";
    public static final String CLASS_CATEGORY = "6";
    public static final String ASK_HOME = "7";

    public AggregationsBinder(Activity context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        return new ViewHolder(
                inflater.inflate(R.layout.home_page_menu, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull Aggregations aggregations) {

        // A new four-column GridLayoutManager and adapter are created on every bind, so a recycled
        // holder always shows the current block's list.
        viewHolder.mRcMenu.setLayoutManager(
                new GridLayoutManager(mContext,4));
        Adapter adapter = new Adapter(mContext,R.layout.home_page_menu_item,aggregations.getAggregationsItemList());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list that was handed to the adapter, so the two stay
                // in step as long as that list is not changed after binding.
                AggregationsItem aggregationsItem = aggregations.getAggregationsItemList().get(position);
                // Tracking suffix appended to web list URLs; the values are concatenated without
                // encoding, and a null field becomes the text "null".
                String advertJumpParams = "&advertAction=" + aggregationsItem.getAction() + "&advertParams=" + aggregationsItem.getParams()
                        + "&advertUrl=" + aggregationsItem.getImageUrl();
                switch (aggregationsItem.getNav_type()){
                    case URL:
                        // A null or empty nav_param makes the tap do nothing; otherwise the value
                        // is opened with ACTION_VIEW after completeWithHttp adds a scheme if one
                        // is needed.
                        if (!TextUtils.isEmpty(aggregationsItem.getNav_param())) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(completeWithHttp(aggregationsItem.getNav_param()));
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case COURSE_LIST:
                        // Only a stored value of exactly "1" adds "&shouldShowStudentNum=1"; a
                        // missing value or any other value adds nothing.
                        String showStudentNumEnabled = SharedPreferencesUtils.getInstance(mContext)
                                .open("course_setting")
                                .getString("show_student_num_enabled_key");
                        // nav_param must be a decimal integer, or parseInt throws. Example: host H
                        // and nav_param "12" give
                        // "Hmobile/main#/courselist/normal/?categoryId=12&orderType=new", followed
                        // by the optional student-number flag and advertJumpParams.
                        String webUrl = String.format("%smobile/%s", WeldemexApp.app.schoolHost,
                                String.format("main#/courselist/normal/?categoryId=%d&orderType=%s",Integer.parseInt(aggregationsItem.getNav_param()),"new"));
                        WeldemexApp.app.mEngine.runNormalPlugin("WebViewActivity", mContext, new PluginRunCallback() {
                            @Override
                            public void setIntentDate(Intent startIntent) {
                                startIntent.putExtra("web_url",webUrl +
                                        (showStudentNumEnabled != null && "1".equals(showStudentNumEnabled) ? "&shouldShowStudentNum=1" : "") + advertJumpParams);
                            }
                        });
                        break;
                    case QUESTION_LIST:
                        // With no logged-in user, the tap opens LoginActivity instead, and the
                        // success callback plays a slide-up transition; this code does not open
                        // the ask-category screen afterwards.
                        if (WeldemexApp.app.loginUser == null) {
                            CoreEngine.create(mContext).runNormalPluginWithAnim(
                                    "LoginActivity", mContext, null,
                                    new NormalCallback() {
                                        @Override
                                        public void success(Object obj) {
                                            mContext.overridePendingTransition(R.anim.down_to_up, R.anim.none);
                                        }
                                    });
                        } else {
                            // nav_param is passed unchanged, as a string extra under
                            // NORMAL_ASK_CATEGORY_CATEGORY_ID.
                            CoreEngine.create(mContext).runNormalPlugin("NormalAskCategoryActivity", mContext,
                                    intent -> {
                                        intent.putExtra(NORMAL_ASK_CATEGORY_CATEGORY_ID, aggregationsItem.getNav_param());
                                    });
                        }
                        break;
                    case COURSE:
                        // The same integer precondition on nav_param applies here as in the list
                        // cases.
                        CourseSetActivity.launch(mContext,Integer.parseInt(aggregationsItem.getNav_param()));
                        break;
                    case CLASS:
                        ClassroomActivity.launch(mContext,Integer.parseInt(aggregationsItem.getNav_param()));
                        break;
                    case CLASS_CATEGORY:
                        String display_student_num = SharedPreferencesUtils.getInstance(mContext)
                                .open("course_setting")
                                .getString("show_student_num_enabled_key");
                        // Formats the classroom list URL with Locale.CHINA, then appends the
                        // student-number flag only when the stored value is exactly "1", then the
                        // tracking suffix.
                        String classroomUrl = String.format(Locale.CHINA, "%smobile/%s", WeldemexApp.app.schoolHost,
                                String.format(Locale.CHINA,"main#/classroomlist/?categoryId=%d&orderType=%s",Integer.parseInt(aggregationsItem.getNav_param()),"new"));
                        WeldemexApp.app.mEngine.runNormalPlugin("WebViewActivity", mContext, intent ->
                                intent.putExtra("web_url",classroomUrl + ((TextUtils.isEmpty(display_student_num) || !"1".equals(display_student_num)) ? "" : "&shouldShowStudentNum=1") + advertJumpParams));
                        break;
                    case ASK_HOME:
                        //切换模块消息通知
                        EventBus.getDefault().postSticky(new MessageEvent<>(7));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        viewHolder.mRcMenu.setAdapter(adapter);
    }

    private String completeWithHttp(String url) {
        if (url.startsWith("http://")) {
            return url;
        }
        if (url.startsWith("https://")) {
            return url;
        }
        return "http://" + url;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Inner grid that holds this block's menu entries.
         */
        public RecyclerView mRcMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            mRcMenu = itemView.findViewById(R.id.rc_menu);
        }
    }

    class Adapter extends CommonAdapter<AggregationsItem> {

        public Adapter(Context context, int layoutId, List<AggregationsItem> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, AggregationsItem aggregationsItem, int position) {
            // Loads the entry's icon with the shared classroom image options and sets its title;
            // both are set on every bind, so a recycled cell never keeps the previous entry's icon
            // or text.
            GlideApp.with((Context) mContext)
                    .load(aggregationsItem.getIcon())
                    .apply(Constants.IMAGE_CLASSROOM_OPTION)
                    .into((ImageView) holder.getView(R.id.iv_title));
            holder.setText(R.id.tv_name,aggregationsItem.getTitle());
        }
    }
}
