/*
 * OkHttp interceptor that passes each outgoing request through the overridable updatedRequest
 * hook. When the response declares gzip encoding, it swaps the body for a decompressed UTF-8 copy
 * and drops the encoding and length headers. Subclasses change requests by overriding
 * updatedRequest; a response with no body, or one that fails to decompress, is returned unchanged.
 */
package net.sytador.qlibrary.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.GzipSource
import okio.buffer

/**
 * Interceptor
 */
open class QooInterceptor : Interceptor {

    override
    fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(updatedRequest(request))

        if (isGzipped(response)) {
            return unzip(response)
        }
        return response
    }

    private fun unzip(response: Response): Response {
        val body = response.body ?: return response

        return try {
            // peek() reads the compressed bytes without consuming the original source, so the
            // untouched response can still be returned from the catch branch.
            val data = GzipSource(body.source().peek()).buffer().readUtf8()

            val responseBody = ResponseBody.create(body.contentType(), data)
            // Both headers describe the compressed payload, so they would be wrong for the decoded
            // body.
            val headers = response.headers.newBuilder()
                .removeAll("Content-Encoding")
                .removeAll("Content-Length")
                .build()

            response.newBuilder()
                .headers(headers)
                .body(responseBody)
                .message(response.message)
                .build()
        } catch (e: Exception) {
            response
        }
    }

    private fun isGzipped(response: Response): Boolean {
        // The comparison is case-sensitive, so "GZIP" is not unzipped; a missing header becomes
        // the empty default and yields false.
        return "gzip".equals(response.header("Content-Encoding", ""), ignoreCase = false)
    }

    open fun updatedRequest(request: Request): Request {
        return request
    }
}
