/*
 * Runs a print dialog for a JSON print job passed in the launching intent, showing receipt or
 * label mode with a preview and a set count, and sending the job to the shared PrintManager one
 * row at a time. Rows are sent in a chain: print() sends the row at mPrintedCount, each receipt or
 * label response broadcast advances the count and sends the next row, and the last response closes
 * the activity. Printer state also arrives by broadcast. Status polls are scheduled through
 * updatePrinterStatus, and an offline status starts timed reconnect attempts that close the
 * activity once a one-minute window has run out. Both receivers are registered in onResume and
 * unregistered in onPause, so rows and statuses are handled only while the activity is in the
 * foreground.
 */
package net.sytador.qsm.print;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.gprinter.command.GpCom;
import com.gprinter.io.PortParameters;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qsm.R;
import net.sytador.qsm.print.data.PrintData;
import net.sytador.qsm.util.LanguageContextWrapper;

public class PrintActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "PrintActivity";

    /**
     * The receivers react only to intents carrying these exact action strings; the two response
     * actions drive the print chain and the other two drive the connection UI.
     */
    private static final String ACTION_DEVICE_REAL_STATUS = "action.device.real.status";
    private static final String ACTION_CONNECT_STATUS = "action.connect.status";
    private static final String ACTION_DEVICE_RECEIPT_RESPONSE = "action.device.receipt.response";
    private static final String ACTION_DEVICE_LABEL_RESPONSE = "action.device.label.response";
    private static final String EXTRA_PRINTER_REQUEST_CODE = "printer.request_code";
    private static final String EXTRA_PRINTER_REAL_STATUS = "action.printer.real.status";
    /**
     * Real-status broadcasts are acted on only when their request code equals this value; any
     * other code is ignored.
     */
    private static final int MESSAGE_PRINT_RESULT = 254;

    private PrintManager mPrintManager;
    private PrintData mPrintData;

    private TextView mConnectedPrinter;
    private TextView mPrinterModeText;
    private TextView mOfflineMsg;
    private ImageView mPreviewImage;
    private TextView mCountText;
    private Button mChangeModeBtn;
    private Button mPrintBtn;
    private ImageButton mCloseBtn;

    /**
     * mTotalPrintSize counts the rows to send and mPrintedCount the responses received so far;
     * mTotalSetSize is only displayed. It equals the row count in receipt mode and the number of
     * label groups in label mode.
     */
    private int mTotalPrintSize = 0;
    private int mTotalSetSize = 0;
    private int mPrintedCount = 0;
    /**
     * Rows for the current mode, indexed by mPrintedCount; it stays null until setPrintData finds
     * rows for a mode, and print() sends nothing while it is null.
     */
    private List<JsonArray> mPrintModeData;

    /**
     * Written only by setPrintConnectState; print() and changeMode() do nothing to the printer
     * while it is false.
     */
    private boolean isConnectedPrinter;
    private Dialog mPrintingAlert;

    private Handler mReconnectHandler;
    private Handler mUpdateHandler;
    /**
     * Start time of the current reconnect window, with 0 meaning no window is open;
     * setPrintConnectState(true) resets it to 0 so the next disconnect gets a full minute.
     */
    private long mSystemCurrentMills;
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    /*
     처음 연결이 끊어진 시간부터 1분동안, 1초 뒤에 재연결을 시도한다.
     1분이 지나면 액티비티를 종료한다.
     블루투스가 켜져있고 페어링된 기기가 있을때, disconnect port를 한후에
     포트가 열려있지 않으면 openport를 한다.
    */
    private void reconnectCurrentPort() {
        // The retry window is measured from the first call after the last connection, because
        // mSystemCurrentMills is set once and cleared on connect. With a first call at time t, a
        // call at t+59 s still schedules a retry, and one at t+60 s closes the activity.
        if (mReconnectHandler == null) {
            mReconnectHandler = new Handler();
        }

        if (mSystemCurrentMills == 0) {
            mSystemCurrentMills = System.currentTimeMillis();
        }

        // Drops any retry still pending, so repeated offline statuses keep at most one retry
        // queued. Retries are not a timer loop: each further attempt happens only because another
        // offline status arrives.
        mReconnectHandler.removeCallbacksAndMessages(null);
        long nowMills = System.currentTimeMillis() - mSystemCurrentMills;
        if (nowMills < 60000L) {
            mReconnectHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A retry is skipped entirely when Bluetooth is off or nothing is paired,
                    // though the window keeps running.
                    if (mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getBondedDevices().size() > 0) {
                        mPrintManager.disconnectPort();
                        PortParameters parameter = mPrintManager.getCurrentPortInfo(PrintActivity.this.getApplicationContext(), false);
                        // The port is reopened only if it is not already open after the
                        // disconnect, using the type and Bluetooth address from the stored port
                        // info.
                        if (parameter.getPortOpenState() == false) {
                            mPrintManager.openPort(parameter.getPortType(), parameter.getBluetoothAddr());
                        }
                    }
                }
            }, 1000);
        } else {
            PrintActivity.this.finish();
        }
    }


    //블루투스 연결상태를 체크하고, Command 프린터 변경 등등 상태에 대한 메세지를 받는다.
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("TAG", action);
            if (action.equals(ACTION_DEVICE_REAL_STATUS)) {//printer device real status
                int requestCode = intent.getIntExtra(EXTRA_PRINTER_REQUEST_CODE, -1);
                if (requestCode == MESSAGE_PRINT_RESULT) {
                    // A missing status extra defaults to 16, which is nonzero with bit 1 clear, so
                    // it falls into the last branch and only schedules another status poll after
                    // 500 ms.
                    int status = intent.getIntExtra(EXTRA_PRINTER_REAL_STATUS, 16);
                    if (status == 0) {
                        //정상상태

                        setPrintConnectState(true);

                    } else if ((byte) (status & 1) > 0) {
                        //오프라인 상태
                        setPrintConnectState(false);

                        // Called on every offline status, so each one either queues one retry or
                        // closes the activity once the window is over.
                        reconnectCurrentPort();

                    } else {
                        //그외 상태 - status 값이 0이아니도, 오프라인도 아니다.
                        updatePrinterStatus(500);
                        String str = "";
                        if ((byte) (status & 2) > 0) {
                            str += "프린터 용지 부족";
                        }
                        if ((byte) (status & 4) > 0) {
                            str += "프린터 뚜껑을 열어 프린터";
                        }
                        if ((byte) (status & 8) > 0) {
                            str += "프린터 오류";
                        }
                    }
                }
            } else if (action.equals(ACTION_CONNECT_STATUS)) {//bluetooth connect status

                // Type 2 shows the connecting text, 0 schedules a status poll, 5 marks the printer
                // connected, and any other value is ignored.
                int type = intent.getIntExtra("connect.status", 0);
                if (type == 2) {
                    mConnectedPrinter.setText(R.string.connecting);
                } else if (type == 0) {
                    updatePrinterStatus(500);
                } else if (type == 5) {
                    setPrintConnectState(true);
                }

            }
        }
    };


    //한장 출력마다 response를 받아서 출력이되고, 다한장을 출력했는지 확인한다.
    private BroadcastReceiver mPrinterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("TAG", action);
            if (action.equals(ACTION_DEVICE_RECEIPT_RESPONSE)) {//receipt mode response
                // Pre-increment counts this response before comparing. With 3 rows, the first two
                // responses send rows 1 and 2, and the third makes the count 3, which is not below
                // 3, so the activity finishes.
                if (mTotalPrintSize > ++mPrintedCount) {
                    print();
                } else {
                    finish();
                }
            } else if (action.equals(ACTION_DEVICE_LABEL_RESPONSE)) {//label mode status
                // Label responses are handled exactly like receipt responses, with the same
                // counter and the same finish rule.
                if (mTotalPrintSize > ++mPrintedCount) {
                    print();
                } else {
                    finish();
                }
            }
        }
    };


    /**
     * Called from onResume; each receiver gets two filters, and onPause unregisters each receiver
     * once.
     */
    public void registerBroadcastStatusReceiver() {
        registerReceiver(mBroadcastReceiver, new IntentFilter(ACTION_DEVICE_REAL_STATUS));
        registerReceiver(mBroadcastReceiver, new IntentFilter(ACTION_CONNECT_STATUS));

        registerReceiver(mPrinterReceiver, new IntentFilter(ACTION_DEVICE_RECEIPT_RESPONSE));
        registerReceiver(mPrinterReceiver, new IntentFilter(ACTION_DEVICE_LABEL_RESPONSE));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The exception is swallowed so the activity still opens when the platform refuses a
            // fixed orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
        }
        super.onCreate(savedInstanceState);
        // The manager is a shared instance and the default Bluetooth adapter is fetched with it;
        // the reconnect runnable relies on both.
        if (mPrintManager == null) {
            mPrintManager = PrintManager.getInstance();
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        setContentView(R.layout.activity_print);

        // The 0.75 dim amount is written into the window's attribute object before FLAG_DIM_BEHIND
        // is added.
        LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);

        // Views must be bound first, because initPrintingData writes to them through
        // setUIByCommandType.
        initView();
        initPrintingData();
    }

    private void initView() {
        mConnectedPrinter = (TextView) findViewById(R.id.connected_printer_name);
        mPrinterModeText = (TextView) findViewById(R.id.mode_text);
        mOfflineMsg = (TextView) findViewById(R.id.offline_msg);
        mPreviewImage = (ImageView) findViewById(R.id.preview_image);
        mCountText = (TextView) findViewById(R.id.print_count);
        mChangeModeBtn = (Button) findViewById(R.id.change_mode_btn);
        mPrintBtn = (Button) findViewById(R.id.print_btn);
        mCloseBtn = (ImageButton) findViewById(R.id.close_btn);

        mConnectedPrinter.setOnClickListener(this);
        mChangeModeBtn.setOnClickListener(this);
        mPrintBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        registerBroadcastStatusReceiver();

        // Each resume asks for a fresh status, since broadcasts sent while paused were not
        // received.
        updatePrinterStatus(500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks matter because onDestroy clears both receiver fields.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (mPrinterReceiver != null) {
            unregisterReceiver(mPrinterReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mPrintBtn) {
            print();

        } else if (view == mConnectedPrinter) {
            if (mPrintManager != null) {
                mPrintManager.openConnectActivity(true, PrintActivity.this);
            }

        } else if (view == mChangeModeBtn) {
            changeMode();

        } else if (view == mCloseBtn) {
            finish();
        }
    }

    private void changeMode() {
        // Command type 0 is receipt mode, so 0 switches to label mode and any other value but
        // offline switches to receipt mode.
        if (mPrintManager != null && isConnectedPrinter) {
            int printerType = mPrintManager.getPrinterCommandType();
            GpCom.ERROR_CODE result;
            if (printerType == PrintManager.PRINTER_OFFLINE) {
                return;
            }

            //change label mode
            if (printerType == 0) {
                result = mPrintManager.changeToLabelMode();

                //change receipt mode
            } else {
                result = mPrintManager.changeToReceiptMode();
            }

            // On success the count restarts at 0 and the UI goes offline; the status check 2000 ms
            // later brings the connected state back once the printer reports it.
            if (result == GpCom.ERROR_CODE.SUCCESS) {
                mPrintedCount = 0;
                setPrintConnectState(false);
                showAlert(R.string.print_off_msg);
                updatePrinterStatus(2000);
            }
        }
    }

    private void showAlert(int msgId) {
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setMessage(msgId)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void showPrintingAlert() {
        // Created once and reused for every row; it cannot be dismissed by the user, and finish()
        // closes it.
        if (mPrintingAlert == null) {
            mPrintingAlert = new Dialog(this);
            mPrintingAlert.setCancelable(false);
            mPrintingAlert.setCanceledOnTouchOutside(false);
            mPrintingAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPrintingAlert.setContentView(R.layout.alert_printing);
        }
        // print() calls this for every row, so the check keeps the dialog from being shown again
        // while it is up; the message uses the set count, not the row count.
        if (!mPrintingAlert.isShowing()) {
            TextView alertMsg = (TextView) mPrintingAlert.findViewById(R.id.printing_message);
            alertMsg.setText(String.format(getString(R.string.printing_now_message), mTotalSetSize));
            mPrintingAlert.show();
        }
    }

    private void print() {
        // Only the first row is sent from here; mPrinterReceiver sends the rest as each response
        // arrives.
        if (mPrintManager != null && isConnectedPrinter) {
            if (mPrintModeData != null && mTotalPrintSize > mPrintedCount) {
                GpCom.ERROR_CODE result = mPrintManager.print(mPrintModeData.get(mPrintedCount));
                // On FAILED the printing dialog is not shown. When no data is left to send,
                // nothing is sent and no dialog is shown.
                if (result == GpCom.ERROR_CODE.FAILED) {
                    return;
                }
                showPrintingAlert();
            }
        } else {
            showAlert(R.string.no_print_msg);
        }
    }

    //프린팅 데이터 객체와 맥어드레스, 커맨드타입 데이터를받는다.
    private void initPrintingData() {

        try {

            // With an empty or missing extra, mPrintData stays null, setPrintData does nothing and
            // there is nothing to print.
            String printData = getIntent().getStringExtra("printData");
            if (!TextUtils.isEmpty(printData)) {
                mPrintData = new Gson().fromJson(printData, PrintData.class);
            }
            getIntent().getStringExtra("connectDevice");
            mConnectedPrinter.setText("Connecting...");
            // Shows the mode from the commandType extra (default 0, receipt) as if connected until
            // the first real status arrives.
            setUIByCommandType(true, getIntent().getIntExtra("commandType", 0));

        } catch (JsonSyntaxException e) {
            // Malformed JSON closes the activity at once.
            e.printStackTrace();
            finish();
        }


    }


    private void setPrintConnectState(boolean isConnect) {
        isConnectedPrinter = isConnect;
        mChangeModeBtn.setEnabled(isConnect);
        // Passes the manager's current command type, so every state change also reloads the rows
        // and the count for that mode.
        setUIByCommandType(isConnect, mPrintManager.getPrinterCommandType());

        if (isConnect == false) {
            mConnectedPrinter.setText("");
            mChangeModeBtn.setVisibility(View.GONE);
            mOfflineMsg.setVisibility(View.VISIBLE);

        } else {
            // Port info is read only in the connected branch; the name and Bluetooth address are
            // shown on two lines.
            PortParameters curPort = mPrintManager.getCurrentPortInfo(getApplicationContext(), true);
            String deviceName = curPort.getUsbDeviceName();
            String mac = curPort.getBluetoothAddr();

            mSystemCurrentMills = 0;
            mConnectedPrinter.setText(deviceName + "\n" + mac);
            mChangeModeBtn.setVisibility(View.VISIBLE);
            mOfflineMsg.setVisibility(View.GONE);
        }
    }

    private void setUIByCommandType(boolean isConnect, int command) {
        if (isConnect) {
            mPrinterModeText.setVisibility(View.VISIBLE);
            mPreviewImage.setVisibility(View.VISIBLE);
            // Only 0 shows receipt mode; any other value shows label mode, while setPrintData
            // reloads rows only for 0 or 1.
            if (command == 0) {
                mPrinterModeText.setText(R.string.receipt_mode);
                mPreviewImage.setImageResource(R.drawable.qsm_print_img_receipt);
            } else {
                mPrinterModeText.setText(R.string.label_mode);
                mPreviewImage.setImageResource(R.drawable.qsm_print_img_label);
            }

            // Recomputes mPrintModeData and both totals, but leaves mPrintedCount unchanged.
            setPrintData(command);

        } else {
            mPrinterModeText.setVisibility(View.GONE);
            mPreviewImage.setVisibility(View.GONE);

        }
    }

    private void setPrintData(int currentMode) {

        if (mPrintData != null) {
            // When the chosen mode has no rows, neither branch runs and the previous rows and
            // totals stay in place.
            if (currentMode == 0 && mPrintData.getReceiptRowList().size() > 0) {
                mPrintModeData = mPrintData.getReceiptRowList();
                mTotalSetSize = mTotalPrintSize = mPrintModeData.size();

            } else if (currentMode == 1 && mPrintData.getLabelRowList().size() > 0) {
                // Label groups are flattened into one row list. With groups [[a,b],[c]],
                // mTotalPrintSize becomes 3 and mTotalSetSize 2, and null or empty groups are
                // skipped.
                mPrintModeData = new ArrayList<>();
                List<List<JsonArray>> labelNestedList = mPrintData.getLabelRowList();
                if (labelNestedList != null && labelNestedList.size() > 0) {
                    for (List<JsonArray> ary : labelNestedList) {
                        if (ary != null && ary.size() > 0) {
                            mPrintModeData.addAll(ary);
                        }
                    }
                }
                mTotalPrintSize = mPrintModeData.size();
                mTotalSetSize = mPrintData.getLabelRowList().size();
            }

            // The count is found by its first text match in the formatted title, then made bold
            // and colored; for a count of 12 in a title containing "12", that span gets both
            // styles.
            String title = String.format(getString(R.string.print_count), mTotalSetSize);
            String count = mTotalSetSize + "";
            int startPointer = title.indexOf(count);
            SpannableString styledTitle = new SpannableString(title);
            styledTitle.setSpan(new StyleSpan(Typeface.BOLD), startPointer, startPointer + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6522")), startPointer, startPointer + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCountText.setText(styledTitle);

        }
    }

    private void updatePrinterStatus(long mills) {
        if (mUpdateHandler == null) {
            mUpdateHandler = new Handler();
        }
        // Clearing pending callbacks makes repeated calls collapse, so only the most recent delay
        // runs a single poll.
        mUpdateHandler.removeCallbacksAndMessages(null);
        mUpdateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPrintManager != null) {
                    // The return value is not read; the activity reacts to printer state only
                    // through the broadcasts handled by mBroadcastReceiver.
                    mPrintManager.getPrinterStatus();
                }
            }
        }, mills);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        // Every exit path, including the receivers and the close button, goes through here, so the
        // printing dialog is dismissed before the activity goes away.
        if (mPrintingAlert != null && mPrintingAlert.isShowing()) {
            mPrintingAlert.dismiss();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        Log.e("PrintActivity", "onDestroy");
        super.onDestroy();
        // Clearing the fields makes the null checks in onPause skip unregistering for these
        // receivers.
        mBroadcastReceiver = null;
        mPrinterReceiver = null;
    }


}
