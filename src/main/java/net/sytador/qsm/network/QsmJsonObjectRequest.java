package net.sytador.qsm.network;

import com.android.volley.Response;

import net.sytador.qlibrary.contents.QJsonObjectRequest;

import org.json.JSONObject;

/**
 * The app's JSON POST to the open API: the library's request, which sends the headers added to it
 * and inflates gzip replies.
 */
public class QsmJsonObjectRequest extends QJsonObjectRequest {

    public QsmJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }
}
