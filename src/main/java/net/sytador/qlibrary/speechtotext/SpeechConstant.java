package net.sytador.qlibrary.speechtotext;

public class SpeechConstant {

    /** Where a recognition stands. */
    public enum STATE {
        READY, SUCCESS, FAIL
    }

    /** The handler messages of the speech views; getNumber is the Message.what. */
    public enum CALL_BACK {
        SPEECH(1), SPEECH_FAIL(2), SPEECH_SUCCESS(3);

        private final int number;

        CALL_BACK(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }
}
