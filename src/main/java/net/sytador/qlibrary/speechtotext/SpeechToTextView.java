/*
 * Wraps Android's SpeechRecognizer in a microphone button view and runs one recognition attempt at
 * a time through a Handler. onSpeech queues a start message for 500 ms later and a timeout for
 * 10.5 s later. onError restarts listening until the timeout marks the state FAIL. onResults
 * reports the first match, destroys the recognizer and, one second later, passes the state and
 * text to the SpeechEventListener through onCloseClick. currentState gates these steps, and
 * onStart, onStop and onDestroy recreate, reset or release the recognizer and the pending
 * messages.
 */
package net.sytador.qlibrary.speechtotext;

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
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.os.ConfigurationCompat;

import java.util.ArrayList;

import net.sytador.qlibrary.R;

public class SpeechToTextView extends RelativeLayout implements RecognitionListener {

    /**
     * Button sizes in dp used by getSpeechWidth; openInfo and closeInfo apply the same 48 and 60
     * as literals, and closeInfo sets the image frame height to 65, the same as shadowWidthMax.
     */
    public static final int btnWidthMax = 60;
    public static final int btnWidthMin = 48;

    public static final int shadowWidthMax = 65;

    private Context mContext;

    private SpeechRecognizer mRecognizer;

    /**
     * Language passed as EXTRA_LANGUAGE; an empty value is replaced during setup by the language
     * of the system's first locale, such as "en".
     */
    private String mLocale;
    /**
     * Last recognized text, reported by onCloseClick; it starts empty and is only set in
     * onResults.
     */
    private String resultStr = "";

    private FrameLayout mImageLayout;
    private RoundImageView mSpeechBtn;
    private ImageView mSpeechShadow;

    /**
     * Null means idle, READY means an attempt is scheduled or running, FAIL follows the timeout
     * and SUCCESS follows a result; onSpeech only starts when it is null or FAIL.
     */
    private SpeechConstant.STATE currentState;

    private Handler callback;
    private float scaleDown = 0.8f;
    /**
     * Records whether the button is currently scaled down, so each scale animation runs once per
     * down and up change.
     */
    private SpeechPopup.ScaleSync scaleSync = SpeechPopup.ScaleSync.UP;

    private SpeechEventListener speechEventListener;
    private SpeechTextListener speechTextListener;

    public interface SpeechTextListener {
        void setSpeechInfo(SpeechConstant.STATE state, String text);
    }

    public SpeechToTextView(Context context, String locale, OnClickListener onClickListener, SpeechEventListener speechEventListener, SpeechTextListener speechTextListener) {
        super(context);

        this.mLocale = locale;
        this.speechEventListener = speechEventListener;
        this.speechTextListener = speechTextListener;

        setDialogView(context, onClickListener);
    }


    public SpeechToTextView(Context context, String locale, OnClickListener onClickListener, SpeechEventListener speechEventListener, SpeechTextListener speechTextListener, AttributeSet attrs) {
        super(context, attrs);

        this.mLocale = locale;
        this.speechEventListener = speechEventListener;
        this.speechTextListener = speechTextListener;

        setDialogView(context, onClickListener);
    }


    private void setDialogView(Context context, OnClickListener onClickListener) {
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_speech, this, true);

        // The Handler must exist before any start request, because onStop and onReSpeech use it
        // without a null check.
        initCallBack();

        mSpeechBtn = (RoundImageView) findViewById(R.id.btn_speech);
        mImageLayout = (FrameLayout) findViewById(R.id.speech_image_layout);

        mSpeechBtn.setOnClickListener(onClickListener);

        mSpeechShadow = (ImageView) findViewById(R.id.speech_shadow);

        // The view itself receives recognizer callbacks; onResults later destroys and nulls this
        // instance, and onStart builds a new one.
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
        mRecognizer.setRecognitionListener(this);

        if (TextUtils.isEmpty(mLocale)) {
            mLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
        }
    }

    /**
     * Compact mode hides the shadow and shrinks the button to 48 dp with the ready icon; closeInfo
     * restores 60 dp and the shadow but leaves the icon unchanged.
     */
    public void openInfo() {
        mSpeechShadow.setVisibility(View.GONE);

        ViewGroup.LayoutParams speechLayoutParams = mSpeechBtn.getLayoutParams();
        speechLayoutParams.width = dipToPx(48);
        speechLayoutParams.height = dipToPx(48);
        mSpeechBtn.setLayoutParams(speechLayoutParams);

        mSpeechBtn.setImageResource(R.drawable.voice_icon_ready);
    }

    public void closeInfo() {
        mSpeechShadow.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams speechLayoutParams = mSpeechBtn.getLayoutParams();
        speechLayoutParams.width = dipToPx(60);
        speechLayoutParams.height = dipToPx(60);
        mSpeechBtn.setLayoutParams(speechLayoutParams);

        ViewGroup.LayoutParams imageLayoutParams = mImageLayout.getLayoutParams();
        imageLayoutParams.height = dipToPx(65);
        mImageLayout.setLayoutParams(imageLayoutParams);
    }

    /**
     * Reports the current state and text to the event listener, then stops recognition and drops
     * every pending message, including the 10.5 s timeout. The SPEECH_SUCCESS message also ends up
     * here one second after a result.
     */
    public void onCloseClick() {
        if (speechEventListener != null) {
            speechEventListener.onResult(currentState, resultStr);
        }

        try {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
            }

            callback.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }

    public void initCallBack() {
        if (callback == null) {
            // The no-argument Handler binds to the looper of the thread that runs this, so start
            // and timeout messages are handled on that thread.
            callback = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // SPEECH starts one listening attempt; onSpeech posts it after 500 ms and
                    // onError posts it with no delay, and it leaves currentState unchanged.
                    if (msg.what == SpeechConstant.CALL_BACK.SPEECH.getNumber()) {
                        try {
                            speechTextListener.setSpeechInfo(SpeechConstant.STATE.READY, "");
                            mSpeechBtn.setImageResource(R.drawable.voice_icon_ready);

                            Log.i("Speech", "Locale : " + mLocale);

                            Intent mIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                            mIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
                            mIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mLocale);
                            if (mRecognizer != null)
                                mRecognizer.startListening(mIntent);
                        } catch (Exception e) {
                        }
                    } else if (msg.what == SpeechConstant.CALL_BACK.SPEECH_FAIL.getNumber()) {
                        // SPEECH_FAIL is the timeout. It shows the retry icon and sets FAIL, which
                        // stops onError from restarting and lets onSpeech run again.
                        speechTextListener.setSpeechInfo(SpeechConstant.STATE.FAIL, "");
                        mSpeechBtn.setImageResource(R.drawable.voice_icon_research);

                        if (mRecognizer != null) {
                            mRecognizer.stopListening();
                            mRecognizer.cancel();
                        }

                        currentState = SpeechConstant.STATE.FAIL;
                    } else if (msg.what == SpeechConstant.CALL_BACK.SPEECH_SUCCESS.getNumber()) {
                        // Posted one second after a result, so the done icon stays shown for that
                        // second before the result is passed on.
                        onCloseClick();
                    }
                }
            };
        }
    }

    public void onSpeech() {
        // Ignored while READY or SUCCESS, so repeated calls do not queue extra attempts or
        // timeouts.
        if (currentState == null || currentState == SpeechConstant.STATE.FAIL) {
            speechTextListener.setSpeechInfo(SpeechConstant.STATE.READY, "");
            mSpeechBtn.setImageResource(R.drawable.voice_icon_ready);

            if (callback == null) {
                initCallBack();
            }

            // Each start posts two messages: listening begins 500 ms later, and unless the queue
            // is cleared the FAIL timeout fires 10 s after that.
            callback.sendEmptyMessageDelayed(SpeechConstant.CALL_BACK.SPEECH.getNumber(), 500);
            callback.sendEmptyMessageDelayed(SpeechConstant.CALL_BACK.SPEECH_FAIL.getNumber(), 10500);

            currentState = SpeechConstant.STATE.READY;
        }
    }

    public void onStart() {
        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mRecognizer.setRecognitionListener(this);
        }
    }

    /**
     * Stops recognition, clears pending start and timeout messages and resets the state to null so
     * the next onSpeech starts over; the recognizer is kept for reuse.
     */
    public void onStop() {
        try {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
            }
        } catch (Exception e) {
        }

        currentState = null;
        callback.removeCallbacksAndMessages(null);
        mSpeechBtn.setImageResource(R.drawable.voice_icon_ready);
    }

    /**
     * Restarts from any state, including SUCCESS, which onSpeech alone would ignore.
     */
    public void onReSpeech() {
        try {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
            }
        } catch (Exception e) {
        }

        // Clears the old timeout and state before onSpeech schedules a new one. onSpeech only acts
        // when the state is null or FAIL.
        callback.removeCallbacksAndMessages(null);
        currentState = null;
        onSpeech();
    }

    /**
     * Releases the recognizer and drops the Handler; onStart recreates the recognizer, and
     * onSpeech recreates the Handler through initCallBack.
     */
    public void onDestroy() {
        try {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
                mRecognizer.destroy();
            }
        } catch (Exception e) {
        }

        if (callback != null) callback.removeCallbacksAndMessages(null);
        mRecognizer = null;
        callback = null;
    }

    /**
     * These intermediate callbacks do nothing; only onError and onResults move the flow forward.
     */
    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * The error code is ignored. Every error cancels the attempt and, unless the timeout has
     * already set FAIL, posts SPEECH at once, so failures keep retrying until the 10.5 s timeout
     * fires.
     */
    @Override
    public void onError(int error) {

        if (mRecognizer != null) {
            mRecognizer.stopListening();
            mRecognizer.cancel();
        }

        if (currentState != SpeechConstant.STATE.FAIL) {
            if (callback != null) callback.sendEmptyMessageDelayed(SpeechConstant.CALL_BACK.SPEECH.getNumber(), 0);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onResults(Bundle results) {
        // A null or empty candidate list is handled like ERROR_NO_MATCH, which restarts listening.
        ArrayList<String> resultList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (resultList == null || resultList.isEmpty()) {
            onError(SpeechRecognizer.ERROR_NO_MATCH);
            return;
        }

        String[] resultArray = new String[resultList.size()];
        resultList.toArray(resultArray);

        // Only the first candidate is kept; String.valueOf turns a null entry into "null".
        resultStr = String.valueOf(resultArray[0]);
        speechTextListener.setSpeechInfo(SpeechConstant.STATE.SUCCESS, resultStr);
        mSpeechBtn.setImageResource(R.drawable.voice_icon_done);

        // After a result the recognizer is null, and the SPEECH handler skips listening while it
        // is null, so onStart must run before the next attempt can hear anything.
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }

        if (callback != null)
            callback.sendEmptyMessageDelayed(SpeechConstant.CALL_BACK.SPEECH_SUCCESS.getNumber(), 1000);

        currentState = SpeechConstant.STATE.SUCCESS;
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    public void setTouchListener(OnTouchListener listener) {
        mSpeechBtn.setOnTouchListener(listener);
    }

    /**
     * Converts dp to pixels with the display density and truncates the result; for example, 48 dp
     * at density 1.33 gives 63.84, which is stored as 63.
     */
    private int dipToPx(int num) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, num, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Scales the button and shadow to 80% over 50 ms only when they are up; the matching up call
     * restores 100% only when they are down, so repeated calls do nothing.
     */
    public void startScaleDownAnimation() {
        if (scaleSync == SpeechPopup.ScaleSync.UP) {
            scaleSync = SpeechPopup.ScaleSync.DOWN;
            mSpeechBtn.animate().scaleX(scaleDown).scaleY(scaleDown).setDuration(50);
            mSpeechShadow.animate().scaleX(scaleDown).scaleY(scaleDown).setDuration(50);
        }
    }

    public void startScaleUpAnimation() {
        if (scaleSync == SpeechPopup.ScaleSync.DOWN) {
            scaleSync = SpeechPopup.ScaleSync.UP;
            mSpeechBtn.animate().scaleX(1f).scaleY(1f).setDuration(50);
            mSpeechShadow.animate().scaleX(1f).scaleY(1f).setDuration(50);
        }
    }

    /**
     * True gives the 60 dp width and false gives the 48 dp width, both in pixels.
     */
    public int getSpeechWidth(boolean isSquare) {
        if (isSquare) return dipToPx(btnWidthMax);
        else return dipToPx(btnWidthMin);
    }


    public SpeechConstant.STATE getCurrentState() {
        return currentState;
    }

}
