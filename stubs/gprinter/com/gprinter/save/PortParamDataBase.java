/*
 * Stand-in for the printer maker's SDK (com.gprinter), which no package registry serves: only
 * the members this app calls, written from their callers.
 * Keeps the printer ports in the app's own preferences.
 */
package com.gprinter.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.gprinter.io.PortParameters;

public class PortParamDataBase {

    private final SharedPreferences mPref;

    public PortParamDataBase(Context context) {
        mPref = context.getSharedPreferences("gprinter_ports", Context.MODE_PRIVATE);
    }

    public void insertPortParam(int portId, PortParameters param) {
        mPref.edit()
                .putString(portId + ".address", param.getBluetoothAddr())
                .putString(portId + ".name", param.getUsbDeviceName())
                .putInt(portId + ".number", param.getPortNumber())
                .putInt(portId + ".type", param.getPortType())
                .apply();
    }

    /** Never null; an unknown port comes back empty (no address, no name, type 0). */
    public PortParameters queryPortParamDataBase(String portId) {
        PortParameters param = new PortParameters();
        param.setBluetoothAddr(mPref.getString(portId + ".address", ""));
        param.setUsbDeviceName(mPref.getString(portId + ".name", ""));
        param.setPortNumber(mPref.getInt(portId + ".number", 0));
        param.setPortType(mPref.getInt(portId + ".type", 0));
        return param;
    }

    public void deleteDataBase(String portId) {
        mPref.edit()
                .remove(portId + ".address")
                .remove(portId + ".name")
                .remove(portId + ".number")
                .remove(portId + ".type")
                .apply();
    }
}
