/*
 * Shows a course set's title and cover. launch puts the set id, a course id and a mode into the
 * intent. onCreate finds the two views, requests the course set with the id from the intent, and
 * once the response arrives writes the title and loads the cover image with Glide.
 */
package com.weldemex.kuozhi.clean.module.courseset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.CourseApi;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import utils.GlideApp;

/**
 * A course set: its title and cover as the server returns them for the id.
 */
public class CourseSetActivity extends BaseActivity {
    /**
     * Public so other code can build or read these extras with the same names.
     */
    public static final String COURSE_SET_ID = "course_set_id";
    public static final String COURSE_ID = "course_id";
    public static final String MODE = "mode";

    public static void launch(Context context, int courseSetId) {
        // The short form passes course id 0 and a null mode.
        launch(context, courseSetId, 0, null);
    }

    public static void launch(Context context, int courseSetId, int courseId, String mode) {
        Intent intent = new Intent(context, CourseSetActivity.class);
        intent.putExtra(COURSE_SET_ID, courseSetId);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(MODE, mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_title);
        TextView title = findViewById(R.id.tv_title);
        ImageView cover = findViewById(R.id.iv_cover);
        HttpUtils.getInstance().addTokenHeader(app.token).createApi(CourseApi.class)
                .getCourseSet(getIntent().getIntExtra(COURSE_SET_ID, 0))
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<CourseProject.CourseSet>() {
                    @Override
                    public void onNext(CourseProject.CourseSet courseSet) {
                        title.setText(courseSet.title);
                        // The image request is tied to mActivity and styled with the shared course
                        // image options.
                        GlideApp.with(mActivity).load(courseSet.cover).apply(Constants.IMAGE_COURSE_OPTION).into(cover);
                    }
                });
    }
}
