/*
 * Shows the outcome of one test paper attempt. The result id from the launching intent goes to
 * TestpaperResultPresenter, which answers through renderTestpaperResult, showLoading, hideLoading
 * and showError. Rendering branches on the result status: "finished" shows the score, the teacher
 * comment, the redo controls and possibly a task-finish dialog, while any other status shows
 * reviewing placeholders. Redo is gated by mRedoButtonState, which is set either at once or by a
 * one-second Timer countdown that swaps the two bottom layouts when the wait ends, and onDestroy
 * cancels that timer. The analysis and redo buttons each exist twice, in a full-width layout and
 * in a corner layout, and each pair shares one handler.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.testpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.clean.bean.test.Accuracy;
import com.weldemex.kuozhi.clean.bean.test.PaperResult;
import com.weldemex.kuozhi.clean.bean.test.QuestionItem;
import com.weldemex.kuozhi.clean.bean.test.QuestionType;
import com.weldemex.kuozhi.clean.bean.test.TestpaperResult;
import com.weldemex.kuozhi.clean.module.base.ToolbarBaseActivity;
import com.weldemex.kuozhi.clean.module.course.dialog.TaskFinishDialog;
import com.weldemex.kuozhi.clean.utils.biz.CheckVersionUtils;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishActionHelper;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishHelper;
import com.weldemex.kuozhi.clean.utils.biz.TestpaperFragmentHelper;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;
import com.weldemex.kuozhi.clean.widget.ESContentLoadingLayout;
import com.weldemex.kuozhi.v3.ui.test.TestpaperParseActivity;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import utils.DigitalUtils;
import utils.ToastUtils;

public class TestpaperResultActivity extends ToolbarBaseActivity<TestpaperResultContract.Presenter> implements TestpaperResultContract.View {

    /**
     * Intent extra keys shared by both launch methods and onCreate.
     */
    private static final String RESULT_ID = "result_id";
    private static final String COURSE = "course";
    private static final String TASK = "task";

    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_testpaper_result_state)
    TextView tvTestpaperResultState;
    @BindView(R.id.tv_teacher_comment)
    TextView tvTeacherComment;
    @BindView(R.id.tv_teacher_comment_label)
    TextView tvTeacherCommentLabel;
    @BindView(R.id.tv_testpaper_fullScore)
    TextView tvTestpaperFullScore;
    @BindView(R.id.ll_testpaper_question_list)
    LinearLayout llTestpaperQuestionList;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.btn_testpaper_analysis_corner)
    Button btnTestpaperAnalysisCorner;
    @BindView(R.id.btn_redo_corner)
    Button btnCornerRedo;
    @BindView(R.id.ll_bottom_corner_layout)
    LinearLayout llBottomCornerLayout;

    @BindView(R.id.loading)
    ESContentLoadingLayout esLoading;
    @BindView(R.id.btn_redo)
    Button btnRedo;
    @BindView(R.id.btn_testpaper_analysis)
    Button btnTestpaperAnalysis;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;

    /**
     * 0 is the default when the extra is missing, and onCreate treats that value as an error.
     */
    int mResultId;
    /**
     * The server status of the attempt; the code compares it with "finished" and "reviewing".
     */
    String mTestpaperState;
    /**
     * When null, the title falls back to the paper name, and both the redo controls and the
     * task-finish dialog are skipped.
     */
    CourseTask mTask;
    /**
     * Only the four-argument launch sets this, so after the three-argument launch
     * showTaskFinishDialog returns early.
     */
    CourseProject mCourseProject;
    /**
     * Stays -1 until redo is allowed; redoOnClick acts only when this equals START_REDO_TESTPAPER.
     */
    int mRedoButtonState = -1;
    TestpaperResult mTestpaperResult;
    /**
     * The wait before a redo, in milliseconds, converted from minutes: 30 minutes gives 30 * 60 *
     * 1000 = 1,800,000.
     */
    long mRedoIntervalTime;
    /**
     * Milliseconds left before a redo is allowed; it drops by 1000 on each UI-thread tick.
     */
    long mLeftTime;
    Timer mTimer;
    /**
     * Once this is false, the timer task returns without posting anything to the UI thread.
     */
    boolean isLeftTimeRunning;


    private static final int START_REDO_TESTPAPER = 1;

    /**
     * Omits the course, so the finish dialog never appears for results opened this way.
     */
    public static void launch(Context context, CourseTask courseTask, int resultId) {
        Intent intent = new Intent(context, TestpaperResultActivity.class);
        intent.putExtra(RESULT_ID, resultId);
        intent.putExtra(TASK, courseTask);
        context.startActivity(intent);
    }

    public static void launch(Context context, CourseProject courseProject, CourseTask courseTask, int resultId) {
        Intent intent = new Intent(context, TestpaperResultActivity.class);
        intent.putExtra(COURSE, courseProject);
        intent.putExtra(RESULT_ID, resultId);
        intent.putExtra(TASK, courseTask);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpaper_result);
        ButterKnife.bind(this);
        // When the version check returns true, setup stops here: the intent is not read and no
        // presenter is created.
        if (CheckVersionUtils.checkTestpaper(this)) {
            return;
        }
        mTask = (CourseTask) getIntent().getSerializableExtra(TASK);
        mCourseProject = (CourseProject) getIntent().getSerializableExtra(COURSE);
        mResultId = getIntent().getIntExtra(RESULT_ID, 0);
        if (mTask != null) {
            // When a task is present, its activity and testpaperInfo must not be null.
            mRedoIntervalTime = mTask.activity.testpaperInfo.getRedoInterval() * 60 * 1000;
        }
        // finish() only schedules the close, so the lines below still create and subscribe a
        // presenter with id 0.
        if (mResultId == 0) {
            ToastUtils.show(this, "参数出错");
            finish();
        }
        mPresenter = new TestpaperResultPresenter(this, mResultId);
        mPresenter.subscribe();
        // After showError, tapping reload runs the same subscribe call again.
        esLoading.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.subscribe();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from posting updates to a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void renderTestpaperResult(TestpaperResult testpaperResult) {
        // The task title wins; the paper name is used only when there is no task.
        if (mTask == null) {
            setTitle(testpaperResult.testpaper.name);
        } else {
            setTitle(mTask.title);
        }
        mTestpaperResult = testpaperResult;
        mTestpaperState = testpaperResult.testpaperResult.status;
        // Any status other than "finished", including "reviewing", takes the else branch.
        if ("finished".equals(mTestpaperState)) {
            renderTestpaperRedoButton(testpaperResult);
            ivResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.testpaper_finished));
            ivResult.setBackground(ContextCompat.getDrawable(this, R.drawable.testpaper_result_state_finished_bg));
            tvTestpaperResultState.setText(R.string.testpaper_result_finished);
            tvTeacherComment.setVisibility(View.VISIBLE);
            String teacherSay = testpaperResult.testpaperResult.teacherSay;
            tvTeacherComment.setText(TextUtils.isEmpty(teacherSay) ? "没有评语" : teacherSay);
            renderTestpaperFullScore(testpaperResult.testpaperResult.score);
            // The finish dialog is offered only for finished attempts, never while the attempt is
            // being reviewed.
            showTaskFinishDialog(mTestpaperResult.testpaperResult);
            // With resultShow false only the analysis buttons are hidden here, so a redo button
            // can still show.
            if (!testpaperResult.resultShow) {
                btnTestpaperAnalysis.setVisibility(View.GONE);
                btnTestpaperAnalysisCorner.setVisibility(View.GONE);
            }
        } else {
            btnRedo.setVisibility(View.GONE);
            ivResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.testpaper_reviewing));
            ivResult.setBackground(ContextCompat.getDrawable(this, R.drawable.testpaper_result_state_reviewing_bg));
            tvTestpaperResultState.setText(R.string.testpaper_result_reviewing);
            tvTeacherCommentLabel.setVisibility(View.GONE);
            tvTeacherComment.setText(R.string.testpaper_reviewing_comments);
            tvTeacherComment.setGravity(Gravity.CENTER);
            tvTestpaperFullScore.setText(R.string.testpaper_reviewing_score);
            // In the reviewing state there is no redo, so hiding both layouts removes every bottom
            // button.
            if (!testpaperResult.resultShow) {
                llBottomLayout.setVisibility(View.GONE);
                llBottomCornerLayout.setVisibility(View.GONE);
            }
        }
        // Rows are added in both states, after the status-specific parts.
        renderTestpaperQuestions(testpaperResult.accuracy);
    }

    @Override
    public void showLoading() {
        esLoading.showLoading();
    }

    @Override
    public void hideLoading() {
        esLoading.hideLoading();
    }

    @Override
    public void showError() {
        esLoading.showError();
    }

    @OnClick({R.id.btn_testpaper_analysis, R.id.btn_testpaper_analysis_corner})
    public void showAnalysisOnClick() {
        TestpaperParseActivity.launch(this, mTestpaperResult.testpaperResult.id, TestpaperFragmentHelper.getTestpaperTypeTitles(mTestpaperResult.testpaper), TestpaperFragmentHelper.getTestpaperFragments(mTestpaperResult.testpaper));
    }

    @OnClick({R.id.btn_redo, R.id.btn_redo_corner})
    public void redoOnClick() {
        // Taps are ignored while the countdown runs or when only one attempt is allowed.
        if (mRedoButtonState == START_REDO_TESTPAPER) {
            TestpaperIntroActivity.launch(this, mTask, mCourseProject, mTestpaperResult.testpaper.id, "redo", TestpaperFragmentHelper.getTestpaperTypeTitles(mTestpaperResult.testpaper), TestpaperFragmentHelper.getTestpaperFragments(mTestpaperResult.testpaper));
            // Closing this screen keeps the old result out of the back stack once the intro screen
            // opens.
            finish();
        }
    }

    private void renderTestpaperRedoButton(TestpaperResult testpaperResult) {
        // Returns before the scroll view's layout rule is touched.
        if (mTask == null) {
            llBottomCornerLayout.setVisibility(View.GONE);
            btnRedo.setVisibility(View.GONE);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // checkedTime is in seconds; the 1000L factor makes the product a long value in
        // milliseconds.
        long checkedTime = testpaperResult.testpaperResult.checkedTime * 1000L;
        // The scroll view is anchored above whichever bottom layout ends up visible, which assumes
        // its parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // With one allowed attempt, the full-width layout shows only the analysis button, and
        // mRedoButtonState stays -1.
        if (mTask.activity.testpaperInfo.getDoTimes() == 1) {
            llBottomLayout.setVisibility(View.VISIBLE);
            llBottomCornerLayout.setVisibility(View.GONE);
            btnRedo.setVisibility(View.GONE);
        } else {
            // Example: checkedTime 1,000,000 ms, interval 600,000 and now 1,700,000; since
            // 1,700,000 is at least 1,600,000, redo is open at once. A zero interval always opens
            // it.
            if (mRedoIntervalTime == 0 || currentTime >= checkedTime + mRedoIntervalTime) {
                llBottomCornerLayout.setVisibility(View.VISIBLE);
                llBottomLayout.setVisibility(View.GONE);
                layoutParams.addRule(RelativeLayout.ABOVE, llBottomCornerLayout.getId());
                mRedoButtonState = START_REDO_TESTPAPER;
            } else {
                llBottomCornerLayout.setVisibility(View.GONE);
                llBottomLayout.setVisibility(View.VISIBLE);
                layoutParams.addRule(RelativeLayout.ABOVE, llBottomLayout.getId());
                isLeftTimeRunning = true;
                // Example: with now at 1,300,000 in the case above, mLeftTime is 300,000 ms, which
                // gives about 300 ticks.
                mLeftTime = checkedTime + mRedoIntervalTime - currentTime;
                mTimer = new Timer();
                // The first tick fires at once and then every 1000 ms. View work is posted to the
                // UI thread because the timer runs on its own thread.
                mTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isLeftTimeRunning) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label shows the time left before this tick's decrement.
                                String leftTimeString = getString(R.string.left_testpaper_time) + "\n" + TimeUtils.getLeftTime(mLeftTime);
                                btnRedo.setText(leftTimeString);
                                mLeftTime -= 1000;
                                // The swap happens only once the value drops below zero, so the
                                // tick that shows zero still runs.
                                if (mLeftTime < 0) {
                                    isLeftTimeRunning = false;
                                    mRedoButtonState = START_REDO_TESTPAPER;
                                    llBottomCornerLayout.setVisibility(View.VISIBLE);
                                    llBottomLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }, 0, 1000);
            }
        }
        // Applies the rule chosen in either branch; in the single-attempt branch the parameters
        // are left as they were.
        scrollView.setLayoutParams(layoutParams);
    }

    private void renderTestpaperFullScore(double score) {
        StringBuilder fullScoreStringBuilder = new StringBuilder();
        fullScoreStringBuilder.append("考试成绩： ");
        // start is the length of "考试成绩： " (6 characters), and end adds the length of the score
        // text, so the three spans cover only the number.
        int start = fullScoreStringBuilder.toString().length();
        fullScoreStringBuilder.append(DigitalUtils.removeZero(score));
        int end = fullScoreStringBuilder.toString().length();
        fullScoreStringBuilder.append(" 分");

        SpannableString spannableString = new SpannableString(fullScoreStringBuilder);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_xxl)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTestpaperFullScore.setText(spannableString);
    }

    private void renderTestpaperQuestions(LinkedTreeMap<String, Accuracy> accuracy) {
        // Gson's LinkedTreeMap keeps insertion order, so the rows follow the order of the server
        // response.
        for (Map.Entry<String, Accuracy> entry : accuracy.entrySet()) {
            View questionView = LayoutInflater.from(this).inflate(R.layout.item_testpaper_question_list, null);
            TextView questionType = questionView.findViewById(R.id.tv_question_type);
            questionType.setText(entry.getValue().topicName);

            TextView questionAnswer = questionView.findViewById(R.id.tv_question_answer);
            // The counts of correct and total questions become "right/all", with the correct count
            // coloured.
            String rightAnswer = entry.getValue().right + "";
            String allQuestionAnswer = entry.getValue().all + "";
            setSpannableText(questionAnswer, rightAnswer, allQuestionAnswer);

            TextView questionScore = questionView.findViewById(R.id.tv_question_score);
            String score = DigitalUtils.removeZero(entry.getValue().score);
            String allQuestionScore = DigitalUtils.removeZero(entry.getValue().totalScore);
            setSpannableText(questionScore, score, allQuestionScore);

            llTestpaperQuestionList.addView(questionView);
        }
    }

    private void setSpannableText(TextView textView, String value, String total) {
        StringBuilder valueStringBuilder = new StringBuilder();
        valueStringBuilder.append(value);
        // start is the length of value, so only the first part takes the colour. For example, in
        // "3/5" the span covers "3".
        int start = valueStringBuilder.length();
        valueStringBuilder.append("/").append(total);
        SpannableString spannableString = new SpannableString(valueStringBuilder);
        int color = getResources().getColor(R.color.primary_font_color);
        // Because the span includes its end point, text inserted right after the value would take
        // the colour as well.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * These five types count as objective; every other type, material included, returns false.
     */
    private boolean isObjectiveQuestion(QuestionType questionType) {
        boolean isObjectiveQuestion;
        switch (questionType) {
            case single_choice:
            case choice:
            case fill:
            case uncertain_choice:
            case determine:
                isObjectiveQuestion = true;
                break;
            default:
                isObjectiveQuestion = false;
                break;
        }
        return isObjectiveQuestion;
    }

    /**
     * The finished check uses the state argument, but both reviewing checks read mTestpaperState.
     * Since && binds tighter than ||, a reviewing paper shows objective types, and it shows
     * material only when all sub-questions are objective.
     */
    private boolean isShowResult(String state, QuestionType questionType) {
        return "finished".equals(state) ||
                "reviewing".equals(mTestpaperState) && isObjectiveQuestion(questionType) ||
                "reviewing".equals(mTestpaperState) && questionType == QuestionType.material && isShowMaterialScoreResult();
    }

    private boolean isShowMaterialScoreResult() {
        // Only the first material item is inspected, and an empty subs list counts as all
        // objective.
        List<QuestionItem> questionItems = mTestpaperResult.items.get(QuestionType.material);
        QuestionItem questionItem = questionItems.get(0);
        List<QuestionItem> subs = questionItem.subs;
        for (QuestionItem subQuestion : subs) {
            if (!isObjectiveQuestion(subQuestion.type)) {
                return false;
            }
        }
        return true;
    }

    private void showTaskFinishDialog(PaperResult paperResult) {
        // No dialog without a course, without a task, or when the task is already finished.
        if (mCourseProject == null || mTask == null || mTask.isFinish()) {
            return;
        }
        new TaskFinishHelper.Builder()
                .setCourseId(mCourseProject.id)
                .setCourseTask(mTask)
                .setScore(paperResult.score)
                .setEnableFinish(mCourseProject.enableFinish)
                .setActionListener(new TaskFinishActionHelper() {
                    @Override
                    public void onShowFinishDialog(TaskEvent data) {
                        // The task is posted as a sticky event before the dialog shows, so
                        // subscribers registered later still receive it.
                        EventBus.getDefault().postSticky(new MessageEvent<>(mTask, 4));
                        // The task result is updated before the dialog is built, so the dialog
                        // reads the new result.
                        mTask.result = data.result;
                        TaskFinishDialog taskFinishDialog = TaskFinishDialog.newInstance(data, mTask, mCourseProject);
                        taskFinishDialog.show(getSupportFragmentManager(), "TaskFinishDialog");
                    }

                    @Override
                    public void onDoing(TaskEvent data) {
                        mTask.result = data.result;
                        TaskFinishDialog dialog = TaskFinishDialog.newInstance(data, mTask, mCourseProject);
                        // In the doing case the dialog's redo action only closes the dialog.
                        dialog.setTestRedoAction(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "mTaskFinishDialog");
                    }
                }).build(this)
                .finish();
    }

}
