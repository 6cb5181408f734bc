/*
 * Parses a scheme URI string and turns it into a call to the abstract execute method with a type,
 * a URL and a script value. init stores the string and parses it at once. The method name is the
 * text after '//' up to '?', and the query parameters fill the arguments only when that name is
 * 'execute'. Unparsable URIs and other names reach execute with empty strings, while a failure
 * parsing the query ends without any call.
 */
package net.sytador.qsm.util;

import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import net.sytador.qlibrary.Log.Logger;
import net.sytador.qsm.QsmApplication;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class SchemeActionController {

    private String data;

    public void init(String str) {
        data = str;
        parseData();
    }

    private void parseData() {
        URI uri = getURI(data);

        try {
            Logger.getInstance().report(false, "SchemeAction", Log.DEBUG,
                        "SchemeData : " + data,
                        WebErrorReporter.getDetailMsg(QsmApplication.sAppContext, 999, "SchemeTest", data.toString()), false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String action = null;

        if (uri != null) {
            List<NameValuePair> params = null;
            try {
                params = URLEncodedUtils.parse(uri, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                action = getMethodName(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 메소드명이 없으면 인코딩된 URL 이 직접 넘어온 경우로 처리
            if(TextUtils.isEmpty(action)) try {
                // Takes everything after the first '//' and URL-decodes it; only a result
                // containing 'http' is passed on as the url, otherwise parsing continues with the
                // query parameters.
                String url = data.substring(data.indexOf("//")+2, data.length());
                url = URLDecoder.decode(url, "utf-8");

                if(!TextUtils.isEmpty(url) && url.contains("http")) {
                    execute("", url, "");
                    return;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            HashMap<String, String> map = new HashMap<String, String>();
            // A repeated parameter name keeps its last value, and keys missing from the query
            // reach execute as null.
            for (NameValuePair param : params) {
                map.put(param.getName(), param.getValue());
            }

            if (action != null && action.equals(Constants.METHOD_EXECUTE)) {
                execute(map.get("type"), map.get("url"), map.get("script"));
            } else {
                execute("", "", "");
            }
        } else {
            execute("", "", "");
        }
    }

    private String getMethodName(String uriString) {
        if ("qb".equalsIgnoreCase(QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode())) {
            return uriString.split("//")[1].substring(0, uriString.split("//")[1].indexOf("?"));
        }
        String[] commandAndParms = uriString.split("//");
        if (commandAndParms[1].contains("?")) {
            return commandAndParms[1].substring(0, commandAndParms[1].indexOf("?"));
        }
        return commandAndParms[1];
    }

    private URI getURI(String str) {
        URI uri = null;
        try {
            uri = new URI(str);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return uri;
    }

    public abstract void execute(String type, String url, String script);

    public class Constants {
        public static final String METHOD_EXECUTE = "execute";
    }

}
