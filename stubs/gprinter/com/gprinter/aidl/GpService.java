/*
 * Stand-in for the printer maker's SDK (com.gprinter), which no package registry serves: only
 * the members this app calls, written from their callers.
 * The print service's interface; the app binds to it in its own process.
 */
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GpService extends IInterface {

    /** Opens a port to a printer; answers an ordinal of GpCom.ERROR_CODE. */
    int openPort(int port, int portType, String address, int timeout) throws RemoteException;

    void closePort(int port) throws RemoteException;

    /** 0 when nothing is connected on the port, 3 when a printer is. */
    int getPrinterConnectStatus(int port) throws RemoteException;

    /** 0: receipt (ESC/POS), 1: label (TSPL). */
    int getPrinterCommandType(int port) throws RemoteException;

    /** The printer's status comes back as a broadcast with the request code. */
    void queryPrinterStatus(int port, int timeout, int requestCode) throws RemoteException;

    /** The command bytes, Base64; answers an ordinal of GpCom.ERROR_CODE. */
    int sendEscCommand(int port, String base64) throws RemoteException;

    int sendLabelCommand(int port, String base64) throws RemoteException;

    abstract class Stub extends Binder implements GpService {

        public static GpService asInterface(IBinder binder) {
            return binder instanceof GpService ? (GpService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
