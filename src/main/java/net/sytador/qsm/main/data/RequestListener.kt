/*
 * Callback pair for a request: onSuccess receives the typed response, and onFail reports failure
 * without any error detail.
 */
package net.sytador.qsm.main.data

interface RequestListener<T> {
    fun onSuccess(response: T)
    fun onFail()
}
