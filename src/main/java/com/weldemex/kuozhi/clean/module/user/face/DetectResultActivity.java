/*
 * Shows the face flow's final message and a button that closes the screen. The Session comes as a
 * Serializable extra under ESFaceDetectActivity's SESSION key. A null session picks the expired
 * message, a register session the registration message, and any other type the login message.
 */
package com.weldemex.kuozhi.clean.module.user.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import static com.weldemex.kuozhi.clean.module.user.face.ESFaceDetectActivity.SESSION;

/**
 * The end of the face flow: the face session's outcome, or, without a session, that the scanned
 * code has expired.
 */
public class DetectResultActivity extends BaseActivity {

    /** The result shows the session alone; the scanned code's host and token are not needed. */
    public static void launch(Context context, Session session, String scanHost, String faceLoginToken) {
        context.startActivity(new Intent(context, DetectResultActivity.class).putExtra(SESSION, session));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_step);
        // Null when the screen was launched without a session; the text line below picks the
        // expired message for that case.
        Session session = (Session) getIntent().getSerializableExtra(SESSION);
        ((TextView) findViewById(R.id.tv_face_message)).setText(session == null ? R.string.face_qrcode_expired
                : Session.TYPE_REGISTER.equals(session.type) ? R.string.face_register_done : R.string.face_login_done);
        Button done = findViewById(R.id.btn_face_next);
        // Uses the same layout as the detect step, with its button relabeled and changed to close
        // this screen.
        done.setText(R.string.face_done);
        done.setOnClickListener(v -> finish());
    }
}
