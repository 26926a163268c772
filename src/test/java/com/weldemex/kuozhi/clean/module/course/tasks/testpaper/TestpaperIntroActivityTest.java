/*
 * Takes a paper from intro to graded result against the stub server. It launches
 * TestpaperIntroActivity with the Intent its launch method builds, checks the header texts, types
 * a name and starts answering. In TestpaperActivity it waits for the first question's image, puts
 * the stem back, fills the four answers and submits. It then opens the result, checks the score,
 * and checks that the server stored the typed name.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.testpaper;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestpaperIntroActivityTest extends TestServer {
    @Test
    public void startedAndAnsweredPaperYieldsAGradedResult() throws IOException {
        // Adds an image to question 101 so the answering screen has to load it.
        Runnable restore = TestpaperResultActivityTest.imageInFirstQuestion();
        Intent intent = TestpaperResultActivityTest.launched(context ->
                TestpaperIntroActivity.launch(context, null, null, 1, "do", null, null));
        TestpaperIntroActivity intro = Robolectric.buildActivity(TestpaperIntroActivity.class, intent).setup().get();
        // The header is filled only after the server answers, so an empty name means it has not
        // loaded yet.
        TestServer.waitFor(() -> intro.tvTestpaperName.getText().length() > 0);
        assertEquals("管理学原理 第一章测验", intro.tvTestpaperName.getText().toString());
        assertEquals("共 4 题", intro.tvTestpaperQuestion.getText().toString());
        assertEquals("总分 10 分", intro.tvTestpaperScore.getText().toString());
        assertEquals("限时 30 分钟", intro.tvTestpaperDuration.getText().toString());
        intro.etName.setText("李四");

        intro.btnBottom.performClick();
        // The next activity is recorded only once the start request has been answered, hence the
        // wait.
        TestServer.waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        // Robolectric does not start activities by itself, so the recorded Intent is built into a
        // new activity.
        TestpaperActivity answering = Robolectric.buildActivity(TestpaperActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
        ArrayList<EditText> answers = new ArrayList<>();
        LinearLayout questions = answering.findViewById(R.id.ll_questions);
        TestpaperResultActivityTest.waitForImage(questions);
        // Put back once the image is shown, so later tests see the seed's plain stem.
        restore.run();
        // The answers are the EditTexts among the question views, in order, so index 0 belongs to
        // the first question.
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i) instanceof EditText) {
                answers.add((EditText) questions.getChildAt(i));
            }
        }
        // right, right in another order, wrong, right with a Chinese comma: 2 + 3 + 0 + 3
        answers.get(0).setText("a");
        answers.get(1).setText("DBA");
        answers.get(2).setText("错");
        answers.get(3).setText("领导，控制");
        answering.findViewById(R.id.btn_submit).performClick();
        TestServer.waitFor(() -> shadowOf(answering).peekNextStartedActivity() != null);

        TestpaperResultActivity result = Robolectric.buildActivity(TestpaperResultActivity.class,
                shadowOf(answering).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> result.llTestpaperQuestionList.getChildCount() > 0);
        assertEquals("已批阅", result.tvTestpaperResultState.getText().toString());
        // The expected 8 is the sum of the marks the answers above earn.
        assertEquals("考试成绩： 8 分", result.tvTestpaperFullScore.getText().toString());
        // mResultId is the result the server created on submit; its stored row must carry the name
        // typed on the intro screen.
        assertEquals("李四", TestServer.SERVER.find("testpaperResults", "id", String.valueOf(result.mResultId))
                .get("user_name").getAsString());
    }
}
