/*
 * Reports failures: no space left at a named place, or any other exception with its
 * ContentsInitInfo.
 */
package net.sytador.qlibrary.contents;

import net.sytador.qlibrary.contents.ContentsInitInfoList.ContentsInitInfo;

public interface OnContentsDownCopyErrorListener {
    void onNoSpaceLeftOnDevice(String where);

    void onFail(Exception e, ContentsInitInfo contentsInfo);
}
