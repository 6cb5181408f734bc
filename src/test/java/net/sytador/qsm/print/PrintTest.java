package net.sytador.qsm.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.gprinter.command.GpCom;
import com.gprinter.save.PortParamDataBase;
import com.gprinter.service.GpPrintService;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sytador.qsm.R;
import net.sytador.qsm.util.QsmPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A paired Bluetooth label printer, played by the print service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    private static final String PRINTER = "00:11:22:33:44:55";
    private Application app;

    @Before
    public void pairPrinter() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(PrintManager.class, "sInstance", null);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpPrintService.class),
                Robolectric.setupService(GpPrintService.class).onBind(null));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(printer).setName("Label Printer");
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        PrintManager.getInstance().getPrinterStatus(); // binds the print service
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        return shown;
    }

    private int underline(RecyclerView list, int title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (text != null && app.getString(title).contentEquals(text.getText())) {
                return list.getChildAt(i).findViewById(R.id.underline).getVisibility();
            }
        }
        throw new AssertionError(app.getString(title));
    }

    private String received() throws Exception {
        File file = new File(app.getFilesDir(), "gprinter_port0.bin");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), Charset.forName("ISO-8859-1")) : "";
    }

    @Test
    public void tappingThePairedPrinterConnectsIt() {
        Intent intent = new Intent(app, PrinterConnectActivity.class)
                .putExtra("closeActivity", false)
                .putExtra(PrintManager.CONNECT_STATUS, new boolean[20]);
        PrinterConnectActivity activity = Robolectric.buildActivity(PrinterConnectActivity.class, intent).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.device_list_recycler);
        assertTrue(rows(list).toString(), rows(list).contains("Label Printer"));

        list.findViewById(R.id.connect_btn).performClick();
        idle();

        assertTrue(PrintManager.getInstance().isConnectedPrinter());
        assertEquals(PRINTER, new PortParamDataBase(app).queryPortParamDataBase("0").getBluetoothAddr());
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.connected_device)) && shown.contains(app.getString(R.string.disconnect)));
        assertEquals(View.GONE, underline(list, R.string.connected_device));
        assertEquals(View.VISIBLE, underline(list, R.string.device)); // no new device found
        assertEquals("Label Printer" + PRINTER + ",", QsmPreference.getInstance(app).getString("printer_connect_history", ""));
    }

    private ActivityController<PrintActivity> printScreen(String printData, int commandType) {
        Intent intent = new Intent(app, PrintActivity.class).putExtra("printData", printData).putExtra("commandType", commandType);
        ActivityController<PrintActivity> screen = Robolectric.buildActivity(PrintActivity.class, intent).setup();
        idle();
        return screen;
    }

    /** Prints, and the screen closes once the printer has answered for every item. */
    private void printAndClose(ActivityController<PrintActivity> screen) {
        screen.get().findViewById(R.id.print_btn).performClick();
        idle();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void printsAReceiptAndALabel() throws Exception {
        PrintManager.getInstance().openPort(4, PRINTER);
        idle();

        printAndClose(printScreen("{\"receipts\":[[{\"type\":\"text\",\"value\":\"Order 1042\",\"size\":\"2\",\"alignment\":\"center\",\"bold\":\"Y\"},"
                + "{\"type\":\"qrcode\",\"value\":\"ETK-0042\"},{\"type\":\"dottedLine\"},{\"type\":\"barcode\",\"value\":\"1042\",\"height\":\"80\"},"
                + "{\"type\":\"emptyLine\"}]]}", 0));
        String esc = received();
        assertTrue(esc.startsWith("\u001b@"));
        assertTrue(esc.contains("Order 1042"));
        assertTrue(esc.contains("\u001d(k\u000b\u00001P0ETK-0042"));
        assertTrue(esc.contains("\u001dkE\u00041042"));

        PrintManager.getInstance().changeToLabelMode();
        printAndClose(printScreen("{\"labels\":[[[{\"type\":\"info_title\",\"title\":\"Ship to\",\"value\":\"Tan Mei Ling\"},"
                + "{\"type\":\"info_normal\",\"value\":\"1 Orchard Road\"},{\"type\":\"qrcode\",\"value\":\"ETK-0042\",\"strings\":[\"Order 1042\"]}]]]}", 1));
        String tspl = received().substring(esc.length());
        assertTrue(tspl.contains("CLS\r\n"));
        assertTrue(tspl, tspl.contains("1 Orchard Road"));
        assertTrue(tspl.contains("QRCODE ") && tspl.contains("\"ETK-0042\""));
        assertTrue(tspl.contains("PRINT 1,1\r\n"));

        // the print service drops while the screen shows the printer: switching modes sends nothing
        ActivityController<PrintActivity> screen = printScreen("{\"labels\":[]}", 1);
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        bound.get(bound.size() - 1).onServiceDisconnected(new ComponentName(app, GpPrintService.class));
        screen.get().findViewById(R.id.change_mode_btn).performClick();
        assertEquals(esc.length() + tspl.length(), received().length());
    }

    @Test
    public void aReceiptTablePlacesItsColumnsLeftToRight() throws Exception {
        PrintManager.getInstance().openPort(4, PRINTER);
        idle();
        printAndClose(printScreen("{\"receipts\":[[{\"type\":\"table\",\"total\":\"Y\",\"header\":[{\"name\":\"Item\",\"size\":\"50\"},"
                + "{\"name\":\"Qty\",\"size\":\"20\"},{\"name\":\"Amt\",\"size\":\"30\"}],\"values\":[[\"Durian\",\"2\",\"18\"]]}]]}", 0));
        // Item 24, Qty 9 and Amt 14 print columns wide; each starts where those before it end
        String esc = received();
        assertTrue(esc, esc.contains("\u001b$\u0000\u0000Item\u001b$\u0018\u0000Qty\u001b$!\u0000Amt"));
        assertTrue(esc, esc.contains("\u001b$\u0000\u0000Durian\u001b$\u0018\u00002\u001b$!\u000018"));
        assertTrue(esc, esc.contains("Total\u001b$!\u000018"));
    }

    @Test
    public void printingWithoutAPrinterSaysSo() {
        PrintActivity activity = printScreen("{\"receipts\":[[{\"type\":\"text\",\"value\":\"Order 1042\"}]]}", 0).get();
        activity.findViewById(R.id.print_btn).performClick();
        idle();
        assertEquals("No printer is connected.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // once the print service is let go, a second disconnect unbinds nothing and a print fails
        PrintManager manager = PrintManager.getInstance();
        manager.disconnect();
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        manager.disconnect();
        assertEquals(GpCom.ERROR_CODE.FAILED, manager.print(JsonParser.parseString("[{\"type\":\"text\",\"value\":\"Order 1042\"}]")));
    }
}
