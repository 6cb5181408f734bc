/*
 * Shows a full-screen dialog that runs a speech-recognition session and reports the outcome to a
 * registered SpeechEventListener. Construction builds the view, creates the recognizer and,
 * through the message Handler, schedules a start-listening message 500 ms later and a failure
 * timeout 10.5 s later. Recognizer callbacks then move the shared currentState from READY to
 * SUCCESS or FAIL. A match is shown and the dialog closes a second later, passing the state and
 * displayed text to the listener; a timeout shows a retry prompt that the speech button can
 * restart. Three looping scale animations move the indicator bars until dismiss cancels them.
 */
package net.sytador.qlibrary.speechtotext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;

import java.util.ArrayList;

import net.sytador.qlibrary.R;

public class SpeechToTextDialog extends Dialog implements RecognitionListener {

    Context mContext;
    SpeechRecognizer mRecognizer;
    /**
     * Language code sent to the recognizer as EXTRA_LANGUAGE; when blank, setDialogView fills it
     * from the system's first locale.
     */
    String mLocale;

    SpeechEventListener speechEventListener;

    TextView listener;
    ImageButton speechBtn;
    LinearLayout loadingView;
    View indicator, indicator2, indicator3;
    AnimatorSet animSetY, indi2SetY, indi3SetY;
    float circleY;
    float maxY;
    /**
     * Null until the first onSpeech call, READY while a session is pending, SUCCESS after a match
     * and FAIL after the timeout; onSpeech only starts a session from null or FAIL.
     */
    SpeechConstant.STATE currentState;

    @SuppressLint("HandlerLeak")
    Handler callback = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SpeechConstant.CALL_BACK.SPEECH.getNumber()) {
                try {
                    Log.i("Speech", "Locale : " + mLocale);
                    Intent voice_intent = new Intent(
                            RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    voice_intent.putExtra(
                            RecognizerIntent.EXTRA_CALLING_PACKAGE,
                            mContext.getPackageName());
                    voice_intent.putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE, mLocale);

                    // The recognizer is null after onStop or dismiss, so a late start message is
                    // skipped rather than started on a released recognizer.
                    if (mRecognizer != null)
                        mRecognizer.startListening(voice_intent);
                    loadingView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else if (msg.what == SpeechConstant.CALL_BACK.SPEECH_FAIL.getNumber()) {
                // Timeout branch, reached 10.5 s after onSpeech unless onResults removed this
                // message first.
                listener.setText(mContext.getString(R.string.speech_do_not_understand_please_retry_speech));
                if (mContext.getPackageName().equalsIgnoreCase("xyz.quube.mobile")) {
                    speechBtn.setImageResource(R.drawable.quube_voicesearch_retry_selector);
                } else {
                    speechBtn.setImageResource(R.drawable.qoo10_voicesearch_retry_selector);
                }

                if (mRecognizer != null) {
                    mRecognizer.stopListening();
                    mRecognizer.cancel();
                }
                // FAIL stops onError from posting further restarts and lets the next tap on the
                // speech button start a new session.
                currentState = SpeechConstant.STATE.FAIL;
                loadingView.setVisibility(View.GONE);
            } else if (msg.what == SpeechConstant.CALL_BACK.SPEECH_SUCCESS.getNumber()) {
                // Arrives 1 s after onResults, so the recognized text stays on screen briefly
                // before the dialog closes and reports it.
                onBackPressed();
            }
        }
    };


    public SpeechToTextDialog(Context context) {
        super(context, R.style.FullDialogTheme);
        // This constructor keeps the application context for the recognizer and string lookups,
        // while the two-argument one keeps the context it is given.
        mContext = context.getApplicationContext();
        setDialogView();
    }

    public SpeechToTextDialog(Context context, String locale) {
        super(context, R.style.FullDialogTheme);
        mContext = context;
        mLocale = locale;
        setDialogView();
    }

    @SuppressLint("InflateParams")
    private void setDialogView() {
        View view = getLayoutInflater().inflate(R.layout.view_speech_to_text, null);
        setContentView(view);

        listener = findViewById(R.id.listener);
        speechBtn = findViewById(R.id.btn_speech);
        indicator = findViewById(R.id.indicator1);
        indicator2 = findViewById(R.id.indicator2);
        indicator3 = findViewById(R.id.indicator3);

        loadingView = findViewById(R.id.loading_viwe);
        RelativeLayout layout = findViewById(R.id.background);

        ImageButton closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });

        speechBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeech(v);
            }
        });

        // The recognizer must exist before onSpeech schedules the start message that calls
        // startListening on it.
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
        mRecognizer.setRecognitionListener(this);
        onSpeech(listener);

        if (mContext.getPackageName().equalsIgnoreCase("xyz.quube.mobile")) {
            layout.setBackgroundResource(R.drawable.quube_voicesearch_layer_bg);
            indicator.setBackgroundResource(R.drawable.quube_indicator_voice_loading);
            indicator2.setBackgroundResource(R.drawable.quube_indicator_voice_loading);
            indicator3.setBackgroundResource(R.drawable.quube_indicator_voice_loading);

            speechBtn.setImageResource(R.drawable.quube_voicesearch_img);

        } else {
            layout.setBackgroundResource(R.drawable.qoo10_voicesearch_layer_bg);
            indicator.setBackgroundResource(R.drawable.qoo10_indicator_voice_loading);
            indicator2.setBackgroundResource(R.drawable.qoo10_indicator_voice_loading);
            indicator3.setBackgroundResource(R.drawable.qoo10_indicator_voice_loading);

            speechBtn.setImageResource(R.drawable.qoo10_voicesearch_img);
        }
        anim();
        anim2();
        anim3();
        // Converts dp to pixels for the current display; at density 2.0, 8 dp gives 16 px and 50
        // dp gives 100 px.
        circleY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, mContext.getResources().getDisplayMetrics());
        maxY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, mContext.getResources().getDisplayMetrics());

        // This runs after onSpeech, but the start message is delayed 500 ms, so mLocale is filled
        // before the handler reads it; for a system locale of en-US the value is "en".
        if (TextUtils.isEmpty(mLocale)) {
           // Fall back to the system's primary language
           mLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
        }

    }

    public void setSpeechEventListener(SpeechEventListener listener) {
        speechEventListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop destroys and nulls the recognizer, so a dialog shown again needs a fresh instance
        // and listener registration.
        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mRecognizer.setRecognitionListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
                mRecognizer.destroy();
            }
        } catch (Exception e) {
        }
        mRecognizer = null;
        // Drops the pending start and timeout messages so they do not fire while the dialog is
        // stopped.
        callback.removeCallbacksAndMessages(null);
    }

    @Override
    public void dismiss() {
        try {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
                mRecognizer.destroy();
            }
        } catch (Exception e) {
        }
        mRecognizer = null;
        callback.removeCallbacksAndMessages(null);
        // Listeners are removed before cancel because cancelling ends the set, and onAnimationEnd
        // would otherwise build and start a new cycle.
        animSetY.removeAllListeners();
        animSetY.cancel();
        indi2SetY.removeAllListeners();
        indi2SetY.cancel();
        indi3SetY.removeAllListeners();
        indi3SetY.cancel();
        super.dismiss();
    }

    public void onSpeech(View v) {
        // Taps while READY or SUCCESS are ignored, so a running or finished session is not
        // restarted.
        if (currentState == null || currentState == SpeechConstant.STATE.FAIL) {
            listener.setText(mContext.getString(R.string.speech_please_tell));
            if (mContext.getPackageName().equalsIgnoreCase("xyz.quube.mobile")) {
                speechBtn.setImageResource(R.drawable.quube_voicesearch_img);
            } else {
                speechBtn.setImageResource(R.drawable.qoo10_voicesearch_img);
            }

            if (callback != null) {
                // Start after 500 ms and fail at 10,500 ms, giving about ten seconds of listening
                // unless a result arrives.
                callback.sendEmptyMessageDelayed(SpeechConstant.CALL_BACK.SPEECH.getNumber(), 500);
                callback.sendEmptyMessageDelayed(SpeechConstant.CALL_BACK.SPEECH_FAIL.getNumber(), 10500);
            }
            currentState = SpeechConstant.STATE.READY;
        }
    }

    public void onCloseClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The reported text is whatever the label shows: the match on SUCCESS, otherwise the
        // prompt, listening or retry text.
        if (speechEventListener != null)
            speechEventListener.onResult(currentState, listener.getText().toString());
        super.onBackPressed();
        try {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
                mRecognizer.destroy();
            }
            // With callback null, the null checks in onSpeech, onError and onResults skip any
            // further messages.
            callback = null;
            dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        // Called once the recognizer is listening; restores the normal button image, which may
        // still show the retry image from a failed attempt.
        listener.setText(mContext.getString(R.string.speech_listening));
        if (mContext.getPackageName().equalsIgnoreCase("xyz.quube.mobile")) {
            speechBtn.setImageResource(R.drawable.quube_voicesearch_img);
        } else {
            speechBtn.setImageResource(R.drawable.qoo10_voicesearch_img);
        }
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int error) {
        if (mRecognizer != null) {
            mRecognizer.stopListening();
            mRecognizer.cancel();
        }

        // An error while not FAIL restarts listening at once, so errors keep retrying until the
        // 10.5 s timeout sets FAIL; onResults also routes an empty result here.
        if (this.currentState != SpeechConstant.STATE.FAIL) {
            if (callback != null) {
                callback.sendEmptyMessageDelayed(SpeechConstant.CALL_BACK.SPEECH.getNumber(), 0);
            }
        }
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> matches = null;
        // Reads the ranked recognition list under the recognizer's result key; a missing or empty
        // list counts as no match.
        matches = results.getStringArrayList("results_recognition");
        if (matches == null || matches.isEmpty()) {
            onError(SpeechRecognizer.ERROR_NO_MATCH);
            return;
        }
        String[] result_str = new String[matches.size()];
        matches.toArray(result_str);

        // Only the first, highest-ranked candidate is shown and later reported.
        listener.setText(String.valueOf(result_str[0]));

        if (mContext.getPackageName().equalsIgnoreCase("xyz.quube.mobile")) {
            speechBtn.setImageResource(R.drawable.quube_voicesearch_img_check);
        } else {
            speechBtn.setImageResource(R.drawable.qoo10_voicesearch_img_check);
        }

        loadingView.setVisibility(View.GONE);

        // The recognizer is destroyed here but not nulled, so the null checks elsewhere still see
        // an instance.
        if (mRecognizer != null) {
            mRecognizer.stopListening();
            mRecognizer.cancel();
            mRecognizer.destroy();
        }

        if (callback != null) {
            // Removing the timeout keeps it from replacing the recognized text with the retry
            // prompt before the success message closes the dialog.
            callback.removeMessages(SpeechConstant.CALL_BACK.SPEECH_FAIL.getNumber());
            callback.sendEmptyMessageDelayed(SpeechConstant.CALL_BACK.SPEECH_SUCCESS.getNumber(), 1000);
        }
        currentState = SpeechConstant.STATE.SUCCESS;
    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    /**
     * One 1 s cycle for the first bar: both animators start together, but the second waits 500 ms,
     * so scaleY rises 0.2 to 1.0 over 0 to 500 ms and falls back to 0.2 over 500 to 1000 ms.
     */
    private void anim() {

        ObjectAnimator aniY = ObjectAnimator.ofFloat(indicator, "scaleY", 0.2f, 1.0f);
        ObjectAnimator aniY2 = ObjectAnimator.ofFloat(indicator, "scaleY", 1.0f, 0.2f);

        aniY.setDuration(500);

        aniY2.setStartDelay(500);
        aniY2.setDuration(500);

        animSetY = new AnimatorSet();
        // The set's interpolator is applied to its child animators, so every step changes at a
        // constant rate.
        animSetY.setInterpolator(new LinearInterpolator());
        animSetY.playTogether(aniY, aniY2);
        animSetY.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each finished cycle builds and starts a fresh set, which loops the bar until
                // dismiss removes this listener and cancels.
                anim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animSetY.start();
    }

    private void anim2() {
        // The middle bar runs the same 1 s cycle from a mid phase: 0.5 to 1.0 over 0 to 250 ms,
        // 1.0 to 0.2 over 250 to 750 ms, then 0.2 to 0.5 over 750 to 1000 ms.
        ObjectAnimator aniY = ObjectAnimator.ofFloat(indicator2, "scaleY", 0.5f, 1.0f);
        ObjectAnimator aniY2 = ObjectAnimator.ofFloat(indicator2, "scaleY", 1.0f, 0.2f);
        ObjectAnimator aniY3 = ObjectAnimator.ofFloat(indicator2, "scaleY", 0.2f, 0.5f);
        aniY.setDuration(250);
        aniY2.setStartDelay(250);
        aniY2.setDuration(500);

        aniY3.setStartDelay(750);
        aniY3.setDuration(250);

        indi2SetY = new AnimatorSet();
        indi2SetY.setInterpolator(new LinearInterpolator());
        indi2SetY.playTogether(aniY, aniY2, aniY3);
        indi2SetY.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                anim2();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        indi2SetY.start();
    }


    private void anim3() {

        // The third bar mirrors the first, falling 1.0 to 0.2 while the first rises, so the outer
        // bars move in opposite phase.
        ObjectAnimator aniY = ObjectAnimator.ofFloat(indicator3, "scaleY", 1.0f, 0.2f);
        ObjectAnimator aniY2 = ObjectAnimator.ofFloat(indicator3, "scaleY", 0.2f, 1.0f);
        aniY.setDuration(500);
        aniY2.setStartDelay(500);
        aniY2.setDuration(500);

        indi3SetY = new AnimatorSet();
        indi3SetY.setInterpolator(new LinearInterpolator());
        indi3SetY.playTogether(aniY, aniY2);
        indi3SetY.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarts the cycle the same way as anim and anim2, so all three bars keep their
                // 1 s period until dismiss.
                anim3();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        indi3SetY.start();
    }
}
