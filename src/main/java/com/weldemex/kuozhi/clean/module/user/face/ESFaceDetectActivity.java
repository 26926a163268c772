// Stand-in for the camera face detection, a device that can't be had here: a plain screen that
// goes on to the result of its session.
package com.weldemex.kuozhi.clean.module.user.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

public class ESFaceDetectActivity extends BaseActivity {
    /**
     * SESSION is also imported by DetectResultActivity, which reads the session under this same
     * key.
     */
    static final String SESSION = "session";
    static final String SCAN_HOST = "scan_host";
    static final String FACE_LOGIN_TOKEN = "face_login_token";

    /**
     * The session is stored as a Serializable extra, and scanHost and faceLoginToken go along with
     * it for the next screen.
     */
    public static void launch(Context context, Session session, String scanHost, String faceLoginToken) {
        context.startActivity(new Intent(context, ESFaceDetectActivity.class).putExtra(SESSION, session)
                .putExtra(SCAN_HOST, scanHost).putExtra(FACE_LOGIN_TOKEN, faceLoginToken));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_step);
        ((TextView) findViewById(R.id.tv_face_message)).setText(R.string.face_detect_stand_in);
        // Passes all three extras on unchanged, a null session included. A null session makes the
        // result screen show the expired message.
        findViewById(R.id.btn_face_next).setOnClickListener(v -> {
            Intent intent = getIntent();
            DetectResultActivity.launch(this, (Session) intent.getSerializableExtra(SESSION),
                    intent.getStringExtra(SCAN_HOST), intent.getStringExtra(FACE_LOGIN_TOKEN));
            // Finishing here keeps this step out of the back stack, so going back from the result
            // screen does not return to it.
            finish();
        });
    }
}
