/*
 * Receives one loaded contents file; the caller chooses the parsed object's type T.
 */
package net.sytador.qlibrary.contents;

public interface OnContentsManagerListener {
    <T> void onContentsLoaded(boolean isLastVersionContents, int listenerCallCount, ContentsLoadData loadData, T parsingObject);
}
