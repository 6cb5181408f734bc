/*
 * Fixes the method to POST in its only constructor and keeps extra headers in a map that
 * getHeaders hands to Volley as is. parseNetworkResponse checks Content-Encoding: anything but
 * gzip goes to JsonObjectRequest's parser, while gzip bytes are inflated, decoded and parsed here.
 */
package net.sytador.qlibrary.contents;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * A JSON POST with the headers added to it; a gzip reply is inflated before it is parsed.
 */
public class QJsonObjectRequest extends JsonObjectRequest {

    /**
     * Headers still count if addHeader runs after construction but before Volley reads getHeaders;
     * a repeated name keeps only its last value.
     */
    private final Map<String, String> mHeaders = new HashMap<>();

    public QJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonRequest, listener, errorListener);
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String encoding = response.headers == null ? null : response.headers.get("Content-Encoding");
        // Calling equalsIgnoreCase on the constant makes "GZIP" match and sends a missing header
        // (null) to the normal parser.
        if (!"gzip".equalsIgnoreCase(encoding)) {
            return super.parseNetworkResponse(response);
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(response.data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The charset comes from the Content-Type header, falling back to utf-8 when none is
            // given.
            String json = new String(out.toByteArray(), HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // A corrupt gzip stream and text that is not a JSON object both end here as a
            // ParseError for the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
