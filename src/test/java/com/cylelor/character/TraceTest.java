/*
 * Tests the home tab's character view. Picking a character fills six labels and loads its stroke
 * GIF, the play button toggles the GIF, and tracing on the drawing view is scored into a result
 * dialog. Helpers from HomeTest open the home fragment, find the strip and dialogs, and read shown
 * images; ExamTest.stroke draws each stroke. The scoring test traces one character three times and
 * checks the score stored under USER_CHARACTER_SCORE plus the character together with the dialog's
 * result image.
 */
package com.cylelor.character;

import static com.cylelor.character.HomeTest.dialog;
import static com.cylelor.character.HomeTest.shownImage;
import static com.cylelor.character.HomeTest.strip;
import static com.cylelor.character.HomeTest.text;
import static com.cylelor.character.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylelor.character.model.CharacterModel;
import com.cylelor.character.ui.home.HomeFragment;
import com.cylelor.drawingboard.ImageSimilarityCalculator;
import com.cylelor.tool.CharacterManager;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pl.droidsonroids.gif.GifDrawable;

/** The character's stroke GIF from the socket stand-in, and tracing it. */
@RunWith(RobolectricTestRunner.class)
public class TraceTest {

    /**
     * Reads whatever drawable is set on gifView. The cast throws ClassCastException if that
     * drawable is not a GifDrawable.
     */
    private static GifDrawable gif(HomeFragment home) {
        return (GifDrawable) ((ImageView) home.requireView().findViewById(R.id.gifView)).getDrawable();
    }

    /** Taps the strip's first character and picks choice index in the picker; answers the choices. */
    private static ViewGroup pick(HomeFragment home, int index) {
        // Tapping the strip's first cell opens the picker dialog. Idling after the choice lets the
        // pick update the labels and start the GIF load.
        strip(home).getChildAt(0).performClick();
        Dialog picker = dialog(home, "CustomDialog");
        ViewGroup choices = picker.findViewById(R.id.horizontal_container_character_dlg);
        choices.getChildAt(index).performClick();
        Jobs.idle();
        return choices;
    }

    /** Waits for the stand-in's GIF: 300 pixels wide, where the placeholder is 100. */
    private static Bitmap awaitCharacterGif(HomeFragment home) {
        // Frames from the 100 px placeholder keep the condition false, so the wait ends only once
        // the 300 px GIF is current.
        waitFor(() -> gif(home).getCurrentFrame().getWidth() == 300);
        return gif(home).getCurrentFrame();
    }

    @Test
    public void pickedCharacterFillsTheLabelsAndShowsItsGif() {
        Jobs.visitorLogin();
        HomeFragment home = HomeTest.openHome();
        View root = home.requireView();
        ViewGroup choices = pick(home, 1);
        // The picker must offer as many choices as the strip has cells.
        assertEquals(strip(home).getChildCount(), choices.getChildCount());
        // The chosen cell's text is looked up in CharacterManager to get the expected label
        // values.
        CharacterModel picked = CharacterManager.get(((TextView) choices.getChildAt(1)).getText().toString());
        assertEquals(picked.getName(), CharacterManager.currentCharacter);
        assertEquals("部首:" + picked.getLeader(), text(root, R.id.character_1_view));
        assertEquals("繁体:" + picked.getTraditional(), text(root, R.id.character_2_view));
        assertEquals("笔画:" + picked.getStroke(), text(root, R.id.character_3_view));
        assertEquals("五行:" + picked.getFiveElements(), text(root, R.id.character_4_view));
        assertEquals("结构:" + picked.getStructure(), text(root, R.id.character_5_view));
        assertEquals("拼音:" + picked.getPinYin(), text(root, R.id.character_6_view));

        Bitmap frame = awaitCharacterGif(home);
        // Shifting right by 24 leaves the alpha byte; the corner pixel must be fully transparent.
        assertEquals(0, frame.getPixel(0, 0) >>> 24);
        // Samples every third pixel in both directions, a 100 by 100 grid of 10,000 points, and
        // counts the fully opaque ones. More than 300 such points shows the frame holds strokes.
        int ink = 0;
        for (int x = 0; x < 300; x += 3) {
            for (int y = 0; y < 300; y += 3) {
                ink += frame.getPixel(x, y) >>> 24 == 255 ? 1 : 0;
            }
        }
        assertTrue(ink > 300);
        // The same button toggles playback: the first tap starts the GIF and changes its label,
        // and the second tap stops it and changes the label back.
        TextView play = root.findViewById(R.id.btn_gif_controller);
        play.performClick();
        assertEquals("停止", play.getText().toString());
        assertTrue(gif(home).isPlaying());
        play.performClick();
        assertEquals("播放", play.getText().toString());
        assertFalse(gif(home).isPlaying());
    }

    /** Draws strokes on the canvas, taps 完成 and waits out the scoring for the result dialog. */
    private static Dialog trace(HomeFragment home, int strokes) {
        View canvas = home.requireView().findViewById(R.id.drawing_view);
        // Each stroke gets its own second argument, 30 + 40·i (30, 70, 110, …), so the strokes
        // differ from one another.
        for (int i = 0; i < strokes; i++) {
            ExamTest.stroke(canvas, 30 + i * 40);
        }
        home.requireView().findViewById(R.id.btn_complete).performClick();
        Jobs.idle();
        // Right after the tap a fragment tagged "loading" is present in the activity's manager; it
        // must be gone once the score dialog is shown.
        assertNotNull(home.requireActivity().getSupportFragmentManager().findFragmentByTag("loading"));
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("dialogScoreFregment") != null);
        Dialog result = dialog(home, "dialogScoreFregment");
        assertEquals(null, home.requireActivity().getSupportFragmentManager().findFragmentByTag("loading"));
        return result;
    }

    @Test
    public void blackGlyphOnAClearGroundStillScores() {
        // Draws a rectangle with a default Paint, which is opaque black, on a transparent 100 by
        // 100 bitmap. Comparing the bitmap with itself must give a positive similarity.
        Bitmap glyph = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(glyph).drawRect(30, 20, 60, 80, new Paint());
        assertTrue(ImageSimilarityCalculator.calculateSimilarity(glyph, glyph) > 0);
    }

    @Test
    public void scoreThatComesAfterTheScreenWasLeftWaitsForIt() {
        Jobs.visitorLogin();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = HomeTest.openHome(main);
        // Tapping complete with nothing drawn still starts scoring. The activity is then paused
        // and stopped before the score arrives, and the dialog must still be added and showing
        // after resume.
        home.requireView().findViewById(R.id.btn_complete).performClick();
        main.pause().stop();
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("dialogScoreFregment") != null);
        main.start().resume();
        assertTrue(dialog(home, "dialogScoreFregment").isShowing());
    }

    @Test
    public void tracingIsScoredAgainstTheGifAndTheOldScore() {
        Jobs.visitorLogin();
        HomeFragment home = HomeTest.openHome();
        pick(home, 0);
        awaitCharacterGif(home);
        String character = CharacterManager.currentCharacter;
        // Scores are stored per character, under the prefix followed by the character.
        String scoreKey = SysContent.USER_CHARACTER_SCORE + character;
        // Tracing exactly this many strokes is expected to succeed, and one extra stroke to fail.
        int strokes = CharacterManager.get(character).getStroke();

        Dialog result = trace(home, strokes);
        int score = SPUtils.getInt(scoreKey);
        assertTrue(score > 0);
        assertEquals(R.drawable.charactersuccess, shownImage(result.findViewById(R.id.scoreResultImage)));
        assertEquals(character, ((TextView) result.findViewById(R.id.current_character)).getText().toString());
        assertEquals(View.INVISIBLE, result.findViewById(R.id.back_character).getVisibility());
        // The dialog's current-character button is tapped before each retrace of the same
        // character.
        result.findViewById(R.id.current_character).performClick();

        // A second trace with the same stroke count keeps the stored score and shows the normal
        // image instead of the success image.
        result = trace(home, strokes);
        assertEquals(score, SPUtils.getInt(scoreKey));
        assertEquals(R.drawable.characternoraml, shownImage(result.findViewById(R.id.scoreResultImage)));
        result.findViewById(R.id.current_character).performClick();

        // One stroke too many must reset the stored score to 0 and show the fail image.
        result = trace(home, strokes + 1);
        assertEquals(0, SPUtils.getInt(scoreKey));
        assertEquals(R.drawable.characterfail, shownImage(result.findViewById(R.id.scoreResultImage)));
        // The expected next character is read as the list's second entry before next_character is
        // tapped; the labels must then show that character's values.
        CharacterModel next = CharacterManager.getList().get(1);
        result.findViewById(R.id.next_character).performClick();
        Jobs.idle();
        assertEquals(next.getName(), CharacterManager.currentCharacter);
        assertEquals("部首:" + next.getLeader(), text(home.requireView(), R.id.character_1_view));
    }
}
