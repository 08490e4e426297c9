/*
 * Tests PrivacyCheckActivity's consent dialog. Agreeing starts MainActivity, finishes the activity
 * and is saved in PrivacyPreference, so a later launch starts MainActivity with no button pressed.
 * Refusing finishes the activity with no consent stored and nothing started. The third test finds
 * the dialog's content TextView by its exact text and clicks the clickable spans over the policy
 * and agreement titles, checking the URL each started intent carries as its data.
 */
package com.cylelor.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cylelor.tool.HttpManager;
import com.cylelor.tool.PrivacyPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    /**
     * Takes the next recorded started intent and returns its target class name. It throws a
     * NullPointerException if no activity was started.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreeOpensMainActivityAndIsRemembered() {
        Activity first = Robolectric.buildActivity(PrivacyCheckActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(first.getString(R.string.privacy_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click posts work to the looper; idling runs it before the started intent and
        // the finishing state are checked.
        Jobs.idle();
        assertEquals(MainActivity.class.getName(), nextStarted(first));
        assertTrue(first.isFinishing());
        assertTrue(PrivacyPreference.hasAgreed(first));

        // The second build happens after consent is stored, so it must start MainActivity without
        // any click.
        Activity later = Robolectric.buildActivity(PrivacyCheckActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(later));
    }

    @Test
    public void disagreeFinishesWithoutConsent() {
        Activity activity = Robolectric.buildActivity(PrivacyCheckActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the negative button's handling finish before the activity's state and the
        // stored preference are read.
        Jobs.idle();
        assertTrue(activity.isFinishing());
        assertFalse(PrivacyPreference.hasAgreed(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void policyAndAgreementSpansOpenTheirPages() {
        Activity activity = Robolectric.buildActivity(PrivacyCheckActivity.class).setup().get();
        String content = activity.getString(R.string.privacy_content);
        TextView text = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), content);
        Spanned spanned = (Spanned) text.getText();
        for (String[] link : new String[][] {{"《隐私政策》", HttpManager.USER_YINSI_URL},
                {"《用户协议》", HttpManager.USER_YONGHU_URL}}) {
            // Each title is located in the string resource, and spans are looked up over its 6
            // characters (the length of both bracketed titles). Exactly one ClickableSpan must
            // cover each title.
            int at = content.indexOf(link[0]);
            ClickableSpan[] spans = spanned.getSpans(at, at + 6, ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(text);
            // These links open by URL, so the intent's data string is compared instead of a
            // component class.
            assertEquals(link[1], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string exactly. It returns null when no view matches.
     */
    private static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
