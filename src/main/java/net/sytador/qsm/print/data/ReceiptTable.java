/*
 * Gson model of a receipt table: column headers with relative sizes, an optional sub-header row,
 * rows of cell strings and a total flag. Each column's width is not read through a SerializedName
 * key; a caller fills it in after parsing with setWidth.
 */
package net.sytador.qsm.print.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiptTable {
    @SerializedName("type")
    private String type;
    @SerializedName("total")
    private String totalYn;
    @SerializedName("header")
    private List<ColumnInfo> columnInfoList;
    @SerializedName("header_sub")
    private List<String> headerSubList;
    @SerializedName("values")
    private List<List<String>> valueList;

    public String getType() {
        return type;
    }

    public boolean isTotalYN() {
        return "Y".equals(totalYn);
    }

    public List<ColumnInfo> getColumnInfoList() {
        return columnInfoList;
    }

    public List<String> getHeaderSubList() {
        return headerSubList;
    }

    public List<List<String>> getValueList() {
        return valueList;
    }

    public static class ColumnInfo {
        @SerializedName("name")
        private String name;
        @SerializedName("size")
        private String size;
        /**
         * Has no SerializedName, so it holds 0 until setWidth is called, unless the JSON happens
         * to carry a key named width.
         */
        private short width;

        public String getName() {
            return name;
        }

        public int getSize() {
            // An empty or null size defaults to 100, and "40" gives 40; non-numeric text throws
            // NumberFormatException.
            return !TextUtils.isEmpty(size) ? Integer.parseInt(size) : 100;
        }

        public short getWidth() {
            return width;
        }

        public void setWidth(short width) {
            this.width = width;
        }
    }
}
