/*
 * Tests MainActivity's bottom navigation and its user center tab, each after a visitor login
 * through Jobs.visitorLogin. The shown helper drains the main looper and returns the nav host's
 * primary fragment, so every tab switch is checked against the fragment that is actually current.
 * The first test also checks that SocketManager's static fragment and imageView fields follow the
 * home tab. The second test checks that each user center row starts its screen, and that logout
 * clears the stored token and returns to LoginActivity.
 */
package com.cylelor.character;

import static com.cylelor.character.Jobs.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylelor.character.service.SocketManager;
import com.cylelor.character.ui.AboutOurActivity;
import com.cylelor.character.ui.BaseWebViewActivity;
import com.cylelor.character.ui.BindEmailActivity;
import com.cylelor.character.ui.LoginActivity;
import com.cylelor.character.ui.OrderActivity;
import com.cylelor.character.ui.dashboard.DashboardFragment;
import com.cylelor.character.ui.home.HomeFragment;
import com.cylelor.character.ui.notifications.NotificationsFragment;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bottom navigation and the user center. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Idling the main looper first lets pending navigation transactions commit. The nav host's
     * child fragment manager then marks the current destination as its primary navigation
     * fragment.
     */
    private static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void eachBottomItemShowsItsFragment() {
        Jobs.visitorLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        assertTrue(shown(main) instanceof DashboardFragment);
        // The socket service no longer holds the home screen's views once they are gone.
        assertNull(SocketManager.fragment);
        assertNull(SocketManager.imageView);
        nav.setSelectedItemId(R.id.navigation_notifications);
        assertTrue(shown(main) instanceof NotificationsFragment);
        nav.setSelectedItemId(R.id.navigation_home);
        assertTrue(shown(main) instanceof HomeFragment);
        // After returning to home, SocketManager.fragment must be set again to the newly shown
        // home fragment, not left null.
        assertSame(shown(main), SocketManager.fragment);
    }

    @Test
    public void userCenterShowsTheUserAndOpensItsScreens() {
        Jobs.visitorLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's sign-in stores the study level.
        Jobs.waitFor(() -> SPUtils.getString(SysContent.USER_LEVEL_JOB) != null);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        // Called only to drain the looper, so the notifications fragment's views exist before
        // their text is read; the returned fragment is not used.
        shown(main);
        assertEquals(SPUtils.getString(SysContent.USER_ID), text(main, R.id.band_user_id_text));
        assertEquals(SPUtils.getString(SysContent.USER_LEVEL_JOB), text(main, R.id.band_study_job_text));
        // The rows array and the screens array are paired by index: clicking row i must start
        // screens[i].
        int[] rows = {R.id.band_user_order_text, R.id.band_user_password_text, R.id.band_kefu_text,
                R.id.band_aboutour_text};
        Class<?>[] screens = {OrderActivity.class, BindEmailActivity.class, BaseWebViewActivity.class,
                AboutOurActivity.class};
        // Each click is checked right after it is made, so one row's started screen is never
        // compared with the next row's.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
        // Logout must remove the stored token and open LoginActivity.
        main.findViewById(R.id.band_logout_text).performClick();
        assertNull(SPUtils.getString(SysContent.USER_TOKEN));
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    /**
     * Finds the view by id in the activity, casts it to TextView and returns its current text as a
     * String.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
