/*
 * Checks that the speech dialog and the speech popup hand a recognized phrase to their listener.
 * Robolectric's SpeechRecognizer shadow injects the results, and the main looper's clock is
 * advanced so the delayed steps run. The popup test finds the popup's SpeechToTextView among the
 * window manager's views and clicks its speech button to start listening.
 */
package net.sytador.qlibrary.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.sytador.qlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SpeechToTextTest {

    private final List<String> results = new ArrayList<>();

    /** The bars restart themselves whenever they end, which never lets the test's clock move. */
    private static void stopBars(SpeechToTextDialog dialog) {
        for (AnimatorSet bars : new AnimatorSet[]{dialog.animSetY, dialog.indi2SetY, dialog.indi3SetY}) {
            // Listeners are removed first: cancel ends the set, and an end listener left in place
            // would start it again.
            bars.removeAllListeners();
            bars.cancel();
        }
    }

    /** The recognizer hears the phrase once it listens (half a second after the start). */
    private static void hear(String phrase) {
        // 600 ms covers the half second before listening begins, so the latest recognizer is the
        // one that takes the results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Bundle bundle = new Bundle();
        ArrayList<String> heard = new ArrayList<>();
        heard.add(phrase);
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        // Results go to the most recently created recognizer, as a one-item list under
        // RESULTS_RECOGNITION.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(bundle);
        // Lets the delayed steps after the result run; the listener call and, for the dialog, its
        // dismissal are seen only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void dialogHandsTheHeardPhraseToItsListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SpeechToTextDialog dialog = new SpeechToTextDialog(activity, "en");
        // Stopped before show, so the looper can later be advanced by fixed amounts.
        stopBars(dialog);
        dialog.setSpeechEventListener((state, result) -> results.add(state + " " + result));
        dialog.show();

        hear("order 42");

        assertEquals(List.of("SUCCESS order 42"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popupHandsTheHeardPhraseToItsListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SpeechPopup popup = SpeechPopup.newInstance(activity, () -> { });
        popup.showSpeechPopup("Main", new Rect(0, 0, 1080, 1920), 100, () -> false,
                (state, result) -> results.add(state + " " + result));

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        View speechButton = null;
        // Only the popup's window is expected to hold a SpeechToTextView; if several did, the last
        // one found would win.
        for (View view : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            if (view instanceof SpeechToTextView) {
                speechButton = view.findViewById(R.id.btn_speech);
            }
        }
        speechButton.performClick();
        hear("print labels");

        assertEquals(List.of("SUCCESS print labels"), results);
        assertEquals("en", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent()
                .getStringExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE));
    }
}
