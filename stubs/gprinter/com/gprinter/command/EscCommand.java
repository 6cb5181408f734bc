/*
 * Stand-in for the printer maker's SDK (com.gprinter), which no package registry serves: only
 * the members this app calls, written from their callers.
 * Builds ESC/POS commands for receipt printers.
 */
package com.gprinter.command;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class EscCommand {

    public enum ENABLE {
        OFF(0), ON(1);

        final int value;

        ENABLE(int value) {
            this.value = value;
        }
    }

    public enum FONT {
        FONTA(0);

        final int value;

        FONT(int value) {
            this.value = value;
        }
    }

    public enum JUSTIFICATION {
        LEFT(0), CENTER(1), RIGHT(2);

        final int value;

        JUSTIFICATION(int value) {
            this.value = value;
        }
    }

    public enum HRI_POSITION {
        BELOW(2);

        final int value;

        HRI_POSITION(int value) {
            this.value = value;
        }
    }

    public enum WIDTH_ZOOM {
        MUL_1, MUL_2, MUL_3, MUL_4
    }

    public enum HEIGHT_ZOOM {
        MUL_1, MUL_2, MUL_3, MUL_4
    }

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final Charset TEXT = Charset.forName("GBK");

    private final ByteArrayOutputStream mCommand = new ByteArrayOutputStream();

    private void add(int... bytes) {
        for (int b : bytes) {
            mCommand.write(b);
        }
    }

    private void add(byte[] bytes) {
        mCommand.write(bytes, 0, bytes.length);
    }

    public void addInitializePrinter() {
        add(ESC, '@');
    }

    public void addPrintAndLineFeed() {
        add(0x0A);
    }

    public void addPrintAndFeedLines(byte lines) {
        add(ESC, 'd', lines);
    }

    public void addText(String text) {
        add(text.getBytes(TEXT));
    }

    public void addSelectCharacterFont(FONT font) {
        add(ESC, 'M', font.value);
    }

    public void addSelectJustification(JUSTIFICATION justification) {
        add(ESC, 'a', justification.value);
    }

    public void addSetCharcterSize(WIDTH_ZOOM width, HEIGHT_ZOOM height) {
        add(GS, '!', width.ordinal() << 4 | height.ordinal());
    }

    public void addTurnEmphasizedModeOnOrOff(ENABLE enable) {
        add(ESC, 'E', enable.value);
    }

    public void addSetAbsolutePrintPosition(short position) {
        add(ESC, '$', position & 0xFF, position >> 8 & 0xFF);
    }

    public void addSetHorAndVerMotionUnits(byte horizontal, byte vertical) {
        add(GS, 'P', horizontal, vertical);
    }

    public void addSelectPrintingPositionForHRICharacters(HRI_POSITION position) {
        add(GS, 'H', position.value);
    }

    public void addSetBarcodeHeight(byte height) {
        add(GS, 'h', height);
    }

    public void addSetBarcodeWidth(byte width) {
        add(GS, 'w', width);
    }

    public void addCODE39(String content) {
        byte[] data = content.getBytes(TEXT);
        add(GS, 'k', 69, data.length);
        add(data);
    }

    public void addSelectErrorCorrectionLevelForQRCode(byte level) {
        add(GS, '(', 'k', 3, 0, 49, 69, level);
    }

    public void addSelectSizeOfModuleForQRCode(byte size) {
        add(GS, '(', 'k', 3, 0, 49, 67, size);
    }

    public void addStoreQRCodeData(String content) {
        byte[] data = content.getBytes(TEXT);
        int length = data.length + 3;
        add(GS, '(', 'k', length & 0xFF, length >> 8 & 0xFF, 49, 80, 48);
        add(data);
    }

    public void addPrintQRCode() {
        add(GS, '(', 'k', 3, 0, 49, 81, 48);
    }

    /** Opens the cash drawer on the given pin, pulse on and off in units of 2 ms. */
    public void addGeneratePlus(LabelCommand.FOOT foot, byte onTime, byte offTime) {
        add(ESC, 'p', foot.value, onTime, offTime);
    }

    /** Asks the printer for its status (DLE EOT 2); the printer answers when it has printed. */
    public void addQueryPrinterStatus() {
        add(0x10, 0x04, 0x02);
    }

    public byte[] getCommand() {
        return mCommand.toByteArray();
    }
}
