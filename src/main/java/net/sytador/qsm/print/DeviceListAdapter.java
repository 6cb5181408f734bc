/*
 * RecyclerView adapter that shows a flat list of section titles and device rows, telling the two
 * apart from the DeviceInfo itself. Entries with neither a name nor an address are titles. Tapping
 * a row's button posts a MESSAGE_CONNECT message carrying that row's DeviceInfo to the handler
 * passed in at construction; the adapter does no connecting of its own. Content is replaced
 * wholesale by updateList or grows by one row at the end through addNewDeviceItem.
 */
package net.sytador.qsm.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.sytador.qsm.R;
import net.sytador.qsm.print.data.DeviceInfo;

class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    /**
     * Message.what value used for every button tap, whether the row shows connect or disconnect.
     */
    static final int MESSAGE_CONNECT = 0x21;

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder gives the title layout to
     * any type other than ITEM.
     */
    static final int TITLE = 0;
    static final int ITEM = 1;

    private ArrayList<DeviceInfo> mDeviceList;
    /**
     * May be null, in which case button taps post nothing.
     */
    private Handler mConnectHandler = null;

    DeviceListAdapter(Handler connectHandler) {
        mDeviceList = new ArrayList<>();
        mConnectHandler = connectHandler;
    }

    /**
     * A null or empty list is ignored and the old rows stay on screen. Otherwise the elements are
     * copied, so later changes to the caller's list do not show until the next call.
     */
    void updateList(ArrayList<DeviceInfo> newList) {
        if (newList != null && newList.size() > 0) {
            mDeviceList.clear();
            mDeviceList.addAll(newList);
            notifyDataSetChanged();
        }
    }

    /**
     * The row always goes at the very end, after every section. For example, with 5 rows it is
     * added and announced at position 5.
     */
    void addNewDeviceItem(DeviceInfo deviceInfo) {
        mDeviceList.add(deviceInfo);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_printer_device, parent, false);
            return new ItemViewHolder(view, mConnectHandler);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_printer_device_title, parent, false);
            return new TitleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        DeviceInfo deviceInfo = mDeviceList.get(position);
        holder.bindData(deviceInfo);
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    /**
     * A row with no name but with an address is still an ITEM; only entries where both are empty
     * become titles.
     */
    @Override
    public int getItemViewType(int position) {
        DeviceInfo deviceInfo = mDeviceList.get(position);
        if (TextUtils.isEmpty(deviceInfo.getName()) && TextUtils.isEmpty(deviceInfo.getAddress())) {
            return TITLE;
        } else {
            return ITEM;
        }
    }

    /**
     * Common base so that onBindViewHolder can call bindData without knowing the row kind.
     */
    abstract class DeviceViewHolder extends RecyclerView.ViewHolder {

        DeviceViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(DeviceInfo deviceInfo);
    }

    private class TitleViewHolder extends DeviceViewHolder {
        private TextView mTitle;
        private ProgressBar mFindLoading;
        private View mLine;
        private View mTopView;

        TitleViewHolder(View view) {
            super(view);

            mTitle = (TextView) view.findViewById(R.id.title);
            mLine = view.findViewById(R.id.underline);
            mFindLoading = (ProgressBar) view.findViewById(R.id.find_loading);
            mTopView = view.findViewById(R.id.top_view);
        }

        @Override
        public void bindData(DeviceInfo deviceInfo) {
            int categoryTitleString = deviceInfo.getStringId();

            if (categoryTitleString == R.string.connected_device) {
                // The top spacer is hidden only for the connected-device title, the first section
                // AdapterHelper builds.
                mTopView.setVisibility(View.GONE);
            } else {
                mTopView.setVisibility(View.VISIBLE);
            }

            // 새 디바이스 찾는 프로그래스바
            if (categoryTitleString == R.string.device && BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                // The spinner shows only on the new-device title, and only while the default
                // Bluetooth adapter is discovering. It is read at bind time, so it changes only
                // when this row is rebound.
                mFindLoading.setVisibility(View.VISIBLE);
            } else {
                mFindLoading.setVisibility(View.GONE);
            }

            mTitle.setText(categoryTitleString);
            // The underline follows the connected flag of the title entry: shown when false,
            // hidden when true.
            if (!deviceInfo.isConnected()) {
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLine.setVisibility(View.GONE);
            }
        }
    }

    private class ItemViewHolder extends DeviceViewHolder {
        private TextView mName;
        private TextView mAddress;
        private Button mConnectBtn;
        private Handler mConnectHandler;

        ItemViewHolder(View view, Handler connectHandler) {
            super(view);

            mConnectHandler = connectHandler;

            mName = (TextView) view.findViewById(R.id.device_name);
            mConnectBtn = (Button) view.findViewById(R.id.connect_btn);
            mAddress = (TextView) view.findViewById(R.id.device_address);
        }

        @Override
        public void bindData(final DeviceInfo deviceInfo) {
            // Null entries leave the recycled views as they were last bound.
            if (deviceInfo == null) {
                return;
            }

            // 프린터 아이콘 및 패딩 처리
            int deviceMajorClass = deviceInfo.getDeviceMajorClass();
            // The printer icon is shown for imaging-class devices and for every my_device row
            // whatever its class; other rows get no icon and a left padding from
            // printer_empty_padding instead.
            if (deviceMajorClass == BluetoothClass.Device.Major.IMAGING ||
                    deviceInfo.getStringId() == R.string.my_device) {
                mName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_print_g, 0, 0, 0);
                mName.setPadding(0, 0, 0, 0);
            } else {
                mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                int paddingSize = itemView.getResources().getDimensionPixelOffset(R.dimen.printer_empty_padding);
                mName.setPadding(paddingSize, 0, 0, 0);
            }

            String deviceName = deviceInfo.getName();
            String deviceAddress = deviceInfo.getAddress();
            // For a nameless device, the address is shown in grey in the name field, the address
            // line is emptied and the button is hidden, so the device cannot be tapped to connect.
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = deviceInfo.getAddress();
                mName.setTextColor(Color.parseColor("#afafaf"));
                mConnectBtn.setVisibility(View.GONE);
                deviceAddress = "";
            } else {
                mName.setTextColor(Color.parseColor("#454545"));
                mConnectBtn.setVisibility(View.VISIBLE);
                // The message sent is the same for both labels; only the attached DeviceInfo, with
                // its connected flag, differs.
                if (deviceInfo.isConnected()) {
                    mConnectBtn.setBackgroundResource(R.drawable.btn_disconnect);
                    mConnectBtn.setText(R.string.disconnect);
                    mConnectBtn.setTextColor(Color.WHITE);
                } else {
                    mConnectBtn.setBackgroundResource(R.drawable.btn_print);
                    mConnectBtn.setText(R.string.connect);
                    mConnectBtn.setTextColor(itemView.getContext().getResources().getColor(R.color.main_theme_color));
                }
            }

            mName.setText(deviceName);
            mAddress.setText(deviceAddress);
            // The entry is stored as the button's tag and read back on click, so the message
            // carries the entry bound at click time. Each bind replaces the previous listener.
            mConnectBtn.setTag(deviceInfo);
            mConnectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mConnectHandler != null) {
                        // A fresh Message is built per click and delivered on the handler's own
                        // thread.
                        Message message = new Message();
                        message.what = MESSAGE_CONNECT;
                        message.obj = v.getTag();
                        mConnectHandler.sendMessage(message);
                    }
                }
            });
        }
    }
}
