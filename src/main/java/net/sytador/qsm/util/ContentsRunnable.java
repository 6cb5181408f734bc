/*
 * Carries a content load's outcome to a callback that runs later: the loader stores data with set
 * and the failure flag with setIsFail, then run calls onFail or onSuccess.
 */
package net.sytador.qsm.util;

import net.sytador.qlibrary.contents.ContentsLoadData;

public abstract class ContentsRunnable implements Runnable {
    private boolean isFail = false;
    private ContentsLoadData mLoadedData;
    private Object mRequestedData;

    @Override
    public void run() {
        // The flag starts false, so a runnable never marked as failed reports success, passing
        // nulls if set was never called.
        if (isFail)
            onFail();
        else
            onSuccess(mLoadedData, mRequestedData);
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public <T> void set(ContentsLoadData loadData, T objectData) {
        mLoadedData = loadData;
        mRequestedData = objectData;
    }

    public abstract void onFail();

    public abstract <T> void onSuccess(ContentsLoadData loadData, T objData);
}
