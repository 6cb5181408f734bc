/*
 * Wraps a value so getContent returns it once and then null, while peekContent always returns it.
 */
package net.sytador.qsm.util

class Event<T>(private val content: T) {
    private var isHandled: Boolean = false

    fun getContent(): T? {
        return if (isHandled) {
            null
        } else {
            isHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
