/*
 * Retrofit converter that reads the whole body as a JSON object, takes the text under the "d" key
 * when present, and decodes it with the supplied Gson adapter. Any failure, including a body that
 * is not a JSON object, is rethrown as JsonIOException, and the body is closed afterwards.
 */
package net.sytador.qlibrary.network

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter

/**
 * json 응답 데이터 Response 데이터 객체 변환
 */
class QooResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        var jsonReader: JsonReader? = null
        try {
            val responseBody = value.string()
            val jsonObject = JSONObject(responseBody)

            var json = ""
            try {
                // getString throws when "d" is absent; the exception is swallowed so the empty
                // string means fall back to the full body.
                json = jsonObject.getString("d")
            } catch (e: JSONException) {
            }

            // Example: {"d":"{...}"} decodes the inner text, while {"x":1} has no "d", so the
            // whole body is decoded.
            json = if (!TextUtils.isEmpty(json)) json else responseBody

            val convertedBody: ResponseBody = ResponseBody.create(value.contentType(), json)

            jsonReader = gson.newJsonReader(convertedBody.charStream())

            return adapter.read(jsonReader)
        } catch (e: Exception) {
            throw JsonIOException(e.message, e)
        } finally {
            value.close()
            jsonReader?.close()
        }
    }
}
