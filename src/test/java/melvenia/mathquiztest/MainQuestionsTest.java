/*
 * Starts each quiz through its button on the level screen, then reads MainQuestions fields
 * directly: answers, score, the option views and progress. The tests check answer feedback and its
 * delayed reset, the End intent after ten answers, a review request on the first start of quiz 4
 * and 9, and the banner, menu and back handling. The main looper is idled so delayed steps run.
 */
package melvenia.mathquiztest;

import static melvenia.mathquiztest.MainActivityTest.context;
import static melvenia.mathquiztest.MainActivityTest.level;
import static melvenia.mathquiztest.MainActivityTest.startedQuiz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainQuestionsTest {

    /** Starts a quiz as a player does: by its button on the level screen. */
    static MainQuestions startQuiz(int quiz) {
        // Stores the unlock first so the level's button is enabled and its click starts the quiz.
        context().getSharedPreferences("lol", Context.MODE_PRIVATE).edit()
                .putBoolean("level" + quiz + "Unlocked", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        level(main, quiz).performClick();
        // The quiz is built from the exact intent MainActivity started, so its "quiz" extra is
        // real.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MainQuestions.class, intent).setup().get();
    }

    static TextView option(MainQuestions q, int n) {
        // Maps option number 1 to 4 to its view, matching the numbering of correctAnswer.
        return new TextView[]{q.answerone, q.answertwo, q.answerthree, q.answerfour}[n - 1];
    }

    static int background(TextView view) {
        // Gives the resource id the background drawable was created from, so a style can be
        // compared.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static void idle(long millis) {
        // Advances the main looper clock and runs any posted task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void answersAreScoredWithFeedbackThenTheNextQuestionShows() {
        MainQuestions q = startQuiz(5);
        MainQuestions.Questions first = q.answers.get(0);
        assertEquals(first.question, q.question.getText().toString());
        assertEquals(first.option4, q.answerfour.getText().toString());
        assertEquals("1/10", q.progress.getText().toString());
        for (MainQuestions.Questions each : q.answers) {
            // Each mean question must have "11" as its correct option.
            if (each.question.startsWith("Calculate the mean")) {
                assertEquals("11", new String[]{each.option1, each.option2, each.option3, each.option4}[each.correctAnswer - 1]);
            }
        }

        int right = first.correctAnswer;
        option(q, right).performClick();
        assertEquals(1, q.score);
        assertEquals(R.drawable.button_stylegreen, background(option(q, right)));
        // right % 4 + 1 is always another option: 4 gives 1 and 2 gives 3. A second tap after
        // answering changes neither the score nor that option's style.
        option(q, right % 4 + 1).performClick();
        assertEquals(1, q.score);
        assertEquals(R.drawable.button_style, background(option(q, right % 4 + 1)));

        // After 2.1 seconds the feedback is cleared and question 2 is shown.
        idle(2100);
        assertEquals(R.drawable.button_style, background(option(q, right)));
        assertEquals(q.answers.get(1).question, q.question.getText().toString());
        assertEquals("2/10", q.progress.getText().toString());

        right = q.answers.get(1).correctAnswer;
        int wrong = right % 4 + 1;
        option(q, wrong).performClick();
        assertEquals(1, q.score);
        // A wrong answer turns red, shows the right one in green and adds nothing to the score.
        assertEquals(R.drawable.button_stylered, background(option(q, wrong)));
        assertEquals(R.drawable.button_stylegreen, background(option(q, right)));
    }

    @Test
    public void tenthAnswerOpensEndWithScoreAndQuiz() {
        MainQuestions q = startQuiz(1);
        for (int n = 0; n < 10; n++) {
            int right = q.answers.get(n).correctAnswer;
            // The first seven answers are right and the last three wrong, so the score sent to End
            // is 7.
            option(q, n < 7 ? right : right % 4 + 1).performClick();
            idle(2100);
        }
        Intent end = shadowOf(q).getNextStartedActivity();
        assertEquals(End.class.getName(), end.getComponent().getClassName());
        assertEquals(7, end.getIntExtra("score", -1));
        assertEquals(1, end.getIntExtra("quiz", -1));
    }

    @Test
    public void quizFourAndNineAskForAReviewOnlyOnTheirFirstStart() {
        // Quiz 4 is started twice, so only its first start should ask for a review.
        startQuiz(4);
        startQuiz(4);
        startQuiz(9);
        SharedPreferences sp = context().getSharedPreferences("lol", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("rate2", false));
        assertTrue(sp.getBoolean("rate23", false));
        // Two requests in all: one for the first start of quiz 4 and one for quiz 9.
        assertEquals(2, ShadowLog.getLogsForTag("PlayCore").stream()
                .filter(log -> log.msg.contains("requestInAppReview")).count());
    }

    @Test
    public void bannerSitsBelowTheLiftedProgressAndTheMenuIsHandled() {
        MainQuestions q = startQuiz(2);
        FrameLayout ad = q.findViewById(R.id.ad_view);
        // The banner is placed inside the ad_view frame and gives it a height.
        assertTrue(ad.getChildAt(0) instanceof AdView);
        assertTrue(ad.getHeight() > 0);
        assertTrue(q.progress.getBottom() <= ad.getTop());

        // The action bar is looked up through the decor view, since it belongs to the window.
        Toolbar bar = q.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar);
        Menu menu = bar.getMenu();
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        // A true result means the activity handled the Settings item.
        assertTrue(menu.performIdentifierAction(R.id.action_settings, 0));

        // Back starts the level screen.
        q.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
    }
}
