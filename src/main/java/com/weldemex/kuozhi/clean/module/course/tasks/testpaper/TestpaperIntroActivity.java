/*
 * Shows a test paper before it is taken and starts it on demand. onCreate reads the task, course,
 * test id, mode and optional section titles and types from the intent, then loadTestpaperInfo
 * fetches the summary and renderTestpaperInfo fills the views. If that request fails, the loading
 * layout's reload button repeats it. bottomOnClick asks the server to start the paper, sending the
 * mode and the name, school and phone fields. It then opens TestpaperActivity and closes this
 * screen. When the launcher passed no section types, they are derived from the paper the server
 * returned.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.testpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.TestpaperApi;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.test.QuestionType;
import com.weldemex.kuozhi.clean.bean.test.TestpaperFull;
import com.weldemex.kuozhi.clean.bean.test.TestpaperInfo;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.biz.TestpaperFragmentHelper;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;
import com.weldemex.kuozhi.clean.widget.ESContentLoadingLayout;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import java.util.ArrayList;

import utils.DigitalUtils;
import utils.ToastUtils;

/**
 * A test paper of a task before it is done (or done again): its name, questions, score, time
 * limit and the last time it was done, with the user's name, school and phone to hand in with it.
 */
public class TestpaperIntroActivity extends BaseActivity {
    private static final String TASK = "task";
    private static final String COURSE = "course";
    private static final String TEST_ID = "test_id";
    private static final String MODE = "mode";
    private static final String TITLES = "titles";
    private static final String TYPES = "types";
    /**
     * Sent as the target type in both requests; it shares its text with the TASK key but is a
     * request value, not an extra key.
     */
    private static final String TARGET_TYPE = "task";

    /**
     * Package-private so the binding made by ButterKnife.bind in onCreate can assign them; they
     * are cleared again when mUnbinder is unbound.
     */
    TextView tvTestpaperName;
    TextView tvTestpaperQuestion;
    TextView tvTestpaperScore;
    TextView tvTestpaperDuration;
    TextView tvTestpaperTime;
    TextView tvTestpaperNickname;
    Button btnBottom;
    ESContentLoadingLayout esLoading;
    LinearLayout llTestpaperDuration;
    LinearLayout llTestpaperTime;
    View vTestpaperDividingLine;
    View vTestpaperDividingLine1;
    View vTestpaperDividingLine2;
    View vTestpaperDividingLine3;
    View vTestpaperDividingLine4;
    LinearLayout llName;
    LinearLayout llSchool;
    LinearLayout llPhone;
    EditText etName;
    EditText etSchool;
    EditText etPhone;

    private Unbinder mUnbinder;
    private CourseTask mTask;
    private CourseProject mCourseProject;
    /**
     * 0 when the launcher gave no test id.
     */
    private int mTestId;
    private String mMode;
    /**
     * May be null when the launcher passed none; bottomOnClick then fills both from the started
     * paper.
     */
    private ArrayList<String> mTitles;
    private ArrayList<QuestionType> mTypes;

    /** mode is "do" for a first go and "redo" for another. */
    public static void launch(Context context, CourseTask task, CourseProject courseProject, int testId, String mode,
                              ArrayList<String> titles, ArrayList<QuestionType> types) {
        Intent intent = new Intent(context, TestpaperIntroActivity.class);
        intent.putExtra(TASK, task);
        intent.putExtra(COURSE, courseProject);
        intent.putExtra(TEST_ID, testId);
        intent.putExtra(MODE, mode);
        intent.putExtra(TITLES, titles);
        intent.putExtra(TYPES, types);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpaper_intro);
        mUnbinder = ButterKnife.bind(this);
        mTask = (CourseTask) getIntent().getSerializableExtra(TASK);
        mCourseProject = (CourseProject) getIntent().getSerializableExtra(COURSE);
        mTestId = getIntent().getIntExtra(TEST_ID, 0);
        // A missing mode is treated as a first attempt, "do".
        mMode = getIntent().getStringExtra(MODE) == null ? "do" : getIntent().getStringExtra(MODE);
        mTitles = (ArrayList<String>) getIntent().getSerializableExtra(TITLES);
        mTypes = (ArrayList<QuestionType>) getIntent().getSerializableExtra(TYPES);
        // Set before the first load, so a failed request can be retried from the error view.
        esLoading.setReloadClickListener(v -> loadTestpaperInfo());
        loadTestpaperInfo();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy so the views are released while the activity still holds
        // them.
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * A fresh API object is built for each request, carrying whatever app.token holds at that
     * moment.
     */
    private TestpaperApi api() {
        return HttpUtils.getInstance().addTokenHeader(app.token).createApi(TestpaperApi.class);
    }

    /**
     * 0 stands for "no task" when none was passed; the request is still sent with it.
     */
    private int targetId() {
        return mTask == null ? 0 : mTask.id;
    }

    private void loadTestpaperInfo() {
        esLoading.showLoading();
        api().getTestpaperInfo(mTestId, TARGET_TYPE, targetId())
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<TestpaperInfo>() {
                    @Override
                    public void onNext(TestpaperInfo testpaperInfo) {
                        esLoading.hideLoading();
                        // The task from the server is used only when none came with the intent, so
                        // later calls to targetId and the launch of TestpaperActivity have one.
                        if (mTask == null) {
                            mTask = testpaperInfo.task;
                        }
                        renderTestpaperInfo(testpaperInfo);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        esLoading.showError();
                    }
                });
    }

    private void renderTestpaperInfo(TestpaperInfo info) {
        setTitle(info.testpaper.name);
        tvTestpaperName.setText(info.testpaper.name);
        // items maps each question type to its count, so {single: 5, fill: 3} gives 8 questions.
        int questionCount = 0;
        for (Integer count : info.items.values()) {
            questionCount += count;
        }
        tvTestpaperQuestion.setText(getString(R.string.testpaper_question_count, questionCount));
        tvTestpaperScore.setText(getString(R.string.testpaper_score, DigitalUtils.removeZero(info.testpaper.score)));
        // A limit of 0 means no time limit: the duration row and the divider that goes with it are
        // hidden.
        if (info.testpaper.limitedTime == 0) {
            llTestpaperDuration.setVisibility(View.GONE);
            vTestpaperDividingLine3.setVisibility(View.GONE);
        } else {
            tvTestpaperDuration.setText(getString(R.string.testpaper_duration, info.testpaper.limitedTime));
        }
        // No earlier result means the paper was never done, so the last-time row and its divider
        // are hidden.
        if (info.testpaperResult == null) {
            llTestpaperTime.setVisibility(View.GONE);
            vTestpaperDividingLine4.setVisibility(View.GONE);
        } else {
            // endTime is in seconds. Multiplying by 1000L does the arithmetic as a long, so
            // 1,700,000,000 s becomes 1,700,000,000,000 ms without overflowing an int.
            String time = TimeUtils.getTime(TimeUtils.DEFAULT_DATE_FORMAT_1, info.testpaperResult.endTime * 1000L);
            tvTestpaperTime.setText(getString(R.string.testpaper_last_time, time));
        }
        // A logged-out user gets an empty nickname rather than a null.
        tvTestpaperNickname.setText(getString(R.string.testpaper_nickname, app.loginUser == null ? "" : app.loginUser.nickname));
    }

    /** Starts the paper on the server and opens its questions. */
    void bottomOnClick() {
        // The three form fields are sent exactly as typed, untrimmed and possibly empty.
        api().getTestpaper(mTestId, mMode, TARGET_TYPE, targetId(), etName.getText().toString(),
                etSchool.getText().toString(), etPhone.getText().toString())
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<TestpaperFull>() {
                    @Override
                    public void onNext(TestpaperFull testpaperFull) {
                        // Titles and types are derived only when the launcher passed none, so
                        // lists that came with the intent win.
                        if (mTypes == null) {
                            mTitles = TestpaperFragmentHelper.getTestpaperTypeTitles(testpaperFull.testpaper);
                            mTypes = TestpaperFragmentHelper.getTestpaperFragments(testpaperFull.testpaper);
                        }
                        TestpaperActivity.launch(mContext, testpaperFull, mTask, mCourseProject, mTitles, mTypes);
                        // Closing the intro means Back from the question screen does not return
                        // here.
                        finish();
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        ToastUtils.show(mContext, error.message);
                    }
                });
    }
}
