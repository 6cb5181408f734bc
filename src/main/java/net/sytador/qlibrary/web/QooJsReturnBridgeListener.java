/*
 * Receives script return values by integer function ID, as text or boolean.
 */
package net.sytador.qlibrary.web;

@Deprecated
public interface QooJsReturnBridgeListener {

    void returnResult(final int functionID, final String result);
    void returnResultForBool(final int functionID, final boolean result);

}
