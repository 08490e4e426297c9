/*
 * Robolectric tests for ExamActivity against stubs.ApiServer. In the first, a paid registration
 * inside the exam window draws and uploads each character in turn, and the end dialog survives a
 * rotation. In the second, a user with no paid registration is sent away with a toast. The @After
 * resets the server's billing rule to unpaid and clears the exam-start property, because both are
 * static and would otherwise carry into later tests.
 */
package com.cylelor.character;

import static com.cylelor.character.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cylelor.character.ui.ExamActivity;
import com.cylelor.tool.HttpManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @After
    public void restore() {
        ApiServer.billing = (user, item) -> false;
        System.clearProperty("stubs.exam.start");
    }

    /** One straight stroke across view, as a finger draws it. */
    static void stroke(View view, float y) {
        // All three events share one down time and are 10 ms apart. The middle point sits at y+5,
        // so the path is not flat. x runs from 10 to width minus 10, e.g. 10, 150 and 290 on a
        // 300-wide view.
        long t = SystemClock.uptimeMillis();
        float[][] points = {{10, y}, {view.getWidth() / 2f, y + 5}, {view.getWidth() - 10f, y}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], points[i][0], points[i][1], 0));
        }
    }

    /** A finger's tap: a disabled view takes it without a click. */
    static void tap(View view) {
        // Raw touch events are dispatched instead of performClick, so a disabled button absorbs
        // the tap without clicking, which the double tap below relies on.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Jobs.idle();
    }

    @Test
    public void eachExamCharacterIsDrawnAndUploaded() throws Exception {
        Jobs.visitorLogin();
        Jobs.paidExamRegistration();
        // An exam start one hour in the past puts the present time inside the exam window.
        System.setProperty("stubs.exam.start", LocalDateTime.now().minusHours(1).toString());

        ActivityController<ExamActivity> screen = Robolectric.buildActivity(ExamActivity.class).setup();
        ExamActivity exam = screen.get();
        TextView character = exam.findViewById(R.id.btn_character_exam);
        View canvas = exam.findViewById(R.id.drawing_view_exam);
        // The characters must appear in exactly this order, each one only after the previous
        // drawing has been completed.
        for (String expected : new String[] {"永", "人", "大"}) {
            waitFor(() -> expected.equals(character.getText().toString()));
            stroke(canvas, 40);
            stroke(canvas, 80);
            // A quick second tap while the drawing uploads is no second upload.
            tap(exam.findViewById(R.id.btn_complete_exam));
            tap(exam.findViewById(R.id.btn_complete_exam));
            // The sleep gives the upload time to run off the main thread before the next character
            // is awaited.
            Thread.sleep(300);
            Jobs.idle();
        }
        waitFor(() -> exam.getSupportFragmentManager().findFragmentByTag("dialogExamFregment") != null);
        // Turned while the dialog shows: its button still ends the exam. The stand-in holds back
        // its answer to the turned screen, so the dialog found is the one restored.
        ExamActivity turned;
        synchronized (ApiServer.class) {
            turned = screen.recreate().get();
        }
        DialogFragment done = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("dialogExamFregment");
        done.requireDialog().findViewById(R.id.current_character_close).performClick();
        assertTrue(turned.isFinishing());

        // Reads the user's exam entries as raw text and counts occurrences of "status":1. split
        // yields one more piece than there are matches, so three finished uploads give 4 pieces,
        // hence the minus one.
        String joined = HttpManager.getInstance().post(HttpManager.API_URL + "/api/character/userJoinExam", "{}").string();
        assertEquals(3, joined.split("\"status\":1").length - 1);
    }

    @Test
    public void refusedExamToastsAndFinishes() {
        Jobs.visitorLogin();
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class).setup().get();
        // No paidExamRegistration runs in this test, so the screen finishes itself and shows that
        // toast.
        waitFor(exam::isFinishing);
        assertEquals("获取错误，请联系客服", ShadowToast.getTextOfLatestToast());
    }
}
