/*
 * Tests OrderActivity's VIP and exam order lists after a visitor login: the two empty views and
 * the tab switch, the toast when the token is missing, and a paid exam registration listed with
 * its price. ApiServer.billing is a static hook shared by all tests. The @After method sets it
 * back to a lambda answering false, so a paid registration made in one test does not carry into
 * the next.
 */
package com.cylelor.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylelor.character.ui.OrderActivity;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @After
    public void unpaid() {
        ApiServer.billing = (user, item) -> false;
    }

    @Test
    public void newUserSeesBothEmptyViewsAndTabsSwitch() throws Exception {
        Jobs.visitorLogin();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // Empty answers change nothing on screen: give both requests time to come back.
        Thread.sleep(500);
        // The condition is already true, so this call waits on no result. It only gives
        // Jobs.waitFor a single pass after the sleep before the visibilities are read.
        Jobs.waitFor(() -> true);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.empty_view_vip).getVisibility());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.empty_view_exam).getVisibility());
        // Tab 1 must hide the VIP panel and show the exam panel.
        Jobs.tapTab((ViewGroup) orders.findViewById(R.id.tablayout_order), 1);
        assertEquals(View.GONE, orders.findViewById(R.id.login_view_viporder).getVisibility());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.register_view_examorder).getVisibility());
        orders.findViewById(R.id.userorder_back).performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void refusedListsToastAndLeaveNoWorkerBehind() {
        Jobs.visitorLogin();
        // Removing the token after login makes the list requests refused. The test expects the
        // refusal toast, and then the absence of any running thread that matches both given names.
        SPUtils.remove(SysContent.USER_TOKEN);
        Robolectric.buildActivity(OrderActivity.class).setup();
        Jobs.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        Jobs.waitFor(() -> !Jobs.threadRuns("android.os.Looper", "com.cylelor"));
    }

    @Test
    public void paidExamRegistrationIsListed() throws Exception {
        Jobs.visitorLogin();
        Jobs.paidExamRegistration();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView exams = orders.findViewById(R.id.area_list_exam);
        // The adapter count is polled because the list request answers asynchronously; exactly one
        // row is expected for the one paid registration.
        Jobs.waitFor(() -> exams.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, orders.findViewById(R.id.empty_view_exam).getVisibility());
        // Measuring and laying out the RecyclerView at 480 by 800 makes it create its row views,
        // so getChildAt(0) has a row to read the price from.
        exams.measure(0, 0);
        exams.layout(0, 0, 480, 800);
        assertEquals("￥10", ((TextView) exams.getChildAt(0).findViewById(R.id.money)).getText().toString());
    }
}
