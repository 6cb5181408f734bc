package net.sytador.qlibrary.speechtotext;

/**
 * Told how a recognition ended and the text it heard.
 */
public interface SpeechEventListener {
    void onResult(SpeechConstant.STATE state, String result);
}
