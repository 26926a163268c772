/*
 * Robolectric test of the announcement screen. launch calls AnnouncementContentActivity's own
 * static launch from a plain caller activity, then builds the screen from the intent that call
 * started, so the extras are exactly those launch writes. The test checks the title, HTML shown as
 * styled text with one tappable image, and the placeholder for empty content.
 */
package com.weldemex.kuozhi.v3.ui;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementContentActivityTest extends TestServer {
    private AnnouncementContentActivity launch(String content, String title) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        AnnouncementContentActivity.launch(caller, content, title);
        return Robolectric.buildActivity(AnnouncementContentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void announcementShowsItsTitleAndHtmlTextWithTappableImages() {
        AnnouncementContentActivity activity = launch("<p><b>新学期</b>选课开始<img src=\"/files/notice.png\"></p>", "开学通知");
        assertEquals("开学通知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TextView content = activity.findViewById(R.id.tv_AnnouncementContent);
        assertEquals("新学期选课开始\uFFFC", content.getText().toString().trim());
        Spanned text = (Spanned) content.getText();
        assertEquals(1, text.getSpans(0, text.length(), ClickableSpan.class).length);

        // no content shows the placeholder text
        activity = launch("", "空公告");
        assertEquals("暂无内容", ((TextView) activity.findViewById(R.id.tv_AnnouncementContent)).getText().toString());
    }
}
