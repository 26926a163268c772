/*
 * Runs the VIP question screen: the user picks a teacher, writes a question with optional photos,
 * and browses or searches their own past VIP questions. onCreate reads the teacher_id extra, binds
 * views, wires the spinners and the list, then asks VipRequestPresenter for the teacher list and
 * the first page of questions. The presenter answers through the View callbacks such as
 * showTeacher and showQuestionList. Search and paging share mQuestions, which the adapter renders
 * and whose size gives the next page offset. Posting first queries the points service, then hands
 * a PostQuestionParam to the presenter, and success opens a dialog leading to the detail screen.
 */
package com.weldemex.kuozhi.module.viprequest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.weldemex.R;
import com.weldemex.kuozhi.base.BasePhotoActivity;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.PointsBean;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.main.mine.integral.IntegralBuyActivity;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;
import com.weldemex.kuozhi.clean.widget.ESAlertDialog;
import com.weldemex.kuozhi.module.teacherlist.Teacher;
import com.weldemex.kuozhi.utils.QuestionAdapter;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.weldemex.kuozhi.widget.question.ESRequestView;
import com.weldemex.kuozhi.widget.question.bind.ImageBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.weldemex.kuozhi.widget.question.spinner.NiceSpinner;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import utils.AppUtils;
import utils.KeyboardUtils;
import utils.ToastUtils;

/**
 * @Description VIP提问
 */
public class VipRequestActivity extends BasePhotoActivity implements VipRequestConcat.View, View.OnClickListener {
    /**
     * Page size for every question request, and also the threshold in showQuestionList for showing
     * the "more" button.
     */
    public static final int LIMIT = 10;
    /**
     * Intent extra key under which a Question.QuestionItem is passed to the
     * VipRequestDetailActivity plugin, both from a list tap and after a successful post.
     */
    public static final String QUESTION = "question";
    @BindView(com.weldemex.kuozhi.R.id.tv_left)
    TextView tvLeft;
    @BindView(com.weldemex.kuozhi.R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.rc_qa)
    RecyclerView rcQa;
    @BindView(R.id.sp_select_my_qa_by_time)
    TextView spSelectMyQaByTime;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_student_count)
    TextView mStudentCount;
    @BindView(R.id.more)
    View more;
    @BindView(R.id.request_view)
    ESRequestView requestView;

    @BindView(R.id.tv_des_put_question)
    TextView tvDesPutQuestion;
    @BindView(R.id.tv_put_question)
    TextView tvPutQuestion;
    @BindView(R.id.sp_select_teacher)
    NiceSpinner spSelectTeacher;
    @BindView(R.id.sp_select_my_qa_by_status)
    NiceSpinner spSelectMyQaByStatus;
    @BindView(R.id.sp_select_my_qa_by_teacher)
    NiceSpinner spSelectMyQaByTeacher;


    /**
     * Held so onDestroy can release the ButterKnife bindings made in onCreate.
     */
    private Unbinder mUnbinder;
    /**
     * Holds the label chosen in the status spinner, or null before any selection; a null value or
     * the first label leaves is_answered unset in requests.
     */
    private String mCurQuestionType;
    /**
     * Order matters: onClick maps index 1 to is_answered "1" and index 2 to "0", and index 0 means
     * no status filter.
     */
    private String[] questionTypes = {"全部类型", "已回答", "未回答"};
    /**
     * The same list instance is given to the adapter, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<Question.QuestionItem> mQuestions = new ArrayList<>();
    private QuestionAdapter mQuestionAdapter;
    // 日期选择
    private TimePickerView mTimePickerView;
    // 日期选择的时间戳
    private long mSelectTime;
    // ViewPresenter
    private VipRequestPresenter mPresenter;
    /**
     * One dialog reused by showLoadingDialog and postQuestion; it is created on first use.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Replaced wholesale in showTeacher; the spinner listeners index into it, so it must match
     * what the spinners were last given.
     */
    private List<Teacher> mTeachers = new ArrayList<>();
    // 当前选中的老师
    private Teacher mCurTeacher;
    /**
     * Teacher id taken from the launching intent; showTeacher preselects the teacher with this id.
     */
    private String mTeacherId;
    // 当前选择的查询老师
    private Teacher mCurSearchTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getInitData runs before setContentView so the intent is read before any view is
        // inflated.
        super.onCreate(savedInstanceState);
        getInitData();
        setContentView(R.layout.activity_1v1_qa);
        // Views must be bound before initViews touches them, and before the presenter exists,
        // since its callbacks update these views.
        mUnbinder = ButterKnife.bind(this);
        initViews();
        mPresenter = new VipRequestPresenter(this, mActivity);
        // 获取老师列表
        mPresenter.requestTeacherList();

        // Initial page: the user's own VIP questions, newest first from offset 0, with no teacher,
        // text, day or status filter.
        SearchQuestion searchQuestion = new SearchQuestion();
        searchQuestion.is_vip = "1";
        searchQuestion.asker_id = String.valueOf(WeldemexApp.app.loginUser.id);
        searchQuestion.top_id = "0";
        searchQuestion.limit = String.valueOf(LIMIT);
        searchQuestion.offset = "0";
        searchQuestion.sort = "-created_time";
        mPresenter.requestQuestionList(searchQuestion, false);
    }

    /**
     * Reads the teacher_id extra used later by showTeacher to choose the preselected teacher.
     */
    private void getInitData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        mTeacherId = intent.getStringExtra("teacher_id");
    }

    /**
     * Sets up the title bar, click handling, the three spinners, the question list and the
     * photo-taking hook of the request view.
     */
    private void initViews() {
        tvLeft.setVisibility(View.VISIBLE);
        tvCenter.setText(R.string.title_vip_request);
        tvLeft.setOnClickListener(this);
        tvPutQuestion.setOnClickListener(this);
        more.setOnClickListener(this);
        spSelectMyQaByTime.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        findViewById(R.id.tvIntegralBuy).setOnClickListener(this);
        // The status spinner is filled from questionTypes here, while both teacher spinners are
        // filled only once showTeacher receives data.
        spSelectMyQaByStatus.attachDataSource(Arrays.asList(questionTypes));
        spSelectMyQaByStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the label itself, not the index; onClick compares it against
                // questionTypes entries.
                mCurQuestionType = questionTypes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spSelectTeacher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The ask spinner holds nicknames with no leading label, so its position maps
                // directly to mTeachers.
                mCurTeacher = mTeachers.get(position);
                // Updates the cost line and the asker count for the newly chosen teacher, the same
                // way showTeacher does for the preselected one.
                tvDesPutQuestion.setText(mCurTeacher.getScore() + " 提问");
                String numStr = "已有" + mCurTeacher.getAskerNum() + "名同学向该老师提问";
                SpannableString spannableString = new SpannableString(numStr);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF8D5A"));
                // Colours only the digits: "已有" is two characters, so the span runs from 2 to 2
                // plus the digit count; with 15 askers it covers indices 2 to 4, which is "15".
                spannableString.setSpan(span, 2, String.valueOf(mCurTeacher.getAskerNum()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mStudentCount.setText(spannableString);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // 选择老师
        spSelectMyQaByTeacher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "all teachers" label added in showTeacher, so it clears the
                // filter; other positions are shifted by one, e.g. position 3 selects
                // mTeachers.get(2).
                if (position == 0) {
                    mCurSearchTeacher = null;
                } else {
                    mCurSearchTeacher = mTeachers.get(position - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // 设置提问列表
        rcQa.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        // Uses the app's divider drawable instead of the default one from DividerItemDecoration.
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_thread_list));
        rcQa.addItemDecoration(divider);
        mQuestionAdapter = new QuestionAdapter(mActivity, R.layout.adapter_question_with_answer, mQuestions);
        mQuestionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail plugin with the tapped question as the QUESTION extra, then
                // closes this screen.
                CoreEngine.create(mContext).runNormalPlugin("VipRequestDetailActivity", mContext,
                        startIntent -> startIntent.putExtra(QUESTION, mQuestions.get(position)));
                mActivity.finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        rcQa.setAdapter(mQuestionAdapter);
        // Lets the request view start photo capture through this activity; results come back via
        // takeSuccess.
        requestView.setTakePhotoView(this);

        // Adds the same left padding of 10 dp to each of the three spinners.
        spSelectTeacher.setPadding(AppUtils.dp2px(mActivity, 10), 0, 0, 0);
        spSelectMyQaByStatus.setPadding(AppUtils.dp2px(mActivity, 10), 0, 0, 0);
        spSelectMyQaByTeacher.setPadding(AppUtils.dp2px(mActivity, 10), 0, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings, then drops the presenter's subscriptions so late results are
        // not delivered to this screen.
        mUnbinder.unbind();
        mPresenter.unsubscribe();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Adds the photo to the request view only when the result, its image and its original path
        // are all present; otherwise the result is ignored.
        if (result != null) {
            if (result.getImage() != null) {
                if (!TextUtils.isEmpty(result.getImage().getOriginalPath())) {
                    TImage image = result.getImage();
                    requestView.setImageListAndUpdate(image.getOriginalPath());
                }
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // Any capture failure gets the same generic toast; the message passed in is not shown.
        ToastUtils.show(mActivity, getString(R.string.take_phone_error));
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    protected Uri getFile() {
        // Each capture gets a new file named by the current time in milliseconds under a temp
        // folder on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder on first use so the camera has somewhere to write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.show(mActivity, getString(resId));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(mActivity, msg);
    }

    @Override
    public void close() {
        mActivity.finish();
    }

    @Override
    public void showTeacher(List<Teacher> teachers) {
        // Stores the list first, because the spinner listeners read mTeachers by position.
        mTeachers = teachers;
        // 匹配上当前老师
        for (Teacher t : teachers) {
            // Matches by id against the teacher_id extra read in getInitData. If nothing matches,
            // the first teacher, whom the spinner shows, is taken below.
            if (t.getId().equals(mTeacherId)) {
                mCurTeacher = t;
                break;
            }
        }
        // Falls back to the first teacher when no id matched, so the ask spinner has a selection
        // whenever the list has data.
        if (mCurTeacher == null && ListUtils.haveData(teachers)) {
            mCurTeacher = teachers.get(0);
        }

        // 筛选老师列表
        List<String> teacherList = new ArrayList<>();
        // The search spinner gets an "all teachers" label at index 0, which is why its listener
        // subtracts one.
        teacherList.add(0, getString(R.string.all_teacher));
        for (Teacher t : teachers) {
            teacherList.add(t.getNickname());
        }
        spSelectMyQaByTeacher.attachDataSource(teacherList);

        // 选择老师列表
        teacherList = teacherList.subList(1, teacherList.size());
        spSelectTeacher.attachDataSource(teacherList);
        // Finds the chosen teacher's index to select it in the spinner and fill the cost and asker
        // count lines.
        for (int i = 0; i < teachers.size(); i++) {
            if (teachers.get(i).getId().equals(mCurTeacher.getId())) {
                Teacher t = teachers.get(i);
                spSelectTeacher.setSelectedIndex(i);
                tvDesPutQuestion.setText(t.getScore() + " 提问");
                String numStr = "已有" + t.getAskerNum() + "名同学向该老师提问";
                SpannableString spannableString = new SpannableString(numStr);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF8D5A"));
                spannableString.setSpan(span, 2, String.valueOf(t.getAskerNum()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mStudentCount.setText(spannableString);
                break;
            }
        }
    }

    @Override
    public void showQuestionList(Question questions, boolean isLoadMore) {
        dismissDialog();
        // A fresh search replaces the list, while a load-more call appends to it.
        if (!isLoadMore) {
            mQuestions.clear();
        }
        if (ListUtils.haveData(questions.getData())) {
            for (Question.QuestionItem question : questions.getData()) {
                // Items with no question text or no creation time are dropped and never shown.
                if (!TextUtils.isEmpty(question.getAsk_content()) && !TextUtils.isEmpty(question.getCreated_time())) {
                    mQuestions.add(question);
                }
            }
        }
        // Shows "more" only when at least one full page is held: 10 items show it, 7 hide it.
        more.setVisibility(mQuestions.size() >= LIMIT ? View.VISIBLE : View.GONE);
        mQuestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog(String text) {
        // The first call creates the dialog with the text; later calls only change its message. It
        // cannot be cancelled by the user.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, "", text, true, false);
        } else {
            mProgressDialog.setMessage(text);
        }
        mProgressDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setEnable(boolean enable) {
        // Affects only the search button, which onClick disables when a search starts.
        tvSearch.setEnabled(enable);
    }

    @Override
    public void showSuccessDialog(Question.QuestionItem item) {
        ESAlertDialog.newInstance("提问成功", "", "我知道了", "")
                .setConfirmListener((dialog) -> {
                    CoreEngine.create(mContext).runNormalPlugin("VipRequestDetailActivity", mContext,
                            startIntent -> startIntent.putExtra(QUESTION, item));
                    clearQuestionInfo();
                    dialog.dismiss();
                })
                .setCanceledOnTouchOutside(false)
                .setCancelListener((d) -> d.dismiss())
                .show(mActivity.getSupportFragmentManager(), "ESAlertDialog");
    }

    @Override
    public void clearQuestionInfo() {
        // Empties the request view's text and photos.
        requestView.clearQuestion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                // Loads the next page, with offset set to the number of questions already held.
                showLoadingDialog(getString(R.string.loding_now));
                SearchQuestion searchQuestion = new SearchQuestion();
                searchQuestion.is_vip = "1";
                searchQuestion.answer_id = mCurSearchTeacher == null ? "" : mCurSearchTeacher.getId();
                searchQuestion.asker_id = String.valueOf(WeldemexApp.app.loginUser.id);
                searchQuestion.top_id = "0";
                searchQuestion.limit = String.valueOf(LIMIT);
                searchQuestion.offset = String.valueOf(mQuestions.size());
                searchQuestion.sort = "-created_time";
                // The next page keeps the search's text and day, as tv_search sends them.
                searchQuestion.ask_content = etSearch.getText().toString();
                // A zero mSelectTime means no day was picked, so no time window is sent.
                if (mSelectTime != 0) {
                    searchQuestion.created_time_begain = String.valueOf(mSelectTime);
                    // The window spans one day, since mSelectTime is in seconds (the display
                    // multiplies by 1000): a start of 1000 gives an end of 87400.
                    searchQuestion.created_time_end = String.valueOf(mSelectTime + 24 * 3600L);
                }
                if (questionTypes[1].equals(mCurQuestionType)) {
                    searchQuestion.is_answered = "1";
                } else if (questionTypes[2].equals(mCurQuestionType)) {
                    searchQuestion.is_answered = "0";
                }
                // Unlike the tv_search request, this one also sets has_answer to "1".
                searchQuestion.has_answer = "1";
                mPresenter.requestQuestionList(searchQuestion, true);
                break;
            case R.id.sp_select_my_qa_by_time:
                // The picker is built once and reused on later taps.
                if (mTimePickerView == null) {
                    mTimePickerView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mTimePickerView.dismiss();
                            // Keeps the start of the chosen day, in seconds, and shows it as a
                            // date on the time button.
                            mSelectTime = TimeUtils.getStartTimeOfDay(date.getTime());
                            spSelectMyQaByTime.setText(TimeUtils.getTime(TimeUtils.SIMPLE_DATE_FORMAT, mSelectTime * 1000));
                        }
                    }).build();
                }
                mTimePickerView.show();
                break;
            case com.weldemex.kuozhi.R.id.tv_left:
                finish();
                break;
            case R.id.tv_put_question:
                // Posting happens only after the user confirms in a dialog naming the current
                // teacher; there is none to ask until the teacher list has loaded.
                if (mCurTeacher == null) {
                    return;
                }
                // The message is formatted with Locale.CHINA, inserting the current teacher's
                // nickname.
                ESAlertDialog.newInstance("答疑", String.format(Locale.CHINA, getString(R.string.confirm_vip_request), mCurTeacher.getNickname()),
                        mContext.getString(R.string.course_exit_confirm), mContext.getString(R.string.course_exit_cancel))
                        .setConfirmListener((dialog) -> {
                            postQuestion();
                            dialog.dismiss();
                        })
                        .setCancelListener((dialog) -> dialog.dismiss())
                        .show(mActivity.getSupportFragmentManager(), "ESAlertDialog");

                break;
            case R.id.tv_search:
                // The search button is disabled here and is re-enabled only through setEnable.
                tvSearch.setEnabled(false);
                KeyboardUtils.hideSoftInput(mActivity);
                showLoadingDialog(getString(R.string.do_search));
                SearchQuestion search = new SearchQuestion();
                search.is_vip = "1";
                search.answer_id = mCurSearchTeacher == null ? "" : mCurSearchTeacher.getId();
                search.top_id = "0";
                search.limit = String.valueOf(LIMIT);
                search.asker_id = String.valueOf(WeldemexApp.app.loginUser.id);
                // Search always restarts from offset 0 and, with isLoadMore false, replaces the
                // displayed list.
                search.offset = "0";
                search.sort = "-created_time";
                search.ask_content = etSearch.getText().toString();
                if (mSelectTime != 0) {
                    search.created_time_begain = String.valueOf(mSelectTime);
                    search.created_time_end = String.valueOf(mSelectTime + 24 * 3600L);
                }
                if (questionTypes[1].equals(mCurQuestionType)) {
                    search.is_answered = "1";
                } else if (questionTypes[2].equals(mCurQuestionType)) {
                    search.is_answered = "0";
                }
                mPresenter.requestQuestionList(search, false);
                break;
            case R.id.tvIntegralBuy:
                IntegralBuyActivity.toActivity(mContext);
                break;
        }
    }

    /**
     * Checks the points balance, then validates the composed question and sends it to the
     * presenter.
     */
    private void postQuestion() {
        // Reuses the shared dialog when it already exists, which then keeps whatever message it
        // last showed.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, "", "正在查询积分", true, false);
        } else {
            mProgressDialog.show();
        }
        // Fetches the user's points with the app token, and results are delivered on the main
        // thread.
        HttpUtils.getInstance()
                .addTokenHeader(app.token)
                .createApi(PluginsApi.class)
                .myPoints()
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<List<PointsBean>>() {
                    @Override
                    public void onError(ErrorResult.Error t) {
                        super.onError(t);
                        mProgressDialog.dismiss();
                        ToastUtils.showShort(t.message);
                    }

                    @Override
                    public void onNext(List<PointsBean> pointsBeans) {
                        mProgressDialog.dismiss();
                        // An empty list ends with only the dialog dismissed; otherwise the first
                        // entry is used.
                        if (ListUtils.haveData(pointsBeans)) {
                            PointsBean points = pointsBeans.get(0);
                            if (points != null) {
                                // The balance is only checked for being present; its amount is not
                                // compared here.
                                if (TextUtils.isEmpty(points.getBalance())) {
                                    //没查到积分余额
                                    //属于一个属于不可知的错误,统一处理
                                    ToastUtils.show(mContext, R.string.points_seach_fail);
                                } else {
                                    try {
                                        // An empty question text stops the post with a reminder
                                        // toast, and nothing is sent.
                                        if (TextUtils.isEmpty(requestView.getMessage())) {
                                            ToastUtils.show(mActivity, getString(R.string.write_content_remide));
                                            return;
                                        }
                                        List imageList = requestView.getImageList();
                                        List<String> paths = new ArrayList<>();
                                        // Only ImageBean entries contribute paths; any other
                                        // objects in the image list are skipped.
                                        for (Object o : imageList) {
                                            if (o instanceof ImageBean) {
                                                paths.add(((ImageBean) o).getPath());
                                            }
                                        }
                                        // Builds the request from the composer and the current
                                        // teacher, with a missing nickname sent as an empty
                                        // string.
                                        PostQuestionParam param = new PostQuestionParam();
                                        param.paths = paths;
                                        param.is_vip = "1";
                                        param.ask_content = requestView.getMessage();
                                        param.answer_id = mCurTeacher.getId();
                                        param.answer_name = TextUtils.isEmpty(mCurTeacher.getNickname()) ? "" : mCurTeacher.getNickname();
                                        param.top_id = "0";
                                        mPresenter.postQuestionAndAnswer(param);
                                    } catch (NumberFormatException e) {
                                        ToastUtils.show(mContext, R.string.points_seach_fail);
                                    }
                                }

                            } else {
                                //没查到积分余额
                                //属于一个属于不可知的错误,统一处理
                                ToastUtils.show(mContext, R.string.points_seach_fail);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void showBottomDialog() {
        // Shows the bottom sheet dialog held by the base photo activity.
        mBottomSheetDialog.show();
    }

}
