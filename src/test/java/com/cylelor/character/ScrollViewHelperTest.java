/*
 * Tests ScrollViewHelper on a HorizontalScrollView 300 px wide that holds ten 100 px cells. Child
 * i therefore spans x = 100·i to 100·i + 100, and the largest scroll offset is 1000 − 300 = 700. A
 * shared ScrollCallback writes "done" or the failure reason into result, and settle waits for it
 * and then clears it, so each call's report is read on its own. Failures are read from result
 * straight after the call, which shows they are reported before the call returns.
 */
package com.cylelor.character;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelor.tool.ScrollCallback;
import com.cylelor.tool.ScrollType;
import com.cylelor.tool.ScrollViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollViewHelperTest {
    private HorizontalScrollView scroll;
    private LinearLayout row;
    /**
     * Last callback report; null means nothing has been reported since the last settle.
     */
    private String result;

    private final ScrollCallback callback = new ScrollCallback() {
        @Override
        public void onScrollCompleted() {
            result = "done";
        }

        @Override
        public void onScrollFailed(String reason) {
            result = reason;
        }
    };

    /** A 300 px wide strip of ten 100 px TextViews "c0" … "c9". */
    @Before
    public void strip() {
        // A plain Activity hosts the strip, so the window measures and lays it out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        scroll = new HorizontalScrollView(activity);
        row = new LinearLayout(activity);
        for (int i = 0; i < 10; i++) {
            TextView cell = new TextView(activity);
            cell.setText("c" + i);
            row.addView(cell, new LinearLayout.LayoutParams(100, 100));
        }
        scroll.addView(row);
        FrameLayout screen = new FrameLayout(activity);
        // The FrameLayout fixes the scroll view at 300 by 100, while the row inside is ten 100 px
        // cells, 1000 px wide.
        screen.addView(scroll, new FrameLayout.LayoutParams(300, 100));
        activity.setContentView(screen);
        // The helpers read laid-out positions, so setup waits until the scroll view is 300 px
        // wide.
        Jobs.waitFor(() -> scroll.getWidth() == 300);
    }

    /**
     * Runs the looper until the helper reports, as after a tap on a strip already laid out: no
     * layout is asked for here. Answers the callback's result.
     */
    private String settle() {
        Jobs.waitFor(() -> result != null);
        String answer = result;
        result = null;
        return answer;
    }

    @Test
    public void placementsPutTheChildWhereTheTypeSays() {
        // Child 5 spans 500 to 600. START gives 500, CENTER gives 500 + 50 − 150 = 400, and END
        // gives 600 − 300 = 300.
        ScrollViewHelper.scrollToChildView(scroll, row, 5, ScrollType.START, 0, callback);
        assertEquals("done", settle());
        assertEquals(500, scroll.getScrollX());
        ScrollViewHelper.scrollToChildView(scroll, row, 5, ScrollType.CENTER, 0, callback);
        settle();
        assertEquals(400, scroll.getScrollX());
        ScrollViewHelper.scrollToChildView(scroll, row, 5, ScrollType.END, 0, callback);
        settle();
        assertEquals(300, scroll.getScrollX());
        // Child 4 (400–500) is already inside the current 300–600 window, so the offset stays at
        // 300. For child 8 (800–900) the offset ends at 700, the largest the row allows.
        ScrollViewHelper.scrollToView(scroll, row.getChildAt(4), ScrollType.NEAREST, 0, callback);
        settle();
        assertEquals(300, scroll.getScrollX());
        ScrollViewHelper.scrollToView(scroll, row.getChildAt(8), ScrollType.NEAREST, 0, callback);
        settle();
        assertEquals(700, scroll.getScrollX());
    }

    @Test
    public void textLookupsAndTheSmoothScrollReachTheirChild() {
        // The text lookup matches "c6", child 6, so START gives 600. The predicate lookup takes
        // the first cell whose text ends in "3", child 3 at 300.
        ScrollViewHelper.scrollToTextViewByText(scroll, row, "c6", ScrollType.START, 0, callback);
        assertEquals("done", settle());
        assertEquals(600, scroll.getScrollX());
        ScrollViewHelper.scrollToFirstTextView(scroll, row, text -> text.endsWith("3"), ScrollType.START, 0, callback);
        settle();
        assertEquals(300, scroll.getScrollX());
        // With 60 as the last argument the smooth scroll still reports done and ends at child 2's
        // start, 200.
        ScrollViewHelper.scrollToChildView(scroll, row, 2, ScrollType.START, 60, callback);
        assertEquals("done", settle());
        assertEquals(200, scroll.getScrollX());
    }

    @Test
    public void failuresAreReportedThroughTheCallback() {
        // Position 10 is one past the last child; each failure reason is read directly from result
        // without settle.
        ScrollViewHelper.scrollToChildView(null, row, 1, ScrollType.START, 0, callback);
        assertEquals("ScrollView or Container is null", result);
        ScrollViewHelper.scrollToChildView(scroll, row, 10, ScrollType.START, 0, callback);
        assertEquals("Child position out of bounds: 10", result);
        // A freshly created View has no parent, so it is not inside the scroll view.
        ScrollViewHelper.scrollToView(scroll, new View(scroll.getContext()), ScrollType.START, 0, callback);
        assertEquals("TargetView not in ScrollView", result);
        ScrollViewHelper.scrollToTextViewByText(scroll, row, "x", ScrollType.START, 0, callback);
        assertEquals("TextView with text 'x' not found", result);
        // The cast picks the ViewGroup overload of scrollToFirstTextView for the null container.
        ScrollViewHelper.scrollToFirstTextView(scroll, (ViewGroup) null, text -> true, ScrollType.START, 0, callback);
        assertEquals("Container or matcher is null", result);
        ScrollViewHelper.scrollToFirstTextView(scroll, row, text -> false, ScrollType.START, 0, callback);
        assertEquals("No matching TextView found", result);
    }
}
