/*
 * Robolectric tests for small views and helpers used by the app's screens. The drawing tests share
 * three helpers: sized gives a view fixed 200 by 200 bounds, stroke sends a down, move, up gesture
 * across it, and inkHeight counts opaque pixels in one column. Stroke checks read alpha at column
 * 90, the middle of each gesture. The mask test drives its timing through the main looper's fake
 * clock.
 */
package com.cylelor.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cylelor.character.ui.LoadingMaskFragment;
import com.cylelor.drawingboard.DrawingExportUtil;
import com.cylelor.drawingboard.DrawingView;
import com.cylelor.drawingboard.GifUtils;
import com.cylelor.drawingboard.SizeSensitiveView;
import com.cylelor.tool.CalendarViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import pl.droidsonroids.gif.GifDrawable;

/** The helper views and utilities that the screens offer. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exact 200 by 200 measure and layout at the origin, so the views have bounds before any touch
     * arrives and every pixel coordinate the tests read falls inside them.
     */
    private static void sized(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
    }

    /** One horizontal stroke at height y, touched with the given contact size. */
    private static void stroke(View view, float y, float size) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Events land at x 20, 90 and 160, 10 ms apart, all at height y, with pressure 1 and
            // the given contact size; x 90 is therefore mid-line, away from both ends.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 20 + 70 * i, y, 1f, size, 0, 1f, 1f, 0, 0));
        }
    }

    /** How many pixels of column x are inked. */
    private static int inkHeight(Bitmap bitmap, int x) {
        int ink = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // The top byte is alpha, and the unsigned shift keeps it in 0 to 255. Only pixels
            // above half opacity count, so faint antialiased edges are left out; a 40 pixel band
            // gives about 40.
            ink += bitmap.getPixel(x, y) >>> 24 > 128 ? 1 : 0;
        }
        return ink;
    }

    @Test
    public void userCenterItemShowsACodeInPlaceOfTheArrow() {
        UserCenterItemView item = new UserCenterItemView(context);
        item.setView("A1");
        TextView code = item.findViewById(R.id.band_code);
        assertEquals("A1", code.getText().toString());
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.arrow_wz).getVisibility());
    }

    @Test
    public void sizeSensitiveStrokeWidthFollowsTheTouchSize() {
        SizeSensitiveView view = new SizeSensitiveView(context);
        sized(view);
        stroke(view, 100, 1f);
        Bitmap wide = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(wide));
        // Cleared between the strokes so the thin bitmap holds only the second one.
        view.clearCanvas();
        stroke(view, 100, 0.1f);
        Bitmap thin = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(thin));
        // Contact size 1 should give a band about 40 pixels tall and size 0.1 about 8, each within
        // 2; at a ten to one size ratio the widths are only five to one.
        assertTrue(Math.abs(inkHeight(wide, 90) - 40) <= 2);
        assertTrue(Math.abs(inkHeight(thin, 90) - 8) <= 2);
    }

    @Test
    public void drawingUndoRemovesTheLastStrokeAndPointsAreKept() {
        DrawingView view = new DrawingView(context, null);
        view.setStrokeWidth(10);
        sized(view);
        stroke(view, 40, 0.5f);
        stroke(view, 160, 0.5f);
        // Two three-event strokes are expected to leave four points, and still four after the undo
        // below, so undo takes the stroke off the picture but not out of this list.
        assertEquals(4, view.getDrawingPoints().size());
        Bitmap both = DrawingExportUtil.exportByManualDraw(view);
        // Column 90 crosses both lines, at heights 40 and 160; full alpha means each was drawn, in
        // the export and in the view's own bitmap.
        assertTrue(both.getPixel(90, 160) >>> 24 == 255 && both.getPixel(90, 40) >>> 24 == 255);
        assertEquals(255, view.getDrawingBitmap().getPixel(90, 160) >>> 24);
        view.undo();
        Bitmap first = DrawingExportUtil.exportByManualDraw(view);
        assertEquals(0, first.getPixel(90, 160) >>> 24);
        assertEquals(255, first.getPixel(90, 40) >>> 24);
        assertEquals(4, view.getDrawingPoints().size());
        // The stroke that stays is drawn once, as before the undo: its soft edges are unchanged.
        for (int x = 0; x < 200; x++) {
            // Only rows above 100 are compared: they hold the kept line at 40 and none of the
            // removed one at 160.
            for (int y = 0; y < 100; y++) {
                assertEquals(both.getPixel(x, y), first.getPixel(x, y));
            }
        }
    }

    @Test
    public void cancelledGestureLeavesNoStroke() {
        DrawingView view = new DrawingView(context, null);
        view.setStrokeWidth(10);
        sized(view);
        long t = SystemClock.uptimeMillis();
        // Short obtain form: down time, event time, action, x, y, meta state; this gesture at
        // height 160 ends in cancel, not up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 160, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, 160, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 160, 160, 0));
        // A normal stroke after the cancel must still draw, so the cancel cannot leave the view
        // stuck mid-gesture.
        stroke(view, 40, 0.5f);
        Bitmap drawn = DrawingExportUtil.exportByManualDraw(view);
        assertEquals(0, drawn.getPixel(90, 160) >>> 24);
        assertEquals(255, drawn.getPixel(90, 40) >>> 24);
    }

    @Test
    public void loadingMaskStaysItsMinimumTimeAfterCompletion() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingMaskFragment mask = LoadingMaskFragment.newInstance("处理中");
        mask.show(activity.getSupportFragmentManager(), "loading");
        Jobs.idle();
        mask.completeTask();
        Jobs.idle();
        assertTrue(mask.isAdded());
        // Advancing the main looper clock by 600 ms lets the delayed dismissal run, after which
        // the tag finds nothing, so the minimum time is at most that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void gifUtilsAnswersTheShownFrameAndCalendarLookupDoesNotThrow() throws Exception {
        GifDrawable gif = new GifDrawable(context.getResources(), R.drawable.center);
        assertNotNull(GifUtils.getLastFrameFromGifDrawable(gif));
        // The same instance as the drawable's current frame, not a copy; null input gives null,
        // not an exception.
        assertSame(gif.getCurrentFrame(), GifUtils.getLastFrameFromGifDrawable(gif));
        assertNull(GifUtils.getLastFrameFromGifDrawable(null));
        // Only the absence of an exception is checked; the returned list view is not inspected.
        CalendarViewCompat.getListView(new CalendarView(context));
    }
}
