/*
 * Tests TestpaperResultActivity against the stub server's seeded results: a checked result, one
 * under review, redo timing, finishing the course task, and an unknown result. launched,
 * imageInFirstQuestion and waitForImage are shared with the intro test. Every test keeps its
 * controller in mController, so destroy can end the activity afterwards.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.testpaper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.v3.ui.test.TestpaperParseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestpaperResultActivityTest extends TestServer {
    /**
     * Assigned by every test here, through open or directly, before destroy reads it.
     */
    private ActivityController<TestpaperResultActivity> mController;

    /**
     * ButterKnife takes one tap a frame, and a frame that an earlier test left open never ends:
     * its looper is gone.
     */
    @After
    public void destroy() {
        // stops the redo countdown's timer
        mController.destroy();
    }

    private static CourseTask task(int redoInterval, int doTimes) {
        // Gson accepts this lenient JSON with unquoted names and single quotes. Only id, title and
        // the two testpaper numbers are set; the rest of the task keeps its defaults.
        return new Gson().fromJson("{id: 5, title: '第一章测验', activity: {testpaperInfo: {redoInterval: " + redoInterval
                + ", doTimes: " + doTimes + "}}}", CourseTask.class);
    }

    /** The Intent that a launch method starts. */
    static Intent launched(Consumer<Context> launch) {
        // A one-slot array, because the anonymous wrapper can only write through an effectively
        // final variable.
        Intent[] started = new Intent[1];
        // The wrapper records the Intent instead of starting anything, so the test can build the
        // activity from it.
        launch.accept(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        });
        // Null if the launch method started nothing.
        return started[0];
    }

    /** Gives paper 1's first question an image that the stub server serves; the call returned takes it back. */
    static Runnable imageInFirstQuestion() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 20 PNG encoded in memory; its 2:1 ratio makes the scaled image half as
        // high as the view is wide.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Served under the same path the img tag below points to, so the image request reaches the
        // stub server.
        TestServer.SERVER.uploads.put("/files/uploads/question.png", png.toByteArray());
        JsonObject question = TestServer.SERVER.find("testpaperQuestions", "id", "101");
        // The original stem is read before the change, so the returned Runnable can write it back
        // into the same object.
        String stem = question.get("stem").getAsString();
        question.addProperty("stem", stem + "<img src=\"" + TestServer.SERVER.url() + "/files/uploads/question.png\">");
        return () -> question.addProperty("stem", stem);
    }

    /** Waits until the first question's image has loaded, scaled to the width of the question's view. */
    static void waitForImage(LinearLayout questions) {
        TestServer.waitFor(() -> {
            // Child 1 is the first question's text; the type title is child 0.
            TextView question = (TextView) questions.getChildAt(1);
            // Until the HTML is rendered, the text is plain and has no spans to inspect.
            if (question == null || !(question.getText() instanceof Spanned)) {
                return false;
            }
            ImageSpan[] images = ((Spanned) question.getText()).getSpans(0, question.length(), ImageSpan.class);
            // Width 0 means the view is not laid out yet. The widths match only after the loaded
            // image has replaced the 200-wide placeholder, and only when the TextView has no
            // horizontal padding, because the image is sized to the width minus padding.
            return question.getWidth() > 0 && images[0].getDrawable().getBounds().width() == question.getWidth();
        });
    }

    private TestpaperResultActivity open(CourseTask task, int resultId) {
        // Built from the Intent the launch method makes, so the extras match a real launch.
        Intent intent = launched(context -> TestpaperResultActivity.launch(context, task, resultId));
        mController = Robolectric.buildActivity(TestpaperResultActivity.class, intent).setup();
        return mController.get();
    }

    private TestpaperResultActivity show(CourseTask task, int resultId) {
        TestpaperResultActivity activity = open(task, resultId);
        // Rows appear only after the server's result has arrived.
        TestServer.waitFor(() -> activity.llTestpaperQuestionList.getChildCount() > 0);
        return activity;
    }

    private static String row(TestpaperResultActivity activity, int index, int column) {
        LinearLayout row = (LinearLayout) activity.llTestpaperQuestionList.getChildAt(index);
        // Column 0 is the type name, 1 is right/all and 2 is score/total.
        return ((TextView) row.getChildAt(column)).getText().toString();
    }

    @Test
    public void finishedResultShowsScoreTypeRowsAndAnalysis() throws IOException {
        Runnable restore = imageInFirstQuestion();
        // Seed result 1 is checked, and a null task means there is nothing to redo.
        TestpaperResultActivity activity = show(null, 1);
        assertEquals("已批阅", activity.tvTestpaperResultState.getText().toString());
        assertEquals("考试成绩： 7 分", activity.tvTestpaperFullScore.getText().toString());
        assertEquals("基础扎实，多选题再细心些", activity.tvTeacherComment.getText().toString());
        // one row a question type: right/all and score/total
        assertEquals(4, activity.llTestpaperQuestionList.getChildCount());
        assertEquals("多选题", row(activity, 1, 0));
        // The multiple-choice row: none right out of one question, 0 of 3 points.
        assertEquals("0/1", row(activity, 1, 1));
        assertEquals("0/3", row(activity, 1, 2));
        // The last row scored full marks.
        assertEquals("3/3", row(activity, 3, 2));
        // without a task there is no redo
        assertEquals(View.GONE, activity.btnRedo.getVisibility());

        activity.btnTestpaperAnalysis.performClick();
        // The Intent is kept and used below to open the parse screen a second time.
        Intent parse = shadowOf(activity).getNextStartedActivity();
        TestpaperParseActivity parseActivity = Robolectric.buildActivity(TestpaperParseActivity.class, parse).setup().get();
        LinearLayout questions = parseActivity.findViewById(R.id.ll_questions);
        TestServer.waitFor(() -> questions.getChildCount() > 0);
        // 单选题 title, question, answers; then 多选题
        assertEquals("多选题", ((TextView) questions.getChildAt(3)).getText().toString());
        // With one question per type, the children run title 0, question 1, answers 2, then title
        // 3, question 4, answers 5.
        assertEquals("你的答案：A,B　正确答案：A,B,D　得分：0", ((TextView) questions.getChildAt(5)).getText().toString());
        waitForImage(questions);
        // opened again, Glide has the image cached and answers at once
        waitForImage(Robolectric.buildActivity(TestpaperParseActivity.class, parse).setup().get().findViewById(R.id.ll_questions));
        // Put back only after both screens have shown the image.
        restore.run();
    }

    @Test
    public void reviewingResultShowsTheReviewingTexts() {
        TestpaperResultActivity activity = show(null, 2);
        assertEquals("批阅中", activity.tvTestpaperResultState.getText().toString());
        assertEquals(activity.getString(R.string.testpaper_reviewing_score), activity.tvTestpaperFullScore.getText().toString());
        assertEquals(activity.getString(R.string.testpaper_reviewing_comments), activity.tvTeacherComment.getText().toString());
        assertEquals(View.GONE, activity.tvTeacherCommentLabel.getVisibility());
        assertEquals("问答题", row(activity, 1, 0));
    }

    @Test
    public void redoWaitsForTheTasksIntervalAfterChecking() {
        // A copy of result 1 under a new id, so the seed row stays unchanged for other tests.
        JsonObject fresh = TestServer.SERVER.find("testpaperResults", "id", "1").deepCopy();
        fresh.addProperty("id", 90);
        // Checked just now, in seconds: task(10, 0)'s interval then counts down from just under
        // ten minutes, hence the "00:09:" text.
        fresh.addProperty("checkedTime", System.currentTimeMillis() / 1000);
        TestServer.SERVER.list("testpaperResults").add(fresh);
        TestpaperResultActivity activity = show(task(10, 0), 90);
        // During the interval, the corner redo is hidden and the redo button counts down instead.
        assertEquals(View.GONE, activity.llBottomCornerLayout.getVisibility());
        TestServer.waitFor(() -> activity.btnRedo.getText().toString().startsWith("距离再次考试还有\n00:09:"));
        activity.btnRedo.performClick();
        // A tap during the countdown starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void redoOpensTheIntroOnceTheIntervalHasPassed() {
        // Seed result 1 was checked long enough ago that the interval has passed.
        TestpaperResultActivity activity = show(task(10, 0), 1);
        assertEquals(View.VISIBLE, activity.llBottomCornerLayout.getVisibility());
        activity.btnCornerRedo.performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestpaperIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("redo", intro.getStringExtra("mode"));
        // Opening the intro also finishes the result screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleAttemptTaskHasNoRedo() {
        // With doTimes 1 and no interval, both redo controls stay hidden.
        TestpaperResultActivity activity = show(task(0, 1), 1);
        assertEquals(View.GONE, activity.llBottomCornerLayout.getVisibility());
        assertEquals(View.GONE, activity.btnRedo.getVisibility());
    }

    @Test
    public void passingScoreFinishesTheCourseTask() {
        // enableFinish 1 lets the result screen finish the course task on the server.
        CourseProject course = new CourseProject();
        course.id = 7;
        course.enableFinish = 1;
        Intent intent = launched(context -> TestpaperResultActivity.launch(context, course, task(10, 0), 1));
        mController = Robolectric.buildActivity(TestpaperResultActivity.class, intent).setup();
        // the seed's task 5 passes at 6; the result scored 7
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("finish", TestServer.SERVER.find("courseTasks", "id", "5").getAsJsonObject("result").get("status").getAsString());
    }

    @Test
    public void unknownResultOffersAReload() {
        // Id 404 has no seeded result, so loading it fails.
        TestpaperResultActivity activity = open(null, 404);
        // esLoading's child 1 becoming visible marks the failed load that offers the reload.
        TestServer.waitFor(() -> activity.esLoading.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.esLoading.getVisibility());
    }
}
