/*
 * Drives the paid VIP question screens in Robolectric against TestServer.SERVER: from the teacher
 * list to the ask screen, asking at the teacher's price in points, the not-enough-points redirect,
 * searching the user's VIP questions, and the VIP detail thread with follow-ups and resolution. It
 * reuses the static helpers of QuestionsTest and reads and changes the server's pointAccounts and
 * questions lists. askScreen returns only after the price label has text, which marks the teacher
 * data as loaded. ask then fills the form, taps the button and confirms. Balances and added
 * questions are restored in finally blocks.
 */
package com.weldemex.kuozhi.module;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.module.point.PointsNotEnoughActivity;
import com.weldemex.kuozhi.module.teacherlist.TeacherListActivity;
import com.weldemex.kuozhi.module.vipdetail.VipRequestDetailActivity;
import com.weldemex.kuozhi.module.viprequest.VipRequestActivity;
import com.weldemex.kuozhi.v3.ui.LoginActivity;
import com.weldemex.kuozhi.v3.ui.LoginTest;
import com.weldemex.kuozhi.widget.question.ESRequestView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.weldemex.kuozhi.module.QuestionsTest.confirm;
import static com.weldemex.kuozhi.module.QuestionsTest.count;
import static com.weldemex.kuozhi.module.QuestionsTest.dialogMessage;
import static com.weldemex.kuozhi.module.QuestionsTest.addQuestions;
import static com.weldemex.kuozhi.module.QuestionsTest.open;
import static com.weldemex.kuozhi.module.QuestionsTest.pick;
import static com.weldemex.kuozhi.module.QuestionsTest.questions;
import static com.weldemex.kuozhi.module.QuestionsTest.removeQuestions;
import static com.weldemex.kuozhi.module.QuestionsTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipQuestionsTest extends TestServer {
    private static JsonObject account() {
        // The live account object is returned, so addProperty on it changes what the server
        // answers.
        return TestServer.SERVER.list("pointAccounts").get(0).getAsJsonObject();
    }

    /** The ask screen for a teacher, its teachers and the user's VIP questions loaded. */
    private static VipRequestActivity askScreen(String teacherId) {
        VipRequestActivity ask = open(VipRequestActivity.class, new Intent().putExtra("teacher_id", teacherId));
        // The label is filled only after the teacher data arrives, so an empty label means the
        // screen is not ready to ask yet.
        TestServer.waitFor(() -> ((TextView) ask.findViewById(com.weldemex.R.id.tv_des_put_question)).length() > 0);
        return ask;
    }

    private static void ask(VipRequestActivity ask, String text) {
        ESRequestView form = ask.findViewById(com.weldemex.R.id.request_view);
        ((EditText) form.findViewById(R.id.et_question)).setText(text);
        // Asking always goes through a confirmation, which confirm() accepts.
        ask.findViewById(com.weldemex.R.id.tv_put_question).performClick();
        confirm();
    }

    @Test
    public void teacherListAsksAfterLogin() {
        TeacherListActivity teachers = Robolectric.setupActivity(TeacherListActivity.class);
        RecyclerView list = teachers.findViewById(com.weldemex.R.id.rv_teacher_list);
        // Two teachers are listed, and the list is laid out so that their rows have view holders.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // the teacher's weibo opens in the browser once confirmed
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attention).performClick();
        // The attention button opens the teacher's page in a browser with an ACTION_VIEW intent,
        // but only after the confirmation.
        confirm();
        Intent weibo = started(teachers);
        assertEquals(Intent.ACTION_VIEW, weibo.getAction());
        assertEquals("https://weibo.example/teacher-li", weibo.getDataString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_question).performClick();
        // Asking while logged out goes to LoginActivity first.
        Intent login = started(teachers);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginTest.login("student", "secret");
        shadowOf(teachers).receiveResult(login, LoginActivity.LOGIN_SUCCESS, null);
        Intent vip = started(teachers);
        assertEquals(VipRequestActivity.class.getName(), vip.getComponent().getClassName());
        // After LOGIN_SUCCESS, the ask screen starts for the first row's teacher, id "2".
        assertEquals("2", vip.getStringExtra("teacher_id"));
    }

    @Test
    public void vipQuestionCostsTheTeachersScoreAndShowsInMine() {
        LoginTest.login("student", "secret");
        int before = account().get("balance").getAsInt();
        VipRequestActivity ask = askScreen("2");
        // The label shows teacher 2's price of 30 before the text.
        assertEquals("30 提问", ((TextView) ask.findViewById(com.weldemex.R.id.tv_des_put_question)).getText().toString());
        ask(ask, "管理幅度与管理层次的关系？");
        // The balance drops by exactly that price.
        TestServer.waitFor(() -> account().get("balance").getAsInt() == before - 30);
        // A success AlertDialog appears, and accepting it opens the detail screen with the posted
        // question parcelled as "question".
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // the success dialog leads to the new question
        confirm();
        Intent detail = started(ask);
        assertEquals(VipRequestDetailActivity.class.getName(), detail.getComponent().getClassName());
        Question.QuestionItem posted = detail.getParcelableExtra("question");
        assertEquals("管理幅度与管理层次的关系？", posted.getAsk_content());

        int mine = 0;
        for (com.google.gson.JsonElement q : TestServer.SERVER.list("questions")) {
            JsonObject o = q.getAsJsonObject();
            // The expected count covers top-level VIP questions of asker 1, with is_vip "1" and
            // top_id "0", and it is taken after the post, so it includes the new one.
            if ("1".equals(o.get("is_vip").getAsString()) && "0".equals(o.get("top_id").getAsString())
                    && "1".equals(o.get("asker_id").getAsString())) {
                mine++;
            }
        }
        // mine is changed inside the loop, so it is copied to a final variable that the lambda can
        // capture.
        int expected = mine;
        ask.findViewById(com.weldemex.R.id.tv_search).performClick();
        TestServer.waitFor(() -> count(ask, com.weldemex.R.id.rc_qa) == expected);
    }

    @Test
    public void withoutATeacherTheFirstIsAsked() {
        LoginTest.login("student", "secret");
        VipRequestActivity ask = askScreen(null);
        // With no teacher id the screen falls back to the first teacher, whose price is also 30
        // and whose name appears in the confirmation.
        assertEquals("30 提问", ((TextView) ask.findViewById(com.weldemex.R.id.tv_des_put_question)).getText().toString());
        ask.findViewById(com.weldemex.R.id.tv_put_question).performClick();
        assertEquals("确定向李明老师提问吗？", dialogMessage());
    }

    @Test
    public void tooFewPointsOpenPointsNotEnoughWithTheScore() {
        LoginTest.login("student", "secret");
        int balance = account().get("balance").getAsInt();
        // A balance of 10 is below teacher 3's price of 50.
        account().addProperty("balance", 10);
        try {
            VipRequestActivity ask = askScreen("3");
            ask(ask, "如何准备案例分析？");
            TestServer.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null);
            Intent notEnough = started(ask);
            assertEquals(PointsNotEnoughActivity.class.getName(), notEnough.getComponent().getClassName());
            assertEquals("50", notEnough.getStringExtra(PointsNotEnoughActivity.POINT));
            // The failed ask takes no points from the account, and the finally block restores the
            // original balance.
            assertEquals(10, account().get("balance").getAsInt());
        } finally {
            account().addProperty("balance", balance);
        }
    }

    @Test
    public void myVipQuestionsAreSearchedByStatusTeacherAndDate() {
        LoginTest.login("student", "secret");
        VipRequestActivity ask = askScreen("2");
        // answered only: the seeded question about planning and control
        pick(ask, com.weldemex.R.id.sp_select_my_qa_by_status, 1);
        ask.findViewById(com.weldemex.R.id.tv_search).performClick();
        TestServer.waitFor(() -> count(ask, com.weldemex.R.id.rc_qa) == 1);

        // 王强 answered nothing
        shadowOf(Looper.getMainLooper()).idle();
        pick(ask, com.weldemex.R.id.sp_select_my_qa_by_teacher, 2);
        ask.findViewById(com.weldemex.R.id.tv_search).performClick();
        TestServer.waitFor(() -> count(ask, com.weldemex.R.id.rc_qa) == 0);

        // all teachers and statuses, on the day the unanswered one was asked (2026-12-10)
        shadowOf(Looper.getMainLooper()).idle();
        pick(ask, com.weldemex.R.id.sp_select_my_qa_by_teacher, 0);
        pick(ask, com.weldemex.R.id.sp_select_my_qa_by_status, 0);
        ask.findViewById(com.weldemex.R.id.sp_select_my_qa_by_time).performClick();
        DatePicker day = findDatePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // DatePicker months are zero-based, so 11 is the twelfth month.
        day.updateDate(2026, 11, 10);
        ((android.view.ViewGroup) day.getParent()).getChildAt(1).performClick();
        ask.findViewById(com.weldemex.R.id.tv_search).performClick();
        TestServer.waitFor(() -> count(ask, com.weldemex.R.id.rc_qa) == 1);
    }

    @Test
    public void moreKeepsTheSearchedText() {
        LoginTest.login("student", "secret");
        // Eleven copies of question 9 carry the searched text, so the search fills a full page of
        // ten rows with one row left for "more".
        List<JsonObject> added = addQuestions("9", 11, "ask_content", "弹性理论怎么用？");
        try {
            VipRequestActivity ask = askScreen("2");
            // the first page is in before the search, so that its answer can't come after the search's
            TestServer.waitFor(() -> count(ask, com.weldemex.R.id.rc_qa) == 10);
            ((EditText) ask.findViewById(com.weldemex.R.id.et_search)).setText("弹性");
            View search = ask.findViewById(com.weldemex.R.id.tv_search);
            search.performClick();
            // the search's own answer is in when its button is enabled again
            TestServer.waitFor(() -> search.isEnabled() && count(ask, com.weldemex.R.id.rc_qa) == 10);
            ask.findViewById(com.weldemex.R.id.more).performClick();
            // The eleventh row arrives only if "more" sends the same search text as the search
            // did.
            TestServer.waitFor(() -> count(ask, com.weldemex.R.id.rc_qa) == 11);
        } finally {
            removeQuestions(added);
        }
    }

    /**
     * Searches depth-first in child order and returns the first DatePicker found, or null when the
     * tree has none.
     */
    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findDatePicker(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailTakesAFollowUpAndIsResolved() {
        LoginTest.login("student", "secret");
        JsonObject seeded = TestServer.SERVER.find("questions", "id", "9");
        // The seeded JSON is turned into the parcelable QuestionItem that the detail screen
        // expects in its intent.
        Question.QuestionItem question = new com.google.gson.Gson().fromJson(seeded, Question.QuestionItem.class);
        VipRequestDetailActivity detail = open(VipRequestDetailActivity.class, new Intent().putExtra("question", question));
        // The thread first holds only the question itself.
        TestServer.waitFor(() -> count(detail, com.weldemex.R.id.rv_qa_list) == 1);

        ESRequestView form = detail.findViewById(com.weldemex.R.id.request_view);
        ((EditText) form.findViewById(R.id.et_question)).setText("能举个例子吗？");
        detail.findViewById(com.weldemex.R.id.tv_put_question).performClick();
        // A sent follow-up is appended to the thread.
        TestServer.waitFor(() -> count(detail, com.weldemex.R.id.rv_qa_list) == 2);

        detail.findViewById(com.weldemex.R.id.tv_solved).performClick();
        confirm();
        TestServer.waitFor(() -> "1".equals(TestServer.SERVER.find("questions", "id", "9").get("is_fixed").getAsString()));
        TestServer.waitFor(() -> detail.findViewById(com.weldemex.R.id.tv_compeleted).getVisibility() == View.VISIBLE);
        // the resolved thread opened again from the list offers no follow-up
        Question.QuestionItem resolved = new com.google.gson.Gson().fromJson(seeded, Question.QuestionItem.class);
        VipRequestDetailActivity again = open(VipRequestDetailActivity.class, new Intent().putExtra("question", resolved));
        assertEquals(View.GONE, again.findViewById(com.weldemex.R.id.tv_put_question).getVisibility());
        // is_fixed is reset so that other tests see question 9 as open.
        seeded.addProperty("is_fixed", "0");
    }

    @Test
    public void detailPagesItsThreadOnce() {
        LoginTest.login("student", "secret");
        // The ten copies become follow-ups of question 9 through top_id "9", so the thread is
        // longer than its first page of ten.
        List<JsonObject> added = addQuestions("9", 10, "top_id", "9");
        try {
            Question.QuestionItem question = new com.google.gson.Gson().fromJson(
                    TestServer.SERVER.find("questions", "id", "9"), Question.QuestionItem.class);
            VipRequestDetailActivity detail = open(VipRequestDetailActivity.class, new Intent().putExtra("question", question));
            TestServer.waitFor(() -> count(detail, com.weldemex.R.id.rv_qa_list) == 10);
            detail.findViewById(com.weldemex.R.id.tv_more).performClick();
            int thread = questions("9", "id", "top_id");
            // The wait needs the exact thread size from the server, so rows loaded twice by "more"
            // would never satisfy it.
            TestServer.waitFor(() -> count(detail, com.weldemex.R.id.rv_qa_list) == thread);
        } finally {
            removeQuestions(added);
        }
    }
}
