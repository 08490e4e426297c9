/*
 * Robolectric test of the web page screen: it loads the url extra when given, falls back to the
 * customer service address without one, finishes on its back button, and closes its loading dialog
 * when destroyed early. The loaded helper reads, through the web view's shadow, the last URL the
 * page asked it to load.
 */
package com.cylelor.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cylelor.character.ui.BaseWebViewActivity;
import com.cylelor.tool.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static String loaded(BaseWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview_first_xieyi)).getLastLoadedUrl();
    }

    @Test
    public void loadsItsUrlElseCustomerServiceAndBackFinishes() {
        Intent intent = new Intent().putExtra("url", HttpManager.USER_VERSION);
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals(HttpManager.USER_VERSION, loaded(page));
        // Without an extra, the same screen falls back to the customer service address.
        page = Robolectric.buildActivity(BaseWebViewActivity.class).setup().get();
        assertEquals(HttpManager.USER_CUSTOMER, loaded(page));
        page.findViewById(R.id.customer_back).performClick();
        assertTrue(page.isFinishing());

        // Left before the page finished loading: the loading dialog goes with the screen.
        Robolectric.buildActivity(BaseWebViewActivity.class).setup().pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
