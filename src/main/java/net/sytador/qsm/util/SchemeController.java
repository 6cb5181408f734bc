/*
 * Forwards execute unchanged to the abstract _execute, so subclasses implement _execute instead
 * and receive the third argument as callback.
 */
package net.sytador.qsm.util;

public abstract class SchemeController extends SchemeActionController{

    @Override
    public void execute(String type, String url, String callback) {
        _execute(type, url, callback);
    }

    public abstract void _execute(String type, String url, String callback);
}
