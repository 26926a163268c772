/*
 * Handles a pushed thread or question notification for the current school. processor() stores the
 * message in the school's notification database, skipping a message number already stored, and
 * then passes the saved record to ThreadNotificationPushHelper to update the conversation.
 * getNotificationContent turns a JSON body into the title and message to show, and getNotifyIntent
 * builds the intent that reopens the app with CourseNotificationActivity as the target.
 */
package com.weldemex.kuozhi.clean.push;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.weldemex.kuozhi.clean.module.main.news.notification.course.CourseNotificationActivity;
import com.weldemex.kuozhi.clean.utils.biz.NotificationHelper;
import com.weldemex.kuozhi.clean.utils.biz.ThreadNotificationPushHelper;
import com.weldemex.kuozhi.imserver.IMClient;
import com.weldemex.kuozhi.imserver.entity.message.MessageBody;
import com.weldemex.kuozhi.v3.factory.FactoryManager;
import com.weldemex.kuozhi.v3.factory.provider.AppSettingProvider;
import com.weldemex.kuozhi.v3.model.bal.push.Notify;
import com.weldemex.kuozhi.v3.model.sys.School;
import com.weldemex.kuozhi.v3.service.message.push.ESDbManager;
import com.weldemex.kuozhi.v3.service.message.push.IPushProcessor;
import com.weldemex.kuozhi.v3.service.message.push.NotifyDbHelper;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import utils.GsonUtils;
import utils.StringUtils;

public class ThreadNotificationPushProcessor implements IPushProcessor {

    private Context mContext;
    private MessageBody mMessageBody;

    public ThreadNotificationPushProcessor(Context context, MessageBody messageBody) {
        mContext = context;
        mMessageBody = messageBody;
    }

    @Override
    public Intent getNotifyIntent() {
        // The app's own launch intent is reused: dropping the launcher category and adding
        // CLEAR_TOP brings up the existing task, and the "intent_target" extra carries the
        // activity class for the receiving code to open.
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        launchIntent.removeCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra("intent_target", CourseNotificationActivity.class);
        return launchIntent;
    }

    @Override
    public String[] getNotificationContent(String content) {
        Map<String, String> params = GsonUtils.parseJson(content, new TypeToken<LinkedTreeMap<String, String>>() {
        });
        // Title and message default to the HTML-decoded "title" and "message" fields; only the
        // three type names below replace them, and any other type keeps those defaults.
        String type = StringUtils.isCheckNull(NotificationHelper.getName(params.get("type")));
        String title = Html.fromHtml(StringUtils.isCheckNull(params.get("title"))).toString();
        String message = Html.fromHtml(StringUtils.isCheckNull(params.get("message"))).toString();
        switch (type) {
            case "question.created":
                // For a new question the title goes through coverCourseAbout and the message
                // becomes a fixed prefix plus the question title as plain text.
                title = AppUtil.coverCourseAbout(title);
                message = String.format("「课程答疑」:%s", StringUtils.isCheckNull(Html.fromHtml(params.get("questionTitle")).toString()));
                break;
            case "question.answered":
                // For an answer the title comes from the question title instead of the "title"
                // field, and the message is a fixed prompt.
                title = AppUtil.coverCourseAbout(StringUtils.isCheckNull(Html.fromHtml(params.get("questionTitle")).toString()));
                message = String.format("%s", "您收到一条答疑回复");
                break;
            case "vipteacher.answer":
                title = "名师通知";
                message = String.format("%s", "您收到一条名师答疑回复");
                break;
            default:
                break;
        }
        return new String[]{title, message};
    }

    @Override
    public void processor() {
        // The database is scoped by the school's domain, so nothing is stored when no school is
        // selected.
        School school = FactoryManager.getInstance().create(AppSettingProvider.class).getCurrentSchool();
        if (school == null) {
            return;
        }
        ESDbManager esDbManager = new ESDbManager(mContext, school.getDomain());
        NotifyDbHelper notifyDbHelper = new NotifyDbHelper(mContext, esDbManager);
        // A message number that is already stored is ignored, so a repeated delivery neither adds
        // a second record nor updates the conversation again.
        if (notifyDbHelper.hasNotifyByMsgNo(mMessageBody.getMsgNo())) {
            return;
        }
        Map<String, String> params = GsonUtils.parseJson(mMessageBody.getBody(), new TypeToken<Map<String, String>>() {
        });
        Notify notify = new Notify();
        notify.setMsgNo(mMessageBody.getMsgNo());
        notify.setCreatedTime(mMessageBody.getCreatedTime());
        notify.setType(params.get("type"));
        // The whole raw body is kept as content, while the type and display name are read from its
        // parsed "type" field.
        notify.setContent(mMessageBody.getBody());
        notify.setTitle(NotificationHelper.getName(params.get("type")));
        notify.setOwnerId(IMClient.getClient().getClientId());
        notifyDbHelper.createNotify(notify);

        // This runs after createNotify, so the helper receives the record that was just stored.
        new ThreadNotificationPushHelper.Builder()
                .init(mContext)
                .setMessageBody(mMessageBody)
                .build()
                .updateConvEntity(notify);
    }
}
