/*
 * Builds label-printer command sequences from a JSON array of typed blocks. make() writes the page
 * setup, then walks the array, turns each element into a data object with Gson according to its
 * "type" string, and passes it to a per-type drawing method. Those methods take the current
 * vertical position and return the position below what they drew; for barcodes make() instead
 * advances a fixed 100 dots. make() then draws a horizontal rule before the next block. Text goes
 * through addAutoNewLineText, which wraps by a width count where wide characters count double, or
 * addRightText, which right-aligns one truncated row. After the loop, vertical rules down both
 * edges close the frame, followed by the print and status-query commands.
 */
package net.sytador.qsm.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qsm.R;
import net.sytador.qsm.print.data.LabelBarcode;
import net.sytador.qsm.print.data.LabelInfo;
import net.sytador.qsm.print.data.LabelOrderInfo;
import net.sytador.qsm.print.data.LabelQrcode;
import net.sytador.qsm.print.data.LabelTextList;
import net.sytador.qsm.print.data.LabelTitle;

public class PrintLabelHelper {

    /**
     * Width limits in the units counted by addAutoNewLineText and addRightText, where a wide
     * character counts 2 and any other counts 1: 14 for the title column, 28 for the value column,
     * 29 beside a QR code and 44 for the full width. QR_MIN_LENGTH is the value length above which
     * the QR cell size drops from 4 to 3.
     */
    private static final int MAX_TITLE_LENGTH = 14;
    private static final int MAX_VALUE_LENGTH = 28;
    private static final int QR_MIN_LENGTH = 34;
    private static final int MAX_QRSTRINGS_LENGTH = 29;
    private static final int MAX_LENGTH = 44;
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    /**
     * Values of each element's "type" field; an element whose type matches none of these is
     * skipped without moving drawY or drawing a rule.
     */
    private static final String TYPE_INFO = "info_normal";
    private static final String TYPE_TITLE = "info_title";
    private static final String TYPE_TEXT_LIST = "info_text_list";
    private static final String TYPE_BARCODE = "barcode";
    private static final String TYPE_ORDER = "info_order";
    private static final String TYPE_QRCODE = "qrcode";
    private static final String TYPE_EMPTY_LINE = "emptyLine";

    /**
     * Coordinates in printer dots. TEXT_OFFSET is the height of one text row, START_Y (8 + 21 =
     * 29) is the top rule, and QRCODE_START_X is 398, so QR codes are placed at x = 398 + 18 =
     * 416.
     */
    private static final int OFFSET_X = 18;
    private static final int OFFSET_Y = 8;
    private static final int TEXT_OFFSET = 26;
    private static final int EMPTY_LINE_HEIGHT = 6;
    private static final int TEXT_INTERVAL_Y = 4;
    private static final int QRCODE_START_X = OFFSET_X + 380;
    private static final int LINE = 2;
    private static final int TITLE_WIDTH = 198;
    private static final int ORDER_SEQ_WIDTH = 54;
    private static final int ORDER_SEQ_HEIGHT = 47;
    private static final int START_X = 2;
    private static final int START_Y = OFFSET_Y + 21;
    private static final int WIDTH_X = 568;


    /**
     * Emits the same page setup as make() plus a status query, without clearing or drawing;
     * PrintManager sends it once before the first label after a port is opened.
     */
    static LabelCommand reset() {
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(75, 90); //标签大小
        tsc.addGap(2); //标签间隔
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        tsc.addReference(0, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); //撕纸模式开启
        tsc.addDensity(LabelCommand.DENSITY.DNESITY2);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON); //设置打印机返回打印状态
        return tsc;
    }

    /**
     * Returns null for a null or empty array, which PrintManager.send turns into FAILED.
     */
    static LabelCommand make(Context context, JsonArray labelJsonArray) {
        if (labelJsonArray == null || labelJsonArray.size() == 0) return null;

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(75, 90); //标签大小
        tsc.addGap(2); //标签间隔
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        tsc.addReference(0, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); //撕纸模式开启
        tsc.addDensity(LabelCommand.DENSITY.DNESITY2);

        // The buffer is cleared before anything is drawn, and the top rule sits at y = 29, where
        // the first block starts.
        tsc.addCls();
        tsc.addBar(START_X, START_Y, WIDTH_X, LINE);
        int drawY = START_Y;

        int count = labelJsonArray.size();
        Gson gson = new Gson();
        for(int i = 0; i < count; i++) {
            // Each element must be a JSON object carrying a string "type"; a non-object element
            // fails the cast, and a missing type fails at getAsString.
            JsonObject infoObject = (JsonObject) labelJsonArray.get(i);
            if(infoObject == null) continue;
            String infoType = infoObject.get("type").getAsString();
            switch (infoType) {
                case TYPE_INFO: {
                    LabelInfo info = gson.fromJson(infoObject, LabelInfo.class);
                    drawY = addNormalType(tsc, info, drawY);
                    tsc.addBar(START_X, drawY, WIDTH_X, LINE);
                    break;
                }
                case TYPE_TITLE: {
                    LabelTitle title = gson.fromJson(infoObject, LabelTitle.class);
                    drawY = addTitleType(tsc, title, drawY);

                    tsc.addBar(START_X, drawY, WIDTH_X, LINE);
                    break;
                }

                case TYPE_TEXT_LIST: {
                    LabelTextList textInfoList = gson.fromJson(infoObject, LabelTextList.class);
                    drawY = addListType(tsc, textInfoList, drawY);

                    tsc.addBar(START_X, drawY, WIDTH_X, LINE);
                    break;
                }

                case TYPE_BARCODE: {
                    LabelBarcode barcode = gson.fromJson(infoObject, LabelBarcode.class);
                    addBarcodeType(context, tsc, barcode, drawY);
                    // addBarcodeType returns nothing, so a barcode block always takes a fixed 100
                    // dots.
                    drawY += 100;
                    tsc.addBar(START_X, drawY, WIDTH_X, LINE);
                    break;
                }

                case TYPE_ORDER: {
                    LabelOrderInfo orderInfo = gson.fromJson(infoObject, LabelOrderInfo.class);
                    drawY = addOrderType(tsc, orderInfo, drawY);

                    tsc.addBar(START_X, drawY, WIDTH_X, LINE);
                    break;
                }

                case TYPE_QRCODE: {
                    LabelQrcode qrcode = gson.fromJson(infoObject, LabelQrcode.class);
                    // The left text column decides endY, but the block is at least 120 dots tall
                    // to fit the QR code. For example, with drawY 200 and text ending at 260, endY
                    // becomes max(320, 260) = 320 and the divider at x 396 runs 120 dots.
                    int endY = addQrcodeType(tsc, qrcode, drawY);

                    int qrY = drawY + 120;
                    endY = Math.max(qrY, endY);
                    tsc.addBar(START_X + 394, drawY, LINE, endY - drawY);
                    drawY = endY;

                    tsc.addBar(START_X, drawY, WIDTH_X, LINE);
                    break;
                }

                case TYPE_EMPTY_LINE:
                    drawY += EMPTY_LINE_HEIGHT;
                    tsc.addBar(START_X, drawY, WIDTH_X, LINE);
                    break;
            }
        }

        int pageCount = drawY / 718;
        // The side rules at x 2 and x 568 run from the top rule down to the last drawY, framing
        // every block.
        int vHeight = drawY - START_Y;
        tsc.addBar(START_X, START_Y, LINE, vHeight); //세로 선
        tsc.addBar(WIDTH_X, START_Y, LINE, vHeight);
        tsc.addPrint(1, 1); //打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//设置打印机返回打印状态，该命令主要用于实时获取打印机状态，此时必须链接上打印机
        return tsc;
    }

    /**
     * The CODE39 barcode starts 8 dots below drawY at x 20 and is 52 dots tall. The optional box
     * spans x 392 to 476 and the optional logo sits at x 488, all within the 100 dots make()
     * reserves.
     */
    private static void addBarcodeType(Context context, LabelCommand tsc, LabelBarcode barcode, int drawY) {
        if (barcode == null) return;
        drawY += OFFSET_Y;

        String value = barcode.getValue();
        if (!TextUtils.isEmpty(value)) {
            tsc.add1DBarcode(START_X+18, drawY, LabelCommand.BARCODETYPE.CODE39, 52, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0, 2, 4, value);

        }
        if(barcode.isMarkYn()) {
            tsc.addText(398 + START_X, drawY+30, LabelCommand.FONTTYPE.FONT_2, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "");
            tsc.addBox(390 + START_X, drawY+10, 390 + START_X + 84, drawY + 68, 2);
        }
        if(barcode.getLogoYn()) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qx_quick_icon);
            tsc.addBitmap(486 + START_X, drawY, LabelCommand.BITMAP_MODE.OVERWRITE, 72, logoBitmap);
        }
    }

    /**
     * The QR code is drawn at the right, and each string is wrapped into the left column at 29
     * units with no row limit (needLine -1). A horizontal rule 396 wide is drawn at the top of
     * each string's rows, so separators cover only the text column.
     */
    private static int addQrcodeType(LabelCommand tsc, LabelQrcode qrcode, int drawY) {
        if (qrcode == null) return drawY;
        String value = qrcode.getValue();
        int drawX = START_X + 18;
        if (!TextUtils.isEmpty(value)) {
            // Values over 34 characters get cell size 3 instead of 4; for example, a 40-character
            // value uses 3.
            int qrDef = (value.length() > QR_MIN_LENGTH) ? 3 : 4;
            tsc.addQRCode(QRCODE_START_X + OFFSET_X, drawY + OFFSET_Y, LabelCommand.EEC.LEVEL_L, qrDef, LabelCommand.ROTATION.ROTATION_0, value);
        }
        ArrayList<String> strings = qrcode.getStrings();
        if (strings != null && strings.size() > 0) {
            for (String text : strings) {
                int endY = addAutoNewLineText(tsc, text, drawX, drawY + OFFSET_Y, MAX_QRSTRINGS_LENGTH, -1, true);
                tsc.addBar(START_X, drawY, 396, LINE);
                drawY = endY;
            }
        }
        return drawY;
    }

    /**
     * Title and value are both limited and padded to rowCount rows, so the two columns come out
     * the same height when rowCount > 0. With rowCount 2, each call ends at drawY + 8 + 2*26 + 4,
     * so maxHeight is 64 whether the text fills one row or overflows. The reverse area and the
     * divider at x 196 use that height.
     */
    private static int addTitleType(LabelCommand tsc, LabelTitle titleInfo, int drawY) {
        if (titleInfo == null) return drawY;
        int drawX = START_X;

        int rowCount = titleInfo.getRowCount();
        String title = titleInfo.getTitle();
        int left1EndY = addAutoNewLineText(tsc, title, drawX + 18, drawY + OFFSET_Y, MAX_TITLE_LENGTH, rowCount, false);
        int leftH = left1EndY - drawY;

        String value = titleInfo.getValue();
        int rightStartX = TITLE_WIDTH + OFFSET_X;
        int rightEndH = addAutoNewLineText(tsc, value, rightStartX, drawY + OFFSET_Y, MAX_VALUE_LENGTH, rowCount, true) - drawY;

        int maxHeight = Math.max(leftH, rightEndH);

        if (titleInfo.isReverseYN())
            tsc.addReverse(drawX + 1, drawY + 2, TITLE_WIDTH - 2, maxHeight - 2);

        tsc.addBar(TITLE_WIDTH - LINE, drawY, LINE, maxHeight);

        drawY += maxHeight;

        return drawY;
    }

    /**
     * The right column always ends 90 dots below drawY: the goods name takes 8 + 26 + 4, which is
     * 38, and the option starts 4 dots higher at 34 and adds 2*26 + 4. That holds whether the
     * texts are empty or too long, because both calls are limited and padded. The left column is
     * laid out to fit within it.
     */
    private static int addOrderType(LabelCommand tsc, LabelOrderInfo orderInfo, int drawY) {
        if (orderInfo == null) return drawY;
        int drawX = START_X;

        String seq = orderInfo.getSeq();
        if (!TextUtils.isEmpty(seq)) {
            // Centers the sequence in the 54-dot box, assuming about 12 dots per character. For 2
            // characters the margin is 12 - 12 = 0, giving x = 0 + 18 + 2 = 20.
            int seqMarginLeft = 12 - seq.length() * 6; //영문으로 가정하고 센터 정렬
            tsc.addText(seqMarginLeft + OFFSET_X + drawX, drawY + OFFSET_Y + 4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, seq);

            tsc.addBar(ORDER_SEQ_WIDTH, drawY, LINE, ORDER_SEQ_HEIGHT);
            tsc.addReverse(drawX + 1, drawY + LINE, ORDER_SEQ_WIDTH - LINE, ORDER_SEQ_HEIGHT - LINE);
        }
        String qty = orderInfo.getQty();
        tsc.addText(drawX + ORDER_SEQ_WIDTH + 18, drawY + OFFSET_Y + 4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, qty);

        int lineY = drawY + ORDER_SEQ_HEIGHT;
        tsc.addBar(drawX, lineY, TITLE_WIDTH, LINE);

        String orderNo = orderInfo.getOrderNo();
        if(!TextUtils.isEmpty(orderNo)) {
            // Centers the order number under the sequence box within the 198-dot title width,
            // counting at most 14 characters of 12 dots. For 10 characters: (198 - 120) / 2 = 39.
            int orderMarginLeft = (TITLE_WIDTH - Math.min(MAX_TITLE_LENGTH, orderNo.length()) * 12) / 2;
            tsc.addText(drawX + orderMarginLeft, lineY + OFFSET_Y + 6, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, orderNo);
        }

        // goods name on one row, option on two rows beneath it
        int rightStartX = TITLE_WIDTH + OFFSET_X;
        int rightEndY = addAutoNewLineText(tsc, orderInfo.getGdNm(), rightStartX, drawY + OFFSET_Y, MAX_VALUE_LENGTH, 1, true);
        // Starting 4 dots above rightEndY cancels the 4-dot trailing gap that the previous call
        // added.
        rightEndY = addAutoNewLineText(tsc, orderInfo.getOption(), rightStartX, rightEndY - 4, MAX_VALUE_LENGTH, 2, true);

        tsc.addBar(TITLE_WIDTH, drawY, LINE, rightEndY - drawY); //세로 선

        return rightEndY;
    }

    /**
     * Adds an 8-dot top margin. "right" alignment gives one right-aligned row. Otherwise the text
     * wraps at 44 units, and a rowCount of 0 or below means no row limit and no padding.
     */
    private static int addNormalType(LabelCommand tsc, LabelInfo labelInfo, int drawY) {
        if(labelInfo == null) return drawY;
        drawY += 8;
        int drawX = START_X;

        if("right".equals(labelInfo.getAlignment())) {
            drawY = addRightText(tsc, labelInfo.getValue(), drawX+18, drawY, MAX_LENGTH);
        } else {
            drawY = addAutoNewLineText(tsc, labelInfo.getValue(), drawX+18, drawY, MAX_LENGTH, labelInfo.getRowCount(), true);
        }
        return drawY;
    }

    /**
     * A null or empty list still advances 4 dots.
     */
    private static int addListType(LabelCommand tsc, LabelTextList textInfoList, int drawY) {
        if(textInfoList == null) return drawY + TEXT_INTERVAL_Y;
        List<String> values = textInfoList.getValues();
        int drawX = START_X;
        if(values == null || values.size() <= 0) return drawY + TEXT_INTERVAL_Y;

        drawY += OFFSET_Y;
        for(String value : values) {
            // Each value gets exactly one row (longer text is cut). Subtracting 4 removes the
            // per-call trailing gap, so rows sit 26 apart. Three values take 8 + 3*26 + 4 = 90
            // dots.
            drawY = addAutoNewLineText(tsc, value, drawX+18, drawY, MAX_LENGTH, 1, true) - TEXT_INTERVAL_Y;
        }
        drawY += TEXT_INTERVAL_Y;
        return drawY;
    }

    // Wide characters count as two columns; rows beyond needLine are dropped and missing rows are padded.
    private static int addAutoNewLineText(LabelCommand tsc, String value, int drawX, int drawY, int maxLine, int needLine, boolean fillEmptyLine) {
        // Each "\n" segment starts a new row; an empty segment emits nothing. The return value is
        // the y below the last row plus a 4-dot gap, and the same gap is added when the row limit
        // ends the text early.
        int rowCount = 0;
        if (!TextUtils.isEmpty(value)) {
            String[] strings = value.split("\n");
            for (String string : strings) {
                int length = string.length();

                String text = "";
                int idxLength = 0;
                for (int i = 0; i < length; i++) {
                    char c = string.charAt(i);
                    int type = Character.getType(c);
                    // These character categories count double; PrintManager names them
                    // CHAR_TYPE_KO_CN, CHAR_TYPE_JA and CHAR_TYPE_SPECIAL.
                    if (type == Character.OTHER_LETTER || type == Character.MODIFIER_LETTER || type == Character.START_PUNCTUATION)
                        idxLength += 2;
                    else
                        idxLength++;

                    text += c;

                    // A row is emitted once its width reaches maxLine or the segment ends. With
                    // maxLine 14, seven wide characters make one full row. A wide character
                    // arriving at 13 units pushes the row to 15.
                    if (idxLength >= maxLine || i == length - 1) {
                        rowCount++;
                        // Reaching needLine stops all further output, including later segments.
                        boolean isLimited = needLine > 0 && rowCount >= needLine;

                        tsc.addText(drawX, drawY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, text);
                        drawY += TEXT_OFFSET;

                        if (isLimited) {
                            return drawY + TEXT_INTERVAL_Y;
                        }
                        text = "";
                        idxLength = 0;
                    }
                }
            }
        }

        // Pads short text with blank rows so callers get a fixed height; for 1 row of 3 needed, 52
        // dots are added.
        if(needLine > 0) {
            if (rowCount < needLine)
                drawY += (needLine - rowCount) * (TEXT_OFFSET);
        }
        drawY += 4;
        
        return drawY;
    }

    /**
     * Counts width as addAutoNewLineText does, cutting the value at the character that reaches
     * maxLine. The margin is then 12 dots per unused unit of the 44-unit width. A 10-unit value
     * gives (44 - 10) * 12 = 408, so x = 20 + 408 = 428.
     */
    private static int addRightText(LabelCommand tsc, String value, int drawX, int drawY, int maxLine) {
        String text = value;
        if(!TextUtils.isEmpty(value)) {
            int length = value.length();

            int idxLength = 0;
            for (int i = 0; i < length; i++) {
                char c = value.charAt(i);
                int type = Character.getType(c);
                if (type == Character.OTHER_LETTER || type == Character.MODIFIER_LETTER || type == Character.START_PUNCTUATION)
                    idxLength += 2;
                else
                    idxLength++;

                if (idxLength >= maxLine) {
                    text = value.substring(0, i + 1);
                    break;
                }
            }
            int leftMargin = (MAX_LENGTH - idxLength) * 12;

            tsc.addText(drawX + leftMargin, drawY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, text);
            drawY += TEXT_OFFSET;
        }
        // An empty value draws nothing but still advances 4 dots.
        drawY+=4;

        return drawY;
    }
}
