/*
 * Builds the answering screen for a paper the server has already started, then hands in the
 * answers and moves to the graded result. onCreate records the start time, reads the paper and its
 * section titles and types from the intent, and lets TestpaperFragmentHelper lay out the
 * questions. A callback adds one text box under each question and records it by question id.
 * submit collects the non-blank boxes, sends them with the elapsed seconds and the started
 * result's id, and on success opens the result screen and closes this one.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.testpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.TestpaperApi;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.test.QuestionType;
import com.weldemex.kuozhi.clean.bean.test.TestpaperFull;
import com.weldemex.kuozhi.clean.bean.test.TestpaperResult;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.biz.TestpaperFragmentHelper;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import utils.ToastUtils;

/**
 * Answering a started paper: its questions by type, a text answer to each, and the hand-in, which
 * opens the graded result.
 */
public class TestpaperActivity extends BaseActivity {
    /**
     * Extra keys shared by launch and onCreate; the course and task are read back only when a
     * submit succeeds.
     */
    private static final String TESTPAPER = "testpaper";
    private static final String TASK = "task";
    private static final String COURSE = "course";
    private static final String TITLES = "titles";
    private static final String TYPES = "types";

    private TestpaperFull mTestpaper;
    /**
     * Question id to its answer box, filled by the layout callback. It is a LinkedHashMap so
     * answers are visited in question order, and a repeated id keeps only the last box.
     */
    private final Map<Integer, EditText> mAnswerViews = new LinkedHashMap<>();
    /**
     * Wall-clock milliseconds from onCreate, used to compute the time spent that is sent with the
     * answers.
     */
    private long mStartTime;

    public static void launch(Context context, TestpaperFull testpaper, CourseTask task, CourseProject courseProject,
                              ArrayList<String> titles, ArrayList<QuestionType> types) {
        Intent intent = new Intent(context, TestpaperActivity.class);
        intent.putExtra(TESTPAPER, testpaper);
        intent.putExtra(TASK, task);
        intent.putExtra(COURSE, courseProject);
        intent.putExtra(TITLES, titles);
        intent.putExtra(TYPES, types);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpaper_questions);
        mStartTime = System.currentTimeMillis();
        mTestpaper = (TestpaperFull) getIntent().getSerializableExtra(TESTPAPER);
        setTitle(mTestpaper.testpaper.name);
        ArrayList<String> titles = getIntent().getStringArrayListExtra(TITLES);
        ArrayList<QuestionType> types = (ArrayList<QuestionType>) getIntent().getSerializableExtra(TYPES);
        // The helper calls the lambda once for each question, passing the layout it has built for
        // that question. The lambda appends an answer box there and registers it in mAnswerViews.
        TestpaperFragmentHelper.addQuestionViews(findViewById(R.id.ll_questions), titles, types, mTestpaper.items,
                (questionList, question) -> {
                    EditText answer = new EditText(this);
                    answer.setHint(R.string.testpaper_answer_hint);
                    questionList.addView(answer);
                    mAnswerViews.put(question.id, answer);
                });
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /** Hands in the answers given, keyed data[question id]; unanswered questions are left out. */
    private void submit() {
        // Form field names as the request expects them, e.g. question 12 answered "B" becomes
        // data[12] = B.
        Map<String, String> answers = new HashMap<>();
        for (Map.Entry<Integer, EditText> entry : mAnswerViews.entrySet()) {
            String answer = entry.getValue().getText().toString().trim();
            // Trimming first means a box holding only spaces counts as unanswered and is not sent.
            if (!answer.isEmpty()) {
                answers.put("data[" + entry.getKey() + "]", answer);
            }
        }
        // Elapsed whole seconds, truncated by integer division: 65,900 ms since onCreate is sent
        // as "65".
        String usedTime = String.valueOf((System.currentTimeMillis() - mStartTime) / 1000);
        // The paper is identified by the id of its started result, not by the paper's own id.
        HttpUtils.getInstance().addTokenHeader(app.token).createApi(TestpaperApi.class)
                .postTestpaper(usedTime, String.valueOf(mTestpaper.testpaperResult.id), answers)
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<TestpaperResult>() {
                    @Override
                    public void onNext(TestpaperResult testpaperResult) {
                        TestpaperResultActivity.launch(mContext, (CourseProject) getIntent().getSerializableExtra(COURSE),
                                (CourseTask) getIntent().getSerializableExtra(TASK), testpaperResult.testpaperResult.id);
                        // Closing after the result opens keeps Back from returning to a paper that
                        // has already been handed in.
                        finish();
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // On failure the screen stays open with every typed answer in place, so
                        // the user can submit again.
                        ToastUtils.show(mContext, error.message);
                    }
                });
    }
}
