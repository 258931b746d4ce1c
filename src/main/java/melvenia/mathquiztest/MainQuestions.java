/*
 * Runs a ten-question multiple-choice math quiz on one Android screen. onCreate reads the "quiz"
 * intent extra, builds that set's ten Questions, shuffles them, shows the first one and wires the
 * four answer views to highlightAnswer. highlightAnswer scores the click, colours the right and
 * wrong choices, and after 2.1 seconds advances count and calls moveToNextQuestion, which either
 * shows the next question or, once count reaches 10, calls loadAds. loadAds shows a preloaded
 * interstitial or opens End with score and quiz, and the MaxAdListener callbacks finish the
 * hand-off after the ad. Alongside the quiz, a width-sized banner is loaded, the progress label is
 * raised above it, and quizzes 4 and 9 can show a review prompt guarded by stored flags.
 */
package melvenia.mathquiztest;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.microsoft.appcenter.analytics.Analytics;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The activity is also its own interstitial listener: createInterstitialAd passes this to
 * setListener, so the ad callbacks below run against this instance's score, quiz and retry state.
 */
public class MainQuestions extends AppCompatActivity implements MaxAdListener {

    /**
     * Shows the position as "n/10"; onCreate gives it a bottom margin so it stays clear of the
     * banner at the bottom of the layout.
     */
    public TextView progress;
    /**
     * Each bg view is paired with the answer view in the same position, and highlightAnswer and
     * its reset always recolour both views of a pair together.
     */
    public TextView bgone;
    public TextView bgTwo;
    public TextView bgThree;
    public TextView bgFour;
    public TextView question;
    public TextView answerone;
    public TextView answertwo;
    public TextView answerthree;
    public TextView answerfour;
    /**
     * Holds the ten questions of the chosen set; ShuffleQuestions replaces the LinkedList with a
     * shuffled ArrayList, and count indexes into it.
     */
    public List<Questions> answers;
    /**
     * Index of the question on screen, 0 to 9; it becomes 10 only after the last answer's feedback
     * delay, which is the signal for moveToNextQuestion to call loadAds.
     */
    public int count;
    /**
     * Raised by one for each correct click and passed to End as the "score" extra.
     */
    public int score;
    /**
     * Set number 1 to 10 from the starting intent; it picks the question set and the rating
     * prompt, and is passed on to End.
     */
    public int quiz;
    /**
     * Cleared on each answer click and set again only when the 2100 ms feedback delay ends, so a
     * second tap during feedback cannot score the same question twice.
     */
    public boolean canClick;
    /**
     * Set once the quiz leaves for the end screen or its ad. After that, highlightAnswer ignores
     * clicks.
     */
    public boolean atEnd = false;
    private AdView adView; // new Google ad
    private FrameLayout adContainerView; // new Google ad

    /**
     * Created and first loaded in onCreate so it can load while the quiz is played; retryAttempt
     * counts load failures in a row and is reset to 0 by onAdLoaded.
     */
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;

    /**
     * Asks the Play review API for a ReviewInfo and, if that request succeeds, launches the review
     * flow; mContext must be an Activity, because it is cast to one without a check. Failures of
     * either step are dropped by empty listeners.
     */
    public void RateApp(final Context mContext) {
        try {
            final ReviewManager manager = ReviewManagerFactory.create(mContext);

            manager.requestReviewFlow()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            ReviewInfo reviewInfo = task.getResult();
                            // The launch's complete listener fires whether the launch task
                            // succeeds or fails, so the "NewestRate" event is tracked in both
                            // cases.
                            manager.launchReviewFlow((Activity) mContext, reviewInfo)
                                    .addOnFailureListener(e -> {
                                        // Review flow failures are ignored
                                    }).addOnCompleteListener(task1 -> Analytics.trackEvent("NewestRate"));
                        }
                    }).addOnFailureListener(e -> {
                // Review flow failures are ignored
            });
        } catch (ActivityNotFoundException e) {
            // Only a synchronous ActivityNotFoundException is caught here; errors of the two async
            // tasks reach only the empty failure listeners.
            e.printStackTrace();
        }
    }

    void createInterstitialAd() {
        // Loads happen here and again only in the retry of onAdLoadFailed, so loadAds can show an
        // ad only if one of these loads has finished by the time count reaches 10.
        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", this);

        interstitialAd.setListener(this);

        // Load the first ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry with exponentially higher delays up to a maximum delay of 64 seconds.
        retryAttempt++;
        // The exponent is capped at 6: the first failure waits 2^1 = 2 s (2000 ms), the third 8 s,
        // and the sixth and every later one 2^6 = 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloads the same interstitial instance; a further failure comes back to this
                // callback and raises retryAttempt again.
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    /**
     * loadAds has already set atEnd before showing, so this path must open End itself, or the
     * player would stay on a finished quiz that ignores every click.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        //Allow the user to continue the game despite the ad not showing
        Intent intent = new Intent(MainQuestions.this, End.class);
        intent.putExtra("score", score);
        intent.putExtra("quiz", quiz);
        logAndStartActivity(MainQuestions.this, intent);
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
    }

    /**
     * The usual way out after a shown ad; it passes the same two extras as the no-ad branch of
     * loadAds, so End gets the same data on every path.
     */
    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // Continue to the end screen once the ad is closed
        Intent intent = new Intent(MainQuestions.this, End.class);
        intent.putExtra("score", score);
        intent.putExtra("quiz", quiz);
        logAndStartActivity(MainQuestions.this, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window that already hides the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main_questions);

        canClick = true;
        score = 0;
        // getExtras() has to be non-null, so the starting intent must carry extras; getInt returns
        // 0 for a missing "quiz" key, and 0 matches none of the question sets below.
        quiz = getIntent().getExtras().getInt("quiz");

        // rating code
        final SharedPreferences app_preferences = getSharedPreferences("lol", MODE_PRIVATE);

        // Google ad code
        adContainerView = findViewById(R.id.ad_view);
        // Create an AdView and set the ad unit ID on it.
        loadBanner();

        // Only quiz 4, and only while rate2 is unset: the flag is stored first, so the prompt
        // comes at most once whether or not the user rates.
        if (!app_preferences.getBoolean("rate2", false) && quiz == 4) {
            SharedPreferences.Editor editor = app_preferences.edit();
            editor.putBoolean("rate2", true);
            // commit writes the flag synchronously, so it is stored before the prompt opens and a
            // later start of quiz 4 skips this block.
            editor.commit();

            // LOLLIPOP and newer use the Play in-app review flow; older versions get the
            // RatingDialog library dialog instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                RateApp(this);
            } else {
                // With threshold 3, a rating below three stars opens the feedback form, and
                // submitting it only tracks the "RateLessThen3" event; the feedback text is not
                // used.
                RatingDialog ratingDialog = new RatingDialog.Builder(this)
                        .threshold(3) // Threshold for 3 stars.
                        .title("How are you enjoying the game?")
                        .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() { // form listener for ratings below the threshold
                            @Override
                            public void onFormSubmitted(String feedback) {
                                Analytics.trackEvent("RateLessThen3");
                            }
                        }).build();
                ratingDialog.show();
            }

        }

        // Quiz 9 has its own flag rate23 and prompts only on LOLLIPOP and newer; on older versions
        // the flag is still stored but nothing is shown.
        if (!app_preferences.getBoolean("rate23", false) && quiz == 9) {
            SharedPreferences.Editor editor = app_preferences.edit();
            editor.putBoolean("rate23", true);
            editor.commit();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                RateApp(this);
            }
        }

        // One analytics event per quiz start, named after the set number, e.g. "Quiz: 3".
        Analytics.trackEvent("Quiz: " + quiz);

        count = 0;
        answers = new LinkedList<>();
        // The ad is created after count and answers are reset but before the questions are built,
        // so it starts loading as early as onCreate allows.
        createInterstitialAd();

        // Each branch adds exactly ten Questions; the last argument is the 1-based position of the
        // correct option, matching the button number passed to highlightAnswer. For a quiz value
        // outside 1 to 10 the list stays empty and answers.get(count) below throws
        // IndexOutOfBoundsException.
        if (quiz == 1) {

            answers.add(new Questions("10", "Which of these is a prime number?", "6", "10", "13", "14", 3));
            answers.add(new Questions("10", "How many sides does a hexagon have?", "5", "6", "7", "8", 2));
            answers.add(new Questions("10", "There are 8 boys and 6 girls in a classroom. What is the ratio of boys to girls?", "6:8", "3:4", "4:2", "4:3", 4));
            answers.add(new Questions("10", "What is 10 + 15 x 3?", "45", "55", "65", "75", 2));
            answers.add(new Questions("10", "What is the perimeter of an 3cm sided equilateral triangle?", "6cm", "9cm", "12cm", "30cm", 2));
            answers.add(new Questions("10", "What is the lowest common multiple of 40 and 100?", "20", "80", "200", "400", 3));
            answers.add(new Questions("10", "What is 3/12 as a fraction?", "0.25", "0.35", "0.45", "0.75", 1));
            answers.add(new Questions("10", "What is the value of 5 to the power of 4?", "25", "125", "625", "1250", 3));
            answers.add(new Questions("10", "Simplify this equation:\n5x – 2 + 9x?", "2x - 5", "11x", "14x - 2", "5 + 4x", 3));
            answers.add(new Questions("10", "What kind of angle is bigger than 180 degrees?", "Reflex angle", "Right angle", "Acute angle", "Obtuse angle", 1));

        } else if (quiz == 2) {

            answers.add(new Questions("10", "What is 2014 − 4102?", "-2012", "-2088", "-2092", "-2098", 2));
            answers.add(new Questions("10", "Which number should come next in this pattern: 8, 16, 32,?", "76", "64", "24", "66", 2));
            answers.add(new Questions("10", "How many minutes are there in 1/12 of a day?", "240", "120", "60", "30", 2));
            answers.add(new Questions("10", "If 16km is the equivalent of 10 miles, how much is 64km?", "15 miles", "40 miles", "44 miles", "54 miles", 2));
            answers.add(new Questions("10", "What is the area of a triangle with a height of 4 and a width of 4?", "8", "16", "24", "32", 1));
            answers.add(new Questions("10", "All three angles of a triangle add up to what number of degrees?", "180", "90", "300", "360", 1));
            answers.add(new Questions("10", "In order for two lines to be perpendicular, what degree do they have to form between them?", "45", "90", "180", "360", 2));
            answers.add(new Questions("10", "What is -3 + -4?", "-2", "-7", "-3", "-1", 2));
            answers.add(new Questions("10", "How many lines of symmetry does a paralleogram have?", "0", "1", "2", "4", 1));
            answers.add(new Questions("10", "What is 5/2 expressed as a mixed fraction?", "5 1/2", "2 1/2", "2/5", "1 2/5", 2));


        } else if (quiz == 3) {

            answers.add(new Questions("10", "Which of these numbers is NOT prime?", "89", "127", "297", "313", 3));
            answers.add(new Questions("10", "Which of the following shapes is NOT a quadrilateral?", "Square", "Rectangle", "Rhombus", "Hexagon", 4));
            answers.add(new Questions("10", "What is 16 x 3/4?", "6", "12", "14", "4", 2));
            answers.add(new Questions("10", "Which of these calculations would increase 400 by 7%?", "400 x 1.07", "400 x 1.7", "400 x 0.7", "400 x 0.07", 1));
            answers.add(new Questions("10", "What is the square root of 100 million?", "1,000", "1,000,000", "100,000", "10,000", 4));
            answers.add(new Questions("10", "What does 6 to the power 0 equal?", "0", "1", "6", "36", 2));
            answers.add(new Questions("10", "In a triangle, if two of the angles are 25 degrees each, what is the third angle equal to?", "25", "130", "155", "310", 2));
            answers.add(new Questions("10", "What word is use to describe the distance around the outside of a circle?", "Radius", "Perimeter", "Circular arc", "Circumference", 4));
            answers.add(new Questions("10", "How many corners are there in a cube?", "4", "6", "8", "10", 3));
            answers.add(new Questions("10", "What is (999 − 99 + 9) ÷ 9?", "91", "99", "101", "109", 3));

        } else if (quiz == 4) {

            answers.add(new Questions("10", "Which number comes next in this pattern: 3, 4, 7, 11, 18, ?", "13", "23", "24", "29", 4));
            answers.add(new Questions("10", "How many sides does a nonagon have?", "9 sides", "6 sides", "7 sides", "8 sides", 1));
            answers.add(new Questions("10", "What is the term used to describe how far a number is from zero?", "Collinear", "Absolute value", "Diameter", "Coplanar", 2));
            answers.add(new Questions("10", "If the 1st of August is Tuesday, when will the month end?", "Thursday", "Friday", "Saturday", "Monday", 1));
            answers.add(new Questions("10", "How many faces does a sphere have?", "2", "1", "4", "3", 2));
            answers.add(new Questions("10", "Alex has 10y apples. Timmy wants 20. If Alex is left with 10, what is y?", "30", "8", "5", "3", 4));
            answers.add(new Questions("10", "What is the name of the longest side of a right angle triangle?", "Hypotenuse", "Longitude", "Ruler", "Highlight", 1));
            answers.add(new Questions("10", "Which number is in the hundredths place in 793.254?", "2", "4", "5", "7", 3));
            answers.add(new Questions("10", "Which of the following is a composite number?", "1", "3", "6", "7", 3));
            answers.add(new Questions("10", "The formula to roughly convert Fahrenheit to Celsius is (F - 30)/2. What does 82 degrees Fahrenheit convert to in Celsius?", "32 degrees", "30 degrees", "25 degrees", "26 degrees", 4));


        } else if (quiz == 5) {

            answers.add(new Questions("10", "Calculate the mean of these five numbers: 9, 14, 7, 17, 8?", "11", "5", "13", "9", 1));
            answers.add(new Questions("10", "What is the highest common factor of 66 and 30?", "6", "9", "12", "15", 1));
            answers.add(new Questions("10", "How many edges does a cube have?", "2", "4", "8", "12", 4));
            answers.add(new Questions("10", "How many prime numbers are there under 20?", "20", "19", "9", "8", 4));
            answers.add(new Questions("10", "What is the next number in this sequence: 0, 1, 1, 2, 3, 5, 8, 13, 21, 34, 55...?", "101", "89", "72", "111", 2));
            answers.add(new Questions("10", "4^3 =?", "4", "16", "32", "64", 4));
            answers.add(new Questions("10", "Which of the following numbers is a perfect square?", "269", "169", "111", "222", 2));
            answers.add(new Questions("10", "1/2bh is the area equation for what shape?", "Circle", "Triangle", "Cylinder", "Square", 2));
            answers.add(new Questions("10", "How many minutes are in one week?", "960", "10,080", "12,360", "15,600", 2));
            answers.add(new Questions("10", "What is the median in 13, 16, 12, 14, 19, 12, 14, 13, 14?", "9", "10", "12", "14", 4));

        } else if (quiz == 6) {

            answers.add(new Questions("10", "What is seven hundred thousandths in decimal form?", "0.000007", "0.0007", "700,000", "0.00007", 4));
            answers.add(new Questions("10", "What is the reciprocal of 7/8?", "7/8", "1/8", "8/7", "5/8", 3));
            answers.add(new Questions("10", "What is the mode in 13, 16, 12, 14, 19, 12, 14, 13, 14?", "12", "14", "19", "11", 2));
            answers.add(new Questions("10", "Simplify {45 ÷ (-9)} ÷ {(-30) ÷ 6}?", "-1", "0", "1", "2", 3));
            answers.add(new Questions("10", "What is the area of a square that is 6 2/3 meters long?", "44 4/9 square meters", "23 8/9 square meters", "11 1/4 square meters", "324 1/3 square meters", 1));
            answers.add(new Questions("10", "which of these numbers is the largest?\n0.91, 0.89, 0.093, 0.9?", "0.91", "0.89", "0.093", "0.9", 1));
            answers.add(new Questions("10", "In order to calculate the area of a circle, you need radius and what else?", "Length", "Width", "Height", "Diameter", 4));
            answers.add(new Questions("10", "What is 5!? (note the exclamation mark)", "200", "120", "50", "15", 2));
            answers.add(new Questions("10", "In scientific notation, the number in superscript is called the ______?", "Deponent", "Exponent", "Proponent", "Reponent", 2));
            answers.add(new Questions("10", "Which of these is the final digit of pi?", "2", "6", "7", "pi never ends", 4));

        } else if (quiz == 7) {

            answers.add(new Questions("10", "0.0004 × 4000 as a decimal is?", "40", "4.0", "1.6", "1.4", 3));
            answers.add(new Questions("10", "What does D represent in Roman numeral system?", "100", "500", "1000", "5000", 2));
            answers.add(new Questions("10", "In a straight line, if one angle is equal to 68, what is the other angle equal to?", "292", "100", "112", "22", 3));
            answers.add(new Questions("10", "6, 13, 27, 55, …\nWhat's the next number?", "100", "27", "82", "111", 4));
            answers.add(new Questions("10", "What is the square root of (5/320)?", "2/3", "3/4", "1/8", "1/5", 3));
            answers.add(new Questions("10", "What is the difference between the smallest 4-digit number and the largest 3-digit number?", "1", "10", "100", "1000", 1));
            answers.add(new Questions("10", "What is the circumference of a circle with an area of 100π square centimeters?", "30 π cm", "22 π cm", "20 π cm", "21 π cm", 3));
            answers.add(new Questions("10", "The difference between two numbers is 17 and their sum is 69. What is the larger of the two numbers?", "32", "26", "40", "43", 4));
            answers.add(new Questions("10", "Simplify:\n7(7x - (2 - 6y + 4x) + 5y)?", "76x + 16y - 18", "21x + 77y - 14", "49x + 16y + 24", "56x + 82y - 18", 2));
            answers.add(new Questions("10", "In the equation: y = -3x + 5,\nwhat is the slope?", "5", "-3", "3", "15", 2));

        } else if (quiz == 8) {

            answers.add(new Questions("10", "How many minutes is 1/8 of an hour?", "7.5", "8", "13.5", "16", 1));
            answers.add(new Questions("10", "What is 25.68 divided by 12?", "2.04", "2.08", "2.12", "2.14", 4));
            answers.add(new Questions("10", "What is the approximate volume of a cylinder with radius = 1, height = 4. Volume = (pi)(r^2)(h)?", "32", "12", "48", "16", 2));
            answers.add(new Questions("10", "What is 27% of 428?", "115.56", "116", "117", "119.4", 1));
            answers.add(new Questions("10", "What does the 'm' stand for in the equation y = mx + b?", "Slope", "x intercept", "y intercept", "Value", 1));
            answers.add(new Questions("10", "The numbers c, d, e, and p have an average equal to 25. The average of c, d, and e is equal to 27. What is p?", "18", "19", "16", "17", 2));
            answers.add(new Questions("10", "The area of a rectangle is equal to 96 square meters. Its perimeter is 40 meters. What is the length and width of the rectangle?", "W=8.5, L=52", "W=8, L=12", "W=12, L=7", "W=12, L=10", 2));
            answers.add(new Questions("10", "A car travels from point A to point B at a speed of 60 mph. It returns using the same road, from point B to point A, at a speed of 40 mph. What is the round trip's average speed?", "40 mph", "48 mph", "65 mph", "80 mph", 2));
            answers.add(new Questions("10", "Two jumps are as long as three steps; five steps are as long as six hops. How many hops are as long as 1 jump?", "1.8", "2.5", "3.5", "10", 1));
            answers.add(new Questions("10", "How many 250ml bottles can be filled from 400 litres of water?", "16", "160", "1,600", "16,000", 3));

        } else if (quiz == 9) {

            answers.add(new Questions("10", "Which of these is a cube number?", "100", "1,000", "10,000", "100,000", 2));
            answers.add(new Questions("10", "What is a 1 followed by a hundred zeros called?", "Uberdo", "Bajillion", "Byng", "Googol", 4));
            answers.add(new Questions("10", "Deanna, Annie, Clayton, Billy, and Elise are all standing in a line. Deanna is before Annie and after Elise, and Billy and Clayton are the first two in line. Who is last?", "Annie", "Clayton", "Deanna", "Elise", 1));
            answers.add(new Questions("10", "What is the next number in this sequence: 2, 6, 14, 30, 62 ...?", "142", "124", "134", "126", 4));
            answers.add(new Questions("10", "Convert .48 to a fraction and simplify if possible.", "9/25", "6/13", "12/25", "10/25", 3));
            answers.add(new Questions("10", "How many inches are in 1.5 feet?", "12", "18", "6", "24", 2));
            answers.add(new Questions("10", "A car can drive 522 miles on 36 gallons of gas. How far can it drive on 14 gallons?", "203 miles", "250 miles", "267 miles", "302 miles", 1));
            answers.add(new Questions("10", "How many sides does a chiliagon have?", "1", "18", "409", "1,000", 4));
            answers.add(new Questions("10", "What shape does a parabola take on?", "A straight line", "A rectangle", "A triangle", "A curve", 4));
            answers.add(new Questions("10", "How many vertices does a tetrahedron have?", "1", "3", "4", "10", 3));

        } else if (quiz == 10) {

            answers.add(new Questions("10", "What is the value place of 5 in 82.3456?", "5/10", "5/100", "5/1000", "5/100000", 3));
            answers.add(new Questions("10", "What is the decimal 0.56 as a fraction?", "37/50", "8/25", "27/50", "14/25", 4));
            answers.add(new Questions("10", "Which of these is closest in value to two-thirds (2/3)?", "0.66", "0.67", "0.667", "0.6", 3));
            answers.add(new Questions("10", "Solve the following equation: (x+2) / 5 = 6?", "x= 10", "x = 28", "x = 14", "x = 36", 2));
            answers.add(new Questions("10", "In a right triangle, if side a = 3 and side b = 4, what is side c equal to?", "12", "5", "10", "9", 2));
            answers.add(new Questions("10", "What's the x intercept of the line -3x + y = 3?", "(3,0)", "(-3,0)", "(0,1)", "(-1,0)", 4));
            answers.add(new Questions("10", "There is a group of 15 people who are ordering pizza. If each person gets two slices and each pizza has four slices, how many pizzas should they order?", "8", "9", "10", "30", 1));
            answers.add(new Questions("10", "Find the quotient with remainder for the equation 93 divided by 5. What is the answer?", "10.3", "18.6", "18.7", "18.2", 2));
            answers.add(new Questions("10", "How many degrees is one radian, to the nearest integer?", "360", "180", "57", "22", 3));
            answers.add(new Questions("10", "Which of the below are the first five of the Triangular Numbers?", "1, 4, 9, 16, 25", "1, 3, 6, 10, 15", "1, 2, 5, 7, 12", "1, 8, 21, 40, 65", 2));

        }

        // The shuffle runs before anything is shown, so question 1 on screen is already a random
        // one of the ten; the option order inside each question is not shuffled.
        ShuffleQuestions();

        answerone = findViewById(R.id.answerone);
        answertwo = findViewById(R.id.answertwo);
        answerthree = findViewById(R.id.answerthree);
        answerfour = findViewById(R.id.answerfour);
        // The bg fields are bound by their layout ids, and the position pairing with answerone to
        // answerfour rests on that order: dob, then inputSearchEditText3, 4 and 5.
        bgone = findViewById(R.id.dob);
        bgTwo = findViewById(R.id.inputSearchEditText3);
        bgThree = findViewById(R.id.inputSearchEditText4);
        bgFour = findViewById(R.id.inputSearchEditText5);
        question = findViewById(R.id.question);
        progress = findViewById(R.id.progress);

        Typeface myTypeFaceOne = Typeface.createFromAsset(getAssets(), "fonts/bg.ttf");
        Typeface myTypeFaceTwo = Typeface.createFromAsset(getAssets(), "fonts/blbold.otf");
        Typeface myTypeFaceThree = Typeface.createFromAsset(getAssets(), "fonts/gil.otf");

        answerone.setTypeface(myTypeFaceOne);
        answertwo.setTypeface(myTypeFaceOne);
        answerthree.setTypeface(myTypeFaceOne);
        answerfour.setTypeface(myTypeFaceOne);
        progress.setTypeface(myTypeFaceTwo);

        // getMarginBottom returns pixels, which is the unit setMargins expects.
        int bottommargin = getMarginBottom();
        // The cast requires the progress view's parent to be a RelativeLayout; with another parent
        // it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                progress.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottommargin);
        progress.setLayoutParams(layoutParams);
        progress.requestLayout();

        question.setTypeface(myTypeFaceTwo);

        // Lets a long question scroll inside its view; moveToNextQuestion scrolls it back to the
        // top for each new question.
        question.setMovementMethod(new ScrollingMovementMethod());

        // count is 0 here, so the first shuffled question is shown; the progress label is not
        // written here and keeps its layout text until the first move.
        question.setText("" + answers.get(count).question);
        answerone.setText("" + answers.get(count).option1);
        answertwo.setText("" + answers.get(count).option2);
        answerthree.setText("" + answers.get(count).option3);
        answerfour.setText("" + answers.get(count).option4);

        // All four listeners follow the same pattern and differ only in the view and the button
        // number 1 to 4 they pass on.
        answerone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (canClick) {

                    // Keeps count at 9 at most so answers.get(count) stays in range; e.g. if count
                    // were 10 and a click got through, it would read question 9 rather than throw.
                    if (count > 9) {
                        count = 9;
                    }

                    highlightAnswer(answerone, 1);
                }
            }

        });

        answertwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (canClick) {

                    if (count > 9) {
                        count = 9;
                    }

                    highlightAnswer(answertwo, 2);
                }
            }

        });

        answerthree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (canClick) {

                    if (count > 9) {
                        count = 9;
                    }

                    highlightAnswer(answerthree, 3);
                }
            }

        });

        answerfour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (canClick) {

                    if (count > 9) {
                        count = 9;
                    }

                    highlightAnswer(answerfour, 4);
                }
            }

        });

    }

    /**
     * Runs once per accepted click. It reads the correct position of answers.get(count), colours
     * the result, and hands the advance to a delayed task, so count changes only 2100 ms after the
     * click.
     */
    public void highlightAnswer(final TextView clickedItem, int clickedButtonNo) {

        // After loadAds has set atEnd, clicks are ignored even though the delayed task sets
        // canClick back to true.
        if (atEnd) {
            return;
        }

        // Cleared before any drawing, so the listeners' canClick check blocks further taps until
        // the delayed reset.
        canClick = false;
        int number = answers.get(count).correctAnswer;
        // A right answer only turns the clicked pair green; a wrong one turns the clicked pair red
        // and also turns the correct pair green, so the player always sees the answer.
        if (number == clickedButtonNo) {
            score += 1;
            clickedItem.setTextColor(Color.WHITE);
            if (clickedButtonNo == 1) {
                bgone.setBackgroundResource(R.drawable.button_stylegreen);
                answerone.setBackgroundResource(R.drawable.button_stylegreen);
            } else if (clickedButtonNo == 2) {
                bgTwo.setBackgroundResource(R.drawable.button_stylegreen);
                answertwo.setBackgroundResource(R.drawable.button_stylegreen);
            } else if (clickedButtonNo == 3) {
                bgThree.setBackgroundResource(R.drawable.button_stylegreen);
                answerthree.setBackgroundResource(R.drawable.button_stylegreen);
            } else if (clickedButtonNo == 4) {
                bgFour.setBackgroundResource(R.drawable.button_stylegreen);
                answerfour.setBackgroundResource(R.drawable.button_stylegreen);
            }
        } else {
            // Only the clicked view and the correct view get white text; the others keep the black
            // set by the last reset.
            clickedItem.setTextColor(Color.WHITE);
            if (clickedButtonNo == 1) {
                bgone.setBackgroundResource(R.drawable.button_stylered);
                answerone.setBackgroundResource(R.drawable.button_stylered);
            } else if (clickedButtonNo == 2) {
                bgTwo.setBackgroundResource(R.drawable.button_stylered);
                answertwo.setBackgroundResource(R.drawable.button_stylered);
            } else if (clickedButtonNo == 3) {
                bgThree.setBackgroundResource(R.drawable.button_stylered);
                answerthree.setBackgroundResource(R.drawable.button_stylered);
            } else if (clickedButtonNo == 4) {
                bgFour.setBackgroundResource(R.drawable.button_stylered);
                answerfour.setBackgroundResource(R.drawable.button_stylered);
            }

            number = answers.get(count).correctAnswer;

            // The switch shows the correct pair; a correctAnswer outside 1 to 4 would match no
            // case and leave no pair green.
            switch (number) {
                case 1:
                    answerone.setTextColor(Color.WHITE);
                    answerone.setBackgroundResource(R.drawable.button_stylegreen);
                    bgone.setBackgroundResource(R.drawable.button_stylegreen);
                    break;
                case 2:
                    answertwo.setTextColor(Color.WHITE);
                    answertwo.setBackgroundResource(R.drawable.button_stylegreen);
                    bgTwo.setBackgroundResource(R.drawable.button_stylegreen);
                    break;
                case 3:
                    answerthree.setTextColor(Color.WHITE);
                    answerthree.setBackgroundResource(R.drawable.button_stylegreen);
                    bgThree.setBackgroundResource(R.drawable.button_stylegreen);
                    break;
                case 4:
                    answerfour.setTextColor(Color.WHITE);
                    answerfour.setBackgroundResource(R.drawable.button_stylegreen);
                    bgFour.setBackgroundResource(R.drawable.button_stylegreen);
                    break;
            }
        }

        // After 2100 ms this task clears every colour, moves to the next question and reopens
        // clicks; the new Handler is bound to the looper of the thread that called
        // highlightAnswer.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                answerone.setTextColor(Color.BLACK);
                answertwo.setTextColor(Color.BLACK);
                answerthree.setTextColor(Color.BLACK);
                answerfour.setTextColor(Color.BLACK);

                bgone.setBackgroundResource(R.drawable.button_style);
                bgTwo.setBackgroundResource(R.drawable.button_style);
                bgThree.setBackgroundResource(R.drawable.button_style);
                bgFour.setBackgroundResource(R.drawable.button_style);

                answerone.setBackgroundResource(R.drawable.button_style);
                answertwo.setBackgroundResource(R.drawable.button_style);
                answerthree.setBackgroundResource(R.drawable.button_style);
                answerfour.setBackgroundResource(R.drawable.button_style);
                // count is raised before moveToNextQuestion reads it, so after the tenth answer it
                // reads 10 and goes to loadAds; canClick is set after that, and atEnd then keeps
                // clicks out.
                count += 1;
                moveToNextQuestion();
                canClick = true;
            }
        }, 2100);

    }

    public void moveToNextQuestion() {

        // count is exactly 10 only once, right after the tenth answer; values 0 to 9 show that
        // question.
        if (count == 10) {
            loadAds();
        } else {
            // Resets the scroll left by ScrollingMovementMethod, so a long new question starts at
            // its top line.
            question.scrollTo(0, 0);
            question.setText("" + answers.get(count).question);
            answerone.setText("" + answers.get(count).option1);
            answertwo.setText("" + answers.get(count).option2);
            answerthree.setText("" + answers.get(count).option3);
            answerfour.setText("" + answers.get(count).option4);
            // Shows the 1-based position; e.g. count 3 shows "4/10".
            progress.setText((count + 1) + "/10");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_questions, menu);
        return true;
    }

    /**
     * One multiple-choice question with four options; correctAnswer is 1 for option1 through 4 for
     * option4. It is a non-static inner class, so each instance is tied to this activity.
     */
    public class Questions {
        String Id = "";
        public String question = "";
        public String option1 = "";
        public String option2 = "";
        public String option3 = "";
        public String option4 = "";
        int correctAnswer;

        public Questions(String id, String quest, String opt1, String opt2, String opt3,
                         String opt4, int ca) {
            Id = id;
            question = quest;
            option1 = opt1;
            option2 = opt2;
            option3 = opt3;
            option4 = opt4;
            correctAnswer = ca;
        }

    }

    /**
     * Three ways out. If atEnd is already set, End is opened directly. If an interstitial is
     * ready, atEnd is set, the ad is shown and End is opened from onAdHidden or onAdDisplayFailed.
     * Otherwise atEnd is set and End is opened at once.
     */
    public void loadAds() {

        // Reached only if loadAds runs after atEnd is already set; it then skips the ad check and
        // opens End directly.
        if (atEnd) {

            Intent intent = new Intent(MainQuestions.this, End.class);
            intent.putExtra("score", score);
            intent.putExtra("quiz", quiz);
            logAndStartActivity(MainQuestions.this, intent);

        } else {
            if (interstitialAd.isReady()) {

                // atEnd is set before showAd, so clicks are ignored while the ad is up; End is
                // opened by onAdHidden or onAdDisplayFailed.
                atEnd = true;
                Analytics.trackEvent("MAX");
                interstitialAd.showAd();


            } else {

                // Set here too, so the quiz stays locked even if the user returns to this screen
                // from End.
                atEnd = true;

                Analytics.trackEvent("NoAd");
                // Allow the user to continue the game despite the ad not loading
                Intent intent = new Intent(MainQuestions.this, End.class);
                intent.putExtra("score", score);
                intent.putExtra("quiz", quiz);
                logAndStartActivity(MainQuestions.this, intent);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed and does nothing; every other item goes to the default
            // handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new AdView in the ad container and starts loading an adaptive anchored banner;
     * removeAllViews ensures the container holds only this view.
     */
    private void loadBanner() {
        // Create an ad request.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The adaptive size is set before loadAd; getMarginBottom calls getAdSize separately and
        // gets the height from the same width.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }

    // Determine the adaptive ad size.
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // Reads the default display's metrics in pixels; the ad API expects a width in dp, hence
        // the division by density below.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp and truncates; e.g. 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Return the ad size for a given ad width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns the progress label's bottom margin in pixels: banner height in dp plus a size-class
     * offset, converted with the resources' density.
     */
    private int getMarginBottom() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float scaleFactor = metrics.density;
        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;
        // Uses the smaller side in dp, so the offset does not change with rotation; e.g. 1080 x
        // 1920 px at density 3.0 is 360 x 640 dp, smallest 360, offset 16.
        float smallestWidth = Math.min(widthDp, heightDp);
        int offset;
        if (smallestWidth >= 720) {
            offset = 30;
        } else if (smallestWidth >= 600) {
            offset = 20;
        } else {
            offset = 16;
        }
        // Height in dp plus the offset; e.g. a 50 dp banner on that phone gives 66 dp.
        int bottomMargin = getAdSize().getHeight() + offset;

        // Converts dp to pixels; e.g. 66 dp at density 3.0 is 198 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                bottomMargin,
                getResources().getDisplayMetrics()
        );
    }

    /**
     * Replaces answers with a new shuffled ArrayList of the same questions; it must run before the
     * first question is read, since count indexes the new list.
     */
    public void ShuffleQuestions() {

        //Shuffling questions
        Set<Questions> set = new HashSet<>(answers.size());
        // Questions has no equals or hashCode of its own here, so the set removes only the same
        // instance added twice; the ten separately built questions all stay.
        set.addAll(answers);
        List<Questions> listClone = new ArrayList<>(set.size());
        listClone.addAll(set);
        // The HashSet order is arbitrary, but Collections.shuffle is what sets the final random
        // order.
        Collections.shuffle(listClone);

        answers = listClone;
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity through the shared helper; super.onBackPressed is not called, so
        // the default back handling does not run and this activity is not finished here.
        Intent intent = new Intent(MainQuestions.this, MainActivity.class);
        logAndStartActivity(MainQuestions.this, intent);
    }

    /**
     * Every move to another screen in this class goes through this helper: it writes a fixed debug
     * line through Logger, then starts the intent on the given activity.
     */
    public static void logAndStartActivity(MainQuestions activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Ldh3games/mathquiztest/MainQuestions;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped silently after the log line, so nothing starts and no exception
        // is thrown.
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }

}
