/*
 * Robolectric tests for the account screens, run against stubs.ApiServer: binding a mail and then
 * logging in with it, the bind form's refusals, removing the account from the about screen, and
 * the about screen's links. Most tests begin with Jobs.visitorLogin, which stores a token. They
 * wait on results through Jobs.waitFor, because the requests are answered on worker threads. An
 * @After check also makes each test prove that no app thread is left parked in a looper.
 */
package com.cylelor.character;

import static com.cylelor.character.Jobs.started;
import static com.cylelor.character.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.cylelor.character.ui.AboutOurActivity;
import com.cylelor.character.ui.BaseWebViewActivity;
import com.cylelor.character.ui.BindEmailActivity;
import com.cylelor.character.ui.LoginActivity;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;

/** Bind e-mail, then log in by it; about and account removal. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Every answer, shown or refused, leaves no worker behind. */
    @After
    public void noWorkerLeftLooping() {
        // Waits, up to Jobs.waitFor's 15 second limit, until no thread has both a Looper frame and
        // a com.cylelor frame on its stack. A worker stuck in a message loop therefore fails the
        // test with "timed out", even when all its assertions passed.
        Jobs.waitFor(() -> !Jobs.threadRuns("android.os.Looper", "com.cylelor"));
    }

    /**
     * Opens a fresh bind screen, types the mail and taps the code button, then waits for the
     * "验证码已发送" toast. By the time it returns, the server has handled the code request, so a test
     * can read the code back with ApiServer.mailCode(mail).
     */
    private static BindEmailActivity askCode(String mail) {
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        type(bind, R.id.username, mail);
        bind.findViewById(R.id.emailcode_button).performClick();
        Jobs.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return bind;
    }

    @Test
    public void boundMailLogsIn() {
        Jobs.visitorLogin();
        // A token is already stored from the visitor login, so the mail login below is detected by
        // the token changing from this value.
        String visitorToken = SPUtils.getString(SysContent.USER_TOKEN);
        // nanoTime gives a new address on each run, so repeated runs against the same server never
        // reuse one.
        String mail = "u" + System.nanoTime() + "@mail.example";
        BindEmailActivity bind = askCode(mail);
        type(bind, R.id.emailcode, ApiServer.mailCode(mail));
        type(bind, R.id.email_password, "secret1");
        bind.findViewById(R.id.bind_email).performClick();
        Jobs.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful bind also writes the mail to SPUtils under USER_MAIL.
        assertEquals(mail, SPUtils.getString(SysContent.USER_MAIL));
        // The bind screen finishes itself after success; waiting here lets that happen before the
        // login screen opens.
        Jobs.waitFor(bind::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen to its second tab before the username and password are typed
        // into it.
        Jobs.tapTab((ViewGroup) login.findViewById(R.id.tablayout), 1);
        ((CheckBox) login.findViewById(R.id.checkuserxieyi)).setChecked(true);
        type(login, R.id.username, mail);
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login).performClick();
        // The stored token differs from visitorToken only after the mail login has answered, so
        // this is the sign that the login finished.
        Jobs.waitFor(() -> !visitorToken.equals(SPUtils.getString(SysContent.USER_TOKEN)));
        // A mail login moves on to MainActivity, and the stored mail is then the bound one.
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals(mail, SPUtils.getString(SysContent.USER_MAIL));
    }

    @Test
    public void bindRefusesEmptyFieldsAndAWrongCode() {
        Jobs.visitorLogin();
        // Blank fields are refused in order: mail, then code, then password. These checks show
        // their toast at once, without waiting, so they happen before any request. Only the last
        // tap, with a wrong code, reaches the server.
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        // With no mail typed, both the code button and the bind button show the same "请输入邮箱"
        // toast.
        bind.findViewById(R.id.emailcode_button).performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.bind_email).performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        String mail = "w" + System.nanoTime() + "@mail.example";
        // askCode builds a new bind screen, so the one above, with its empty fields, is not used
        // again.
        bind = askCode(mail);
        bind.findViewById(R.id.bind_email).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The "x" prefix gives a code that cannot equal the one the server issued, whatever that
        // code is.
        type(bind, R.id.emailcode, "x" + ApiServer.mailCode(mail));
        bind.findViewById(R.id.bind_email).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.email_password, "secret1");
        bind.findViewById(R.id.bind_email).performClick();
        Jobs.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SPUtils.getString(SysContent.USER_MAIL));
        bind.findViewById(R.id.emailback_button).performClick();
        // The back button finishes the screen directly, with no request.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void logOffAfterConfirmRemovesTheAccount() {
        Jobs.visitorLogin();
        // Removing the account needs a stored token, which is why visitorLogin runs first. The
        // confirm dialog is taken as the latest dialog shown.
        AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
        about.findViewById(R.id.band_zhuxiao_account_text).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's click is posted to the main looper, so idle runs it before the
        // wait on the request's result.
        Jobs.idle();
        // Success is read from SPUtils: both USER_TOKEN and USER_ID must be cleared. Only after
        // that are the toast and the start of LoginActivity checked.
        Jobs.waitFor(() -> SPUtils.getString(SysContent.USER_TOKEN) == null
                && SPUtils.getString(SysContent.USER_ID) == null);
        Jobs.waitFor(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), started(about));
    }

    @Test
    public void aboutRowsOpenTheirPagesAndBackFinishes() {
        // No login is needed here, because each row only starts BaseWebViewActivity with a fixed
        // url taken from HttpManager.
        AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
        // rows[i] pairs with urls[i]. getNextStartedActivity also removes the intent it returns,
        // so each pass reads the intent of its own row.
        int[] rows = {R.id.band_user_xieyi_text, R.id.band_yinsi_xieyi_text, R.id.band_version_text};
        String[] urls = {HttpManager.USER_YONGHU_URL, HttpManager.USER_YINSI_URL, HttpManager.USER_VERSION};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
        // The back row finishes the about screen.
        about.findViewById(R.id.band_our_back).performClick();
        assertTrue(about.isFinishing());
    }
}
