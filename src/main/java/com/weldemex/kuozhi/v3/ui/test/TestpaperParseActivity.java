/*
 * Loads a finished test's result by id, using the user's token, and lays out the paper's questions
 * under the section titles and question types passed to launch. Each question is followed by a
 * line with the user's answer or a no-answer text, the correct answers joined with commas, and the
 * score. The layout is the one used for answering, so its submit button is hidden.
 */
package com.weldemex.kuozhi.v3.ui.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.TestpaperApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.test.QuestionItem;
import com.weldemex.kuozhi.clean.bean.test.QuestionType;
import com.weldemex.kuozhi.clean.bean.test.TestpaperResult;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.biz.TestpaperFragmentHelper;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import java.util.ArrayList;

import utils.DigitalUtils;
import utils.ToastUtils;

/**
 * The analysis of a result: each question of the paper, by type, with the user's answer, the
 * right answer and the score it got.
 */
public class TestpaperParseActivity extends BaseActivity {
    private static final String RESULT_ID = "result_id";
    private static final String TITLES = "titles";
    private static final String TYPES = "types";

    /**
     * titles and types travel as intent extras and are read back only once the result arrives.
     */
    public static void launch(Context context, int resultId, ArrayList<String> titles, ArrayList<QuestionType> types) {
        Intent intent = new Intent(context, TestpaperParseActivity.class);
        intent.putExtra(RESULT_ID, resultId);
        intent.putExtra(TITLES, titles);
        intent.putExtra(TYPES, types);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpaper_questions);
        findViewById(R.id.btn_submit).setVisibility(View.GONE);
        // A missing result id reads as 0.
        HttpUtils.getInstance().addTokenHeader(app.token).createApi(TestpaperApi.class)
                .getTestpaperResult(getIntent().getIntExtra(RESULT_ID, 0), null)
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<TestpaperResult>() {
                    @Override
                    public void onNext(TestpaperResult testpaperResult) {
                        renderQuestions(testpaperResult);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        ToastUtils.show(mContext, error.message);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void renderQuestions(TestpaperResult testpaperResult) {
        setTitle(testpaperResult.testpaper.name);
        ArrayList<String> titles = getIntent().getStringArrayListExtra(TITLES);
        // launch puts this extra as an ArrayList, so the unchecked cast holds for intents built
        // there.
        ArrayList<QuestionType> types = (ArrayList<QuestionType>) getIntent().getSerializableExtra(TYPES);
        // addAnswers is passed as the callback that adds the answer line for a question.
        TestpaperFragmentHelper.addQuestionViews(findViewById(R.id.ll_questions), titles, types, testpaperResult.items,
                this::addAnswers);
    }

    private void addAnswers(LinearLayout questionList, QuestionItem question) {
        QuestionItem.TestResult testResult = question.testResult;
        // A missing test result and an empty answer both show the no-answer text, but the score is
        // 0 only when there is no result at all. For example, correct answers A and C with no
        // result give the no-answer text, "A,C" and a score of 0, passed through
        // DigitalUtils.removeZero.
        String myAnswer = testResult == null || TextUtils.isEmpty(testResult.answer) ? getString(R.string.testpaper_no_answer) : testResult.answer;
        TextView answerView = new TextView(this);
        answerView.setText(getString(R.string.testpaper_parse_answer, myAnswer, TextUtils.join(",", question.answer),
                DigitalUtils.removeZero(testResult == null ? 0 : testResult.score)));
        questionList.addView(answerView);
    }
}
