/*
 * Turns a JSON array of receipt items into one ESC/POS command buffer from the gprinter command
 * library. make walks the array in order, reads each object's "type", maps it with Gson onto a
 * data class and passes it to the matching add method, which appends to the shared EscCommand;
 * unknown types add nothing. Table layout is built on MAX_SIZE, a 48-column line, from which
 * column widths, cut cell text and wrapped extra values are computed. A null or empty array yields
 * null instead of a command.
 */
package net.sytador.qsm.print;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;

import java.util.List;

import net.sytador.qsm.print.data.ReceiptBarcode;
import net.sytador.qsm.print.data.ReceiptQRcode;
import net.sytador.qsm.print.data.ReceiptTable;
import net.sytador.qsm.print.data.ReceiptText;

public class PrintReceiptHelper {

    /**
     * Builds the full command list; callers must handle the null result for a null or empty array.
     */
    public static EscCommand make(JsonArray jsonArray) {

        if (jsonArray == null || jsonArray.size() == 0) {
            return null;
        }

        EscCommand escCommand = new EscCommand();

        // Initializing first resets any settings left on the printer, and three blank lines are
        // fed before the first item.
        escCommand.addInitializePrinter();
        escCommand.addPrintAndFeedLines((byte) 3);

        int length = jsonArray.size();
        Gson gson = new Gson();

        for (int i = 0; i < length; i++) {
            // Each element is cast to JsonObject, so every element is expected to be a JSON
            // object.
            JsonObject jsonObject = (JsonObject) jsonArray.get(i);

            if (jsonObject == null) {
                continue;
            }

            // The "type" value picks the handler; a value not among the TYPE_ constants matches no
            // case and is skipped.
            String type = jsonObject.get("type").getAsString();

            switch (type) {
                case TYPE_TEXT:
                    addTextType(escCommand, gson.fromJson(jsonObject, ReceiptText.class));
                    break;
                case TYPE_QRCODE:
                    addQRcodeType(escCommand, gson.fromJson(jsonObject, ReceiptQRcode.class));
                    break;
                case TYPE_DOTTED_LINE:
                    addDottedLine(escCommand);
                    break;
                case TYPE_BARCODE:
                    addBarcodeType(escCommand, gson.fromJson(jsonObject, ReceiptBarcode.class));
                    break;
                case TYPE_TABLE:
                    addTable(escCommand, gson.fromJson(jsonObject, ReceiptTable.class));
                    break;
                case TYPE_LINE_FEED:
                    escCommand.addPrintAndLineFeed();
                    break;
            }

        }

        // After all items, a pulse command on FOOT.F5 with both timing bytes at 255 is appended,
        // eight lines are fed past the content, and a printer status query closes the buffer.
        escCommand.addGeneratePlus(LabelCommand.FOOT.F5, (byte) 255, (byte) 255);
        escCommand.addPrintAndFeedLines((byte) 8);
        escCommand.addQueryPrinterStatus();

        return escCommand;
    }

    /**
     * Sizes 0 to 3 map to 1x to 4x in both width and height; any other size sends no size command,
     * so the size left by the previous item stays in effect. Bold is set on or off every time so
     * it never carries over.
     */
    private static void addTextType(EscCommand escCommand, ReceiptText data) {

        if (data == null)
            return;

        escCommand.addSelectCharacterFont(EscCommand.FONT.FONTA);
        escCommand.addSelectJustification(getAlignment(data.getAlignment()));

        switch (data.getSize()) {
            case 0:
                escCommand.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
                break;
            case 1:
                escCommand.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
                break;
            case 2:
                escCommand.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_3, EscCommand.HEIGHT_ZOOM.MUL_3);
                break;
            case 3:
                escCommand.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_4, EscCommand.HEIGHT_ZOOM.MUL_4);
                break;
        }

        if (data.isBoldYN()) {
            escCommand.addTurnEmphasizedModeOnOrOff(EscCommand.ENABLE.ON);
        } else {
            escCommand.addTurnEmphasizedModeOnOrOff(EscCommand.ENABLE.OFF);
        }

        escCommand.addText(data.getValue());
        escCommand.addPrintAndLineFeed();
    }

    /**
     * Prints a header row of column names, optional full-width sub-header lines, then one line per
     * value row with dotted separators, and an optional integer total under the last column.
     */
    private static void addTable(EscCommand escCommand, ReceiptTable data) {

        if (data == null)
            return;

        escCommand.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
        escCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        // The solid line is printed even when the table has no columns, in which case the method
        // returns right after it.
        addRealLine(escCommand);

        int i;
        List<ReceiptTable.ColumnInfo> columnInfoList = data.getColumnInfoList();

        if (columnInfoList == null || columnInfoList.size() == 0)
            return;

        int size = columnInfoList.size();
        short curX = 0;

        // Motion units are set before absolute print positions are used; rows set them again.
        escCommand.addSetHorAndVerMotionUnits((byte) 10, (byte) 0);
        for (i = 0; i < size; i++) {
            ReceiptTable.ColumnInfo columnInfo = columnInfoList.get(i);
            escCommand.addSetAbsolutePrintPosition(curX);
            escCommand.addText(columnInfo.getName());
            // The next column starts where this one ends. Row cells are later cut to this
            // column's own stored width.
            columnInfo.setWidth((short) Math.round(columnInfo.getSize() / 10 * MAX_SIZE / 10));
            // Example: a column size of 50 gives 50 / 10 * 48 / 10 = 24, so with two such columns
            // the second header starts at 24.
            curX += columnInfo.getWidth();
        }

        escCommand.addPrintAndLineFeed();

        List<String> headerSubList = data.getHeaderSubList();
        boolean isSubListExist = headerSubList != null && headerSubList.size() > 0;

        if (isSubListExist) {
            for (String headerStr : headerSubList) {
                // Sub-header lines are cut to the full 48-column width, which getTableValue
                // reduces to 46.
                escCommand.addText(getTableValue(MAX_SIZE, headerStr));
                escCommand.addPrintAndLineFeed();
            }
        }

        addRealLine(escCommand);

        List<List<String>> valueList = data.getValueList();

        if (valueList == null || valueList.size() == 0)
            return;

        boolean isTotal = data.isTotalYN();

        int valueSize = valueList.size();
        int totalValue = 0;
        int vaSize;
        int leftSize;

        escCommand.addSetHorAndVerMotionUnits((byte) 10, (byte) 0);
        for (int j = 0; j < valueSize; j++) {

            List<String> valueSubList = valueList.get(j);

            // curX restarts per row; after the last row it holds the sum of all column widths,
            // which the total line reuses.
            curX = 0;
            for (i = 0; i < size; i++) {
                escCommand.addSetAbsolutePrintPosition(curX);

                // Each row needs at least as many values as there are columns.
                String value = valueSubList.get(i);
                escCommand.addText(getTableValue(columnInfoList.get(i).getWidth(), value));
                curX += columnInfoList.get(i).getWidth();
            }

            vaSize = valueSubList.size();
            // Values beyond the column count go on their own lines at the left margin when
            // sub-headers exist; otherwise they are wrapped by addTableOptionValue starting at the
            // first column's width.
            if (vaSize > size) {
                leftSize = size;
                for (int k = leftSize; k < vaSize; k++) {
                    String value = valueSubList.get(k);
                    if (isSubListExist) {
                        escCommand.addPrintAndLineFeed();
                        escCommand.addText(value);
                    } else {
                        addTableOptionValue(escCommand, value, columnInfoList.get(0).getWidth());
                    }
                }
            }

            escCommand.addPrintAndLineFeed();
            // Dotted separators go only between rows; the final dotted line is added at the end of
            // the method.
            if (j < valueSize - 1)
                addDottedLine(escCommand);

            // The last cell of each row is parsed as an integer and summed; the first non-numeric
            // cell turns totals off for the remaining rows, and no total line is printed.
            if (isTotal) {
                try {
                    totalValue += Integer.parseInt(valueSubList.get(size - 1));
                } catch (NumberFormatException e) {
                    isTotal = false;
                }
            }
        }

        // The total is placed where the last column starts: the rows' end less its width. This
        // needs at least two columns.
        if (isTotal && size >= 2) {
            addRealLine(escCommand);
            escCommand.addText("Total");
            // Example: widths 24 and 24 leave curX at 48, so the total prints at 48 - 24 = 24.
            escCommand.addSetAbsolutePrintPosition((short) (curX - columnInfoList.get(size - 1).getWidth()));
            escCommand.addText(totalValue + "\n");
        }

        addDottedLine(escCommand);
    }

    /**
     * Cuts a value to fit width print columns and returns null or empty input unchanged.
     * Characters of type OTHER_LETTER, MODIFIER_LETTER or START_PUNCTUATION count as two columns,
     * all others as one.
     */
    private static String getTableValue(int width, String value) {
        if (TextUtils.isEmpty(value))
            return value;

        // Widths above 20 lose two columns as a margin, so 24 becomes 22.
        if (width > 20)
            width -= 2;

        // Leading and trailing spaces are trimmed before counting, so they take no columns.
        String trimmed = value.trim();
        int size = trimmed.length();
        int curWidth = 0;
        int type;
        String tempValue;
        char temp;

        tempValue = "";
        for (int i = 0; i < size; i++) {
            temp = trimmed.charAt(i);
            type = Character.getType(temp);
            // wide characters take two print columns
            if (type == Character.OTHER_LETTER || type == Character.MODIFIER_LETTER || type == Character.START_PUNCTUATION) {
                curWidth += 2;
            } else {
                curWidth += 1;
            }

            // At the first character that overflows, counting stops and ".." is appended, so the
            // result can run two past width; width 5 turns "abcdefg" into "abcde..".
            if (curWidth > width) {
                tempValue += "..";
                break;
            }
            tempValue += temp;
        }
        return tempValue;
    }

    /**
     * Wraps a long value into chunks, each on a new line starting at beforeX. The limit is 48 -
     * beforeX - 2, and a chunk is flushed once its count reaches that limit less two or at the
     * last character.
     */
    private static void addTableOptionValue(EscCommand escCommand, String optionValue, short beforeX) {
        // Example: beforeX 24 gives width 22, so each chunk is flushed at 20 counted columns, or
        // 21 if a two-column character crosses.
        int width = MAX_SIZE - beforeX - 2;

        if (!TextUtils.isEmpty(optionValue)) {
            int size = optionValue.length();
            String tempValue;
            int curX = 0;
            int type;
            char temp;

            tempValue = "";
            for (int i = 0; i < size; i++) {
                temp = optionValue.charAt(i);
                type = Character.getType(temp);
                if (type == Character.OTHER_LETTER || type == Character.MODIFIER_LETTER || type == Character.START_PUNCTUATION) {
                    curX += 2;
                } else {
                    curX += 1;
                }
                tempValue += temp;
                // Each chunk starts with a line feed, so the row's own cells finish their line
                // before the first chunk prints.
                if (curX >= width - 2 || i == size - 1) {
                    escCommand.addPrintAndLineFeed();
                    escCommand.addSetAbsolutePrintPosition(beforeX);
                    escCommand.addText(tempValue);
                    tempValue = "";
                    curX = 0;
                }
            }
        }
    }

    /**
     * Resets the size to 1x so the 48 dashes, matching MAX_SIZE, stay on one line.
     */
    private static void addDottedLine(EscCommand escCommand) {
        escCommand.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
        escCommand.addText("------------------------------------------------");
        escCommand.addPrintAndLineFeed();
    }

    /**
     * Also resets the size to 1x before printing 24 heavy box-drawing characters.
     */
    private static void addRealLine(EscCommand escCommand) {
        escCommand.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
        escCommand.addText("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
        escCommand.addPrintAndLineFeed();
    }

    /**
     * The barcode is always CODE39; the center justification stays in effect for later items that
     * set none, such as dotted lines or empty lines.
     */
    private static void addBarcodeType(EscCommand escCommand, ReceiptBarcode data) {

        if (data == null)
            return;

        // 设置打印居中
        escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        // 设置条码可识别字符位置在条码下方

        escCommand.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
        // 设置条码高度
        escCommand.addSetBarcodeHeight((byte) data.getHeight());
        // 设置条码单元宽度为3
        escCommand.addSetBarcodeWidth((byte) 3);
        // 打印Code39码
        escCommand.addCODE39(data.getValue());

        escCommand.addPrintAndLineFeed();
    }

    /**
     * Unlike the barcode, the QR code takes its alignment from the data.
     */
    private static void addQRcodeType(EscCommand escCommand, ReceiptQRcode data) {

        if (data == null)
            return;

        // 设置打印对齐方式
        escCommand.addSelectJustification(getAlignment(data.getAlignment()));
        // 设置二维码纠错等级为M
        escCommand.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
        // 设置二维码块大小为6点
        escCommand.addSelectSizeOfModuleForQRCode((byte) 6);
        // 设置二维码内容
        escCommand.addStoreQRCodeData(data.getValue());
        // 打印二维码
        escCommand.addPrintQRCode();
        escCommand.addPrintAndLineFeed();
    }

    /**
     * Any value other than the three constants falls back to LEFT.
     */
    private static EscCommand.JUSTIFICATION getAlignment(String alignment) {

        switch (alignment) {
            case CENTER:
                return EscCommand.JUSTIFICATION.CENTER;
            case LEFT:
                return EscCommand.JUSTIFICATION.LEFT;
            case RIGHT:
                return EscCommand.JUSTIFICATION.RIGHT;
        }

        return EscCommand.JUSTIFICATION.LEFT;
    }

    /**
     * Alignment values accepted from the JSON items.
     */
    private static final String LEFT = "left";
    private static final String CENTER = "center";
    private static final String RIGHT = "right";

    /**
     * Values of the "type" field that make dispatches on.
     */
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_QRCODE = "qrcode";
    private static final String TYPE_DOTTED_LINE = "dottedLine";
    private static final String TYPE_BARCODE = "barcode";
    private static final String TYPE_TABLE = "table";
    private static final String TYPE_LINE_FEED = "emptyLine";

    /**
     * Character columns per line at 1x size; column widths, header cuts and option wrapping are
     * all computed from it.
     */
    private static final int MAX_SIZE = 48;
}
