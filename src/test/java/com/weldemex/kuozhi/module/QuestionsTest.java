/*
 * Drives the ordinary question screens in Robolectric against the in-memory JSON lists of
 * TestServer.SERVER: browsing categories and textbooks, asking with text and a photo, the points
 * check, the hot and fresh lists, detail threads with comments, and the user's own questions. Each
 * test opens its screens from the intents that earlier screens start, because Robolectric records
 * those intents but never launches them. Network answers arrive asynchronously, so each test waits
 * for a condition with TestServer.waitFor. The static helpers are shared with VipQuestionsTest.
 * Tests that change server data restore it afterwards, mostly in finally blocks, so that later
 * tests start from the seeded data.
 */
package com.weldemex.kuozhi.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.module.main.mine.MeFragmentTest;
import com.weldemex.kuozhi.clean.module.main.mine.NormalAskFragment;
import com.weldemex.kuozhi.clean.module.main.qa.bean.CategoryItem;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest extends TestServer {
    /**
     * Throws if the id is not a RecyclerView on the screen or if its adapter has not been set yet.
     */
    static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next one, or null when none is left; waits use peekNextStartedActivity instead,
        // which leaves the intent in place.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views and first requests already exist when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes a picture through the question form's camera button (拍照), as the camera answers; the
     * camera covers the screen, which is stopped meanwhile.
     */
    static void takePhoto(ActivityController<? extends Activity> screen, ESRequestView form) throws IOException {
        Activity activity = screen.get();
        // The permissions are granted before the tap, so the chooser leads straight to the camera
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = form.findViewById(R.id.rv_picture);
        // Tapping the first cell of the picture grid opens the chooser dialog, and the idle below
        // lets it show before getLatestDialog reads it.
        tap(pictures, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.takephone).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the picture to the content:// Uri it was given
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The screen is paused, stopped and its state saved, as when another app covers it, so the
        // form has to keep its pending output Uri across this.
        screen.pause().stop().saveInstanceState(new Bundle());
        // Three bytes are written through the content resolver, so the Uri points at a file with
        // content once the result comes back.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        screen.restart();
        // The result is delivered after restart and before resume, which is the order Android
        // uses; the form then holds exactly one image.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        screen.resume();
        assertEquals(1, form.getImageList().size());
    }

    /** Adds n copies of a seeded question to the server, each with an id and a later time of its own. */
    static List<JsonObject> addQuestions(String seeded, int n, String... fields) {
        // The ids and times are derived from the loop index: n = 3 gives ids 9000, 9001, 9002 and
        // created_time values one second apart, so each copy is newer than the one before it.
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // deepCopy keeps the seeded question unchanged while the copy is edited.
            JsonObject copy = TestServer.SERVER.find("questions", "id", seeded).deepCopy();
            copy.addProperty("id", String.valueOf(9000 + i));
            copy.addProperty("created_time", String.valueOf(1797000000 + i));
            // Extra fields are read as name/value pairs, two at a time; an odd number of strings
            // throws at fields[f + 1]. All values are stored as strings.
            for (int f = 0; f < fields.length; f += 2) {
                copy.addProperty(fields[f], fields[f + 1]);
            }
            // Appending to the server's live list makes the copies visible to the app's next
            // request.
            TestServer.SERVER.list("questions").add(copy);
            added.add(copy);
        }
        return added;
    }

    static void removeQuestions(List<JsonObject> added) {
        // Each copy carries its own id, so remove matches that copy and not the question it was
        // made from.
        added.forEach(TestServer.SERVER.list("questions")::remove);
    }

    /** How many questions on the server have the value in one of the fields. */
    static int questions(String value, String... fields) {
        // A question counts at most once because of the break, even if the value appears in
        // several fields; questions("1", "id", "top_id") counts question 1 and every follow-up
        // whose top_id is 1. A question that lacks one of the fields throws.
        int count = 0;
        for (com.google.gson.JsonElement q : TestServer.SERVER.list("questions")) {
            for (String field : fields) {
                if (value.equals(q.getAsJsonObject().get(field).getAsString())) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /** Picks an entry of a spinner's list. */
    static void pick(Activity activity, int spinner, int position) {
        // Clicking the spinner shows its entries as an AlertDialog list; the position serves as
        // both position and id, and no row view is passed.
        activity.findViewById(spinner).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    /** The message of the dialog on top. */
    static String dialogMessage() {
        // The message is read from the first child of the dialog's custom panel, so this works
        // only for dialogs built with a custom view holding a TextView.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup message = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
        return ((TextView) message.getChildAt(0)).getText().toString();
    }

    /** Confirms the dialog on top. */
    static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        // button1 is the dialog's positive button, and the idle first lets a dialog posted from
        // the click actually show.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void homeCategoryTextbookAfterLoginListsItsQuestions() {
        DefaultPageActivity home = Robolectric.setupActivity(DefaultPageActivity.class);
        RecyclerView categories = home.findViewById(R.id.rv_course_list);
        // Three categories come from the server, and the first one is opened.
        TestServer.waitFor(() -> categories.getAdapter().getItemCount() == 3);
        tap(categories, 0);
        CategoryActivity category = open(CategoryActivity.class, started(home));
        RecyclerView books = category.findViewById(R.id.rv_category);
        TestServer.waitFor(() -> books.getAdapter().getItemCount() == 2);

        // logged out, the textbook asks for a login first and goes on after it
        tap(books, 0);
        // While logged out, the textbook tap starts LoginActivity instead of the book screen.
        Intent login = started(category);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginTest.login("student", "secret");
        // After the login, LOGIN_SUCCESS is delivered as the activity result, and the category
        // screen then starts the book screen it held back.
        shadowOf(category).receiveResult(login, LoginActivity.LOGIN_SUCCESS, null);
        TeacherMaterialQuestionActivity book = open(TeacherMaterialQuestionActivity.class, started(category));
        assertEquals("高等数学（上册）", ((TextView) book.findViewById(com.weldemex.R.id.tv_name)).getText().toString());
        // the book's three questions, not the follow-up of the first
        TestServer.waitFor(() -> count(book, com.weldemex.R.id.rv_qa) == 3);

        // page 12 holds the first question
        ((EditText) book.findViewById(com.weldemex.R.id.et_page)).setText("12");
        // Searching page 12 leaves only the question on that page.
        book.findViewById(com.weldemex.R.id.tv_search).performClick();
        TestServer.waitFor(() -> count(book, com.weldemex.R.id.rv_qa) == 1);
    }

    @Test
    public void categorySpinnerListsNamedCategoriesAndARefreshEmptiesTheGrid() {
        // Category 99 has an empty name, and the spinner's first entry is 高等数学, so unnamed
        // categories are left out of it.
        ArrayList<CategoryItem> all = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{id: 99, cat_name: ''}, {id: 1, cat_name: '高等数学'}, {id: 2, cat_name: '大学英语'}]", CategoryItem[].class)));
        CategoryActivity category = open(CategoryActivity.class, new Intent()
                .putParcelableArrayListExtra("key_category", all).putExtra("key_category_name", "大学英语"));
        RecyclerView books = category.findViewById(R.id.rv_category);
        // Opened with 大学英语 as the chosen name, the grid first holds that category's single
        // textbook.
        TestServer.waitFor(() -> books.getAdapter().getItemCount() == 1);
        // the spinner's first entry is 高等数学, with its two textbooks
        pick(category, R.id.spinner, 0);
        TestServer.waitFor(() -> books.getAdapter().getItemCount() == 2);

        // while a refresh is on its way, no row of the old result is left to tap
        layout(books);
        shadowOf(Looper.getMainLooper()).idle();
        ((SmartRefreshLayout) category.findViewById(R.id.refresh)).autoRefresh();
        // runOneTask runs only one posted task, so the refresh has started but its answer is not
        // in yet; at that moment position 0 must have no holder, meaning the grid was emptied.
        shadowOf(Looper.getMainLooper()).runOneTask();
        layout(books);
        assertNull(books.findViewHolderForAdapterPosition(0));
        TestServer.waitFor(() -> books.getAdapter().getItemCount() == 2);
    }

    /**
     * The controller is returned, not the activity, so that takePhoto can drive the screen's
     * lifecycle.
     */
    private ActivityController<NoTeacherMaterioalActivity> otherQuestionScreen() {
        // The login comes first, so the ask screen is reached without the login detour.
        LoginTest.login("student", "secret");
        DefaultPageActivity home = Robolectric.setupActivity(DefaultPageActivity.class);
        RecyclerView categories = home.findViewById(R.id.rv_course_list);
        TestServer.waitFor(() -> categories.getAdapter().getItemCount() == 3);
        tap(categories, 0);
        CategoryActivity category = open(CategoryActivity.class, started(home));
        // tv_other on the category screen leads to the screen for questions without a textbook.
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
        // Submitting with no text only shows a toast and posts nothing.
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());

        ESRequestView form = ask.findViewById(R.id.es_update);
        // a field emptied by hand counts nothing again
        ((EditText) form.findViewById(R.id.et_question)).setText("极限");
        ((EditText) form.findViewById(R.id.et_question)).setText("");
        // The counter shows length over the limit of 300, and it falls back to 0 once the text is
        // cleared.
        assertEquals("0/300", ((TextView) form.findViewById(R.id.tv_count)).getText().toString());
        ((EditText) form.findViewById(R.id.et_question)).setText("数列极限和函数极限有何联系？");
        takePhoto(screen, form);
        // Posted questions are appended to the list, so the new one will be found at this index.
        int questions = TestServer.SERVER.list("questions").size();
        ask.findViewById(R.id.tv_submit).performClick();
        // Submitting asks for confirmation first, and nothing is posted until it is accepted.
        confirm();
        TestServer.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null);
        Intent success = started(ask);
        assertEquals(AskSuccessActivity.class.getName(), success.getComponent().getClassName());
        JsonObject posted = TestServer.SERVER.list("questions").get(questions).getAsJsonObject();
        assertEquals("数列极限和函数极限有何联系？", posted.get("ask_content").getAsString());
        // The category id is "1" because the first home category was opened.
        assertEquals("1", posted.get("ask_category_id").getAsString());
        assertEquals(1, posted.getAsJsonArray("ask_pics").size());
        // The success screen is handed the id the server gave the posted question.
        assertEquals(posted.get("id").getAsString(), success.getStringExtra("normal_ask_detail_ask_id"));
    }

    @Test
    public void askWithoutEnoughPointsOpensPointsNotEnough() {
        // The live account object is changed and its old balance kept, so that the finally block
        // can restore it even when an assertion fails.
        JsonObject account = TestServer.SERVER.list("pointAccounts").get(0).getAsJsonObject();
        int balance = account.get("balance").getAsInt();
        account.addProperty("balance", 2);
        try {
            NoTeacherMaterioalActivity ask = otherQuestionScreen().get();
            // 大学英语 picked in the spinner: the header and the confirmation name it
            pick(ask, R.id.spinner, 1);
            assertEquals("向「大学英语」提问", ((TextView) ask.findViewById(R.id.tv_des_question)).getText().toString());
            ESRequestView form = ask.findViewById(R.id.es_update);
            ((EditText) form.findViewById(R.id.et_question)).setText("虚拟语气和倒装怎么区分？");
            ask.findViewById(R.id.tv_submit).performClick();
            assertEquals("确定在「大学英语」下提问吗？", dialogMessage());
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
        // tv_all on the home screen opens the all-questions screen.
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
        // Once the login returns, the held-back tap starts the detail screen with a question id.
        assertTrue(started(all).getStringExtra("normal_ask_detail_ask_id") != null);
        // Each tap on more asks for the next page, and the button text changes to the no-more
        // message when the server has nothing left.
        all.findViewById(com.weldemex.R.id.tv_more_fresh_ask).performClick();
        TestServer.waitFor(() -> "没有更多数据了".contentEquals(
                ((TextView) all.findViewById(com.weldemex.R.id.tv_more_fresh_ask)).getText()));
    }

    @Test
    public void categoryOfTheIntentIsTheChosenTagAndMoreAfterARefreshIsUnfiltered() {
        // Ten copies of question 7 make the first fresh page full, ten rows, so that "more" has
        // something to page.
        List<JsonObject> added = addQuestions("7", 10);
        try {
            NormalAskCategoryActivity all = open(NormalAskCategoryActivity.class,
                    new Intent().putExtra("normal_ask_category_category_id", "2"));
            ViewGroup tags = all.findViewById(com.weldemex.R.id.rv_category);
            // 全部 and the three categories: 大学英语 is the third tag
            TestServer.waitFor(() -> tags.getChildCount() == 4);
            assertTrue(tags.getChildAt(2).isSelected());
            assertFalse(tags.getChildAt(0).isSelected());

            // 大学英语's textbook searched by page and row, then the list refreshed
            TestServer.waitFor(() -> all.findViewById(com.weldemex.R.id.ll_filter).getVisibility() == View.VISIBLE);
            // the first page is in before the search, so that its answer can't come after the search's
            TestServer.waitFor(() -> count(all, com.weldemex.R.id.rv_fresh_ask) == 10);
            // The first textbook, page 12 and row 3 are chosen; the search must return no rows.
            pick(all, com.weldemex.R.id.spinner, 0);
            ((EditText) all.findViewById(com.weldemex.R.id.et_page)).setText("12");
            ((EditText) all.findViewById(com.weldemex.R.id.et_question)).setText("3");
            all.findViewById(com.weldemex.R.id.tv_search).performClick();
            TestServer.waitFor(() -> count(all, com.weldemex.R.id.rv_fresh_ask) == 0);
            ((SmartRefreshLayout) all.findViewById(com.weldemex.R.id.refresh)).autoRefresh();
            TestServer.waitFor(() -> count(all, com.weldemex.R.id.rv_fresh_ask) == 10);
            // the next page goes on from the unfiltered first one
            all.findViewById(com.weldemex.R.id.tv_more_fresh_ask).performClick();
            // More than ten rows after "more" shows that paging continues without the filter.
            TestServer.waitFor(() -> count(all, com.weldemex.R.id.rv_fresh_ask) > 10);
        } finally {
            removeQuestions(added);
        }
    }

    @Test
    public void detailPagesItsThreadOnceAndKeepsPictureSpacing() {
        LoginTest.login("student", "secret");
        // The nine copies keep question 6's top_id, so they join the thread that questions("1",
        // "id", "top_id") counts, and with them the thread fills more than one page.
        List<JsonObject> added = addQuestions("6", 9);
        JsonArray pictures = new JsonArray();
        pictures.add("/files/book-11.png");
        // One JsonArray is shared by every copy, so each of them has the same single picture.
        added.forEach(q -> q.add("ask_pics", pictures));
        try {
            NormalAskDetailActivity detail = open(NormalAskDetailActivity.class, new Intent()
                    .putExtra("normal_ask_detail_ask_id", "1").putExtra("normal_ask_detail_asker_id", "1"));
            RecyclerView thread = detail.findViewById(com.weldemex.R.id.rv_qa_list);
            // The first page shows ten rows of the thread.
            TestServer.waitFor(() -> thread.getAdapter().getItemCount() == 10);
            layout(thread);
            // After more, the count must equal the server's thread size exactly, so a page loaded
            // twice would fail the wait.
            detail.findViewById(com.weldemex.R.id.tv_more).performClick();
            int all = questions("1", "id", "top_id");
            TestServer.waitFor(() -> thread.getAdapter().getItemCount() == all);
            // rows bound again keep one spacing between their pictures
            layout(thread);
            // Each row's picture list must hold exactly one item decoration after binding again,
            // which shows that a rebind does not add another.
            for (int row = 2; row < all; row++) {
                RecyclerView rowPictures = thread.findViewHolderForAdapterPosition(row).itemView
                        .findViewById(com.weldemex.R.id.rv_ask_picture);
                assertEquals(1, rowPictures.getItemDecorationCount());
            }
        } finally {
            removeQuestions(added);
        }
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
        // A submitted comment is appended to the comment list.
        TestServer.waitFor(() -> count(detail, com.weldemex.R.id.rv_comment_list) == 3);

        // The completed mark stays hidden until the question is marked solved.
        assertEquals(View.GONE, detail.findViewById(com.weldemex.R.id.tv_compeleted).getVisibility());
        detail.findViewById(com.weldemex.R.id.tv_solved).performClick();
        confirm();
        // Confirming solved sets is_fixed to "1" on the server, and the screen then shows the
        // completed mark.
        TestServer.waitFor(() -> "1".equals(TestServer.SERVER.find("questions", "id", "1").get("is_fixed").getAsString()));
        TestServer.waitFor(() -> detail.findViewById(com.weldemex.R.id.tv_compeleted).getVisibility() == View.VISIBLE);
        // is_fixed is put back to "0" for the tests that open question 1 later.
        TestServer.SERVER.find("questions", "id", "1").addProperty("is_fixed", "0");
    }

    @Test
    public void askSuccessLinksTheQuestionAndListsItsCategorysHotOnes() {
        LoginTest.login("student", "secret");
        Intent intent = new Intent().putExtra("normal_ask_detail_ask_id", "5").putExtra("normal_ask_detail_asker_id", "1")
                .putExtra(AskSuccessActivity.CATEGORY_NAME, "高等数学").putExtra(AskSuccessActivity.CATEGORY_ID, "1");
        AskSuccessActivity success = open(AskSuccessActivity.class, intent);
        // The success screen lists the four hot questions of category 1.
        TestServer.waitFor(() -> count(success, com.weldemex.R.id.rv_qa) == 4);
        success.findViewById(com.weldemex.R.id.tv_go_to_detail).performClick();
        Intent detail = started(success);
        assertEquals(NormalAskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // tv_go_to_detail opens the detail screen for the question id that the success screen
        // received.
        assertEquals("5", detail.getStringExtra("normal_ask_detail_ask_id"));
    }

    @Test
    public void myQuestionsAreSearchedByText() {
        LoginTest.login("student", "secret");
        DefaultPageActivity host = Robolectric.setupActivity(DefaultPageActivity.class);
        // commitNow attaches the fragment synchronously, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, NormalAskFragment.getInstance()).commitNow();
        RecyclerView mine = host.findViewById(R.id.rv_question_and_comment);
        // At least six of the user's questions are listed before the search.
        TestServer.waitFor(() -> mine.getAdapter().getItemCount() >= 6);
        ((EditText) host.findViewById(R.id.et_search)).setText("洛必达");
        host.findViewById(R.id.tv_query).performClick();
        // Only one of them contains the searched text.
        TestServer.waitFor(() -> mine.getAdapter().getItemCount() == 1);

        // my comments, each with its question
        ((TabLayout) host.findViewById(R.id.tl_title)).getTabAt(1).select();
        ((EditText) host.findViewById(R.id.et_search)).setText("谢谢");
        // Idling after the tab switch lets the work it posts run before the query is sent.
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
        // Tab 1 is selected while logged out; once the login happens the questions load and the
        // selection goes back to tab 0.
        tabs.getTabAt(1).select();
        LoginTest.login("student", "secret");
        TestServer.waitFor(() -> count(host, R.id.rv_question_and_comment) >= 6);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void myQuestionsLoggedOutOrWithoutTheirViewStayQuiet() {
        // Runs the shared MeFragmentTest scenario with this fragment and its list id.
        MeFragmentTest.pulledLoggedOutThenLeftWithoutItsView(NormalAskFragment.getInstance(), R.id.rv_question_and_comment);
    }
}
