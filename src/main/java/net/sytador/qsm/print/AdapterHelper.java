/*
 * Keeps three groups of printer rows (the connected device, my devices and newly found devices)
 * and flattens them into one list of titled sections for DeviceListAdapter. Callers fill the
 * groups with setConnectedInfo and addDeviceList, then call makeList to rebuild and push the whole
 * list. During discovery, addNewDeviceItem appends straight to the adapter without a rebuild.
 * Within each group, devices are deduplicated by address.
 */
package net.sytador.qsm.print;

import android.bluetooth.BluetoothClass;
import android.text.TextUtils;

import java.util.ArrayList;

import net.sytador.qsm.R;
import net.sytador.qsm.print.data.DeviceInfo;

class AdapterHelper {
    private ArrayList<DeviceInfo> mMyDeviceList;
    /**
     * Flattened list last pushed to the adapter. makeList rebuilds it from scratch, and the
     * adapter copies its elements rather than holding it.
     */
    private ArrayList<DeviceInfo> mTotalList;
    private ArrayList<DeviceInfo> mNewDeviceList;

    private DeviceListAdapter mAdapter;
    private DeviceInfo mConnectedInfo;
    /**
     * Title row of the new-device section, kept so that its position in mTotalList can be found
     * later.
     */
    private DeviceInfo mNewDeviceTitle;

    AdapterHelper(DeviceListAdapter adapter) {
        mAdapter = adapter;
        mMyDeviceList = new ArrayList<>();
        mNewDeviceList = new ArrayList<>();
        mTotalList = new ArrayList<>();
    }

    /**
     * A null or empty name clears the entry, so makeList shows the connected title with no row
     * under it. The class is always set to IMAGING and the flag to connected.
     */
    void setConnectedInfo(String connectedDeviceName, String connectedDeviceAddress) {
        if (!TextUtils.isEmpty(connectedDeviceName)) {
            mConnectedInfo = new DeviceInfo(R.string.connected_device, connectedDeviceName,
                    connectedDeviceAddress, BluetoothClass.Device.Major.IMAGING, true);
        } else {
            mConnectedInfo = null;
        }
    }

    /**
     * Category ids other than my_device and device are ignored.
     */
    void addDeviceList(int categoryTitleString, String name, String address, int deviceMajorClass) {
        if (categoryTitleString == R.string.my_device) {
            if (!existDevice(mMyDeviceList, address)) {
                mMyDeviceList.add(new DeviceInfo(categoryTitleString, name, address, deviceMajorClass, false));
            }
        } else if (categoryTitleString == R.string.device) {
            if (!existDevice(mNewDeviceList, address)) {
                mNewDeviceList.add(new DeviceInfo(categoryTitleString, name, address, deviceMajorClass, false));
            }
        }
    }

    /**
     * The row goes straight to the end of the adapter's list; mTotalList is not updated until the
     * next makeList.
     */
    void addNewDeviceItem(String name, String address, int deviceMajorClass) {
        if (!existDevice(mNewDeviceList, address)) {
            DeviceInfo newDevice = new DeviceInfo(R.string.device, name, address, deviceMajorClass, false);
            mNewDeviceList.add(newDevice);
            mAdapter.addNewDeviceItem(newDevice);
        }
    }

    /**
     * Linear scan with exact string equality, so addresses that differ only in letter case count
     * as different devices.
     */
    boolean existDevice(ArrayList<DeviceInfo> deviceList, String deviceAddress) {
        for (DeviceInfo deviceInfo : deviceList) {
            if (deviceInfo.getAddress().equals(deviceAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three titles are always added, each with a flag that is true only when its section has
     * rows. For example, no connected device, two my devices and none new gives five rows:
     * connected title, my title, the two devices, new title.
     */
    void makeList() {
        mTotalList.clear();

        /** 연결된 디바이스 **/
        boolean isShowConnectedDevice = (mConnectedInfo != null) ? true : false;
        mTotalList.add(new DeviceInfo(R.string.connected_device, isShowConnectedDevice));
        if (isShowConnectedDevice) {
            mTotalList.add(mConnectedInfo);
        }

        /** My 디바이스 **/
        boolean isShowMyDevice = (mMyDeviceList.size() > 0) ? true : false;
        mTotalList.add(new DeviceInfo(R.string.my_device, isShowMyDevice));
        if (isShowMyDevice) {
            mTotalList.addAll(mMyDeviceList);
        }

        /** 새 디바이스 **/
        boolean isShowNewDevice = (mNewDeviceList.size() > 0) ? true : false;
        mNewDeviceTitle = new DeviceInfo(R.string.device, isShowNewDevice);
        mTotalList.add(mNewDeviceTitle);
        if (isShowNewDevice) {
            mTotalList.addAll(mNewDeviceList);
        }

        // updateList skips empty lists, but this one always holds at least the three titles.
        mAdapter.updateList(mTotalList);
    }

    /**
     * Rebinds only the new-device title, for example to refresh its discovery spinner; does
     * nothing before the first makeList.
     */
    void notifyDiscoveryNewDevice() {
        if (mNewDeviceTitle != null) {
            mAdapter.notifyItemChanged(mTotalList.indexOf(mNewDeviceTitle));
        }
    }

    /**
     * The connected entry is kept, and nothing reaches the adapter until makeList runs again.
     */
    void clearList() {
        mNewDeviceList.clear();
        mMyDeviceList.clear();
    }
}
