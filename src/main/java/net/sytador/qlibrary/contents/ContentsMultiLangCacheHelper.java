/*
 * Stores multi-language text tables in memory, keyed first by directory name and then by language
 * code, underscore and text code. The whole outer map is set and read through synchronized
 * accessors. The lookups fall back to the caller's default text when there is no application
 * context, no table or no entry, then HTML-entity-decode the result.
 */
package net.sytador.qlibrary.contents;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.concurrent.ConcurrentHashMap;

import net.sytador.qlibrary.utils.HtmlEntities;
import net.sytador.qlibrary.utils.QUtils;

public enum ContentsMultiLangCacheHelper {
    INSTANCE;

    private ConcurrentHashMap<String, ConcurrentHashMap<String, String>> multiLangCache = new ConcurrentHashMap<>();


    public synchronized ConcurrentHashMap<String, ConcurrentHashMap<String, String>> getMultiLangCache() {
        return multiLangCache;
    }

    public synchronized void setMultiLangCache(ConcurrentHashMap<String, ConcurrentHashMap<String, String>> multiLangCache) {
        this.multiLangCache = multiLangCache;
    }

    public synchronized String getMultiLangTextByCode(String dirName, String langCode, String code, String equivalentLangText) {

        String text = equivalentLangText;
        // Lookups run only once ContentsManager.sApplicationContext is set; before that the
        // default text is returned, decoded.
        if (ContentsManager.sApplicationContext != null && multiLangCache != null) {
            // For example, langCode en and code 1001 give the key en_1001.
            String langCodeCode = langCode + "_" + code;
            Object jsonMap = multiLangCache.get(dirName);

            if (jsonMap != null) {
                try {
                    // The inner table may be a ConcurrentHashMap or a Gson LinkedTreeMap; any
                    // other type leaves text at the default.
                    if (jsonMap instanceof ConcurrentHashMap)
                        text = ((ConcurrentHashMap<String, String>) jsonMap).get(langCodeCode);
                    else if (jsonMap instanceof LinkedTreeMap)
                        text = ((LinkedTreeMap<String, String>) jsonMap).get(langCodeCode);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(text)) {
                text = equivalentLangText;
            }
        }

        if (!TextUtils.isEmpty(text)) {
            text = HtmlEntities.decode(text);
        }

        return text;
    }

    @Deprecated
    public synchronized String getMultiLangTextByCode(String dirName, String code, String equivalentLangText) {

        String text = equivalentLangText;
        if (ContentsManager.sApplicationContext != null && multiLangCache != null) {
            String langCode = QUtils.getLangCodeByDeviceSetting() + "_" + code;
            Object jsonMap = multiLangCache.get(dirName);

            if (jsonMap != null) {
                try {
                    if (jsonMap instanceof ConcurrentHashMap)
                        text = ((ConcurrentHashMap<String, String>) jsonMap).get(langCode);
                    else if (jsonMap instanceof LinkedTreeMap)
                        text = ((LinkedTreeMap<String, String>) jsonMap).get(langCode);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(text)) {
                text = equivalentLangText;
            }
        }

        if (!TextUtils.isEmpty(text)) {
            text = HtmlEntities.decode(text);
        }

        return text;
    }

}
