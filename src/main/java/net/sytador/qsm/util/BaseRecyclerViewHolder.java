/*
 * Gives list item holders one entry point, startNextActivity, that turns an action string into
 * navigation. Marker strings are matched with contains in a fixed order (scan, tab move, guide
 * alert, setting), so the first marker found anywhere in the string wins. Any other non-empty
 * string is opened as a URL in WebActivity, and an empty one opens the login page only when the
 * user is logged out. The context comes from the item view at construction and serves every dialog
 * and launch.
 */
package net.sytador.qsm.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.activity.SettingActivity;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.zxing.CaptureActivity;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Context of the item view, taken once in the constructor; itemView.getContext() returns the
     * same view context, so both forms are used interchangeably below.
     */
    private Context mContext;

    public BaseRecyclerViewHolder(View viewItem) {
        super(viewItem);
        mContext = itemView.getContext();
    }

    protected void startNextActivity(String actionURI) {
        if (!TextUtils.isEmpty(actionURI)) {
            // Because matching uses contains, a web address that carries one of these markers
            // anywhere, even in its query, takes that branch rather than reaching WebActivity.
            if (actionURI.contains("qsm://scan")) {
                startQrActivity();
            } else if (actionURI.contains("qsm://live10_move_tab2")) {
                // When the package is installed, its tab is opened through a custom scheme, with a
                // second scheme tried through executeScheme if that launch throws; otherwise the
                // QsmUtils store helper is called with the same package name.
                if (QsmUtils.isInstalledApplication(itemView.getContext(), "net.sytador.qpost")) {
                    // The tab launch is made here directly, so an ActivityNotFoundException
                    // reaches this fallback.
                    try {
                        Intent tabIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("qtalk://movetab?tab=TW&subtab=1"));
                        tabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(tabIntent);
                    } catch (Exception ex) {
                        executeScheme("qtalk://run");
                    }
                } else {
                    QsmUtils.movePlayStoreForQShoppingAppDownload(itemView.getContext(), "net.sytador.qpost");
                }

            } else if (actionURI.contains("qsm://alert_not_allowed_live10")) {
                showLive10GuideAlert();
                // The refresh flag is set as soon as the dialog is shown, not when a button is
                // pressed, because show returns without waiting for the user.
                MainActivity.isRefreshDataNeed = true;
            } else if (actionURI.contains("qsm://setting")) {
                startSettingActivity();
            } else {
                // Every other non-empty action is treated as a page address and handed to
                // WebActivity under the "url" extra.
                Intent intent = new Intent(itemView.getContext(), WebActivity.class);
                intent.putExtra("url", actionURI);
                itemView.getContext().startActivity(intent);
            }

        } else {
            // A null or empty action does nothing for a logged-in user; only a logged-out one is
            // sent to the login page.
            if (!QsmPrefLogin.getInstance(getContext()).isLoginState()) {
                startLoginActivity();
            }
        }
    }

    private void showLive10GuideAlert() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setTitle(R.string.guide_live10_title);
        alertBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The OK button feeds a site page back through startNextActivity; that address
                // carries none of the markers, so it ends in WebActivity.
                String url = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Callcenter/SellerInquirySetting.aspx?__unanswered_inquiries";
                startNextActivity(url);
            }
        });
        alertBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.setMessage(R.string.guide_live10_message);
        alertBuilder.show();
    }


    /**
     * Opens a URI with ACTION_VIEW in a new task; when no app handles it, the
     * ActivityNotFoundException is only printed, so the user sees nothing happen.
     */
    private void executeScheme(String scheme) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(scheme));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void startLoginActivity() {
        String url = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Login.aspx";
        Intent intent = new Intent(itemView.getContext(), WebActivity.class);
        intent.putExtra("url", url);
        itemView.getContext().startActivity(intent);
    }

    private void startQrActivity() {
        Intent intent = new Intent(itemView.getContext(), CaptureActivity.class);
        itemView.getContext().startActivity(intent);
    }

    private void startSettingActivity() {
        Intent intent = new Intent(itemView.getContext(), SettingActivity.class);
        itemView.getContext().startActivity(intent);
    }

    public Context getContext() {
        return mContext;
    }

}
