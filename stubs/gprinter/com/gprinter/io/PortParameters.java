/*
 * Stand-in for the printer maker's SDK (com.gprinter), which no package registry serves: only
 * the members this app calls, written from their callers.
 */
package com.gprinter.io;

/** How a printer port is reached: a Bluetooth address (port type 4) and the device's name. */
public class PortParameters {
    private String bluetoothAddr = "";
    private String usbDeviceName = "";
    private int portNumber;
    private int portType;
    private boolean portOpenState;

    public String getBluetoothAddr() {
        return bluetoothAddr;
    }

    public void setBluetoothAddr(String bluetoothAddr) {
        this.bluetoothAddr = bluetoothAddr == null ? "" : bluetoothAddr;
    }

    public String getUsbDeviceName() {
        return usbDeviceName;
    }

    public void setUsbDeviceName(String usbDeviceName) {
        this.usbDeviceName = usbDeviceName == null ? "" : usbDeviceName;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public boolean getPortOpenState() {
        return portOpenState;
    }

    public void setPortOpenState(boolean portOpenState) {
        this.portOpenState = portOpenState;
    }
}
