/*
 * A WebChromeClient with no overrides that keeps its Context in a protected field for subclasses.
 */
package net.sytador.qlibrary.web;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * The web views' WebChromeClient.
 */
public class QooWebChromeClient extends WebChromeClient {

    protected final Context mContext;

    public QooWebChromeClient(Context context) {
        mContext = context;
    }
}
