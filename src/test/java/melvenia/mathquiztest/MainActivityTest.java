/*
 * Tests the level screen as the launcher. The level, context and startedQuiz helpers defined here
 * are shared with EndTest and MainQuestionsTest through static imports.
 */
package melvenia.mathquiztest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Button level(Activity main, int n) {
        // Relies on MainActivity adding the buttons in level order, so level n is child n-1.
        return (Button) ((LinearLayout) main.findViewById(R.id.levels)).getChildAt(n - 1);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Asserts that the next start is MainQuestions and returns its "quiz" extra, or 0 if the extra
     * is missing.
     */
    static int startedQuiz(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MainQuestions.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra("quiz", 0);
    }

    /** The start: runs the launcher activity that the manifest names and prints its screen. */
    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensLevelScreen() throws Exception {
        // Finds the activity that the manifest marks as the launcher, instead of naming
        // MainActivity directly.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(main instanceof MainActivity);
        for (int n = 1; n <= 10; n++) {
            System.out.println(level(main, n).getText() + (level(main, n).isEnabled() ? "" : " (locked)"));
        }
        // No unlock is stored in this test, so only level 1 is open.
        assertTrue(level(main, 1).isEnabled());
        assertFalse(level(main, 2).isEnabled());
    }

    @Test
    public void openLevelsStartTheirQuizAndLockedOnesNothing() {
        // commit() writes at once, before MainActivity reads the preferences in its onCreate.
        context().getSharedPreferences("lol", Context.MODE_PRIVATE).edit()
                .putBoolean("level3Unlocked", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        level(main, 2).performClick();
        // A locked level starts no activity, so the queue stays empty.
        assertNull(shadowOf(main).getNextStartedActivity());
        level(main, 1).performClick();
        assertEquals(1, startedQuiz(main));
        // Level 3 opens by its own key even while level 2 stays locked.
        level(main, 3).performClick();
        assertEquals(3, startedQuiz(main));
    }
}
