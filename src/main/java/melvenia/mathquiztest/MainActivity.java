/*
 * Builds the level screen: ten buttons, one per level, are added in order to the "levels" layout.
 * Each button is enabled only when its level is open, and an open one starts MainQuestions with
 * its level number. Open levels are read from the private "lol" preferences only here in onCreate,
 * so a level unlocked later shows as open only once this activity is created again.
 */
package melvenia.mathquiztest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The launcher: lists the ten levels. Level 1 is always open, and level N opens once End has
 * stored "levelNUnlocked". Tapping an open level starts its quiz; a locked one starts nothing.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView, while the window is being set up.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        SharedPreferences sp = getSharedPreferences("lol", MODE_PRIVATE);
        LinearLayout levels = findViewById(R.id.levels);
        Typeface gil = Typeface.createFromAsset(getAssets(),
                "fonts/gil.otf");
        // Buttons are added in level order, so child index n-1 is level n.
        for (int level = 1; level <= 10; level++) {
            // The anonymous listener needs an effectively final copy, since the loop variable
            // changes.
            final int quiz = level;
            // For level 4 the key is "level4Unlocked"; a missing key reads false, so the level
            // stays locked.
            boolean open = quiz == 1 || sp.getBoolean("level" + quiz + "Unlocked", false);
            Button levelBtn = new Button(this);
            levelBtn.setText("LEVEL " + quiz);
            levelBtn.setTypeface(gil);
            levelBtn.setEnabled(open);
            // Locked buttons are disabled and get no listener, so tapping them starts nothing.
            if (open) {
                levelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(MainActivity.this, MainQuestions.class);
                        // The "quiz" extra carries the level number, 1 to 10.
                        intent.putExtra("quiz", quiz);
                        startActivity(intent);
                    }

                });
            }
            levels.addView(levelBtn);
        }
    }
}
