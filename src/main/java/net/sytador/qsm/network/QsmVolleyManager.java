/*
 * Lazily builds one shared Volley request queue on the application context and creates JSON
 * requests that carry gzip, user-agent and gender headers. The two factory methods build identical
 * requests, and the second also turns off Volley's response caching. Requests are only created
 * here, so callers add them to the queue from getVolleyRequestQueue themselves.
 */
package net.sytador.qsm.network;

import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmUtils;

import org.json.JSONObject;

public class QsmVolleyManager {

    /**
     * Null until the first getVolleyRequestQueue call, then reused for the life of the process.
     */
    private static RequestQueue mRequestQueue;

    public static RequestQueue getVolleyRequestQueue() {
        // Built on first use from the application context; every later call returns the same
        // instance.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(QsmApplication.sAppContext);
        }

        return mRequestQueue;
    }


    public static QsmJsonObjectRequest createJsonRequest(String url, JSONObject requestData, Response.Listener<JSONObject> Listener, Response.ErrorListener errorListener) {
        QsmJsonObjectRequest request = new QsmJsonObjectRequest(url, requestData, Listener, errorListener);

        if(Build.VERSION.SDK_INT >= 9) {
            request.addHeader("Accept-Encoding", "gzip");
        }

        request.addHeader("User-Agent", QsmUtils.getCustomUserAgent(QsmApplication.sAppContext));
        // The gender value is read from login preferences when the request is created, so a
        // request built earlier keeps the old value.
        request.addHeader("Sytador-Gender", QsmPrefLogin.getInstance(QsmApplication.sAppContext).getGenderValue());


        return request;
    }

    public static QsmJsonObjectRequest createJsonRequestWithoutCache(String url, JSONObject requestData, Response.Listener<JSONObject> Listener, Response.ErrorListener errorListener) {
        QsmJsonObjectRequest request = new QsmJsonObjectRequest(url, requestData, Listener, errorListener);

        if(Build.VERSION.SDK_INT >= 9) {
            request.addHeader("Accept-Encoding", "gzip");
        }

        request.addHeader("User-Agent", QsmUtils.getCustomUserAgent(QsmApplication.sAppContext));
        request.addHeader("Sytador-Gender", QsmPrefLogin.getInstance(QsmApplication.sAppContext).getGenderValue());

        // Headers match createJsonRequest; the only difference is that Volley will not store this
        // response in its cache.
        request.setShouldCache(false);
        return request;
    }
}
