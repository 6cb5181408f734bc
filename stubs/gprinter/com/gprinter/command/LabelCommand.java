/*
 * Stand-in for the printer maker's SDK (com.gprinter), which no package registry serves: only
 * the members this app calls, written from their callers.
 * Builds TSPL commands for label printers: one text line a command, bitmaps as raw bits.
 */
package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class LabelCommand {

    public enum DIRECTION {
        FORWARD(0);

        final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);

        final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum DENSITY {
        DNESITY2(2);

        final int value;

        DENSITY(int value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        FONT_2("2"), SIMPLIFIED_CHINESE("TSS24.BF2");

        final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0);

        final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum FONTMUL {
        MUL_1(1);

        final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    public enum BARCODETYPE {
        CODE39("39");

        final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }
    }

    /** Whether the barcode's text is printed under it. */
    public enum READABEL {
        EANBEL(1);

        final int value;

        READABEL(int value) {
            this.value = value;
        }
    }

    public enum EEC {
        LEVEL_L("L");

        final String value;

        EEC(String value) {
            this.value = value;
        }
    }

    public enum BITMAP_MODE {
        OVERWRITE(0);

        final int value;

        BITMAP_MODE(int value) {
            this.value = value;
        }
    }

    /** The cash drawer's pin. */
    public enum FOOT {
        F5(1);

        final int value;

        FOOT(int value) {
            this.value = value;
        }
    }

    public enum RESPONSE_MODE {
        ON
    }

    private static final Charset TEXT = Charset.forName("GBK");

    private final ByteArrayOutputStream mCommand = new ByteArrayOutputStream();

    private void add(String line) {
        byte[] bytes = (line + "\r\n").getBytes(TEXT);
        mCommand.write(bytes, 0, bytes.length);
    }

    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value);
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    public void addTear(EscCommand.ENABLE enable) {
        add("SET TEAR " + enable.name());
    }

    public void addDensity(DENSITY density) {
        add("DENSITY " + density.value);
    }

    public void addCls() {
        add("CLS");
    }

    public void addBar(int x, int y, int width, int height) {
        add("BAR " + x + "," + y + "," + width + "," + height);
    }

    public void addBox(int x, int y, int xEnd, int yEnd, int thickness) {
        add("BOX " + x + "," + y + "," + xEnd + "," + yEnd + "," + thickness);
    }

    public void addReverse(int x, int y, int width, int height) {
        add("REVERSE " + x + "," + y + "," + width + "," + height);
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xMul.value + "," + yMul.value + ",\"" + text + "\"");
    }

    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation, int narrow, int wide, String content) {
        add("BARCODE " + x + "," + y + ",\"" + type.value + "\"," + height + "," + readable.value + "," + rotation.value + "," + narrow + "," + wide + ",\"" + content + "\"");
    }

    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        add("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + ",\"" + data + "\"");
    }

    /** The bitmap scaled to the given width in dots, one bit a dot (set for white), rows of whole bytes. */
    public void addBitmap(int x, int y, BITMAP_MODE mode, int width, Bitmap bitmap) {
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
        int rowBytes = (width + 7) / 8;
        byte[] raster = new byte[rowBytes * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = scaled.getPixel(col, row);
                int gray = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                if (Color.alpha(pixel) < 128 || gray >= 128) {
                    raster[row * rowBytes + col / 8] |= (byte) (0x80 >> (col % 8));
                }
            }
        }
        byte[] head = ("BITMAP " + x + "," + y + "," + rowBytes + "," + height + "," + mode.value + ",").getBytes(TEXT);
        mCommand.write(head, 0, head.length);
        mCommand.write(raster, 0, raster.length);
        mCommand.write('\r');
        mCommand.write('\n');
    }

    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies);
    }

    public void addCashdrwer(FOOT foot, int onTime, int offTime) {
        add("CASHDRAWER " + foot.value + "," + onTime + "," + offTime);
    }

    /** Asks the printer to answer once it has printed (ESC ! ?). */
    public void addQueryPrinterStatus(RESPONSE_MODE mode) {
        add("SET RESPONSE " + mode.name());
        mCommand.write(0x1B);
        mCommand.write('!');
        mCommand.write('?');
    }

    public byte[] getCommand() {
        return mCommand.toByteArray();
    }
}
