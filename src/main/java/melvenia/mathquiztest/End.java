/*
 * Shows the result screen after a quiz. It reads the quiz number and score from the launching
 * intent and counts the score up in a text view. Only when the displayed text reaches the final
 * "score/10" does it reveal the buttons and a message. A score of 6 or more stores a
 * "levelNUnlocked" flag (N = quiz + 1) in the "lol" preferences, and a lower score makes the next
 * button replay the same quiz. Every exit goes through logStartActivityAndFinish, so this screen
 * is finished whenever the user leaves it.
 */
package melvenia.mathquiztest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.microsoft.appcenter.analytics.Analytics;
import com.safedk.android.utils.Logger;

public class End extends Activity {
    /**
     * Level number taken from the intent extras; it selects the unlock key and the level that the
     * next button starts.
     */
    public int quiz;
    /**
     * Set only by the text watcher when the score is below 6, and read later by the nextQuiz click
     * handler.
     */
    boolean tryAgain = false;
    boolean noAd = false;
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_end);
        // The level unlock flags written further down go to this same preferences file.
        SharedPreferences sp = getSharedPreferences("lol", MODE_PRIVATE);
        noAd = sp.getBoolean("noAd", false);
        // The container must be looked up before loadBanner, which empties it and adds the new ad
        // view.
        adContainerView = findViewById(R.id.ad_view);
        loadBanner();
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, otherwise extras is null; a missing key gives quiz 0,
        // which matches no unlock case.
        quiz = extras.getInt("quiz");
        noAd = false;
        final int score = extras.getInt("score");
        SharedPreferences.Editor medit = sp.edit();
        Button shareBtn = findViewById(R.id.share);
        Button shareBtn2 = findViewById(R.id.share2);
        Button nextQuiz = findViewById(R.id.nextQuiz);
        final TextView question = findViewById(R.id.question);
        final TextView percentView = findViewById(R.id.per);
        // The margin lifts the share button above the banner, whose height is part of the margin.
        int marginBottom = getMarginBottom();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shareBtn.getLayoutParams();
        lp.setMargins(0, 0, 0, marginBottom);
        shareBtn.setLayoutParams(lp);
        shareBtn.requestLayout();
        // Fires on every setText made by animateTextView, including the "0/10" reset, so the
        // reveal logic has to filter on the exact final text.
        percentView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() != 0) {
                    // Only the final value matches. For score 7, the intermediate texts "1/10" to
                    // "6/10" pass through, and "7/10" triggers the reveal. For score 0, the
                    // immediate "0/10" reset already matches, because no delayed updates are
                    // posted.
                    if (s.toString().equals(
                            score + "/10")) {

                        // Reveal stuff
                        boolean shown = noAd;
                        nextQuiz.setVisibility(View.VISIBLE);
                        shareBtn.setVisibility(View.VISIBLE);
                        question.setVisibility(View.VISIBLE);
                        // A failing score keeps quiz unchanged for the retry, and nothing is
                        // written to preferences.
                        if (score < 6) {
                            nextQuiz.setText("TRY AGAIN?");
                            tryAgain = true;
                            question.setText("Score 6/10 to unlock the next level!");
                        } else {
                            question.setText("Next Level Unlocked!");
                            // Quiz 10 is the last level, so the next-level and share buttons are
                            // hidden and only the second share button remains.
                            if (quiz == 10) {
                                shareBtn.setVisibility(View.INVISIBLE);
                                nextQuiz.setVisibility(View.INVISIBLE);
                                shareBtn2.setVisibility(View.VISIBLE);
                                Analytics.trackEvent("BeatGame");
                                question.setText("Congratulations! You have beat the Math Quiz!");
                            } else {
                                shareBtn.setVisibility(View.VISIBLE);
                                nextQuiz.setText("LEVEL "
                                        + (quiz + 1));
                                nextQuiz.setVisibility(View.VISIBLE);
                            }
                            // Unlocks the level after the current one, so quiz 1 stores
                            // level2Unlocked. commit writes synchronously on the UI thread. A quiz
                            // value outside 1..10 stores nothing.
                            switch (quiz) {
                                case 1:
                                    medit.putBoolean("level2Unlocked", true);
                                    medit.commit();
                                    break;
                                case 2:
                                    medit.putBoolean("level3Unlocked", true);
                                    medit.commit();
                                    break;
                                case 3:
                                    medit.putBoolean("level4Unlocked", true);
                                    medit.commit();
                                    break;
                                case 4:
                                    medit.putBoolean("level5Unlocked", true);
                                    medit.commit();
                                    break;
                                case 5:
                                    medit.putBoolean("level6Unlocked", true);
                                    medit.commit();
                                    break;
                                case 6:
                                    medit.putBoolean("level7Unlocked", true);
                                    medit.commit();
                                    break;
                                case 7:
                                    medit.putBoolean("level8Unlocked", true);
                                    medit.commit();
                                    break;
                                case 8:
                                    medit.putBoolean("level9Unlocked", true);
                                    medit.commit();
                                    break;
                                case 9:
                                    medit.putBoolean("level10Unlocked", true);
                                    medit.commit();
                                    break;
                                case 10:
                                    medit.putBoolean("level11Unlocked", true);
                                    medit.commit();
                                    break;
                            }
                        }

                    }
                }
            }
        });
        // Both share buttons only return to MainActivity and finish this screen.
        shareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(End.this, MainActivity.class);
                logStartActivityAndFinish(End.this, intent);
            }

        });
        shareBtn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(End.this, MainActivity.class);
                logStartActivityAndFinish(End.this, intent);
            }

        });
        nextQuiz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(End.this, MainQuestions.class);
                // For example, quiz 3 with score 7 leaves tryAgain false and starts quiz 4, while
                // score 4 restarts quiz 3.
                if (tryAgain) {
                    intent.putExtra("quiz", quiz);
                } else {
                    intent.putExtra("quiz", quiz + 1);
                }
                logStartActivityAndFinish(End.this, intent);
            }

        });
        Typeface gil = Typeface.createFromAsset(getAssets(),
                "fonts/gil.otf");
        Typeface blBold = Typeface.createFromAsset(getAssets(),
                "fonts/blbold.otf");
        // Runs after the watcher is attached, so the watcher sees every text the animation sets.
        animateTextView(1, score, percentView);
        Typeface bg = Typeface.createFromAsset(getAssets(),
                "fonts/bg.ttf");
        percentView.setTypeface(blBold);
        shareBtn.setTypeface(gil);
        shareBtn2.setTypeface(gil);
        nextQuiz.setTypeface(gil);
        question.setTypeface(bg);

    }

    /**
     * Posts one delayed setText per value from min to max on a Handler bound to this thread. Each
     * delay is round(interpolation(count / difference) * 550) * count ms, where a factor-1
     * interpolation is 1 - (1 - t)^2. Animating 1 to 5 gives difference 4, so count 1 waits
     * round(0.4375 * 550) * 1 = 241 ms, and count 5 waits round(0.9375 * 550) * 5 = 2580 ms.
     */
    public void animateTextView(int initialValue, final int finalValue, final TextView textview) {

        final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1f);

        int start = Math.min(initialValue, finalValue);
        int end = Math.max(initialValue, finalValue);
        final int difference = Math.abs(finalValue - initialValue);
        Handler handler = new Handler();
        for (int count = start; count <= end; count++) {
            int time = Math.round(decelerateInterpolator.getInterpolation((((float) count) / difference)) *
                    550) *
                    count;
            // When counting upward the shown value is count itself; when initialValue is larger,
            // it is initialValue - count.
            final int finalCount = initialValue > finalValue ? initialValue - count : count;
            // Resets the text immediately on each pass, before any delayed update runs.
            textview.setText("0/10");
            // A final value of 0 posts nothing, so the text stays at "0/10".
            if (finalValue > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCount < 100) {
                            textview.setText(finalCount + "/10");
                        } else {
                            textview.setText("10/10");
                        }
                    }
                }, time);
            }
        }
    }

    /**
     * Load the banner ads.
     */
    private void loadBanner() {
        // Replaces any earlier view in the container with a fresh AdView.
        String adUnitId = "ca-app-pub-0000000000000000/0000000000";
        adView = new AdView(this);
        adView.setAdUnitId(adUnitId);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size must be set before loadAd is called.
        AdSize adSize = getAdSize();
        // Set the ad size.
        adView.setAdSize(adSize);
        AdRequest req = new AdRequest.Builder().build();
        adView.loadAd(req);
    }

    /**
     * Returns an anchored adaptive banner as wide as the display in dp. For example, 1080 px at
     * density 2.75 gives a 392 dp width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Picks a base margin in dp from the smaller screen dimension, adds the banner height, and
     * converts the total to pixels. For example, 1080x2340 px at density 3 is 360x780 dp, so the
     * smaller side is 360, giving 25 dp plus the ad height.
     */
    private int getMarginBottom() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int margin;
        float density = metrics.density;
        float widthMax = metrics.widthPixels;
        float heightMax = metrics.heightPixels;
        float widthDp = widthMax / density;
        float heightDp = heightMax / density;
        float smallestWidth = Math.min(widthDp, heightDp);
        // The thresholds of 720 and 600 dp separate large tablets, small tablets and phones.
        if (smallestWidth >= 720) {
            margin = 40;
        } else if (smallestWidth >= 600) {
            margin = 33;
        } else {
            margin = 25;
        }
        margin = margin + getAdSize().getHeight();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
    }

    /**
     * Back returns to MainActivity instead of the quiz, and this screen is finished.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(End.this, MainActivity.class);
        logStartActivityAndFinish(this, intent);
    }

    @Override
    protected void onDestroy() {
        // adView is always created in onCreate through loadBanner, and it is released before the
        // activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    // Logs the call, then, unless the intent is null, starts the activity and finishes this one.
    public static void logStartActivityAndFinish(End activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Ldh3games/mathquiztest/End;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Finishing after starting the next screen removes this result screen from the back stack,
        // so Back there does not return here.
        activity.startActivity(intent);
        activity.finish();
    }

}
