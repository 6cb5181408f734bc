/*
 * Activity that lists paired Bluetooth devices and newly discovered imaging devices, and lets the
 * user connect a printer to, or disconnect it from, the shared PrintManager. onCreate loads the
 * saved port parameters, builds the list, asks for Bluetooth to be enabled, registers two
 * receivers and tries to reopen the saved port. A tap in DeviceListAdapter comes back through
 * mHandler and goes to connectOrDisConnectToDevice, which may replace and persist the port
 * parameters before openCurrentPort opens the port. The status broadcast then updates the open
 * state, the connected row and the connect history, and may finish the activity, which reports
 * RESULT_OK only while the port is open.
 */
package net.sytador.qsm.print;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gprinter.command.GpCom;
import com.gprinter.io.PortParameters;
import com.gprinter.save.PortParamDataBase;

import java.util.Set;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.activity.QSMBaseActivity;
import net.sytador.qsm.print.data.DeviceInfo;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.view.CommLoadingDialog;
import net.sytador.qsm.view.QsmRefreshLayout;
import net.sytador.qsm.view.web.WebNavigationView;

/**
 * mConnectedPortParam is the single record of the printer port: both receivers, the handler, the
 * connect methods and finish read or replace it, so initPortParam must set it before any of them
 * run.
 */
public class PrinterConnectActivity extends QSMBaseActivity {
    private static final String DEBUG_TAG = "PrinterConnectActivity";

    /**
     * Request code that onActivityResult matches to pick out the reply to the enable-Bluetooth
     * prompt.
     */
    private final int REQUEST_ENABLE_BT = 2;

    private BluetoothAdapter mBluetoothAdapter;
    private BroadcastReceiver mPrinterStatusBroadcastReceiver;
    private PortParameters mConnectedPortParam;
    private CommLoadingDialog mLoadingDialog;
    private PrintManager mPrintManager;
    private AdapterHelper mAdapterHelper;
    /**
     * When true, a successful connect status finishes this activity; it comes from the launching
     * intent and defaults to true.
     */
    private boolean closeActivity;
    /**
     * Set only when the user taps a device, so the cannot-connect alert appears for user-started
     * attempts and not for the automatic reopen from onCreate.
     */
    private boolean isConnectingSelectedDevice;

    private RecyclerView mRecyclerView;
    private QsmRefreshLayout mRefreshLayout;

    /**
     * Given to DeviceListAdapter, which sends messages with what 33 that carry the tapped
     * DeviceInfo.
     */
    public Handler mHandler;

    public PrinterConnectActivity() {
        // Built in the constructor so it already exists when registerBroadcast runs; only status
        // codes 2, 0 and 5 are acted on and any other value is ignored.
        mPrinterStatusBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action.connect.status".equals(intent.getAction())) {
                    int connectStatus = intent.getIntExtra("connect.status", 0);
                    Log.d(DEBUG_TAG, "connect status " + connectStatus);
                    // Status 2 only marks the port closed and leaves the list as it is.
                    if (connectStatus == 2) {
                        mConnectedPortParam.setPortOpenState(false);
                    } else if (connectStatus == 0) {
                        // The alert needs a showing loading dialog, so a status 0 that arrives
                        // with no connect pending shows nothing.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                            if (isConnectingSelectedDevice) {
                                showAlert(R.string.cant_connect_msg);
                            }
                        }

                        // The connected row is cleared and the list rebuilt, so the device goes
                        // back to a normal section.
                        mConnectedPortParam.setPortOpenState(false);
                        mAdapterHelper.setConnectedInfo(null, null);

                        getDeviceList();
                    } else if (connectStatus == 5) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }

                        mConnectedPortParam.setPortOpenState(true);

                        String deviceName = mConnectedPortParam.getUsbDeviceName();
                        String btAddr = mConnectedPortParam.getBluetoothAddr();
                        // The history key joins name and address with no separator, e.g. "Printer"
                        // and "00:11:22:33:44:55" give "Printer00:11:22:33:44:55".
                        String name = deviceName + btAddr;

                        mAdapterHelper.setConnectedInfo(deviceName, btAddr);
                        getDeviceList();

                        String history = QsmPreference.getInstance(getApplicationContext()).getString("printer_connect_history", "");
                        // History is one comma-joined string; the substring check appends each key
                        // only once, and getDeviceList uses the same check to label a device as
                        // mine.
                        if (!history.contains(name)) {
                            history += name + ",";
                            QsmPreference.getInstance(getApplicationContext()).putString("printer_connect_history", history);
                        }

                        // Runs after the open state is set to true, so finish() reports RESULT_OK.
                        if (closeActivity) {
                            finish();
                        }
                    }
                }
            }
        };

        // Created in the constructor, so it uses the looper of the thread that builds the
        // activity; returning false lets Handler.handleMessage run as well, which by default does
        // nothing.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 33) {
                    isConnectingSelectedDevice = true;
                    connectOrDisConnectToDevice((DeviceInfo) msg.obj);
                }
                return false;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for the app's language before any resources are loaded.
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrintManager = PrintManager.getInstance();

        setContentView(R.layout.activity_print_connect);

        // On API 23 and later, Bluetooth discovery results need location permission; the request
        // is made without waiting for its answer.
        initPermission();

        Intent intent = getIntent();
        closeActivity = intent.getBooleanExtra("closeActivity", true); // connect 완료 했을때 Activity를 종료할건지

        isConnectingSelectedDevice = false;

        // Order matters: openCurrentPort needs mConnectedPortParam from initPortParam and
        // mLoadingDialog from initView, and registerBroadcast must come first so the status
        // broadcast from the open is received.
        initPortParam();
        initView();

        openBluetooth();
        registerBroadcast();
        // A null device reopens the saved port; because isConnectingSelectedDevice is still false,
        // a failure shows no alert.
        openCurrentPort(null);
    }

    private void initPermission(){
        if(Build.VERSION.SDK_INT >= 23){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 999999);
            }
        }
    }

    private void initPortParam() {
        Intent intent = getIntent();
        // The caller must supply this boolean array; its first element is passed on to
        // PrintManager.getCurrentPortInfo.
        boolean[] connectStatus = intent.getBooleanArrayExtra("connect.status");
        mConnectedPortParam = mPrintManager.getCurrentPortInfo(this, connectStatus[0]);
    }

    private void initView() {
        mLoadingDialog = new CommLoadingDialog(this);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe rebuilds the paired list and restarts discovery; the check skips both
                // until the adapter helper exists.
                if (mAdapterHelper != null) {
                    getDeviceList();
                    discoveryDevice();
                }
            }
        });

        mRecyclerView = findViewById(R.id.device_list_recycler);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The value read here is the item's view type, not its position; only rows of view
                // type 1 get the divider gap below them.
                int itemPosition = parent.getChildViewHolder(view).getItemViewType();
                if (itemPosition == 1) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.print_device_divider);
                }
            }
        });

        // The adapter holds mHandler so that row taps come back as what-33 messages.
        DeviceListAdapter adapter = new DeviceListAdapter(mHandler);
        mRecyclerView.setAdapter(adapter);
        mAdapterHelper = new AdapterHelper(adapter);


        ImageButton backBtn = findViewById(R.id.backButton);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageButton guideBtn = findViewById(R.id.guideButton);
        guideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String guideUrl = QsmApplication.sAppResInfo.getSiteUrl() + "/gmkt.inc.gsm.web/mobile/help/printerhelp.aspx";
                startWebActivity(guideUrl);
            }
        });

        WebNavigationView navigationView = findViewById(R.id.bottomNavigationView);
        navigationView.disableForwardButton();
        navigationView.setMenuClickListener(new WebNavigationView.MenuClickListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickFoward() {
                // no action, clicked disable view
            }

            @Override
            public void onClickRefresh() {
                // Refresh only rebinds the rows already listed; it starts no new scan.
                DeviceListAdapter adapter = (DeviceListAdapter) mRecyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                mRecyclerView.scrollToPosition(0);
            }

            @Override
            public void onClickTop() {
                mRecyclerView.scrollToPosition(0);
            }

            @Override
            public void onClickHome() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // These flags bring an existing MainActivity to the front and close the activities
                // above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void registerBroadcast() {
        IntentFilter printerStatusFilter = new IntentFilter();
        printerStatusFilter.addAction("action.connect.status");
        // Both receivers are registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        registerReceiver(mPrinterStatusBroadcastReceiver, printerStatusFilter);

        IntentFilter blueToothFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        blueToothFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mFindBlueToothReceiver, blueToothFilter);
    }

    public void openBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter nothing happens; with Bluetooth off the user is asked, and
        // onActivityResult handles the answer.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    private void discoveryDevice() {
        // Cancelling a running scan first means each call starts a fresh discovery.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }

        mBluetoothAdapter.startDiscovery();

        // Posted to the layout's queue so the spinner and list update run on the UI thread;
        // ACTION_DISCOVERY_FINISHED turns the spinner off again.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                mAdapterHelper.notifyDiscoveryNewDevice();
            }
        });
    }

    private void getDeviceList() {
        Set<BluetoothDevice> pairedDevice = mBluetoothAdapter.getBondedDevices();
        // The list is cleared and rebuilt on every call; with no paired devices only makeList
        // runs, which leaves the paired sections empty.
        mAdapterHelper.clearList();

        if (pairedDevice.size() > 0) {
            boolean isConnected = mConnectedPortParam.getPortOpenState();
            mConnectedPortParam.getUsbDeviceName();
            String connectedAddr = mConnectedPortParam.getBluetoothAddr();
            String history = QsmPreference.getInstance(getApplicationContext()).getString("printer_connect_history", "");

            for (BluetoothDevice device : pairedDevice) {
                String deviceName = device.getName();
                String addr = device.getAddress();
                String name = deviceName + addr;
                int deviceType = device.getBluetoothClass().getMajorDeviceClass();


                // The connected device is matched by address alone and shown through
                // setConnectedInfo instead of being added to a section.
                if (isConnected && addr.equals(connectedAddr)) {
                    mAdapterHelper.setConnectedInfo(mConnectedPortParam.getUsbDeviceName(), mConnectedPortParam.getBluetoothAddr());
                } else {
                    if (history.contains(name)) {// 내 디바이스
                        mAdapterHelper.addDeviceList(R.string.my_device, deviceName, addr, deviceType);
                    } else {
                        mAdapterHelper.addDeviceList(R.string.device, deviceName, addr, deviceType);
                    }
                }
            }
        }
        mAdapterHelper.makeList();
    }

    /**
     * Adds only unpaired, named devices of the imaging major class; paired devices already come
     * from getDeviceList.
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //Device found
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 페어링 될 때는 제외한다.

                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    if (!TextUtils.isEmpty(device.getName())) {
                        int deviceClass = device.getBluetoothClass().getMajorDeviceClass();
                        // Imaging 기기만 목록에 추가한다.
                        if (deviceClass == BluetoothClass.Device.Major.IMAGING) {
                            mAdapterHelper.addNewDeviceItem(device.getName(), device.getAddress(), deviceClass);
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                mRefreshLayout.setRefreshing(false);
                mAdapterHelper.notifyDiscoveryNewDevice();
                Log.i("tag", "finish discovery");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Declining to enable Bluetooth closes the activity.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                getDeviceList();
            } else {
                finish();
            }
        }
    }

    private void connectOrDisConnectToDevice(DeviceInfo connectDevice) {
        // The current port is always disconnected first, whichever row was tapped.
        mPrintManager.disconnectPort();

        // If the tapped device matches the current port by name and address, the tap counts as a
        // disconnect: the port is marked closed, the list rebuilt and discovery restarted;
        // otherwise new parameters are built, saved and made current.
        if (mConnectedPortParam.getUsbDeviceName().equals(connectDevice.getName()) && mConnectedPortParam.getBluetoothAddr().equals(connectDevice.getAddress())) {
            mConnectedPortParam.setPortOpenState(false);
            if (mAdapterHelper != null) {
                getDeviceList();
                discoveryDevice();
            }
        } else {
            PortParameters portParam = changePortInfoToNewDevice(connectDevice);
            if (portParam != null) {
                mConnectedPortParam = portParam;
            }
        }

        // The port opens only when the tapped row was not the connected one, so tapping the
        // connected row just disconnects and tapping another row switches to it.
        if (!connectDevice.isConnected()) {
            openCurrentPort(connectDevice);
        }
    }

    private void openCurrentPort(DeviceInfo selectedDevice) {
        if (mConnectedPortParam == null) {
            return;
        }

        // A port opens only while it is marked closed and its parameters pass checkPortParameters.
        if (mConnectedPortParam.getPortOpenState() == false) {
            if (checkPortParameters(mConnectedPortParam)) {
                mLoadingDialog.show();

                String connectAddr = mConnectedPortParam.getBluetoothAddr();
                String deviceName = mConnectedPortParam.getUsbDeviceName();

                if (selectedDevice != null) {
                    // If the selected device's address differs from the stored one, the selected
                    // device's name and address are used for the open.
                    if (!selectedDevice.getAddress().equals(mConnectedPortParam.getBluetoothAddr())) {
                        connectAddr = selectedDevice.getAddress();
                        deviceName = selectedDevice.getName();
                    }
                }

                // openPort returns an index into GpCom.ERROR_CODE; on SUCCESS the dialog stays up
                // until a status broadcast arrives, DEVICE_ALREADY_OPEN is treated as connected,
                // and any other code only closes the dialog.
                int connected = mPrintManager.openPort(4, connectAddr);
                GpCom.ERROR_CODE code = GpCom.ERROR_CODE.values()[connected];
                if (code != GpCom.ERROR_CODE.SUCCESS) {
                    mLoadingDialog.dismiss();
                    if (code == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                        mConnectedPortParam.setPortOpenState(true);
                        if (mAdapterHelper != null) {
                            mAdapterHelper.setConnectedInfo(deviceName, connectAddr);
                        }
                    }
                }
            }
        }
    }

    /**
     * The device name goes into the USB device name field because the rest of this class reads the
     * name from there; the parameters replace row "0" in PortParamDataBase only when valid, but
     * are returned either way.
     */
    private PortParameters changePortInfoToNewDevice(DeviceInfo device) {
        String deviceName = device.getName();
        PortParameters connectPort = new PortParameters();
        connectPort.setPortOpenState(false);
        connectPort.setBluetoothAddr(device.getAddress());
        connectPort.setPortNumber(0);
        connectPort.setUsbDeviceName(deviceName);
        connectPort.setPortType(4);

        if (checkPortParameters(connectPort)) { // parameters is effective
            PortParamDataBase dataBase = new PortParamDataBase(this);
            dataBase.deleteDataBase("0");
            dataBase.insertPortParam(0, connectPort);
        }
        return connectPort;
    }

    private boolean checkPortParameters(PortParameters portParam) {
        // Valid means port type 4 together with a non-empty Bluetooth address.
        return (portParam.getPortType() == 4) && (!TextUtils.isEmpty(portParam.getBluetoothAddr()));
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK, which only closes it.
     */
    private void showAlert(int messageId) {
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also follows onCreate, so the first list build and discovery happen here.
        if (mAdapterHelper != null) {
            getDeviceList();
            discoveryDevice();
        }
    }

    @Override
    public void finish() {
        // Without this call the result stays at the default RESULT_CANCELED, so the caller learns
        // whether a printer is open.
        if (mConnectedPortParam.getPortOpenState()) {
            setResult(Activity.RESULT_OK, new Intent());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both receivers must be unregistered here, or the activity keeps receiving broadcasts
        // after it is destroyed.
        unregisterReceiver(mPrinterStatusBroadcastReceiver);
        unregisterReceiver(mFindBlueToothReceiver);
    }
}
