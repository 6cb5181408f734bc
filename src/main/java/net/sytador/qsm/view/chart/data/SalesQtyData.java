/*
 * Holds one day's sales quantity with its date string, and turns that date into a short chart
 * label whose pattern depends on the device language.
 */
package net.sytador.qsm.view.chart.data;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sytador.qlibrary.utils.QUtils;

public class SalesQtyData {

    private int qty;
    private String date;
    private long dateTimeMs;

    public SalesQtyData(String date, int qty) {
        this.date = date;
        this.qty = qty;
    }

    public int getQty() {
        return qty;
    }


    public String getDate(Context con) {
        String langCode = QUtils.getLangCodeByDeviceSetting();
        String formatPattern = "dd MMM";
        // Korean, Japanese and the listed Chinese-region codes get a month/day numeric label;
        // every other language gets the day followed by the abbreviated month name.
        if (langCode.equals("ko") || langCode.equals("HK") || langCode.equals("TW") || langCode.equals("HANT"))
            formatPattern = "MM/dd";
        else if (langCode.equals("ja"))
            formatPattern = "MM/dd";
        // The stored date must be in year-month-day form with dashes for parsing to succeed.
        DateFormat parseDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat formatDate = new SimpleDateFormat(formatPattern);
        Date parseDate = null;
        try {
            parseDate = parseDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDate.format(parseDate);
    }
}
