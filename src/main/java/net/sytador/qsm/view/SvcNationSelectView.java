/*
 * Shows a non-cancelable dialog listing the service nations from AppInfoManager, where the user
 * highlights one available nation and confirms it. init loads the layout and wires the left button
 * to dismiss and the right button to selected(). selected() records that a nation was chosen and
 * hands the lowercased nation code to the listener. The click handler and the adapter share
 * selectedPosition. getView seeds it from the current site code when nothing is chosen yet, and a
 * second tap on the highlighted row confirms just as the right button does.
 */
package net.sytador.qsm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.sytador.qsm.R;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.data.SvcNationList.NationInfo;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;

public class SvcNationSelectView extends Dialog {
    
    private LayoutInflater mInflater;
    private String mSelectedLan;
    private Context mContext;
    private ListView mListView;
    /**
     * Index of the highlighted row, or -1 while there is none. The adapter fills it in on the
     * first render, the item click handler moves it, and selected() reads it.
     */
    private int selectedPosition = -1;
    

    /**
     * The whole dialog is built here through init(), so callers may call removeCancel() right
     * after construction. Because of setCancelable(false), the back key and outside touches do not
     * close it.
     */
    public SvcNationSelectView(Context context, OnNationSelectedEventListener onNationSelectedEventListener) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onNationSelectedEventListener = onNationSelectedEventListener;
        this.setCancelable(false);
        init();
    }

    private OnNationSelectedEventListener onNationSelectedEventListener = null;

    private void init() {
        mSelectedLan = QsmPreference.getInstance(mContext).getLanguageType(mContext);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        // This must run before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_svc_nation_select);

        Button leftButton = (Button) findViewById(R.id.btnLeft);
        Button rightButton = (Button) findViewById(R.id.btnRight);

        mListView = (ListView) findViewById(R.id.svc_nation_list);

        setSvcNationListView(mListView);

        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selected();
            }
        });
    }

    /**
     * Confirms the highlighted nation: it marks the nation choice as made in QsmPreference and
     * passes this dialog and the lowercased nation code to the listener, leaving any dismissal to
     * the listener. With no listener or no highlighted row, it only dismisses.
     */
    private void selected() {
        if (onNationSelectedEventListener != null) {
            if (this.selectedPosition > -1) {
                SvcNationAdapter adapter = (SvcNationAdapter) mListView.getAdapter();
                NationInfo info = adapter.getItem(this.selectedPosition);
                
                QsmPreference.getInstance(getContext()).setIsSelectedNation(true);
                
                this.onNationSelectedEventListener.onSelected(SvcNationSelectView.this, info.getNationCode().toLowerCase());
            } else {
                this.dismiss();
            }
        } else
            this.dismiss();
    }

    private void setSvcNationListView(ListView list) {
        SvcNationList svcNationList = AppInfoManager.getInstance(mContext).getSvcNationList();

        final SvcNationAdapter adapter = new SvcNationAdapter(mContext, 0, svcNationList);

        list.setAdapter(adapter);
        
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on unavailable nations are ignored, so clicking can never make one of them
                // the selection.
                if(adapter.getItem(position).isAbleSvcNation ()) {
                    if (selectedPosition == position) {
                        // 클릭한게 있는 상태에서 다시 클릭한 경우 처리.
                        selected();
                    } else {
                        // 아무것도 클릭된게 없거나, 클릭했던게 다른것인 경우만.
                        selectedPosition = position;
                        // Redraws the visible rows so that getView moves the bold, theme-coloured
                        // style to the new position.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    public class SvcNationAdapter extends ArrayAdapter<NationInfo> {
        public SvcNationAdapter(Context context, int textViewResourceId, SvcNationList objects) {
            // Resource id 0 is passed because getView below inflates view_svc_nation_item itself
            // and never calls the superclass version.
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            boolean selected = false;
            if (view == null) {
                // A recycled row keeps its previous styling, which is why the code below sets the
                // image, text, typeface and colour again every time.
                view = mInflater.inflate(R.layout.view_svc_nation_item, null);
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.svc_nation_image_view);
            TextView textView = (TextView) view.findViewById(R.id.svc_nation_text_view);

            NationInfo nationInfo = getItem(position);
            int imgResId = nationInfo.getNormalImgResID();
            int textColor = Color.parseColor("#454545");

            // Unavailable nations get the disabled image and light grey text, though the selection
            // style further down can still replace the colour.
            if (!nationInfo.isAbleSvcNation()) {
                imgResId = nationInfo.getDisableImgResID();
                textColor = Color.parseColor("#cccccc");
            }

            String domainName = nationInfo.getNationDomain();
            QsmPrefLogin qsmPrefLogin = QsmPrefLogin.getInstance(mContext);
            // The suffix is added only while logged in. The origin nation gets the main label,
            // other available nations get the global label, and unavailable ones get none.
            if (qsmPrefLogin.isLoginState()) {
                if (nationInfo.isOriginNation()) {
                    domainName += " " + mContext.getString(R.string.svc_nation_main);
                } else if (nationInfo.isAbleSvcNation()) {
                    domainName += " " + mContext.getString(R.string.svc_nation_global);
                }
            }
            
            imageView.setImageResource(imgResId);
            textView.setText(domainName);
            
            // getView itself writes selectedPosition here, so the first rendered row whose code
            // matches the current site code (ignoring case) becomes the selection. For example, if
            // the site code matches row 2, row 2 renders bold and pressing the right button at
            // once confirms it.
            if (selectedPosition < 0) {
                // 선택된 값이 없는 경우.
                // 현재 국가 코드와 일치하는 국가를 선택상태로 초기화시킴.
                if (QsmPreference.getInstance(mContext).getCurrentSiteCode().equalsIgnoreCase(nationInfo.getNationCode())) {
                    selected = true;
                    selectedPosition = position;
                }
            } else {
                // 이미 선택된 값이 세팅된 상태.
                if ( position != selectedPosition) {
                    // 클릭한 아이템이 아닌경우.
                    selected = false;
                } else {
                    // 클릭한 아이템인 경우.
                    // 현재 아이템이 선택된 상태로만들이 밑에서 처리됨.
                    selected = true;
                }
            }
            
            
            if(selected) {
                textView.setTypeface(null, Typeface.BOLD);
                textColor = getContext().getResources().getColor(R.color.main_theme_color);
            } else {
                // Resetting to normal is needed because a recycled view may still carry the bold
                // face of a previously selected row.
                textView.setTypeface(null, Typeface.NORMAL);
            }
            
            textView.setTextColor(textColor);

            return view;
        }
    }
    
    /**
     * 취소 버튼 제거
     */
    public void removeCancel() {
        // Combined with setCancelable(false), hiding this button leaves the right button as the
        // only way to close the dialog.
        findViewById(R.id.btnLeft).setVisibility(View.GONE);
        findViewById(R.id.view_divider).setVisibility(View.GONE);
    }

}
