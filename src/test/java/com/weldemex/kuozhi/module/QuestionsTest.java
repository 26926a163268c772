package com.weldemex.kuozhi.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.module.main.mine.MeFragmentTest;
import com.weldemex.kuozhi.clean.module.main.mine.NormalAskFragment;
import com.weldemex.kuozhi.clean.module.main.qa.QAFragment;
import com.weldemex.kuozhi.module.category.CategoryActivity;
import com.weldemex.kuozhi.module.nomalask.NormalAskCategoryActivity;
import com.weldemex.kuozhi.module.normaldetail.NormalAskDetailActivity;
import com.weldemex.kuozhi.module.noteachermaterioal.NoTeacherMaterioalActivity;
import com.weldemex.kuozhi.module.point.PointsNotEnoughActivity;
import com.weldemex.kuozhi.module.success.AskSuccessActivity;
import com.weldemex.kuozhi.module.teachermaterial.TeacherMaterialQuestionActivity;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.LoginActivity;
import com.weldemex.kuozhi.v3.ui.LoginTest;
import com.weldemex.kuozhi.widget.question.ESRequestView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest extends TestServer {
    static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes a picture through the question form's camera button (拍照), as the camera answers; the
     * camera covers the screen, which is stopped meanwhile.
     */
    static void takePhoto(ActivityController<? extends Activity> screen, ESRequestView form) throws IOException {
        Activity activity = screen.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = form.findViewById(R.id.rv_picture);
        tap(pictures, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.takephone).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the picture to the content:// Uri it was given
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        screen.pause().stop().saveInstanceState(new Bundle());
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        screen.restart();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        screen.resume();
        assertEquals(1, form.getImageList().size());
    }

    /** Confirms the dialog on top. */
    static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void homeCategoryTextbookAfterLoginListsItsQuestions() {
        DefaultPageActivity home = Robolectric.setupActivity(DefaultPageActivity.class);
        RecyclerView categories = home.findViewById(R.id.rv_course_list);
        TestServer.waitFor(() -> categories.getAdapter().getItemCount() == 3);
        tap(categories, 0);
        CategoryActivity category = open(CategoryActivity.class, started(home));
        RecyclerView books = category.findViewById(R.id.rv_category);
        TestServer.waitFor(() -> books.getAdapter().getItemCount() == 2);

        // logged out, the textbook asks for a login first and goes on after it
        tap(books, 0);
        Intent login = started(category);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginTest.login("student", "secret");
        shadowOf(category).receiveResult(login, LoginActivity.LOGIN_SUCCESS, null);
        TeacherMaterialQuestionActivity book = open(TeacherMaterialQuestionActivity.class, started(category));
        assertEquals("高等数学（上册）", ((TextView) book.findViewById(com.weldemex.R.id.tv_name)).getText().toString());
        // the book's three questions, not the follow-up of the first
        TestServer.waitFor(() -> count(book, com.weldemex.R.id.rv_qa) == 3);

        // page 12 holds the first question
        ((EditText) book.findViewById(com.weldemex.R.id.et_page)).setText("12");
        book.findViewById(com.weldemex.R.id.tv_search).performClick();
        TestServer.waitFor(() -> count(book, com.weldemex.R.id.rv_qa) == 1);
    }

    private ActivityController<NoTeacherMaterioalActivity> otherQuestionScreen() {
        LoginTest.login("student", "secret");
        DefaultPageActivity home = Robolectric.setupActivity(DefaultPageActivity.class);
        RecyclerView categories = home.findViewById(R.id.rv_course_list);
        TestServer.waitFor(() -> categories.getAdapter().getItemCount() == 3);
        tap(categories, 0);
        CategoryActivity category = open(CategoryActivity.class, started(home));
        category.findViewById(com.weldemex.R.id.tv_other).performClick();
        return Robolectric.buildActivity(NoTeacherMaterioalActivity.class, started(category)).setup();
    }

    @Test
    public void askWithTextAndPhotoIsPostedAndEmptyTextRefused() throws IOException {
        ActivityController<NoTeacherMaterioalActivity> screen = otherQuestionScreen();
        NoTeacherMaterioalActivity ask = screen.get();
        // the category's four hot questions on opening
        TestServer.waitFor(() -> count(ask, R.id.rv_question) == 4);
        ask.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());

        ESRequestView form = ask.findViewById(R.id.es_update);
        ((EditText) form.findViewById(R.id.et_question)).setText("数列极限和函数极限有何联系？");
        takePhoto(screen, form);
        int questions = TestServer.SERVER.list("questions").size();
        ask.findViewById(R.id.tv_submit).performClick();
        confirm();
        TestServer.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null);
        Intent success = started(ask);
        assertEquals(AskSuccessActivity.class.getName(), success.getComponent().getClassName());
        JsonObject posted = TestServer.SERVER.list("questions").get(questions).getAsJsonObject();
        assertEquals("数列极限和函数极限有何联系？", posted.get("ask_content").getAsString());
        assertEquals("1", posted.get("ask_category_id").getAsString());
        assertEquals(1, posted.getAsJsonArray("ask_pics").size());
        assertEquals(posted.get("id").getAsString(), success.getStringExtra("normal_ask_detail_ask_id"));
    }

    @Test
    public void askWithoutEnoughPointsOpensPointsNotEnough() {
        JsonObject account = TestServer.SERVER.list("pointAccounts").get(0).getAsJsonObject();
        int balance = account.get("balance").getAsInt();
        account.addProperty("balance", 2);
        try {
            NoTeacherMaterioalActivity ask = otherQuestionScreen().get();
            ESRequestView form = ask.findViewById(R.id.es_update);
            ((EditText) form.findViewById(R.id.et_question)).setText("级数收敛的判别方法？");
            ask.findViewById(R.id.tv_submit).performClick();
            confirm();
            TestServer.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null);
            Intent notEnough = started(ask);
            assertEquals(PointsNotEnoughActivity.class.getName(), notEnough.getComponent().getClassName());
            // a normal question costs 5 points
            assertEquals("5", notEnough.getStringExtra(PointsNotEnoughActivity.POINT));
        } finally {
            account.addProperty("balance", balance);
        }
    }

    @Test
    public void allQuestionsKeepThreeHotAndListTheFresh() {
        DefaultPageActivity home = Robolectric.setupActivity(DefaultPageActivity.class);
        home.findViewById(R.id.tv_all).performClick();
        NormalAskCategoryActivity all = open(NormalAskCategoryActivity.class, started(home));
        // four hot questions on the server, three shown
        TestServer.waitFor(() -> count(all, com.weldemex.R.id.rv_classify_ask) == 3);
        // the fresh list: normal top questions that are not hot
        TestServer.waitFor(() -> count(all, com.weldemex.R.id.rv_fresh_ask) >= 2);
        // a hot question tapped logged out opens once the login returns
        tap(all.findViewById(com.weldemex.R.id.rv_classify_ask), 0);
        Intent login = started(all);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginTest.login("student", "secret");
        shadowOf(all).receiveResult(login, LoginActivity.LOGIN_SUCCESS, null);
        assertTrue(started(all).getStringExtra("normal_ask_detail_ask_id") != null);
        all.findViewById(com.weldemex.R.id.tv_more_fresh_ask).performClick();
        TestServer.waitFor(() -> "没有更多数据了".contentEquals(
                ((TextView) all.findViewById(com.weldemex.R.id.tv_more_fresh_ask)).getText()));
    }

    @Test
    public void detailShowsThreadAndCommentsTakesACommentAndIsSolved() {
        LoginTest.login("student", "secret");
        Intent intent = new Intent().putExtra("normal_ask_detail_ask_id", "1").putExtra("normal_ask_detail_asker_id", "1");
        NormalAskDetailActivity detail = open(NormalAskDetailActivity.class, intent);
        // the question and its follow-up, and its two comments
        TestServer.waitFor(() -> count(detail, com.weldemex.R.id.rv_qa_list) == 2);
        TestServer.waitFor(() -> count(detail, com.weldemex.R.id.rv_comment_list) == 2);

        ((EditText) detail.findViewById(com.weldemex.R.id.et_comment)).setText("明白了");
        detail.findViewById(com.weldemex.R.id.tv_submit_comment).performClick();
        TestServer.waitFor(() -> count(detail, com.weldemex.R.id.rv_comment_list) == 3);

        assertEquals(View.GONE, detail.findViewById(com.weldemex.R.id.tv_compeleted).getVisibility());
        detail.findViewById(com.weldemex.R.id.tv_solved).performClick();
        confirm();
        TestServer.waitFor(() -> "1".equals(TestServer.SERVER.find("questions", "id", "1").get("is_fixed").getAsString()));
        TestServer.waitFor(() -> detail.findViewById(com.weldemex.R.id.tv_compeleted).getVisibility() == View.VISIBLE);
        TestServer.SERVER.find("questions", "id", "1").addProperty("is_fixed", "0");
    }

    @Test
    public void askSuccessLinksTheQuestionAndListsItsCategorysHotOnes() {
        LoginTest.login("student", "secret");
        Intent intent = new Intent().putExtra("normal_ask_detail_ask_id", "5").putExtra("normal_ask_detail_asker_id", "1")
                .putExtra(AskSuccessActivity.CATEGORY_NAME, "高等数学").putExtra(AskSuccessActivity.CATEGORY_ID, "1");
        AskSuccessActivity success = open(AskSuccessActivity.class, intent);
        TestServer.waitFor(() -> count(success, com.weldemex.R.id.rv_qa) == 4);
        success.findViewById(com.weldemex.R.id.tv_go_to_detail).performClick();
        Intent detail = started(success);
        assertEquals(NormalAskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("normal_ask_detail_ask_id"));
    }

    @Test
    public void myQuestionsAreSearchedByText() {
        LoginTest.login("student", "secret");
        DefaultPageActivity host = Robolectric.setupActivity(DefaultPageActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, NormalAskFragment.getInstance()).commitNow();
        RecyclerView mine = host.findViewById(R.id.rv_question_and_comment);
        TestServer.waitFor(() -> mine.getAdapter().getItemCount() >= 6);
        ((EditText) host.findViewById(R.id.et_search)).setText("洛必达");
        host.findViewById(R.id.tv_query).performClick();
        TestServer.waitFor(() -> mine.getAdapter().getItemCount() == 1);

        // my comments, each with its question
        ((TabLayout) host.findViewById(R.id.tl_title)).getTabAt(1).select();
        ((EditText) host.findViewById(R.id.et_search)).setText("谢谢");
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.tv_query).performClick();
        TestServer.waitFor(() -> mine.getAdapter().getItemCount() == 1);
    }

    @Test
    public void myQuestionsLoadUnderTheirTabAfterALogin() {
        DefaultPageActivity host = Robolectric.setupActivity(DefaultPageActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, NormalAskFragment.getInstance()).commitNow();
        // logged out on my comments
        TabLayout tabs = host.findViewById(R.id.tl_title);
        tabs.getTabAt(1).select();
        LoginTest.login("student", "secret");
        TestServer.waitFor(() -> count(host, R.id.rv_question_and_comment) >= 6);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void myQuestionsLoggedOutOrWithoutTheirViewStayQuiet() {
        MeFragmentTest.pulledLoggedOutThenLeftWithoutItsView(NormalAskFragment.getInstance(), R.id.rv_question_and_comment);
    }
}
