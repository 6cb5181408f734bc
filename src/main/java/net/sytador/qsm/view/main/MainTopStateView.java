/*
 * Top status bar on the main screen that shows the selected service nation as a name and a flag.
 * Initialization reads the selection from AppInfoManager and the login state from QsmPrefLogin.
 * refreshSvcNationInfo is private and is called only from initialize, so the bar shows the values
 * present when the view was built.
 */
package net.sytador.qsm.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.sytador.qsm.R;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.QsmPrefLogin;

public class MainTopStateView extends RelativeLayout {
    private TextView mLeftSideTextView;
    private TextView mRightSideTextView;
    private ImageView mSelectedNationImageView;
    private LinearLayout mLinearLayout;

    public MainTopStateView(Context context) {
        super(context);
        initialize();
    }

    public MainTopStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MainTopStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_state, this);

        mLeftSideTextView = findViewById(R.id.leftSideText);
        mRightSideTextView = findViewById(R.id.rightSideText);
        mSelectedNationImageView = findViewById(R.id.selected_nation_image_view);
        mLinearLayout = findViewById(R.id.selected_nation_layout);

        refreshSvcNationInfo();
    }

    private void refreshSvcNationInfo() {
        AppInfoManager appInfoManager = AppInfoManager.getInstance(getContext());
        SvcNationList.NationInfo nationInfo = appInfoManager.getSelectedNationInfo();
        String nationString = getContext().getString(nationInfo.getNationNameResID());
        // Only logged-in users see a suffix. The origin nation gets the main-nation label, other
        // serviceable nations get the global label, and any other nation shows its name alone.
        if (QsmPrefLogin.getInstance(getContext()).isLoginState()) {
            if (nationInfo.isOriginNation()) {
                nationString += " " + getContext().getString(R.string.svc_nation_main);
            } else if (nationInfo.isAbleSvcNation()) {
                nationString += " " + getContext().getString(R.string.svc_nation_global);
            }
        }
        // The flag uses the nation's normal image resource, which the nation info supplies
        // alongside the name resource.
        int nationFlagResID = nationInfo.getNormalImgResID();
        mLeftSideTextView.setText(nationString);
        mSelectedNationImageView.setImageResource(nationFlagResID);
    }
}
