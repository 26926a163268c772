/*
 * Tests the account step of face login in InputAccountActivity against the stub server. A name is
 * checked first: an unregistered one asks for the password and then registers the face, a
 * registered one goes to detection, and an expired code ends on the result screen. open builds the
 * activity with the server address and a face-login token, optionally granting the camera first,
 * and next clicks the login button and waits for whichever outcome comes. Started intents are
 * followed by building the next activity by hand. forgetFace drops the face stored for userId 1
 * after each test, so a registration in one test does not make the name registered in the next.
 */
package com.weldemex.kuozhi.clean.module.user.face;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.v3.model.result.UserResult;
import com.weldemex.kuozhi.v3.ui.LoginTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputAccountActivityTest extends TestServer {
    @After
    public void forgetFace() {
        // ButterKnife's click guard reopens on the main looper: let it, for the next test
        shadowOf(Looper.getMainLooper()).idle();
        // the student's face, if a test registered it, goes again
        for (Iterator<JsonElement> it = TestServer.SERVER.list("faces").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("userId").getAsInt() == 1) {
                // The iterator's remove lets entries be deleted during the loop without a
                // ConcurrentModificationException.
                it.remove();
            }
        }
    }

    private static InputAccountActivity open(String faceLoginToken, boolean camera) {
        if (camera) {
            // The permission is granted on the application before the activity is built, so its
            // check already sees it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputAccountActivity.class)
                .putExtra("scan_host", TestServer.SERVER.url()).putExtra("face_login_token", faceLoginToken);
        return Robolectric.buildActivity(InputAccountActivity.class, intent).setup().get();
    }

    /** Clicks the button and waits for the next screen, a message or the password row. */
    private static Intent next(InputAccountActivity activity) {
        // Clearing toasts means only a toast raised by this click ends the wait.
        ShadowToast.reset();
        // Whether the password row was already shown is noted first. Only a row this click reveals
        // ends the wait, because an already visible row would end it at once.
        boolean asked = activity.rlPassword.getVisibility() == View.VISIBLE;
        activity.btnLogin.performClick();
        // A one-element array lets the lambda keep the intent it consumed.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null || !asked && activity.rlPassword.getVisibility() == View.VISIBLE);
        // Null means the click ended in a toast or in the password row, not in a new screen.
        return started[0];
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_face_message)).getText().toString();
    }

    @Test
    public void unregisteredNameAsksForThePasswordWhichRegistersTheFace() {
        InputAccountActivity activity = open("qr-open", true);
        activity.etUsername.setText("student");
        assertNull(next(activity));
        assertEquals(View.VISIBLE, activity.rlPassword.getVisibility());
        // With the password still empty, the login button stays disabled.
        assertFalse(activity.btnLogin.isEnabled());

        activity.etPassword.setText("wrong");
        assertNull(next(activity));
        // A wrong password gives a toast and starts nothing.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        activity.etPassword.setText("secret");
        Intent detect = next(activity);
        assertEquals(ESFaceDetectActivity.class.getName(), detect.getComponent().getClassName());
        // The detection screen receives a Session whose type asks for registration.
        assertEquals(Session.TYPE_REGISTER, ((Session) detect.getSerializableExtra("session")).type);
        // the login screen completes the login with this user (MessageEvent 27)
        MessageEvent<?> login = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        assertEquals(27, login.getType());
        assertEquals("学员小王", ((UserResult) login.getMessageBody()).user.nickname);
    }

    @Test
    public void registeredNameGoesToFaceDetectionUnlessTheCodeExpired() {
        InputAccountActivity activity = open("qr-open", true);
        activity.etUsername.setText("teacher");
        Intent detect = next(activity);
        // For a registered name the password row stays INVISIBLE and never appears.
        assertEquals(View.INVISIBLE, activity.rlPassword.getVisibility());
        ESFaceDetectActivity detection = Robolectric.buildActivity(ESFaceDetectActivity.class, detect).setup().get();
        // Detection's next button starts the result screen, which is built from that intent.
        detection.findViewById(R.id.btn_face_next).performClick();
        Intent result = shadowOf(detection).getNextStartedActivity();
        DetectResultActivity done = Robolectric.buildActivity(DetectResultActivity.class, result).setup().get();
        assertEquals(done.getString(R.string.face_login_done), message(done));

        InputAccountActivity expired = open("qr-expired", true);
        expired.etUsername.setText("teacher");
        Intent onExpired = next(expired);
        // An expired code goes straight to the result screen with no session extra.
        assertNull(onExpired.getSerializableExtra("session"));
        DetectResultActivity expiredResult = Robolectric.buildActivity(DetectResultActivity.class, onExpired).setup().get();
        assertEquals(expiredResult.getString(R.string.face_qrcode_expired), message(expiredResult));
    }

    @Test
    public void refusedCameraOffersTheSettingsAndLeaves() {
        InputAccountActivity activity = open("qr-open", false);
        activity.etUsername.setText("teacher");
        activity.btnLogin.performClick();
        // Without the camera permission, the click makes a permission request, which the test
        // waits for.
        TestServer.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The denial is delivered directly with the request's own code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        TestServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        // The settings intent is read from the application, not from the activity.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void dropListOffersTheNamesStoredAtLogin() {
        LoginTest.login("student", "secret");
        // Each login stores its name for the list, and the later login is the one prefilled.
        LoginTest.login("teacher", "secret");
        InputAccountActivity activity = open("qr-open", true);
        assertEquals("李明", activity.etUsername.getText().toString());
        activity.ivUserDrop.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView names = (ListView) popup.getContentView();
        assertEquals(2, names.getAdapter().getCount());
        // Picking position 1 fills in the other stored name and closes the popup.
        names.performItemClick(null, 1, 1);
        assertEquals("学员小王", activity.etUsername.getText().toString());
        assertFalse(popup.isShowing());
    }
}
