/*
 * Robolectric tests for MainActivity's home tab against stubs.ApiServer. They cover the daily
 * sign-in and character strip, the sign-in calendar dialog, leaving before the sign-in answers,
 * the membership pay dialog and pay page, and the exam label. The helpers open the tab and wait
 * for the strip to fill, because the sign-in is answered on a worker thread. Other helpers reach
 * views and dialog fragments by id or by tag. Tests that change the billing rule or the exam start
 * and end properties rely on the @After to reset them, since those values are static and shared.
 */
package com.cylelor.character;

import static com.cylelor.character.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylelor.character.ui.MultiDateCalendarView;
import com.cylelor.character.ui.home.HomeFragment;
import com.cylelor.character.ui.pay.WebViewActivity;
import com.cylelor.tool.FastAlipayWebViewClient;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.ApiServer;

/** The home tab: sign-in, calendar, membership and exam registration. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void restore() {
        ApiServer.billing = (user, item) -> false;
        System.clearProperty("stubs.exam.start");
        System.clearProperty("stubs.exam.end");
    }

    /** Opens MainActivity on its home tab and waits for the day's sign-in to fill the strip. */
    static HomeFragment openHome() {
        return openHome(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Takes HomeFragment as the primary navigation fragment of the nav host's child manager, then
     * waits until the strip has children, which only a finished sign-in gives it.
     */
    static HomeFragment openHome(ActivityController<MainActivity> screen) {
        MainActivity main = screen.get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> strip(home).getChildCount() > 0);
        return home;
    }

    static ViewGroup strip(HomeFragment home) {
        return home.requireView().findViewById(R.id.horizontal_container_character);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper first, so a DialogFragment shown by a click is committed before it is
     * looked up by tag.
     */
    static Dialog dialog(HomeFragment home, String tag) {
        Jobs.idle();
        return ((DialogFragment) home.getChildFragmentManager().findFragmentByTag(tag)).requireDialog();
    }

    /**
     * Answers the resource id that Robolectric recorded for the shown drawable, so it can be
     * compared with R.drawable values.
     */
    static int shownImage(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstOpeningOfTheDaySignsInAndBuildsTheStrip() throws Exception {
        Jobs.visitorLogin();
        HomeFragment home = openHome();
        // The first opening of the day shows the sign-in toast; the second opening at the end must
        // show none.
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The strip is built from CHARACTERLIST as stored: one TextView per entry, in order, each
        // showing that entry's characterName.
        JSONArray characters = new JSONArray(SPUtils.getString(SysContent.CHARACTERLIST));
        assertTrue(characters.length() > 1);
        assertEquals(characters.length(), strip(home).getChildCount());
        for (int i = 0; i < characters.length(); i++) {
            assertEquals(characters.getJSONObject(i).getString("characterName"),
                    ((TextView) strip(home).getChildAt(i)).getText().toString());
        }
        // A new visitor starts at level 0, and the job name for that level is stored as well.
        assertEquals(0, SPUtils.getInt(SysContent.USER_LEVEL));
        assertEquals("初级", SPUtils.getString(SysContent.USER_LEVEL_JOB));
        // The sign list holds today's day of month as a quoted string, e.g. "7" on the 7th.
        assertTrue(SPUtils.getString(SysContent.SIGN_LIST).contains("\"" + LocalDate.now().getDayOfMonth() + "\""));
        // weekDay is used as 1-based, so weekDay - 1 indexes weeks; e.g. 3 must show week3.
        int weekDay = SysContent.getWeekDayNum();
        int[] weeks = {R.drawable.week1, R.drawable.week2, R.drawable.week3, R.drawable.week4,
                R.drawable.week5, R.drawable.week6, R.drawable.week7};
        assertEquals(weeks[weekDay - 1], shownImage(home.requireView().findViewById(R.id.week_imageview)));

        // reset clears the toast count, so the second opening is judged on its own.
        ShadowToast.reset();
        openHome();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void calendarMarksSignedDaysAndPagesMonths() {
        Jobs.visitorLogin();
        HomeFragment home = openHome();
        // Tapping the sign image opens the calendar dialog, tagged "CustomDialog".
        home.requireView().findViewById(R.id.user_sign_imageview).performClick();
        Dialog calendar = dialog(home, "CustomDialog");
        RecyclerView days = calendar.findViewById(R.id.calendarRecyclerView);
        // 42 cells is six rows of seven days.
        assertEquals(42, days.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, so a 700 px
        // wide pass is forced before any cell is read.
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        days.layout(0, 0, 700, 1000);
        String today = String.valueOf(LocalDate.now().getDayOfMonth());
        View cell = null;
        for (int i = 0; i < days.getChildCount() && cell == null; i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.dayText);
            // Today is the cell whose text is today's day of month and whose colour is red. The
            // colour check tells it apart from another cell with the same number.
            if (today.equals(day.getText().toString()) && day.getCurrentTextColor() == Color.RED) {
                cell = days.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, cell.findViewById(R.id.markView).getVisibility());
        String month = text(calendar.getWindow().getDecorView(), R.id.tvMonthYear);
        // Next followed by previous must bring back the same month label.
        calendar.findViewById(R.id.btnNext).performClick();
        assertNotEquals(month, text(calendar.getWindow().getDecorView(), R.id.tvMonthYear));
        calendar.findViewById(R.id.btnPrevious).performClick();
        assertEquals(month, text(calendar.getWindow().getDecorView(), R.id.tvMonthYear));

        // Two months on, no day is today: none is bold. A date given to the view is marked.
        calendar.findViewById(R.id.btnNext).performClick();
        calendar.findViewById(R.id.btnNext).performClick();
        MultiDateCalendarView view = calendar.findViewById(R.id.dialogCalendarView);
        Calendar given = view.getCurrentCalendar();
        // givenDay avoids today's number: on the 1st it is 2, on any other day it is 1.
        String givenDay = "1".equals(today) ? "2" : "1";
        // getCurrentCalendar is the month being shown, so setting its day gives a date two months
        // ahead.
        given.set(Calendar.DAY_OF_MONTH, Integer.parseInt(givenDay));
        view.setMarkedDates(Collections.singleton(given.getTimeInMillis()));
        // Layout runs again so the cells are rebound with the new marks.
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        days.layout(0, 0, 700, 1000);
        int marked = 0;
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.dayText);
            assertTrue(day.getTypeface() == null || !day.getTypeface().isBold());
            // Black text marks a cell of the shown month. Exactly one such cell, the given day,
            // must carry the mark.
            if (givenDay.equals(day.getText().toString()) && day.getCurrentTextColor() == Color.BLACK) {
                assertEquals(View.VISIBLE, days.getChildAt(i).findViewById(R.id.markView).getVisibility());
                marked++;
            }
        }
        assertEquals(1, marked);
    }

    @Test
    public void leavingBeforeTheSignInAnswersIsNoCrash() {
        Jobs.visitorLogin();
        // Crashes on any thread, workers included, are collected through the default handler
        // instead of ending the run.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            synchronized (ApiServer.class) { // the stand-in answers only once the screen is gone
                Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            }
            // Waits until no thread has HomeFragment code on its stack, so the late answer has
            // been handled before the handler is restored.
            waitFor(() -> !Jobs.threadRuns(HomeFragment.class.getName()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The late answer to a destroyed screen must have thrown nothing.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void choosingSvipOpensThePayPageUnpaid() {
        Jobs.visitorLogin();
        HomeFragment home = openHome();
        home.requireView().findViewById(R.id.user_sign_vipview).performClick();
        // The pay dialog is the child fragment tagged "dialogFregment", and its text includes the
        // notice for minors.
        Dialog pay = dialog(home, "dialogFregment");
        assertTrue(text(pay.getWindow().getDecorView(), R.id.vipContent).contains("如果您是未成年人请不要支付"));
        ((RadioButton) pay.findViewById(R.id.radioSvip)).setChecked(true);
        pay.findViewById(R.id.btnPayNext).performClick();
        // Choosing svip stores it under USER_PAY_VIP before the pay page opens.
        assertEquals("svip", SPUtils.getString(SysContent.USER_PAY_VIP));
        Intent page = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The pay url carries the pay type, the stored token and a time parameter. url is passed
        // as the assertion message so that a failure prints it.
        assertTrue(url, url.contains("pay_h5.html?payType=svip&token=" + SPUtils.getString(SysContent.USER_TOKEN) + "&time="));

        // Starting WebViewActivity with that same intent checks that it loads exactly the url
        // extra.
        WebViewActivity payPage = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView web = payPage.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Alipay's page, then at once its app link: the page loads and the link still opens Alipay.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp"));
        assertEquals("alipays://platformapi/startapp", shadowOf(payPage).getNextStartedActivity().getDataString());
        // A page that carries the app link in its scheme parameter opens that very link.
        String link = "alipays://platformapi/startapp?appId=20000067";
        // A fresh client on the same activity must pull the link out of the scheme parameter and
        // start it unchanged.
        assertTrue(new FastAlipayWebViewClient(payPage).shouldOverrideUrlLoading(web,
                "https://mclient.alipay.com/h5?scheme=" + Uri.encode(link)));
        assertEquals(link, shadowOf(payPage).getNextStartedActivity().getDataString());
        // Opening the pay page does not raise the level; it stays 0 because nothing was paid.
        assertEquals(0, SPUtils.getInt(SysContent.USER_LEVEL));
    }

    @Test
    public void payDialogOffersPurchaseOnlyToLevelZero() {
        Jobs.visitorLogin();
        HomeFragment home = openHome();
        // Level 2 is written after the tab opens but before the dialog does, so the dialog reads
        // it when shown. At a non-zero level the choices and the next button are hidden.
        SPUtils.save(SysContent.USER_LEVEL, 2);
        home.requireView().findViewById(R.id.user_sign_vipview).performClick();
        Dialog pay = dialog(home, "dialogFregment");
        assertEquals(View.GONE, pay.findViewById(R.id.radioGroupGender).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.btnPayNext).getVisibility());
        // The cancel button reads as a close button, and the text says the user already owns svip.
        assertEquals("关闭", text(pay.getWindow().getDecorView(), R.id.btnPayCancle));
        assertTrue(text(pay.getWindow().getDecorView(), R.id.vipContent).contains("您已拥有svip会员"));
    }

    @Test
    public void examRegistrationIsRefusedUnpaid() {
        Jobs.visitorLogin();
        HomeFragment home = openHome();
        TextView exam = home.requireView().findViewById(R.id.btn_exam);
        // The label first shows the registration offer. With billing left unpaid, tapping it turns
        // the label to the failure text.
        waitFor(() -> "考试报名".equals(exam.getText().toString()));
        exam.performClick();
        waitFor(() -> "报名失败".equals(exam.getText().toString()));
    }

    @Test
    public void examLabelFollowsRegistrationAndTheExamWindow() {
        Jobs.visitorLogin();
        // Billing is set to paid before the tab opens, so the registration tap succeeds.
        ApiServer.billing = (user, item) -> true;
        TextView exam = openHome().requireView().findViewById(R.id.btn_exam);
        waitFor(() -> "考试报名".equals(exam.getText().toString()));
        exam.performClick();
        waitFor(() -> "已报名".equals(exam.getText().toString()));
        // Each later state is checked on a freshly opened home tab: a start an hour ago must give
        // the in-exam label.
        System.setProperty("stubs.exam.start", LocalDateTime.now().minusHours(1).toString());
        TextView during = openHome().requireView().findViewById(R.id.btn_exam);
        waitFor(() -> "考试中".equals(during.getText().toString()));
        // An end a minute ago, with the start still in the past, must give the ended label.
        System.setProperty("stubs.exam.end", LocalDateTime.now().minusMinutes(1).toString());
        TextView after = openHome().requireView().findViewById(R.id.btn_exam);
        waitFor(() -> "考试结束".equals(after.getText().toString()));
    }
}
