/*
 * Declares two callbacks, one for completion and one for failure.
 */
package net.sytador.qsm.util

interface OnCompleteListener {
    fun onCompleted()
    fun onFailed()
}
