package net.sytador.qlibrary.web;

import java.util.HashMap;
import java.util.Map;

/**
 * What a web view sends with each page it loads: the partner id, the language code and the
 * request headers.
 */
public class QooWebLoadInfoData {
    private String jaehuId;
    private String langCode;
    private Map<String, String> headerInfo = new HashMap<>();

    public String getJaehuId() {
        return jaehuId;
    }

    public void setJaehuId(String jaehuId) {
        this.jaehuId = jaehuId;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    /** Never null. */
    public Map<String, String> getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(Map<String, String> headerInfo) {
        this.headerInfo = headerInfo != null ? headerInfo : new HashMap<String, String>();
    }
}
