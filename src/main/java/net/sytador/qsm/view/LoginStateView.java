/*
 * Shows the logged-in seller's profile header in the side menu: the shop title, the extension
 * number and the selected service nation, plus three menu entries with unread badges. Construction
 * inflates the layout, binds the child views, registers this view as their click listener and
 * fills the texts from stored login and nation data. Callers run refreshState again after that
 * data changes and pass server counts to updateBadge. A click either passes the shop URL with
 * "moveTab" to QsmUtils.sendSchemeToSiteApp, opens a nation picker, or opens one of three site
 * pages in WebActivity.
 */
package net.sytador.qsm.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.data.LoginInfoData;
import net.sytador.qsm.data.SideMenuCount;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;

// 로그인상태 view
public class LoginStateView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Child views are bound once in initView, and every method below relies on that; both
     * constructors run initView.
     */
    private TextView mSellerShopTitle;
    private TextView mExtensionNumber;
    private TextView mSiteTitle;
    private TextView mInquiryButton;
    private TextView mChatButton;
    private TextView mNoticeButton;

    private ImageView mInquiryBadge;
    private ImageView mChatBadge;
    private ImageView mNoticeBadge;

    /**
     * Shop link from the last stored login info; it stays empty until refreshState finds login
     * data, and while it is empty a tap on the shop title does nothing.
     */
    private String mSellerShopUrl = "";

    public LoginStateView(Context context) {
        super(context);
        initView();
    }

    public LoginStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates the profile layout with this view as parent, so the findViewById calls below
        // search its children.
        inflate(getContext(), R.layout.view_main_sidemenu_profile, this);

        mSellerShopTitle = (TextView) findViewById(R.id.side_profile_seller_shop_title);
        mExtensionNumber = (TextView) findViewById(R.id.side_profile_extension_number);
        mSiteTitle = (TextView) findViewById(R.id.side_profile_site);
        mInquiryButton = (TextView) findViewById(R.id.side_profile_inquiry);
        mChatButton = (TextView) findViewById(R.id.side_profile_chat);
        mNoticeButton = (TextView) findViewById(R.id.side_profile_notice);

        mInquiryBadge = (ImageView) findViewById(R.id.side_profile_inquiry_badge);
        mChatBadge = (ImageView) findViewById(R.id.side_profile_chat_badge);
        mNoticeBadge = (ImageView) findViewById(R.id.side_profile_notice_badge);

        mSellerShopTitle.setOnClickListener(this);
        mSiteTitle.setOnClickListener(this);
        mInquiryButton.setOnClickListener(this);
        mChatButton.setOnClickListener(this);
        mNoticeButton.setOnClickListener(this);

        // Fills the texts at once so the view is populated as soon as it is built.
        refreshState();
    }

    public void refreshState() {
        LoginInfoData loginInfoData = QsmPrefLogin.getInstance(getContext()).getLoginInfoValue();
        // Without stored login info, the shop title, extension text and shop URL keep their
        // previous values; only the site label is refreshed.
        if (loginInfoData != null) {
            mSellerShopTitle.setText(loginInfoData.getSellerShopTitle());

            String extNumber = QsmPrefLogin.getInstance(getContext()).getExtensionNumber();
            // An empty or missing extension clears the label instead of showing empty brackets;
            // for example "123" becomes "(Ext.123)".
            if (!TextUtils.isEmpty(extNumber))
                mExtensionNumber.setText(getExtensionNumberTitle(extNumber));
            else
                mExtensionNumber.setText("");

            mSellerShopUrl = loginInfoData.getSellerShopUrl();
        }

        setupSite();
    }

    /**
     * Each entry is matched by name, ignoring case, and its badge is shown when the count text is
     * non-empty and not exactly "0", otherwise hidden. Badges whose names are absent keep their
     * state, other names are ignored, and if a name repeats, the last entry decides.
     */
    public void updateBadge(List<SideMenuCount> sideCountList){
        for (SideMenuCount item : sideCountList) {
            if (item.getName().equalsIgnoreCase("CUSTOMER_INQ_CNT")) {
                String countVal = item.getCount();
                if (!TextUtils.isEmpty(countVal) && !"0".equalsIgnoreCase(countVal))
                    enableInquiryBadge(true);
                else
                    enableInquiryBadge(false);
            }else if (item.getName().equalsIgnoreCase("LIVEDESK_UNANSWERED_CNT")) {
                String countVal = item.getCount();
                if (!TextUtils.isEmpty(countVal) && !"0".equalsIgnoreCase(countVal))
                    enableChatBadge(true);
                else
                    enableChatBadge(false);
            }else if (item.getName().equalsIgnoreCase("NOTICE_CNT")) {
                String countVal = item.getCount();
                if (!TextUtils.isEmpty(countVal) && !"0".equalsIgnoreCase(countVal))
                    enableNoticeBadge(true);
                else
                    enableNoticeBadge(false);
            }
        }
    }

    private void enableInquiryBadge(boolean enable) {
        if (enable)
            mInquiryBadge.setVisibility(VISIBLE);
        else
            mInquiryBadge.setVisibility(GONE);
    }

    protected void enableChatBadge(boolean enable){
        if(enable)
            mChatBadge.setVisibility(VISIBLE);
        else
            mChatBadge.setVisibility(GONE);
    }

    private void enableNoticeBadge(boolean enable) {
        if (enable)
            mNoticeBadge.setVisibility(VISIBLE);
        else
            mNoticeBadge.setVisibility(GONE);
    }

    //국가설정
    private void setupSite() {
        // The current label stays as it is when no nation has been selected.
        SvcNationList.NationInfo nationInfo = AppInfoManager.getInstance(getContext()).getSelectedNationInfo();
        if (nationInfo != null) {
            mSiteTitle.setText(nationInfo.getNationCode());
        }
    }

    private String getExtensionNumberTitle(String extNumber) {
        return "(Ext." + extNumber + ")";
    }

    /**
     * Passes the URL under the extra key "url"; CLEAR_TOP with SINGLE_TOP removes activities above
     * an existing WebActivity and hands it the new intent instead of stacking a second instance.
     */
    private void startWebActivity(String url) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view == mSellerShopTitle) {
            if (!TextUtils.isEmpty(mSellerShopUrl))
                QsmUtils.sendSchemeToSiteApp(getContext(),"moveTab", mSellerShopUrl);
        } else if (view == mSiteTitle) {
            // The picker reports the chosen code; the dialog is dismissed first, and a nation
            // change starts only when the code differs from the stored current code, compared
            // without case.
            SvcNationSelectView dialogView = new SvcNationSelectView(getContext(), new OnNationSelectedEventListener() {
                @Override
                public void onSelected(Dialog dialog, String siteCode) {
                    dialog.dismiss();

                    String currentSiteCode = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();
                    if (!currentSiteCode.equalsIgnoreCase(siteCode)) {
                        // The context is cast to Activity, so this view must be created with an
                        // Activity context for a nation change to work.
                        AppInfoManager.getInstance(QsmApplication.sAppContext).changeSvcNation((Activity) getContext(), siteCode);
                    }
                }
            });
            dialogView.removeCancel();
            dialogView.show();
        } else if (view == mInquiryButton) {
            // Each page URL is the configured site URL plus a fixed path on that host.
            startWebActivity(QsmApplication.sAppResInfo.getSiteUrl() + "/gmkt.inc.gsm.web/qpostpro/customerinquiry.aspx");
        } else if (view == mChatButton) {
            startWebActivity(QsmApplication.sAppResInfo.getSiteUrl() + "/gmkt.inc.gsm.web/qpostpro/livedeskchattingservice.aspx");
        } else if (view == mNoticeButton) {
            startWebActivity(QsmApplication.sAppResInfo.getSiteUrl() + "/gmkt.inc.gsm.web/qpostpro/notice.aspx");
        }
    }
}
