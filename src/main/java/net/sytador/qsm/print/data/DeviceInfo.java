/*
 * Immutable holder for one device entry: an int id, an optional name and address, a device major
 * class number and a connected flag, all fixed at construction and read through getters.
 */
package net.sytador.qsm.print.data;

public class DeviceInfo {
    private int stringId;
    private String name;
    private String address;
    private int deviceMajorClass;
    private boolean isConnected;

    /**
     * Short form for entries without device details: name and address stay null and
     * deviceMajorClass stays 0, so callers must handle those defaults.
     */
    public DeviceInfo(int stringId, boolean isConnected) {
        this.stringId = stringId;
        this.isConnected = isConnected;
    }

    public DeviceInfo(int stringId, String name, String address, int deviceMajorClass, boolean isConnected) {
        this.stringId = stringId;
        this.name = name;
        this.address = address;
        this.deviceMajorClass = deviceMajorClass;
        this.isConnected = isConnected;
    }

    public int getStringId() {
        return stringId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getDeviceMajorClass() {
        return deviceMajorClass;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
