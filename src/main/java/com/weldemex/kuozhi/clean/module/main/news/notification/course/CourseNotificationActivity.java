/*
 * Builds a plain ListView in code and fills it once in onCreate from the notifications stored in
 * the current school's database. Each stored notification is formatted by
 * ThreadNotificationPushProcessor into a title and text, and these become one two-line row. With
 * no current school the list stays empty; nothing updates it after creation.
 */
package com.weldemex.kuozhi.clean.module.main.news.notification.course;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.push.ThreadNotificationPushProcessor;
import com.weldemex.kuozhi.v3.factory.FactoryManager;
import com.weldemex.kuozhi.v3.factory.provider.AppSettingProvider;
import com.weldemex.kuozhi.v3.model.bal.push.Notify;
import com.weldemex.kuozhi.v3.model.sys.School;
import com.weldemex.kuozhi.v3.service.message.push.ESDbManager;
import com.weldemex.kuozhi.v3.service.message.push.NotifyDbHelper;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The course notifications stored for the current school, the newest first, each with the title
 * and text its notification showed.
 */
public class CourseNotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.course_notification);
        // There is no layout resource; the list itself is the whole content view.
        ListView listView = new ListView(this);
        setContentView(listView);
        List<String> rows = new ArrayList<>();
        School school = FactoryManager.getInstance().create(AppSettingProvider.class).getCurrentSchool();
        // Without a current school there is no domain to open a database for, so the list stays
        // empty.
        if (school != null) {
            // The processor is used only to format stored content, and its second argument is
            // passed as null.
            ThreadNotificationPushProcessor processor = new ThreadNotificationPushProcessor(this, null);
            for (Notify notify : new NotifyDbHelper(this, new ESDbManager(this, school.getDomain())).getNotifyList()) {
                String[] content = processor.getNotificationContent(notify.getContent());
                // Index 0 is used as the title and index 1 as the text, joined by a newline into
                // one row.
                rows.add(content[0] + "\n" + content[1]);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
