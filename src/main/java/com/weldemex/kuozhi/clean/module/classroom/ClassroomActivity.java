/*
 * launch puts the id into the Intent under "Classroom_id". onCreate reads it back, fetches the
 * classroom with the app's token, and fills the title and cover. This screen extends the v3
 * BaseActivity rather than the clean one, so it has no presenter, and the subscription is never
 * added to any composite for cancelling.
 */
package com.weldemex.kuozhi.clean.module.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.ClassroomApi;
import com.weldemex.kuozhi.clean.bean.Classroom;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import utils.GlideApp;

/**
 * A classroom: its title and cover as the server returns them for the "Classroom_id" extra.
 */
public class ClassroomActivity extends BaseActivity {

    public static void launch(Context context, int classroomId) {
        context.startActivity(new Intent(context, ClassroomActivity.class).putExtra("Classroom_id", classroomId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_title);
        TextView title = findViewById(R.id.tv_title);
        ImageView cover = findViewById(R.id.iv_cover);
        // A missing extra gives id 0, which is still requested as classrooms/0. A failure reaches
        // SubscriberProcessor's default onError, which does nothing here, so the views simply stay
        // empty.
        HttpUtils.getInstance().addTokenHeader(app.token).createApi(ClassroomApi.class)
                .getClassroom(getIntent().getIntExtra("Classroom_id", 0))
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<Classroom>() {
                    @Override
                    public void onNext(Classroom classroom) {
                        title.setText(classroom.title);
                        GlideApp.with(mActivity).load(classroom.cover).apply(Constants.IMAGE_CLASSROOM_OPTION).into(cover);
                    }
                });
    }
}
