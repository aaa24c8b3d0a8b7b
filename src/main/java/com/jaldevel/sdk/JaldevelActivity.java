/*
 * Runs one survey in a full-screen activity. onCreate loads preferences through the static
 * mainActivity, and setupViews reads the static surveyParams map and builds one ViewFlipper page
 * per question from the JSON "details", with a demographics page appended when needed. If rewards
 * are on, a confirmation screen may come first, and its handler rebuilds the views through
 * startSurvey. Each option tap goes to showNextQuestion, which records the answer through
 * recordResponse and moves the flipper according to that option's next-question value.
 * completeSurvey closes the survey JSON and fires the listener callbacks, and dismissSurvey
 * animates out and appends the JSON to the "pending_survey_string" preference before asking
 * SurveyManager to send pending surveys.
 */
package com.jaldevel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays a survey, records the user's answers and queues the results for sending.
 */
public class JaldevelActivity extends Activity {
    /**
     * String settings read by setupViews and onCreate, such as colours, reward fields, "details",
     * "testMode", "testToken", "surveyId" and "enforceDemographics". It must be filled before the
     * activity starts, because those keys are read with equalsIgnoreCase or Integer.parseInt and
     * get no null checks.
     */
    public static Map<String, String> surveyParams = new HashMap<String, String>();
    /**
     * The listener variable. {@link JaldevelListener} is used by the Jaldevel SDK
     * to provide callbacks to the host app
     */
    public static JaldevelListener listener;
    /**
     * Enforce the display of demographics screen
     */
    private static boolean demographicsEnforced;
    /**
     * Control the display of demographics screen
     */
    private static boolean showDemographics;
    /**
     * Reference to this activity, passed on when sending pending results
     */
    public Activity activity;
    /**
     * The main space in the survey view which shows the questions and their options
     */
    private ViewFlipper viewFlipper;
    /**
     * Layout on which main space survey view rests
     */
    RelativeLayout mainLayout;
    /**
     * Called by many methods to inflate layouts or views
     */
    private LayoutInflater inflater;
    /**
     * Duration ( in ms ) of the survey animation on display and dismissal
     */
    private int animationDuration = 1000;
    /**
     * Angle ( in degrees ) the survey turns through in the intro and exit animations
     */
    private int rotationDegrees = 90;
    /**
     * The JSON String with the survey metadata. The responses are appended
     * when the survey completes, and it is queued for sending on dismissal
     */
    private String surveyJson = "";
    /**
     * The JSON String containing the key value pairs of users answer to each question in the survey.
     * It is populated by each answered question.
     */
    private String responsesJson = "";
    /**
     * The array which holds the details of the survey questions
     */
    private JSONArray questions;

    /**
     * Is the device being used in portrait orientation ?
     */
    private boolean portrait = false;

    /**
     * Is testMode enabled ?
     */
    private boolean testMode = false;
    /**
     * Used for timing the entire survey duration. (Time from displaying the survey to completing it)
     */
    private long surveyStartTime;
    /**
     * Used for timing each question. ( Time from which a user starts to answer it to when he answers it)
     */
    private long questionStartTime;
    /**
     * Wraps the application context
     */
    private ContextWrapper contextWrapper;
    /**
     * Directory on device where images for questions and options are stored
     */
    private File imageDir;
    /**
     * Stores an integer that can be used to determine orientation of the device
     */
    private int rotation;

    /**
     * The horizontal padding of the main layout
     */
    private int horizontalPadding;

    /**
     * Must be set before this activity is created, because onCreate opens the SDK's
     * SharedPreferences through it.
     */
    public static Activity mainActivity;

    /**
     * Holds the user counter, the shown survey IDs, demographics values and the queue of pending
     * survey JSON. All writes use commit(), so they are saved before the next step runs.
     */
    private SharedPreferences prefs;

    /**
     * The default black is replaced in setupViews by the "qTextColor" parameter, and that value is
     * then passed to Color.parseColor.
     */
    private String questionTextColor = "#000000";
    private String optionTextColor = "";
    private String buttonColor = "";
    private String backgroundColor = "";

    /**
     * Reward settings copied from surveyParams in setupViews. rewardEnabled is compared with
     * "yes", and rewardValue must parse as an int when a reward is given.
     */
    private String rewardEnabled;
    private String rewardValue;
    private String rewardCurrency;
    private String requestTokenId;

    public static int displayCount = 0;

    /**
     * Builds the survey pages and the start of the result JSON. It runs once from onCreate and
     * again from startSurvey after the reward confirmation, so its only one-time step is keyed on
     * questions still being null.
     */
    private void setupViews() {
        viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        viewFlipper.setInAnimation(this, R.anim.in_from_right);
        viewFlipper.setOutAnimation(this, R.anim.out_to_left);
        activity = this;
        questionTextColor = surveyParams.get("qTextColor");
        optionTextColor = surveyParams.get("oTextColor");
        buttonColor = surveyParams.get("customBtnColor");
        backgroundColor = surveyParams.get("customBgColor");
        rewardEnabled = surveyParams.get("rewardEnable");
        rewardValue = surveyParams.get("rewardValue");
        rewardCurrency = surveyParams.get("rewardCurrency");

        int user_counter = prefs.getInt("user_counter",0);
        // On the second call questions already holds the parsed array from the first call, so the
        // counter is not incremented twice.
        if ( questions == null && !surveyParams.get("testMode").equalsIgnoreCase("1") ) { // increment the user counter once a survey (not again when the reward confirmation starts it), only if testMode is not enabled
            user_counter++;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("user_counter",user_counter);
            editor.commit();
        }

        // Test mode follows a non-empty "testToken". This is a different parameter from
        // "testMode", which only gates the user counter above.
        if ( surveyParams.get("testToken").equalsIgnoreCase("") ) {
            testMode = false;
        } else {
            testMode = true;
        }

        String surveyType = surveyParams.get("surveyType");
        Date currentDate = new Date();
        // The request token is the survey ID, the text "_00_" and the current timestamp string,
        // run through SurveyUtils.encrypt with a fixed key. The same token goes into the result
        // JSON and into the reward callback.
        requestTokenId = SurveyUtils.encrypt(surveyParams.get("surveyId") + "_00_" + new Timestamp(currentDate.getTime()), "YOUR_16_CHAR_KEY");
        // Replaces each run of CR/LF characters with a literal backslash-n, so the token can be
        // placed inside the hand-built JSON string below without raw line breaks.
        requestTokenId = requestTokenId.replaceAll("(\\r|\\n|\\r\\n)+","\\\\n");
        // These static fields are set before any question layout is inflated, so the buttons in
        // those layouts can pick up the survey colours.
        CustomButton.backgroundColor = buttonColor;
        CustomButton.textColor = optionTextColor;
        // An unclosed JSON object holding only the metadata. completeSurvey appends the
        // "questions" array, "surveyTime" and the closing brace.
        surveyJson = "{" +
                "    \"surveyID\"        :   \"" + surveyParams.get("surveyId") + "\"," +
                "   \"requestTokenId\"  :   \"" + requestTokenId + "\"," +
                "   \"rewardValue\"     :   \"" + rewardValue + "\"," +
                "   \"rewardCurrency\"  :   \"" + rewardCurrency + "\"," +
                "   \"surveyCadre\"     :   \"" + surveyType + "\",";

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutContainer);
        mainLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        mainLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        ImageView crossButton = (ImageView) findViewById(R.id.crossButton);
        ViewGroup.LayoutParams crossParams = crossButton.getLayoutParams();
        // The sizes are percentages of screen height: 5% for the close button, 90% for the flipper
        // and 5% for the footer, adding up to the full height. On a 1920-pixel screen the button
        // is 96 px square, and its 0.75 scale makes it look 72 px.
        crossParams.height = (ScreenInfo.screenHeight * 5) / 100;
        crossParams.width = crossParams.height;
        crossButton.setLayoutParams(crossParams);
        crossButton.setScaleX(0.75f);
        crossButton.setScaleY(0.75f);
        ViewGroup.LayoutParams flipperParams = viewFlipper.getLayoutParams();
        flipperParams.height = (ScreenInfo.screenHeight * 90) / 100;

        viewFlipper.setLayoutParams(flipperParams);
        TextView PoweredByJaldevel = (TextView) findViewById(R.id.label_powered_by_jaldevel);
        ViewGroup.LayoutParams poweredParams = PoweredByJaldevel.getLayoutParams();
        poweredParams.height = (ScreenInfo.screenHeight * 5) / 100;
        PoweredByJaldevel.setLayoutParams(poweredParams);
        PoweredByJaldevel.setTextSize(ScreenInfo.textSizeUnit * 1.0F);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int totalQuestions = Integer.parseInt(surveyParams.get("total_no_questions"));
        try {
            questions = new JSONArray(surveyParams.get("details"));
        } catch (JSONException e) {
            questions = null;
            e.printStackTrace();
        }
        // Becomes false if any question object cannot be read, and then the demographics page is
        // not added.
        boolean showDemographicsFlag = true;
        // Each question becomes one flipper child in array order, so child index i is the question
        // at position i, which showNextQuestion relies on.
        for (int index = 0; index < questions.length(); index++) {
            try {
                View questionView = getQuestionView(questions.getJSONObject(index));
                viewFlipper.addView(questionView);
            } catch (JSONException e) {
                e.printStackTrace();
                showDemographicsFlag = false;
            }
        }
        // decide to show demographics or not
        if ( surveyParams.get("enforceDemographics").equalsIgnoreCase("yes") ) {
            demographicsEnforced = true;
        } else {
            demographicsEnforced = false;
        }

        // Demographics are skipped only when they are not enforced and the app has already stored
        // both "gender_by_app" and "age_by_app".
        if ( (!demographicsEnforced) && (!prefs.getString("gender_by_app","NOT_SET").equalsIgnoreCase("NOT_SET")) && (!prefs.getString("age_by_app","NOT_SET").equalsIgnoreCase("NOT_SET")) ) {
            showDemographics = false;
        } else {
            showDemographics = true;
        }
        if (showDemographicsFlag) {
            if (showDemographics) {
                // Added after all the questions, so it is always the last flipper child, which
                // recordResponse depends on.
                viewFlipper.addView(addDemographicScreen());
            }
        }
    }

    /**
     * Appends one answer to responsesJson, followed by a trailing comma that completeSurvey
     * removes. It measures qTime from questionStartTime and then restarts that clock, so each
     * answer is timed from the previous answer or from showSurvey.
     */
    private void recordResponse(int questionNumber, String questionId, String allOptions, String selectedOption, String selectedOptionText, boolean finishSurvey) {
        long currentTime = System.currentTimeMillis();
        long questionTime = currentTime - questionStartTime;
        questionStartTime = System.currentTimeMillis();
        Map<String, String> answer = new HashMap<String, String>();
        answer.put("qNo", "" + questionNumber);
        answer.put("qTime", "" + questionTime);
        answer.put("themeNo", questionId);
        answer.put("optsSequence", allOptions);
        answer.put("response", selectedOption);
        answer.put("txtResponse", selectedOptionText);
        answer.put("imgResponse", "-");
        String answerJson = SurveyUtils.toJson(answer);
        responsesJson += answerJson + ",";
        if (finishSurvey) {
            if (showDemographics) {
                // Shows the demographics page, which is the last child. That page's handler later
                // calls completeSurvey, so the survey is not finished here.
                viewFlipper.setDisplayedChild(viewFlipper.getChildCount() - 1);
            } else {
                completeSurvey();
            }
        }
    }

    /**
     * Walks the view tree depth-first and applies ScreenInfo.typeface to every TextView. Any
     * exception is swallowed, so the typeface is best effort.
     */
    private void applyTypeface(Context context, View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyTypeface(context, vg.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(ScreenInfo.typeface);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decodes the image only if its file is inside imageDir. Otherwise a null bitmap is set, which
     * leaves the ImageView empty.
     */
    private void loadImage(View imageHolder, String imageName) {
        String imagePath = imageDir.getPath() + File.separator + imageName;
        File imageFile = new File(imagePath);
        Bitmap imageBitmap = isInsideImageDir(imageFile) ? BitmapFactory.decodeFile(imagePath) : null;
        ((ImageView) imageHolder).setImageBitmap(imageBitmap);
    }

    /**
     * Compares canonical paths, so "..", symbolic links and other indirections are resolved first.
     * Adding the separator stops a sibling such as "survey_images2" from matching the prefix, and
     * it also rejects imageDir itself.
     */
    private boolean isInsideImageDir(File file) {
        try {
            String base = imageDir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Marks the survey as shown, notifies the listener, starts the timers and plays the intro animation
     */
    private void showSurvey(boolean override) {
        // add the surveyID to list of shown survey IDs - so that dont show that survey again
        SharedPreferences.Editor editor = prefs.edit();
        // Keeps a comma-separated list of shown survey IDs with no leading comma. For example, ""
        // becomes "42", and "42" becomes "42,57".
        if ( prefs.getString("ignore_survey_ids","").equalsIgnoreCase("") ) {
            editor.putString( "ignore_survey_ids",surveyParams.get("surveyId") );
        } else {
            editor.putString( "ignore_survey_ids", ( prefs.getString("ignore_survey_ids","") + "," + surveyParams.get("surveyId") ) );
        }
        editor.commit();
        // Static field on SurveyView, cleared when this survey is shown.
        SurveyView.surveyReady = false;
        // Calls the static listener without a null check, so it must be assigned before the survey
        // is shown.
        listener.jaldevelSurveyDisplayed();
        // Both clocks start here, so surveyTime and the first question's qTime include the intro
        // animation.
        surveyStartTime = System.currentTimeMillis();
        questionStartTime = System.currentTimeMillis();
        // startSurvey passes true right after setupViews has set mainLayout.
        if ((mainLayout != null)||(override)) {
            // With false, each child animation keeps its own interpolator. Both use
            // animationDuration, so they run together.
            AnimationSet set = new AnimationSet(false);
            // control initial and final position of the mainLayout views after animation
            Animation slideIn = new TranslateAnimation(-ScreenInfo.screenWidth * 110 / 100, 0, 0, 0);
            slideIn.setDuration(animationDuration);
            // Passes a turn from rotationDegrees to 0 and a point at 90% of the width and half the
            // height, for example (972, 960) on a 1080x1920 screen.
            Rotate3dAnimation rotateIn = new Rotate3dAnimation(rotationDegrees, 0, ScreenInfo.screenWidth * 90 / 100, ScreenInfo.screenHeight * 50 / 100, 0, false);
            rotateIn.setDuration(animationDuration);
            set.addAnimation(rotateIn);
            set.addAnimation(slideIn);
            mainLayout.startAnimation(set);
        }
    }

    /**
     * Dismisses the survey with the exit animation and queues the survey results for sending
     */
    private void dismissSurvey() {
        // If mainLayout is null, nothing is animated or queued.
        if (mainLayout != null) {
            AnimationSet set = new AnimationSet(false);
            // control initial and final position of the mainLayout views after animation
            Animation slideOut = new TranslateAnimation(0, ScreenInfo.screenWidth * 110 / 100, 0, 0);
            slideOut.setDuration(animationDuration);
            // Turns from 0 to -rotationDegrees around a point at 10% of the width, which mirrors
            // the intro.
            Rotate3dAnimation rotateOut = new Rotate3dAnimation(0, -rotationDegrees, ScreenInfo.screenWidth * 10 / 100, ScreenInfo.screenHeight * 50 / 100, 0, false);
            rotateOut.setDuration(animationDuration);
            set.addAnimation(rotateOut);
            set.addAnimation(slideOut);
            mainLayout.startAnimation(set);
            // The listener receives this activity and is attached right after startAnimation.
            set.setAnimationListener(new DismissAnimationListener(this));
            SharedPreferences.Editor editor = prefs.edit();
            String existingSurveys = prefs.getString("pending_survey_string","");
            // a comma only between two surveys: surveyJson is empty after the cross button, in test mode, or once queued
            editor.putString("pending_survey_string",( existingSurveys.equals("") || surveyJson.equals("") ? ( existingSurveys + surveyJson ) : ( existingSurveys + "," + surveyJson )));
            editor.commit();
            // Cleared once queued, so a second dismissal, for example from the back button during
            // the exit animation, adds nothing more.
            surveyJson = "";
            // Passes the activity reference set in setupViews.
            SurveyManager.sendPendingSurveys(activity);
        }

    }

    /**
     * Computes the final surveyJson which contains both metadata and response data
     */
    private void completeSurvey() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Measured from showSurvey, so it covers the whole survey, including the demographics
        // page.
        long surveyTime = System.currentTimeMillis() - surveyStartTime;
        // Removes recordResponse's trailing comma. For example, {a},{b}, becomes {a},{b}, which is
        // then wrapped as "questions":[{a},{b}],. It expects at least one recorded answer.
        responsesJson = responsesJson.substring(0, responsesJson.length() - 1);
        responsesJson = "\"questions\":[" + responsesJson + "],";
        surveyJson += responsesJson;
        surveyJson += "\"surveyTime\":\"" + surveyTime + "\"}";
        // rewardValue must be an integer string here, because Integer.parseInt throws on anything
        // else.
        if ( rewardEnabled.equalsIgnoreCase("yes") ) {
            listener.jaldevelGiveReward(Integer.parseInt(rewardValue),rewardCurrency,requestTokenId);
        }
        listener.jaldevelSurveyComplete();
        // In test mode the reward and completion callbacks still fire, but the JSON is emptied so
        // dismissSurvey queues nothing.
        if (testMode) {
            surveyJson = "";
        }
        dismissSurvey();
    }

    /**
     * Inflates the demographics page and sets its text sizes: 2.4 units for the question, 1.8
     * units for labels and age values, and 1.2 units for the text under each age. The age cells
     * are m1 to m6 and f1 to f6.
     */
    public View addDemographicScreen() {
        View demographicsView = inflater.inflate(R.layout.template_port_demographics_buttonstyle, null);
        // set up fonts
        ((TextView) demographicsView.findViewById(R.id.question_text_gender)).setTextColor(Color.parseColor(questionTextColor));
        ((TextView) demographicsView.findViewById(R.id.question_text_gender)).setTextSize(ScreenInfo.textSizeUnit * 2.4F);
        ((TextView) demographicsView.findViewById(R.id.maleLabel)).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.femaleLabel)).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.m1).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.m1).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.m2).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.m2).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.m3).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.m3).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.m4).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.m4).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.m5).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.m5).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.m6).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.m6).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.f1).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.f1).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.f2).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.f2).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.f3).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.f3).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.f4).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.f4).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.f5).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.f5).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);
        ((TextView) demographicsView.findViewById(R.id.f6).findViewWithTag("ageValue")).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
        ((TextView) demographicsView.findViewById(R.id.f6).findViewWithTag("textBelow")).setTextSize(ScreenInfo.textSizeUnit * 1.2F);

        return demographicsView;
    }

    /**
     * Ends the activity directly, with no exit animation and nothing queued.
     */
    public void closeSurvey(View view) {
        finish();
    }

    public void crossButtonClicked(View view) {
        // Emptying the JSON first means dismissSurvey queues nothing, and the separator rule there
        // adds no stray comma.
        surveyJson = "";
        dismissSurvey();
    }

    /**
     * Maps the tapped cell to a gender and age bucket, for example f3 to "F" and "35". Any other
     * view id leaves both as "NOT_SET". The values are stored under "gender" and "age", and then
     * the survey completes.
     */
    public void finishSurveyAfterDemographicsScreen(View view) {
        String gender = "NOT_SET";
        String age = "NOT_SET";

        if ( view.getId() == R.id.m1 ) {
            gender = "M"; age = "18";
        } else if ( view.getId() == R.id.m2 ) {
            gender = "M"; age = "25";
        } else if ( view.getId() == R.id.m3 ) {
            gender = "M"; age = "35";
        } else if ( view.getId() == R.id.m4 ) {
            gender = "M"; age = "45";
        } else if ( view.getId() == R.id.m5 ) {
            gender = "M"; age = "55";
        } else if ( view.getId() == R.id.m6 ) {
            gender = "M"; age = "65";
        } else if ( view.getId() == R.id.f1 ) {
            gender = "F"; age = "18";
        } else if ( view.getId() == R.id.f2 ) {
            gender = "F"; age = "25";
        } else if ( view.getId() == R.id.f3 ) {
            gender = "F"; age = "35";
        } else if ( view.getId() == R.id.f4 ) {
            gender = "F"; age = "45";
        } else if ( view.getId() == R.id.f5 ) {
            gender = "F"; age = "55";
        } else if ( view.getId() == R.id.f6 ) {
            gender = "F"; age = "65";
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gender",gender);
        editor.putString("age",age);
        editor.commit();
        completeSurvey();
    }

    /**
     * Builds one question page. The layout comes from the theme number and the orientation at
     * build time. Each "option_N" view gets a String[] tag that showNextQuestion later reads. When
     * JSON parsing fails, finish() is requested, but the method keeps going with the defaults.
     */
    public View getQuestionView(JSONObject question) {
        View questionView = new View(this);
        String questionDesc = "";
        String image1 = "";
        int theme_number = 0;
        int questionNumber = 1;
        JSONArray options = null;
        JSONArray optsNextQ = null;
        String optsSequence = "";
        try {
            theme_number = question.getInt("surveyThemeNo");
            questionNumber = question.getInt("questionNo");
            questionDesc = question.getString("question");
            options = question.getJSONArray("options");
            optsNextQ = question.getJSONArray("optionNextQues");
            optsSequence = question.getString("optsSequence");
            image1 = question.getString("image1");
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
        // portrait is set in onCreate and onConfigurationChanged, but pages already built are not
        // rebuilt when it changes.
        if (portrait) {
            // Themes 4 and 5 load a question image, and theme 9 loads two option images. For other
            // theme numbers the plain View created above is kept.
            switch (theme_number) {
                case 1:
                    questionView = inflater.inflate(R.layout.template_port_1, null);
                    break;
                case 2:
                    questionView = inflater.inflate(R.layout.template_port_2, null);
                    break;
                case 3:
                    questionView = inflater.inflate(R.layout.template_port_3, null);
                    break;
                case 4:
                    questionView = inflater.inflate(R.layout.template_port_4, null);
                    loadImage(questionView.findViewById(R.id.question_image), image1);
                    break;
                case 5:
                    questionView = inflater.inflate(R.layout.template_port_5, null);
                    loadImage(questionView.findViewById(R.id.question_image), image1);
                    break;
                case 9:
                    questionView = inflater.inflate(R.layout.template_port_9, null);
                    try {
                        // options is an array of one-key objects in order: index 0 holds "op1" and
                        // index 1 holds "op2".
                        loadImage(questionView.findViewById(R.id.image_option_1), options.getJSONObject(0).getString("op1"));
                        loadImage(questionView.findViewById(R.id.image_option_2), options.getJSONObject(1).getString("op2"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                    break;
            }
        } else {
            switch (theme_number) {
                case 1:
                    questionView = inflater.inflate(R.layout.template_land_1, null);
                    break;
                case 2:
                    questionView = inflater.inflate(R.layout.template_land_2, null);
                    break;
                case 3:
                    questionView = inflater.inflate(R.layout.template_land_3, null);
                    break;
                case 4:
                    questionView = inflater.inflate(R.layout.template_land_4, null);
                    loadImage(questionView.findViewById(R.id.question_image), image1);
                    break;
                case 5:
                    questionView = inflater.inflate(R.layout.template_land_5, null);
                    loadImage(questionView.findViewById(R.id.question_image), image1);
                    break;
                case 9:
                    questionView = inflater.inflate(R.layout.template_land_9, null);
                    try {
                        loadImage(questionView.findViewById(R.id.image_option_1), options.getJSONObject(0).getString("op1"));
                        loadImage(questionView.findViewById(R.id.image_option_2), options.getJSONObject(1).getString("op2"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                    break;
            }
        }
        ((TextView) questionView.findViewById(R.id.question_text)).setText(questionDesc);
        ((TextView) questionView.findViewById(R.id.question_text)).setTextColor(Color.parseColor(questionTextColor));
        ((TextView) questionView.findViewById(R.id.question_text)).setTextSize(ScreenInfo.textSizeUnit * 2.1F);
        try {
            // Makes one tagged option for each code in optsSequence. Position i reads "op(i+1)"
            // from options[i] and "op(i+1)NextQ" from optsNextQ[i]. For example, with "3,1,2",
            // option_1 gets code "3" and the text of op1.
            for (int i = 0; i < optsSequence.split(",").length; i++) {
                int count = i + 1;
                String opText = options.getJSONObject(i).getString("op" + count);
                String optCode = optsSequence.split(",")[i];
                // option text, option code, all options, question number, theme number, next question
                String[] optionTag = new String[10];
                optionTag[0] = opText;
                optionTag[1] = optCode;
                optionTag[2] = optsSequence;
                optionTag[3] = questionNumber + "";
                optionTag[4] = theme_number + "";
                optionTag[5] = optsNextQ.getJSONObject(i).getString("op" + count + "NextQ");
                String tag = "option_" + count;
                (questionView.findViewWithTag(tag)).setTag(optionTag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
        // Runs after all text is set, so every TextView in the page gets the typeface.
        applyTypeface(this, questionView);
        return questionView;
    }

    @Override
    public void onBackPressed() {
        // dismiss with the exit animation
        if (mainLayout != null) {
            // Goes through the animated dismissal, which also queues any completed but unsent
            // JSON.
            dismissSurvey();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only records the new orientation for question pages built later. Other orientation
        // values leave it as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences come from mainActivity rather than this activity.
        prefs = mainActivity.getSharedPreferences("com.survey.one.library.shared.preference", Context.MODE_PRIVATE);
        ScreenInfo.init(this);
        setContentView(R.layout.main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The padding is 6% of the screen width on each side, for example about 64 px on a
        // 1080-pixel-wide screen.
        horizontalPadding = (ScreenInfo.screenWidth * 6 / 100);
        contextWrapper = new ContextWrapper(getApplicationContext());
        // Context.getDir returns the app-private directory and creates it if needed. loadImage
        // only accepts files inside it.
        imageDir = contextWrapper.getDir("survey_images", Context.MODE_PRIVATE);
        rotation = getWindowManager().getDefaultDisplay().getRotation();

        // Rotation 0 or 180 counts as portrait. For any other rotation, portrait keeps its default
        // of false.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            portrait = true;
        }
        // Must run before the reward check, because setupViews sets rewardEnabled and fills the
        // flipper counted below.
        setupViews();
        // The confirmation screen is shown unless this preference has been set to something other
        // than "true".
        String incentiveConfirmationDisplay = prefs.getString("incentiveConfirmationDisplay","true");
        if ( (rewardEnabled.equalsIgnoreCase("yes")) && ( incentiveConfirmationDisplay.equalsIgnoreCase("true") ) ) {
            // The message counts every flipper child, so when the demographics page was added it
            // is counted as a question. This screen replaces the survey layout until startSurvey
            // is called.
            View confirmationView = inflater.inflate(R.layout.template_port_confirm_reward, null);
            ((TextView)confirmationView.findViewById(R.id.question_text)).setText("Would you like to answer a short survey of " + viewFlipper.getChildCount() + " questions and earn " + rewardValue + " free " + rewardCurrency + " ?");
            ((TextView)confirmationView.findViewById(R.id.question_text)).setTextSize(ScreenInfo.textSizeUnit * 1.8F);
            ((TextView)confirmationView.findViewById(R.id.question_text)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)confirmationView.findViewById(R.id.option_one)).setTextSize(ScreenInfo.textSizeUnit * 1.5F);
            ((TextView)confirmationView.findViewById(R.id.option_two)).setTextSize(ScreenInfo.textSizeUnit * 1.5F);
            // The confirmation view is given the full screen width and height.
            RelativeLayout.LayoutParams layoutParams = ScreenInfo.createLayoutParams(0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
            setContentView(confirmationView, layoutParams);
        } else {
            // With no confirmation needed, the survey is shown at once.
            showSurvey(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles an option tap using the tag set by getQuestionView. questionNumber is 1-based, and
     * flipper indices are 0-based.
     */
    public void showNextQuestion(View view) {
        String[] option = (String[]) view.getTag();
        String opText = option[0];
        String opCode = option[1];
        String opSequence = option[2];
        int questionNumber = Integer.parseInt(option[3]);
        // This is the theme number from the tag, which recordResponse stores as "themeNo".
        String qId = option[4];
        String nextQ = option[5];
        // An empty next-question value means the next question in order. For example, after
        // question 2 of 4, setDisplayedChild(2) shows question 3. The child count includes the
        // demographics page when it was added, so the last question flips to that page instead of
        // finishing.
        if (nextQ.equalsIgnoreCase("")) {
            if (questionNumber < viewFlipper.getChildCount()) {
                recordResponse(questionNumber, qId, opSequence, opCode, opText, false);
                viewFlipper.setDisplayedChild(questionNumber);
            } else {
                recordResponse(questionNumber, qId, opSequence, opCode, opText, true);
            }
        } else if (nextQ.equalsIgnoreCase("-1")) {/** -1 means the selected option ends the survey **/
            recordResponse(questionNumber, qId, opSequence, opCode, opText, true);
        } else {
            // jump to the question given by the selected option
            recordResponse(questionNumber, qId, opSequence, opCode, opText, false);
            // A jump target is 1-based, so "3" shows child index 2.
            viewFlipper.setDisplayedChild(Integer.parseInt(nextQ) - 1);
        }
    }

    /**
     * Starts the survey from the reward confirmation screen. It restores the main layout, rebuilds
     * the views into the new flipper without incrementing the user counter again, and forces the
     * intro animation.
     */
    public void startSurvey(View view) {
        setContentView(R.layout.main);
        setupViews();
        showSurvey(true);
    }
}
