package com.cylelor.character;

import static com.cylelor.character.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;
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

    private static JSONObject post(String call, String json) throws Exception {
        return new JSONObject(HttpManager.getInstance().post(HttpManager.API_URL + "/api/character/" + call, json).string());
    }

    /** Eleven more users registered for the exam, so its ranking has at least two pages. */
    private static int lastExamPage() throws Exception {
        for (int i = 0; i < 11; i++) {
            SPUtils.remove(SysContent.USER_TOKEN);
            JSONObject login = post("loginUser", "{\"type\":\"visitor\",\"uuid\":\"\"}");
            SPUtils.save(SysContent.USER_TOKEN, login.getJSONObject("data").getString("token"));
            Jobs.paidExamRegistration();
        }
        int page = 0;
        while (post("examRanking", "{\"pageNo\":" + (page + 1) + "}").getJSONObject("data").getJSONArray("list").length() > 0) {
            page++;
        }
        return page;
    }

    @Test
    public void tabsListsAndExamPaging() throws Exception {
        Jobs.visitorLogin();
        int lastPage = lastExamPage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        Jobs.idle();
        RecyclerView sign = main.findViewById(R.id.area_list_sign);
        RecyclerView money = main.findViewById(R.id.area_list_money);
        BaseQuickAdapter<?, ?> scores = (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.area_list_score)).getAdapter();
        waitFor(() -> sign.getAdapter().getItemCount() > 0 && money.getAdapter().getItemCount() > 0
                && scores.getItemCount() == 10);

        ViewGroup tabs = main.findViewById(R.id.tablayout_rank);
        int[] panels = {R.id.login_view_sign, R.id.register_view_money, R.id.register_view_score};
        for (int tab : new int[] {1, 2, 0}) {
            Jobs.tapTab(tabs, tab);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == tab ? View.VISIBLE : View.GONE, main.findViewById(panels[i]).getVisibility());
            }
        }

        String startRq = post("examRanking", "{\"pageNo\":0}").getJSONObject("data").getString("startRq");
        assertEquals(startRq.substring(0, 10), ((TextView) main.findViewById(R.id.examscore_currentrq)).getText().toString());
        View back = main.findViewById(R.id.examscore_back);
        View front = main.findViewById(R.id.examscore_front);
        assertEquals(View.INVISIBLE, front.getVisibility());
        for (int page = 1; page <= lastPage; page++) {
            Object first = scores.getItems().get(0);
            back.performClick();
            waitFor(() -> scores.getItems().get(0) != first);
            assertEquals(View.VISIBLE, front.getVisibility());
        }
        Object last = scores.getItems().get(0);
        back.performClick();
        Thread.sleep(300);
        Jobs.idle();
        assertSame(last, scores.getItems().get(0));
        for (int page = lastPage; page > 0; page--) {
            Object first = scores.getItems().get(0);
            front.performClick();
            waitFor(() -> scores.getItems().get(0) != first);
        }
        assertEquals(View.INVISIBLE, front.getVisibility());
        assertTrue(lastPage > 0);
    }
}
