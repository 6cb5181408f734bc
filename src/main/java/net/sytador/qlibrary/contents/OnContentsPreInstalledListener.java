/*
 * Receives, as one boolean, whether the pre-installed contents are installed.
 */
package net.sytador.qlibrary.contents;

public interface OnContentsPreInstalledListener {
    void onPreInstalled(boolean isInstalled);
}
