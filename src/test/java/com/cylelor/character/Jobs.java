package com.cylelor.character;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylelor.character.ui.LoginActivity;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;
import stubs.SocketServer;

/** What the job tests share: the stand-in servers from stubs/, and waiting for worker threads. */
public final class Jobs {
    private Jobs() {}

    /** Starts both stand-ins once, on the ports that the app's settings point at. */
    public static void startStandIns() {
        ApiServer.start(URI.create(System.getProperty("character.api.url")).getPort());
        SocketServer.start(8082);
    }

    /** Runs what the main looper holds, such as a dialog button's click. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's worker threads have made cond true. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The looper's clock moves on with the real one, so layout passes and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /**
     * True while a live thread other than this one has code of each of the given classes (by name
     * prefix) on its stack: e.g. "android.os.Looper", "com.cylelor" for an app worker parked in a
     * message loop that nothing quits.
     */
    public static boolean threadRuns(String... classPrefixes) {
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getKey() != Thread.currentThread()
                && Arrays.stream(classPrefixes).allMatch(prefix -> Arrays.stream(thread.getValue())
                        .anyMatch(frame -> frame.getClassName().startsWith(prefix))));
    }

    /** A visitor login through LoginActivity, as a new user makes it; answers the screen. */
    public static LoginActivity visitorLogin() {
        startStandIns();
        // MainActivity has set SPUtils up before any login screen opens.
        SPUtils.init(RuntimeEnvironment.getApplication());
        SPUtils.remove(SysContent.USER_TOKEN);
        SPUtils.remove(SysContent.USER_ID);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkuserxieyi)).setChecked(true);
        login.findViewById(R.id.loginauto).performClick();
        waitFor(() -> SPUtils.getString(SysContent.USER_TOKEN) != null);
        return login;
    }

    /** The class name of the next activity that activity starts, once it has started one. */
    public static String started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps tab index of a CommonTabLayout, as a finger does. */
    public static void tapTab(ViewGroup tabLayout, int index) {
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(index).performClick();
    }

    /** Types text into the TextView with that id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Registers the stored user for the exam, the stand-in's billing set to paid by this test code. */
    public static void paidExamRegistration() throws Exception {
        ApiServer.billing = (user, item) -> true;
        String paid = HttpManager.getInstance().post(HttpManager.API_URL + "/api/character/payExam", "{}").string();
        assertTrue(paid, new JSONObject(paid).getBoolean("success"));
    }
}
