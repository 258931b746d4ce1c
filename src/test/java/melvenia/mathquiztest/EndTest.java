/*
 * Runs End through Robolectric with "score" and "quiz" extras, then checks its texts, which
 * buttons it shows and which activity each button or back press starts. The main looper is
 * advanced with idle so the delayed score reveal can finish before the final state is checked. The
 * context, level and startedQuiz helpers come from MainActivityTest, and idle comes from
 * MainQuestionsTest.
 */
package melvenia.mathquiztest;

import static melvenia.mathquiztest.MainActivityTest.context;
import static melvenia.mathquiztest.MainActivityTest.level;
import static melvenia.mathquiztest.MainActivityTest.startedQuiz;
import static melvenia.mathquiztest.MainQuestionsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndTest {

    /**
     * setup() creates, starts and resumes the activity, so its views exist as soon as this
     * returns.
     */
    static End end(int score, int quiz) {
        Intent intent = new Intent(context(), End.class).putExtra("score", score).putExtra("quiz", quiz);
        return Robolectric.buildActivity(End.class, intent).setup().get();
    }

    /**
     * Buttons are TextViews too, so this also reads a button's label, such as nextQuiz.
     */
    static String text(End end, int id) {
        return ((TextView) end.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; both INVISIBLE and GONE read as not shown.
     */
    static boolean shown(End end, int id) {
        return end.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call checks a new start.
     */
    static void assertOpensHome(End end) {
        assertEquals(MainActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passCountsUpThenUnlocksAndStartsTheNextLevel() {
        End end = end(7, 3);
        // One second in, the count is still running and the next-level button is hidden.
        idle(1000);
        assertFalse(shown(end, R.id.nextQuiz));
        // Four seconds in total is enough for a score of 7 to finish its reveal.
        idle(3000);
        assertEquals("7/10", text(end, R.id.per));
        assertEquals("Next Level Unlocked!", text(end, R.id.question));
        assertEquals("LEVEL 4", text(end, R.id.nextQuiz));
        assertTrue(shown(end, R.id.share));
        // The share button must end at or above the top of the banner.
        assertTrue(end.findViewById(R.id.share).getBottom() <= end.findViewById(R.id.ad_view).getTop());

        end.findViewById(R.id.nextQuiz).performClick();
        assertEquals(4, startedQuiz(end));
        // A MainActivity created afterwards reads the unlock that End stored, so level 4 is
        // enabled.
        assertTrue(level(Robolectric.buildActivity(MainActivity.class).setup().get(), 4).isEnabled());

        end.findViewById(R.id.share).performClick();
        assertOpensHome(end);
        // Back leads home as well, not back to the quiz.
        end.onBackPressed();
        assertOpensHome(end);
    }

    @Test
    public void zeroRevealsAtOnceAndTryAgainRestartsTheSameQuiz() {
        End end = end(0, 2);
        // A score of 0 is shown with no idling at all.
        assertEquals("0/10", text(end, R.id.per));
        assertEquals("TRY AGAIN?", text(end, R.id.nextQuiz));
        assertTrue(shown(end, R.id.nextQuiz));
        end.findViewById(R.id.nextQuiz).performClick();
        assertEquals(2, startedQuiz(end));
        // A failed attempt stores no unlock for the next level.
        assertFalse(context().getSharedPreferences("lol", Context.MODE_PRIVATE).getBoolean("level3Unlocked", false));
    }

    @Test
    public void passingTheLastQuizShowsTheCongratulationAndOnlyShare2() {
        End end = end(10, 10);
        // Six seconds covers the full count of 10.
        idle(6000);
        assertEquals("Congratulations! You have beat the Math Quiz!", text(end, R.id.question));
        assertFalse(shown(end, R.id.nextQuiz));
        assertFalse(shown(end, R.id.share));
        assertTrue(shown(end, R.id.share2));
        end.findViewById(R.id.share2).performClick();
        assertOpensHome(end);
    }
}
