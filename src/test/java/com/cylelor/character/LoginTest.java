/*
 * Robolectric tests of LoginActivity: visitor login, the tab switch between its two panels, the
 * toasts for a missing agreement, mail or password, a refused login, and the agreement and privacy
 * links. Most tests build their own activity, but the first takes it from Jobs.visitorLogin.
 * Results are read through SPUtils keys, the latest Robolectric toast and the intents recorded by
 * the activity's shadow. The refused-login test calls Jobs.startStandIns and SPUtils.init before
 * building the activity, so the login request gets an answer and the preferences are ready when
 * the activity reads them.
 */
package com.cylelor.character;

import static com.cylelor.character.Jobs.started;
import static com.cylelor.character.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cylelor.character.ui.BaseWebViewActivity;
import com.cylelor.character.ui.LoginActivity;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void visitorLoginStoresTheUserAndOpensMain() {
        LoginActivity login = Jobs.visitorLogin();
        // The stored user id marks the end of the asynchronous login, so the mail and
        // started-activity checks only run once it is set. A visitor login stores an empty mail,
        // not null.
        Jobs.waitFor(() -> SPUtils.getString(SysContent.USER_ID) != null);
        assertEquals("", SPUtils.getString(SysContent.USER_MAIL));
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void tabsSwitchBetweenVisitorAndMailPanels() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View visitor = login.findViewById(R.id.login_view);
        View mail = login.findViewById(R.id.register_view);
        // Tab index 1 shows the mail panel and index 0 the visitor panel. Each tap must hide one
        // panel and show the other, checked in both directions.
        Jobs.tapTab((ViewGroup) login.findViewById(R.id.tablayout), 1);
        assertEquals(View.GONE, visitor.getVisibility());
        assertEquals(View.VISIBLE, mail.getVisibility());
        Jobs.tapTab((ViewGroup) login.findViewById(R.id.tablayout), 0);
        assertEquals(View.VISIBLE, visitor.getVisibility());
        assertEquals(View.GONE, mail.getVisibility());
    }

    @Test
    public void missingAgreementMailOrPasswordToasts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both buttons are tried before the agreement box is ticked, and each must raise the same
        // agreement toast. This shows the agreement check runs before any field check.
        login.findViewById(R.id.loginauto).performClick();
        assertEquals("请同意隐私政策和用户协议后登录", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login).performClick();
        assertEquals("请同意隐私政策和用户协议后登录", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.checkuserxieyi)).setChecked(true);
        // With the agreement ticked and both fields empty, the mail is checked first. Filling only
        // the mail then brings up the password toast.
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "nobody@mail.example");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginToastsTheServersMessage() {
        Jobs.startStandIns();
        SPUtils.init(org.robolectric.RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkuserxieyi)).setChecked(true);
        type(login, R.id.username, "nobody@mail.example");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        // The toast text is the server's refusal message. It arrives asynchronously, so the
        // condition is checked repeatedly rather than once.
        Jobs.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave no started activity in the shadow's queue.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // The worker that showed the message has ended.
        Jobs.waitFor(() -> !Jobs.threadRuns("android.os.Looper", "com.cylelor"));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.userzhengce).performClick();
        // Each intent is taken right after its click, because getNextStartedActivity hands out the
        // recorded intents one at a time in order.
        Intent agreement = shadowOf(login).getNextStartedActivity();
        login.findViewById(R.id.yinsizhengce).performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(HttpManager.USER_YONGHU_URL, agreement.getStringExtra("url"));
        assertEquals(BaseWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(HttpManager.USER_YINSI_URL, privacy.getStringExtra("url"));
    }
}
