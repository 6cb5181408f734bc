/*
 * Checks two network pieces with no server. QooResponseBodyConverter reads a JSON reply into a
 * type through a Gson adapter, and QooInterceptor inflates gzip replies inside an OkHttp chain.
 */
package net.sytador.qlibrary.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.GzipSink;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private static final MediaType JSON = MediaType.get("application/json");

    static class Seller {
        String id;
        int orders;
    }

    @Test
    public void converterReadsTheReplyInsideD() throws Exception {
        Gson gson = new Gson();
        QooResponseBodyConverter<Seller> converter = new QooResponseBodyConverter<>(gson, gson.getAdapter(Seller.class));

        // A reply wrapped in "d" is unwrapped; the next one, a bare object, is read as it is.
        Seller wrapped = converter.convert(ResponseBody.create(JSON, "{\"d\":{\"id\":\"seller01\",\"orders\":3}}"));
        assertEquals("seller01", wrapped.id);
        assertEquals(3, wrapped.orders);

        Seller plain = converter.convert(ResponseBody.create(JSON, "{\"id\":\"seller02\",\"orders\":0}"));
        assertEquals("seller02", plain.id);

        // A top-level array must throw JsonIOException: returning from the catch passes, and
        // reaching the throw below fails the test.
        try {
            converter.convert(ResponseBody.create(JSON, "[1]"));
        } catch (JsonIOException expected) {
            return;
        }
        throw new AssertionError("a reply that is no object is refused");
    }

    @Test
    public void interceptorInflatesGzipReplies() throws Exception {
        // Compresses the JSON with okio's GzipSink; closing the sink writes the gzip trailer, so
        // the bytes are read only after the try block.
        Buffer gz = new Buffer();
        try (okio.BufferedSink sink = Okio.buffer(new GzipSink(gz))) {
            sink.writeUtf8("{\"d\":\"ok\"}");
        }
        byte[] body = gz.readByteArray();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new QooInterceptor())
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .header("Content-Encoding", "gzip").header("Content-Length", String.valueOf(body.length))
                        .body(ResponseBody.create(JSON, body)).build())
                .build();

        try (Response response = client.newCall(new Request.Builder().url("http://127.0.0.1:9/api").build()).execute()) {
            // Inflating drops the Content-Encoding header and leaves the plain JSON as the body.
            assertNull(response.header("Content-Encoding"));
            assertEquals("{\"d\":\"ok\"}", response.body().string());
        }
    }
}
