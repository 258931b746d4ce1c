package melvenia.mathquiztest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void launcherShowsLevels() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        LinearLayout levels = main.findViewById(R.id.levels);
        StringBuilder screen = new StringBuilder();
        for (int i = 0; i < levels.getChildCount(); i++) {
            Button level = (Button) levels.getChildAt(i);
            screen.append(level.getText()).append(level.isEnabled() ? " open\n" : " locked\n");
        }
        System.out.print(screen);
        assertEquals(10, levels.getChildCount());
    }
}
