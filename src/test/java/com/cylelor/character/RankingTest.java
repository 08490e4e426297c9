/*
 * Tests the dashboard's ranking screen in MainActivity: its three tabs and lists, exam ranking
 * paging with the back and front buttons, row rebinding, and rebuilding the fragment's view.
 * Before the activity exists, lastExamPage uses direct blocking posts to log in eleven more
 * visitors and register each for the exam, then counts the non-empty ranking pages. The test then
 * walks the screen through that many pages in both directions. The @After method resets the shared
 * ApiServer.billing hook to answer false.
 */
package com.cylelor.character;

import static com.cylelor.character.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @After
    public void unpaid() {
        ApiServer.billing = (user, item) -> false;
    }

    /**
     * Posts the JSON body to API_URL + "/api/character/" + call and parses the whole reply body as
     * a JSONObject. The call blocks until the body is read.
     */
    private static JSONObject post(String call, String json) throws Exception {
        return new JSONObject(HttpManager.getInstance().post(HttpManager.API_URL + "/api/character/" + call, json).string());
    }

    /** Eleven more users registered for the exam, so its ranking has at least two pages. */
    private static int lastExamPage() throws Exception {
        // Each pass clears the stored token, logs in a new visitor and saves that visitor's token.
        // The registration that follows is therefore made as a different user each time.
        for (int i = 0; i < 11; i++) {
            SPUtils.remove(SysContent.USER_TOKEN);
            JSONObject login = post("loginUser", "{\"type\":\"visitor\",\"uuid\":\"\"}");
            SPUtils.save(SysContent.USER_TOKEN, login.getJSONObject("data").getString("token"));
            Jobs.paidExamRegistration();
        }
        // Asks for pageNo 1, 2, … until one comes back with an empty list. The result is the count
        // of non-empty pages: if pages 1 and 2 have rows and page 3 is empty, it returns 2.
        int page = 0;
        while (post("examRanking", "{\"pageNo\":" + (page + 1) + "}").getJSONObject("data").getJSONArray("list").length() > 0) {
            page++;
        }
        return page;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tabsListsAndExamPaging() throws Exception {
        Jobs.visitorLogin();
        int lastPage = lastExamPage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        Jobs.idle();
        RecyclerView sign = main.findViewById(R.id.area_list_sign);
        RecyclerView money = main.findViewById(R.id.area_list_money);
        BaseQuickAdapter<?, ?> scores = (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.area_list_score)).getAdapter();
        // Waits until the sign and money lists have rows and the score list holds exactly ten.
        waitFor(() -> sign.getAdapter().getItemCount() > 0 && money.getAdapter().getItemCount() > 0
                && scores.getItemCount() == 10);

        ViewGroup tabs = main.findViewById(R.id.tablayout_rank);
        int[] panels = {R.id.login_view_sign, R.id.register_view_money, R.id.register_view_score};
        // Tabs are tapped in the order 1, 2, 0. After each tap only the panel with the same index
        // may be visible.
        for (int tab : new int[] {1, 2, 0}) {
            Jobs.tapTab(tabs, tab);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == tab ? View.VISIBLE : View.GONE, main.findViewById(panels[i]).getVisibility());
            }
        }

        // pageNo 0 returns the startRq field. The screen's label must show its first ten
        // characters.
        String startRq = post("examRanking", "{\"pageNo\":0}").getJSONObject("data").getString("startRq");
        assertEquals(startRq.substring(0, 10), ((TextView) main.findViewById(R.id.examscore_currentrq)).getText().toString());
        View back = main.findViewById(R.id.examscore_back);
        View front = main.findViewById(R.id.examscore_front);
        // On the first page the front button is invisible.
        assertEquals(View.INVISIBLE, front.getVisibility());
        // Each back tap must replace the first row object and make front visible; this is repeated
        // lastPage times.
        for (int page = 1; page <= lastPage; page++) {
            Object first = scores.getItems().get(0);
            back.performClick();
            waitFor(() -> scores.getItems().get(0) != first);
            assertEquals(View.VISIBLE, front.getVisibility());
        }
        // One back tap past the last page must leave the list as it was. Since no change is
        // expected, the test sleeps and drains the looper instead of waiting on a condition.
        Object last = scores.getItems().get(0);
        back.performClick();
        Thread.sleep(300);
        Jobs.idle();
        assertSame(last, scores.getItems().get(0));
        // The same number of front taps returns to the first page, where front hides again.
        for (int page = lastPage; page > 0; page--) {
            Object first = scores.getItems().get(0);
            front.performClick();
            waitFor(() -> scores.getItems().get(0) != first);
        }
        assertEquals(View.INVISIBLE, front.getVisibility());
        // Makes sure the paging loops above ran at least once.
        assertTrue(lastPage > 0);

        // Two quick taps, both before an answer, ask for page 1 twice: one tap back is page 0.
        back.performClick();
        back.performClick();
        Thread.sleep(500);
        Jobs.idle();
        // After the two quick back taps front is visible, and a single front tap must be enough to
        // hide it again.
        assertEquals(View.VISIBLE, front.getVisibility());
        front.performClick();
        waitFor(() -> front.getVisibility() == View.INVISIBLE);

        // A row bound again for a row that is not congratulated loses the "恭喜".
        RecyclerView.Adapter<RecyclerView.ViewHolder> signRows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) sign.getAdapter();
        // A holder is made by hand and bound twice, first to row 0 and then to the last row. This
        // checks that the time text is reset rather than left over from the first binding.
        RecyclerView.ViewHolder row = signRows.createViewHolder(sign, signRows.getItemViewType(0));
        signRows.onBindViewHolder(row, 0);
        assertEquals("恭喜", ((TextView) row.itemView.findViewById(R.id.time)).getText().toString());
        signRows.onBindViewHolder(row, signRows.getItemCount() - 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.time)).getText().toString());

        // The view built again shows three tabs; back on the rankings, the chosen tab is highlighted.
        Jobs.tapTab(tabs, 2);
        // Detaching and attaching with commitNow tears down and rebuilds the dashboard fragment's
        // view synchronously, so the next check sees the new tab layout.
        Fragment dashboard = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        dashboard.getParentFragmentManager().beginTransaction().detach(dashboard).commitNow();
        dashboard.getParentFragmentManager().beginTransaction().attach(dashboard).commitNow();
        assertEquals(3, ((CommonTabLayout) main.findViewById(R.id.tablayout_rank)).getTabCount());
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Leaving for home and coming back must restore tab 2 as the current tab and keep its
        // panel visible.
        nav.setSelectedItemId(R.id.navigation_home);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        Jobs.idle();
        CommonTabLayout again = main.findViewById(R.id.tablayout_rank);
        assertEquals(View.VISIBLE, main.findViewById(R.id.register_view_score).getVisibility());
        assertEquals(2, again.getCurrentTab());
        Jobs.tapTab(again, 0);
    }
}
