/*
 * A Runnable that carries a request result: callers store it with set and may flag failure with
 * setIsFail, and run calls onSuccess only for non-null, unflagged data, otherwise onFail.
 */
package net.sytador.qsm.util;

public abstract class APIRunnable implements Runnable {

    private Object mRequestedData;

    private boolean isFail = false;

    @Override
    public void run() {
        if (mRequestedData != null && !isFail) {
            onSuccess(mRequestedData);
        } else {
            onFail();
        }
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public <T> void set(T dataObj) {
        mRequestedData = dataObj;
    }

    abstract public <T> void onSuccess(T data);

    abstract public void onFail();

}
