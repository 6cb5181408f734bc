/*
 * Single shared instance that binds to the printer SDK's print service and sends JSON print jobs
 * to it. The constructor starts the binding; the connection callbacks set or clear mGpService and
 * notify an optional listener. Several methods, finding mGpService null, start a new bind and
 * return a fallback value at once instead of waiting. print() asks the service for the printer's
 * command type, builds receipt or label commands from the JSON array, Base64-encodes the bytes and
 * sends them to printer index 0, mapping the returned int to GpCom.ERROR_CODE by ordinal.
 * isFirstLabel links openPort and print so that a setup-only label command precedes the first
 * label on a newly opened port.
 */
package net.sytador.qsm.print;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.gprinter.io.PortParameters;
import com.gprinter.save.PortParamDataBase;
import com.gprinter.service.GpPrintService;

import net.sytador.qsm.QsmApplication;

public class PrintManager {

    private static final String TAG = "Print Manager";
    private static PrintManager sInstance;
    private Context mContext;
    /**
     * Port 0 is the one opened, closed and checked; mPrinterIndex, also 0, is the target of every
     * send.
     */
    static final int CONNECTED_PRINTER_PORT = 0;
    static final String CONNECT_STATUS = "connect.status";

    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;
    private int mPrinterIndex = 0;
    /**
     * Set to true whenever openPort opens an unconnected port and cleared after print() sends the
     * reset command.
     */
    private boolean isFirstLabel = true;

    static final int CHAR_TYPE_KO_CN = Character.OTHER_LETTER;
    static final int CHAR_TYPE_JA = Character.MODIFIER_LETTER;
    static final int CHAR_TYPE_SPECIAL = Character.START_PUNCTUATION;

    /**
     * MAIN_QUERY_PRINTER_STATUS is the request code passed with status queries. PRINTER_OFFLINE is
     * what getPrinterCommandType returns when there is no service or the remote call fails.
     * REQUEST_CONNECT_RESULT is the request code for the connect screen.
     */
    public static final int MAIN_QUERY_PRINTER_STATUS = 0xfe;
    static final int REQUEST_PRINT_LABEL = 0xfd;
    static final int REQUEST_PRINT_RECEIPT = 0xfc;
    static final int PRINTER_OFFLINE = 0x63;
    public static final int REQUEST_CONNECT_RESULT = 101;


    /**
     * Binding is asynchronous, so mGpService stays null until onServiceConnected runs.
     */
    private PrintManager(Context context) {
        mContext = context;
        connection();
    }

    /**
     * Created lazily with the application context from QsmApplication; the second null check
     * inside the lock stops two threads from each building an instance.
     */
    public static PrintManager getInstance() {
        if (sInstance == null) {
            synchronized (PrintManager.class) {
                if (sInstance == null) {
                    sInstance = new PrintManager(QsmApplication.sAppContext);
                }
            }
        }
        return sInstance;
    }

    interface ServiceConnectionListener {
        void onServiceConnected();
        void onServiceDisconnected();
    }

    private ServiceConnectionListener mListener;
    public void setServiceConnectionListener(ServiceConnectionListener listener) {
        mListener = listener;
    }

    /**
     * Unbinds any earlier connection before binding a new one, so only one
     * PrinterServiceConnection is bound at a time.
     */
    private void connection() {
        if(this.conn != null) mContext.unbindService(this.conn);
        this.conn = new PrinterServiceConnection();
        Intent intent = new Intent(mContext, GpPrintService.class);
        mContext.bindService(intent, this.conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only issues the query, with a 500 timeout; nothing is returned here.
     */
    void getPrinterStatus() {
        try {
            if (mGpService == null) {
                connection();
                return;
            }
            mGpService.queryPrinterStatus(mPrinterIndex, 500, MAIN_QUERY_PRINTER_STATUS);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getPrinterCommandType() {
        try {
            if (mGpService == null) {
                connection();
                return PRINTER_OFFLINE;
            }
            return mGpService.getPrinterCommandType(mPrinterIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return PRINTER_OFFLINE;
    }

    /**
     * Anything but a JSON array fails without contacting the printer.
     */
    public GpCom.ERROR_CODE print(JsonElement jsonElement) {
        if(jsonElement == null || !(jsonElement instanceof JsonArray))
            return GpCom.ERROR_CODE.FAILED;

        JsonArray jsonArray = (JsonArray) jsonElement;

        // command type 0: receipt printer; with no print service nothing can be sent
        int commandType = getPrinterCommandType();
        if(commandType == PRINTER_OFFLINE)
            return GpCom.ERROR_CODE.FAILED;
        if(commandType == 0)
            return send(PrintReceiptHelper.make(jsonArray));

        // The reset's own result is ignored; only the label job's result is returned.
        if(isFirstLabel) {
            send(PrintLabelHelper.reset());
            isFirstLabel = false;
        }
        return send((PrintLabelHelper.make(mContext, jsonArray)));
    }

    /**
     * With no service bound, this only starts rebinding and opens nothing. The context must be an
     * Activity because of the cast; the screen receives a 20-entry array of port states.
     */
    public void openConnectActivity(boolean closeActivity, Context context) {
        if(mGpService == null) {
            connection();
            return;
        }

        Log.d(TAG, "openConnectActivity ");
        Intent intent = new Intent(mContext, PrinterConnectActivity.class);
        boolean[] is_open_port = getConnectState();
        intent.putExtra("closeActivity", closeActivity);
        intent.putExtra(CONNECT_STATUS, is_open_port);
        ((Activity)context).startActivityForResult(intent, REQUEST_CONNECT_RESULT);
    }

    public boolean isConnectedPrinter() {
        if(mGpService == null) return false;
        return getConnectState()[CONNECTED_PRINTER_PORT];
    }

    /**
     * Queries all 20 ports; a port whose call throws stays false.
     */
    private boolean[] getConnectState() {
        boolean[] state = new boolean[20];
        for (int i = 0; i < 20; i++) {
            state[i] = false;
        }
        for (int i = 0; i < 20; i++) {
            try {
                // 3: port connected
                if (mGpService.getPrinterConnectStatus(i) == 3) {
                    state[i] = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * Loads the saved parameters stored under the key "0" and overrides their open state with the
     * argument.
     */
    public PortParameters getCurrentPortInfo(Context context, boolean is_open_port) {
        PortParamDataBase dataBase = new PortParamDataBase(context);
        PortParameters mPortParam = dataBase.queryPortParamDataBase("" + CONNECTED_PRINTER_PORT);
        mPortParam.setPortOpenState(is_open_port);
        return mPortParam;
    }

    void disconnectPort() {
        try {
            if (mGpService == null) {
                connection();
                return;
            }
            mGpService.closePort(CONNECTED_PRINTER_PORT);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the service is missing, when port 0 is already in any nonzero state, and when
     * an exception occurs. Otherwise it returns the service's openPort result.
     */
    public int openPort(int type, String address) {
        int rel = 0;
        try {
            if (mGpService == null) {
                connection();
                return 0;
            }
            int state = mGpService.getPrinterConnectStatus(CONNECTED_PRINTER_PORT);
            // 0: no connection on the port yet
            if (state == 0) {
                isFirstLabel = true;
                rel = mGpService.openPort(CONNECTED_PRINTER_PORT, type, address, 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rel;
    }

    /**
     * Relies on mGpService being non-null, which print() checks through getPrinterCommandType
     * before calling it. The service's int result is used as an ERROR_CODE ordinal.
     */
    private GpCom.ERROR_CODE send(LabelCommand tsc) {
        if(tsc == null) return GpCom.ERROR_CODE.FAILED;

        byte[] bytes = tsc.getCommand();
        String senbase64 = Base64.encodeToString(GpUtils.ByteTo_byte(bytes), Base64.DEFAULT);

        try {
            int rel = mGpService.sendLabelCommand(mPrinterIndex, senbase64);
            return GpCom.ERROR_CODE.values()[rel];
        } catch (RemoteException e) {
            e.printStackTrace();
            return GpCom.ERROR_CODE.FAILED;
        }
    }

    /**
     * Same path as the label overload, but through the ESC channel.
     */
    private GpCom.ERROR_CODE send(EscCommand esc) {
        if(esc == null) return GpCom.ERROR_CODE.FAILED;
        byte[] bytes = esc.getCommand();
        String senbase64 = Base64.encodeToString(GpUtils.ByteTo_byte(bytes), Base64.DEFAULT);
        try {
            int rel = mGpService.sendEscCommand(mPrinterIndex, senbase64);

            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            return r;
        } catch (RemoteException e) {
            e.printStackTrace();
            return GpCom.ERROR_CODE.FAILED;
        }
    }

    public GpCom.ERROR_CODE changeToLabelMode() {
        byte[] bytes = new byte[]{};
        String senbase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        try {
            int rel = mGpService.sendEscCommand(mPrinterIndex, senbase64);
            return GpCom.ERROR_CODE.values()[rel];
        } catch (RemoteException e) {
            e.printStackTrace();
            return GpCom.ERROR_CODE.FAILED;
        }
    }

    /**
     * Sends a plain-text command framed by CRLF through the label channel.
     */
    public GpCom.ERROR_CODE changeToReceiptMode() {
        String str = "\r\nSET PRINTER_MODE ESC\r\n";
        String senbase64 = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(mPrinterIndex, senbase64);
            return GpCom.ERROR_CODE.values()[rel];
        } catch (RemoteException e) {
            e.printStackTrace();
            return GpCom.ERROR_CODE.FAILED;
        }
    }

    /**
     * Shows a Toast with the error text or "Success", so it needs a thread with a Looper.
     */
    public void setKorean() {
        byte[] korean = new byte[]{};
        String senbase64 = Base64.encodeToString(korean, Base64.DEFAULT);
        try {
            int rel = mGpService.sendEscCommand(mPrinterIndex, senbase64);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * unbindService does not trigger onServiceDisconnected, so the listener is not told about this
     * disconnect.
     */
    public void disconnect() {
        if(this.conn != null) mContext.unbindService(this.conn);
        this.conn = null;
        mGpService = null;
    }


    /**
     * onServiceDisconnected runs when the service process goes away; clearing mGpService makes the
     * next guarded call rebind.
     */
    private class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("ServiceConnection", "onServiceDisconnected() called");
            mGpService = null;
            if(mListener != null) mListener.onServiceDisconnected();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
            if(mListener != null) mListener.onServiceConnected();
        }
    }

}
