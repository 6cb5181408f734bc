/*
 * Stand-in for the printer maker's SDK (com.gprinter), which no package registry serves: only
 * the members this app calls, written from their callers.
 * The printer itself is a device: this service plays it. A port opens on the address of a paired
 * Bluetooth device; the commands it gets are appended to files/gprinter_port<N>.bin; it sends the
 * broadcasts the print screens wait for (connect status 2 then 5, the printer's status, and a
 * receipt or label response where the commands ask for one).
 */
package com.gprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GpPrintService extends Service {

    public static final String ACTION_CONNECT_STATUS = "action.connect.status";
    public static final String ACTION_DEVICE_REAL_STATUS = "action.device.real.status";
    public static final String ACTION_DEVICE_RECEIPT_RESPONSE = "action.device.receipt.response";
    public static final String ACTION_DEVICE_LABEL_RESPONSE = "action.device.label.response";

    private static final int CONNECTING = 2;
    private static final int CONNECTED = 3;
    private static final int VALID_PRINTER = 5;

    /** Connected ports, by port number, to the printer's address. */
    private final Map<Integer, String> mPorts = new HashMap<>();
    private final Map<Integer, Integer> mCommandTypes = new HashMap<>();

    private final GpService.Stub mBinder = new GpService.Stub() {
        @Override
        public int openPort(int port, int portType, String address, int timeout) {
            if (mPorts.containsKey(port)) {
                return GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN.ordinal();
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            boolean paired = false;
            if (adapter != null && adapter.isEnabled()) {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    paired |= device.getAddress().equalsIgnoreCase(address);
                }
            }
            if (!paired) {
                sendConnectStatus(port, 0);
                return GpCom.ERROR_CODE.FAILED.ordinal();
            }
            sendConnectStatus(port, CONNECTING);
            mPorts.put(port, address);
            sendConnectStatus(port, VALID_PRINTER);
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }

        @Override
        public void closePort(int port) {
            if (mPorts.remove(port) != null) {
                sendConnectStatus(port, 0);
            }
        }

        @Override
        public int getPrinterConnectStatus(int port) {
            return mPorts.containsKey(port) ? CONNECTED : 0;
        }

        @Override
        public int getPrinterCommandType(int port) {
            Integer type = mCommandTypes.get(port);
            return type == null ? 0 : type;
        }

        @Override
        public void queryPrinterStatus(int port, int timeout, int requestCode) {
            Intent intent = new Intent(ACTION_DEVICE_REAL_STATUS);
            intent.putExtra("printer.request_code", requestCode);
            intent.putExtra("action.printer.real.status", mPorts.containsKey(port) ? 0 : 1);
            sendBroadcast(intent);
        }

        @Override
        public int sendEscCommand(int port, String base64) {
            byte[] command = Base64.decode(base64, Base64.DEFAULT);
            if (command.length == 0) {
                mCommandTypes.put(port, 1);
            }
            return print(port, command, new byte[]{0x10, 0x04, 0x02}, ACTION_DEVICE_RECEIPT_RESPONSE);
        }

        @Override
        public int sendLabelCommand(int port, String base64) {
            byte[] command = Base64.decode(base64, Base64.DEFAULT);
            if (contains(command, "SET PRINTER_MODE ESC".getBytes())) {
                mCommandTypes.put(port, 0);
            }
            return print(port, command, new byte[]{0x1B, '!', '?'}, ACTION_DEVICE_LABEL_RESPONSE);
        }
    };

    private int print(int port, byte[] command, byte[] statusQuery, String responseAction) {
        if (!mPorts.containsKey(port)) {
            return GpCom.ERROR_CODE.FAILED.ordinal();
        }
        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "gprinter_port" + port + ".bin"), true)) {
            out.write(command);
        } catch (IOException e) {
            return GpCom.ERROR_CODE.FAILED.ordinal();
        }
        if (contains(command, statusQuery)) {
            sendBroadcast(new Intent(responseAction));
        }
        return GpCom.ERROR_CODE.SUCCESS.ordinal();
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    private void sendConnectStatus(int port, int status) {
        Intent intent = new Intent(ACTION_CONNECT_STATUS);
        intent.putExtra("connect.status", status);
        intent.putExtra("printer.id", port);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
